/*
 * Tells whether the device runs API 35 or later, or an API 34 preview whose codename sorts at or
 * after VanillaIceCream.
 */
package platform.build

import android.os.Build
import java.util.Locale

object BuildVersion {
    init {
        if (Build.VERSION.SDK_INT >= 30) SdkPreload.load(30)
        if (Build.VERSION.SDK_INT >= 30) SdkPreload.load(31)
        if (Build.VERSION.SDK_INT >= 30) SdkPreload.load(33)
        if (Build.VERSION.SDK_INT >= 30) SdkPreload.load(1000000)
    }

    val isAtLeastVanillaIceCream: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= 35) return true
            // preview:
            if (Build.VERSION.SDK_INT < 34) return false
            val codename = Build.VERSION.CODENAME
            if (codename == "REL") return false
            val latest = "VanillaIceCream"
            // Compares the uppercased names as strings: the codename UpsideDownCake gives false,
            // and VanillaIceCream gives true.
            return codename.uppercase(Locale.ROOT) >= latest.uppercase(Locale.ROOT)
        }
}
