/*
 * Thirteen metrics, each pairing a display title with the Health Connect read-permission string of
 * one record class. The string is computed once per constant when the enum initializes, through
 * HealthPermission.getReadPermission on the record's Kotlin class. MetricTypeMapping indexes these
 * constants by ordinal, so reordering or inserting constants changes that table.
 */
package app.health.data;

import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.BloodPressureRecord;
import androidx.health.connect.client.records.DistanceRecord;
import androidx.health.connect.client.records.ExerciseSessionRecord;
import androidx.health.connect.client.records.FloorsClimbedRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord;
import androidx.health.connect.client.records.HydrationRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.RespiratoryRateRecord;
import androidx.health.connect.client.records.RestingHeartRateRecord;
import androidx.health.connect.client.records.SleepSessionRecord;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord;
import androidx.health.connect.client.records.WeightRecord;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.JvmClassMappingKt;

public enum MetricType {
    STEPS("Steps", StepsRecord.class),
    DISTANCE("Distance", DistanceRecord.class),
    /**
     * Calories are backed by total calories burned, so this metric requests that record's read
     * permission.
     */
    CALORIES("Calories", TotalCaloriesBurnedRecord.class),
    /**
     * Active minutes come from exercise sessions, so this metric requests the exercise-session
     * read permission.
     */
    ACTIVE_MINUTES("Active minutes", ExerciseSessionRecord.class),
    HRV("Heart rate variability", HeartRateVariabilityRmssdRecord.class),
    FLOORS("Floors", FloorsClimbedRecord.class),
    HYDRATION("Hydration", HydrationRecord.class),
    WEIGHT("Weight", WeightRecord.class),
    BREATHING("Breathing rate", RespiratoryRateRecord.class),
    HEART_RATE("Heart rate", HeartRateRecord.class),
    SLEEP("Sleep", SleepSessionRecord.class),
    RESTING_HR("Resting heart rate", RestingHeartRateRecord.class),
    BLOOD_PRESSURE("Blood pressure", BloodPressureRecord.class);

    /** Display name of the metric. */
    public final String title;

    /** The Health Connect read permission of the record type behind this metric. */
    public final String readPermission;

    /**
     * getReadPermission takes a KClass, so the Java class is converted first. For example, STEPS
     * receives the read permission for StepsRecord.
     */
    MetricType(String title, Class<? extends Record> recordType) {
        this.title = title;
        this.readPermission = HealthPermission.Companion.getReadPermission(JvmClassMappingKt.getKotlinClass(recordType));
    }

    /**
     * Constants initialize before this static field, so values() already holds all thirteen when
     * the entries list is built.
     */
    private static final EnumEntries<MetricType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MetricType> getEntries() {
        return $ENTRIES;
    }
}
