/*
 * An InputFilter that accepts an insertion only when all of it is letters, digits or CJK
 * ideographs, and drops the whole insertion otherwise; deletions pass through untouched.
 */
package meta.uemapp.aisport.login.activity

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

object AlphanumericInputFilter : InputFilter {
    // 允许字母和数字和中文的匹配规则
    private val ALPHA_NUMERIC = "[A-Za-z0-9\\u4e00-\\u9fa5]+"

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned?,
        dstart: Int, dend: Int
    ): CharSequence? {
        val str = source.toString()
        if (TextUtils.isEmpty(str)) {
            return null // 空字符串时允许删除等操作
        }

        // Pasting "ab!" is dropped whole, not trimmed to "ab".
        if (Pattern.compile(ALPHA_NUMERIC).matcher(str).matches()) {
            return null // 符合规则时不拦截
        }
        return "" // 不合法字符时拦截
    }
}
