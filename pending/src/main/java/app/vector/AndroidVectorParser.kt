/*
 * Reads float attributes from an XML resource through a TypedArray, returning the caller's default
 * when the parser lacks the named attribute, and ORs each array's changing-configuration flags
 * into config. Equality and hashing use both the parser and that accumulated config.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.graphics.ScratchPool
import app.res.XmlAttributes

class AndroidVectorParser(val parser: XmlResourceParser) {
    companion object {
        const val BUFFER_SIZE = 64
        const val SCRATCH_ARRAY_SIZE = 5
    }

    val scratch = ScratchPool(SCRATCH_ARRAY_SIZE).apply {
        this.buffer = FloatArray(BUFFER_SIZE)
    }
    var config = 0

    fun readFloat(array: TypedArray, str: String, idx: Int, defaultValue: Float): Float {
        val mightUseDefault = XmlAttributes.hasAttribute(parser, str)
        val typedValue = if (mightUseDefault) array.getFloat(idx, defaultValue) else defaultValue
        // Runs even when the default was returned, so config reflects every array consulted; flags
        // only accumulate, e.g. 0b01 then 0b10 gives 0b11.
        addConfig(array.changingConfigurations)
        return typedValue
    }

    fun addConfig(value: Int) {
        config = value or config
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is AndroidVectorParser && parser == other.parser && config == other.config)
    }

    override fun hashCode(): Int {
        return (parser.hashCode() * 31) + Integer.hashCode(config)
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$config)"
    }
}
