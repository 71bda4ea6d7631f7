/*
 * Accepts inserted text only when every character is an ASCII digit 0-9. Otherwise it returns an
 * empty string to block the whole insertion.
 */
package app.listener

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

object DigitsInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var result: CharSequence? =
            null
        // 如果返回null，表示接受原始输入；不合规则的输入返回空串被拦截

        val sourceText = source.toString()

        // Empty source, as during deletion, is let through. A paste such as "12a3" is rejected
        // whole instead of being reduced to "123".
        if (!TextUtils.isEmpty(sourceText)) {
            val pattern = Pattern.compile("[0-9]+")
            val matcher = pattern.matcher(sourceText)
            if (!matcher.matches()) return ""
        }
        return result
    }
}
