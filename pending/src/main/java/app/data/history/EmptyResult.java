package app.data.history;

import app.util.AppUtils;

public final class EmptyResult extends AppUtils {
    /**
     * One shared instance; equals is not overridden, so comparison is by identity.
     */
    public static final EmptyResult INSTANCE = new EmptyResult();
}
