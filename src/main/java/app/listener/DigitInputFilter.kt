package app.listener

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Input filter that keeps digits only: other input is replaced by an empty string.
 */
object DigitInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val input = source.toString()
        if (!TextUtils.isEmpty(input)) {
            // Pattern is compiled again on each call.
            val pattern = Pattern.compile("[0-9]+")
            val matcher = pattern.matcher(input)
            if (!matcher.matches()) return ""
        }
        return null
    }
}
