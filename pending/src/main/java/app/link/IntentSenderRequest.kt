/*
 * Parcelable request bundling an IntentSender, an optional fill-in Intent and a pair of flag ints.
 * The primary constructor is private, so instances here come from the Parcel constructor, which
 * CREATOR calls. Fields are read in exactly the order writeToParcel writes them.
 */
package app.link

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest private constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) : Parcelable {
    /**
     * The !! makes reading throw if the parcel holds a null IntentSender.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
            parcel.readParcelable(Intent::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            object : Parcelable.Creator<IntentSenderRequest> {
                override fun createFromParcel(inp: Parcel): IntentSenderRequest = IntentSenderRequest(inp)

                override fun newArray(size: Int): Array<IntentSenderRequest?> = arrayOfNulls(size)
            }
    }
}
