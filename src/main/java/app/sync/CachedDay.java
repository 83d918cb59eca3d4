/*
 * Value holder for one day's read: a DayReadResult, the hrTimeline and hrSamples lists, trends, a
 * card map and the instant readAt. All six fields are final and set only by the constructor, and
 * equals, hashCode and toString each use all six.
 */
package app.sync;

import app.health.data.DayReadResult;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;

public final class CachedDay {

    public final DayReadResult dayResult;

    public final List hrTimeline;

    public final List hrSamples;

    public final List trends;

    public final LinkedHashMap cards;

    public final Instant readAt;

    public CachedDay(DayReadResult dayResult, List hrTimeline, List hrSamples, List trends, LinkedHashMap cards, Instant readAt) {
        this.dayResult = dayResult;
        this.hrTimeline = hrTimeline;
        this.hrSamples = hrSamples;
        this.trends = trends;
        this.cards = cards;
        this.readAt = readAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedDay)) {
            return false;
        }
        CachedDay other = (CachedDay) obj;
        // Lists compare element by element in order, while the card map compares by entries
        // whatever their insertion order. readAt is included, so the same data read at two
        // different instants is unequal.
        return this.dayResult.equals(other.dayResult) && this.hrTimeline.equals(other.hrTimeline) && this.hrSamples.equals(other.hrSamples) && this.trends.equals(other.trends) && this.cards.equals(other.cards) && this.readAt.equals(other.readAt);
    }

    public final int hashCode() {
        // Folds the six hashes as ((((h0·31+h1)·31+h2)·31+h3)·31+h4)·31+h5, that is h0·31^5 + … +
        // h5, wrapping on int overflow. Equal objects therefore give equal hashes.
        return (((((((((this.dayResult.hashCode() * 31) + this.hrTimeline.hashCode()) * 31) + this.hrSamples.hashCode()) * 31) + this.trends.hashCode()) * 31) + this.cards.hashCode()) * 31) + this.readAt.hashCode();
    }

    public final String toString() {
        return "CachedDay(dayResult=" + this.dayResult + ", hrTimeline=" + this.hrTimeline + ", hrSamples=" + this.hrSamples + ", trends=" + this.trends + ", cards=" + this.cards + ", readAt=" + this.readAt + ")";
    }
}
