package util

import android.app.Activity

/**
 * The Back action of the text screens: kind 1 (LicensesActivity) and kind 3
 * (PrivacyPolicyActivity) both close [activity].
 */
class ActivityCallback(val kind: Int, val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
