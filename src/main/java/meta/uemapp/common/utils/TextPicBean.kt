package meta.uemapp.common.utils

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * 图文混排中的一项：tag 文字、背景 drawable 和文字颜色
 */
data class TextPicBean(val tag: String, val bgShape: Drawable, val textColor: Int = Color.parseColor("#000000")) //图标中的字体颜色
