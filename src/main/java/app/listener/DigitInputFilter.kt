package app.listener

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Input filter that returns null for every edit, so the text is always kept as typed.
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
            // The match result is not used; every input is accepted unchanged.
            matcher.matches()
        }
        return null
    }
}
