/*
 * Reads float attributes only when the parser's current element declares them, and ORs each
 * TypedArray's changing configurations into config.
 */
package vector

import app.dispatch.AttributeUtils
import android.content.res.TypedArray
import org.xmlpull.v1.XmlPullParser

data class AndroidVectorParser(val xmlParser: XmlPullParser, private var config: Int = 0) {

    fun getFloatAttribute(value: TypedArray, name: String, resId: Int, default: Float): Float {
        val ret = if (AttributeUtils.hasAttribute(xmlParser, name)) value.getFloat(resId, default) else default
        addConfig(value.changingConfigurations)
        return ret
    }

    fun addConfig(value: Int) {
        // Bitwise OR keeps the flags from every read. For example, 0b01 followed by 0b10 gives
        // 0b11.
        config = config.or(value)
    }
}
