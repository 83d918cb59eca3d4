/*
 * Parcelable holder for an activity result code and an optional Intent. writeToParcel writes the
 * code, then a presence flag, then the Intent only if present; CREATOR reads back in that same
 * order.
 */
package app.link

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(
    val resultCode: Int,
    val data: Intent?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A flag of 0 tells the reader that no Intent follows, and it rebuilds data as null.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return StringBuilder("ActivityResult{").apply {
            append("resultCode=")
            // The two standard codes print by name and any other code prints as its number, so a
            // code of 5 gives "resultCode=5".
            when (resultCode) {
                Activity.RESULT_OK -> append("RESULT_OK")
                Activity.RESULT_CANCELED -> append("RESULT_CANCELED")
                else -> append(resultCode)
            }
            append(", data=")
            append(data)
            append("}")
        }.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> =
            object : Parcelable.Creator<ActivityResult> {
                override fun createFromParcel(inp: Parcel): ActivityResult =
                    ActivityResult(inp.readInt(), inp.readInt().let { hasData -> if (hasData == 0) null else Intent.CREATOR.createFromParcel(inp) })

                override fun newArray(size: Int): Array<ActivityResult?> = arrayOfNulls(size)
            }
    }
}
