/*
 * Single shared HistoryParseResult instance that carries no rows or data.
 */
package app.data.history;

public final class EmptyResult extends HistoryParseResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
