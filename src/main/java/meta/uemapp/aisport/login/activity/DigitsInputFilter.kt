/*
 * An InputFilter that lets an insertion through only when every character is an ASCII digit, and
 * replaces it with nothing otherwise; deletions are untouched.
 */
package meta.uemapp.aisport.login.activity

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

object DigitsInputFilter : InputFilter {
    // 只允许数字的匹配规则
    private val ALPHA_NUMERIC = "[0-9]+"

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned?,
        dstart: Int, dend: Int
    ): CharSequence? {
        val str = source.toString()
        if (TextUtils.isEmpty(str)) {
            return null // 空字符串时允许删除等操作
        }

        // Typing or pasting "12a" inserts nothing.
        if (Pattern.compile(ALPHA_NUMERIC).matcher(str).matches()) {
            return null // 符合规则时不拦截
        }
        return "" // 不合法字符时拦截
    }
}
