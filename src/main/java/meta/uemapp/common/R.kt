/*
 * Extension helpers nested in object R.id: density-based dp, px and sp conversions, view
 * visibility and height setters, a ViewModel coroutine launcher, ARouter navigation to a web page,
 * a span that enlarges the first number in a string, and one-decimal formatting. startImageCrop
 * picks a crop output file and reads the target size from a JSON argument string. It builds a
 * system crop Intent whose output goes through MediaStore on Android 11+ or a file Uri before
 * that. It stores the WebView and crop details in AppGlobal.cacheMap under a key built from the
 * activity and request code 21050, then starts the crop activity with that code.
 */
package meta.uemapp.common

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.gfy.appcode.AppGlobal

object R {
    object id{

        /**
         * Adding 0.5 before truncating rounds to the nearest pixel for positive input, e.g. 10dp
         * at density 2.75 gives 27.5 + 0.5 = 28. Negative input truncates toward zero, so -10dp
         * gives -27.
         */
        fun Context.dpToPx(dp: Float): Int {
            val scale = resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * Same rounding as dpToPx, but it reads the Fragment's resources, so the fragment must be
         * attached to a context when this is called.
         */
        fun Fragment.dpToPxForFragment(dp: Float): Int {
            val scale = resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * Inverse of dpToPx with the same rounding, e.g. 100px at density 2.75 gives 36.36 + 0.5,
         * which truncates to 36.
         */
        fun Context.pxToDp(px: Float): Int {
            val scale = resources.displayMetrics.density
            return (px / scale + 0.5f).toInt()
        }

        /**
         * A false flag hides the view with GONE, not INVISIBLE, so it also gives up its space in
         * the layout.
         */
        fun View.setVisibleIf(visible: Boolean) {
            if (visible) {
                setVisible()
            } else {
                setGone()
            }
        }

        fun View.setVisible() {
            visibility = View.VISIBLE
        }

        fun View.setInvisible() {
            visibility = View.INVISIBLE
        }

        fun View.setGone() {
            visibility = View.GONE
        }

        /**
         * 给ViewModel设置扩展类，不必要每次都写viewModelScope.launch(Dispatchers.Main + CommonExceptionHandler())
         */
        fun ViewModel.launchInViewModel(
            exceptionHandler: CoroutineExceptionHandler = CommonExceptionHandler(),
            block: suspend CoroutineScope.() -> Unit
        ) = viewModelScope.launch(Dispatchers.Main + exceptionHandler, block = block)


        /**
         * Both branches route to "/gfy/web" with the receiver string as the "url" extra; only a
         * non-null context is passed on to navigation.
         */
        fun String.openWebPage(context: Context?) {
            if (context == null)
                ARouter.getInstance().build("/gfy/web")
                        .withString("url", this).navigation()
            else
                ARouter.getInstance().build("/gfy/web")
                        .withString("url", this).navigation(context)
        }


        /**
         * With no existing layoutParams, a MATCH_PARENT by WRAP_CONTENT set is created before its
         * height is overwritten. Reassigning layoutParams makes the view apply the new height, and
         * returning the view allows call chaining.
         */
        fun View.setHeight(newHeight: Int): View {
            val layoutParams = this.layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.height = newHeight
            this.layoutParams = layoutParams
            return this
        }

        /**
         * 将sp值转换为像素值
         */
        fun Context.spToPx(spValue: Float): Int {
            // scaledDensity includes the user's font scale, so 14sp at a scaled density of 3.3
            // gives 46.2 + 0.5, which truncates to 46.
            val scaledDensity = resources.displayMetrics.scaledDensity
            return (spValue * scaledDensity + 0.5f).toInt()
        }

        /**
         * 将字符串中第一个数字设为大字号，其余部分设为标准字号
         * @param Sp_big 数字部分字号，默认18
         * @param sp 默认14
         */

        fun String.createNumberSpan(Sp_big: Int = 18, sp: Int = 14): SpannableString {
            // 正则表达式找到第一个或多个数字，后跟一个小数点，然后是零个或多个数字（表示小数部分）：
            val regex = Regex("([0-9]+(\\.[0-9]+)?)")

            // Only the first match is styled. For "共12.5元" the match covers indices 1 to 4, so
            // 12.5 gets Sp_big while "共" and "元" get sp. AbsoluteSizeSpan with true treats both
            // sizes as dp values.
            val match = regex.find(this)
            match?.let {
                val startIndex = match.range.first
                val endIndex = match.range.last + 1

                val spannableString = SpannableString(this)

                // 为第一个数字部分设置一个等比例的大字号
                spannableString.setSpan(
                    AbsoluteSizeSpan(Sp_big, true),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 为非数字部分设置一个等比例的标准字号
                spannableString.setSpan(
                    AbsoluteSizeSpan(sp, true),
                    0,
                    startIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(sp, true),
                    endIndex,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }

            // 如果没有数字，返回原始字符串
            return SpannableString(this)
        }

        // bigDecimal转为String,方便保留一位小数点，并把结尾的.0去掉
        fun BigDecimal.formatDecimal(): String {
            // HALF_UP to one decimal, then ".0" is removed. For example, 3.45 becomes "3.5", and
            // 2.04 becomes 2.0, printed as "2.0" and returned as "2".
            val formatDecimal = setScale(1, RoundingMode.HALF_UP).toDouble().toString()
            return formatDecimal.replace(".0", "")
        }

        // 将浮点数转换为BigDecimal后格式化
        fun formatDouble(value: Double): String {
            // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its
            // full binary expansion before rounding.
            val bigDecimal = BigDecimal.valueOf(value)
            return bigDecimal.formatDecimal()
        }

        /**
         * The caller must be the activity that receives the 21050 result, because that activity's
         * toString forms part of the cache key.
         */
        fun startImageCrop(
            activity: Activity, webView: WebView, imageFileName: String?, imageFileUri: Uri, args: String,
            from: Int, hybirdName: String
        ) {
            // 裁剪图片的保存路径
            var imageFileNameCrop = ""
            // A named source image is cropped to "<name>.crop.jpg"; otherwise a fresh path from
            // AppGlobal.createImageFilePath gets the same suffix.
            imageFileNameCrop = if (imageFileName?.isNotEmpty() == true) {
                "$imageFileName.crop.jpg"
            } else {
                val temp = AppGlobal.createImageFilePath()
                "$temp.crop.jpg"
            }
            val fileCrop = File(imageFileNameCrop)
            // A leftover crop file from an earlier run is removed so that this crop writes to the
            // same name afresh.
            if (fileCrop.exists()) {
                fileCrop.delete()
            }

            // 从参数中取得裁剪宽高
            val argsJson = Gson().fromJson(args, JsonObject::class.java)
            // Width and height both fall back to 300 when the JSON does not supply them.
            val argWidth = meta.uemapp.common.utils.CommonHelper.getInt(argsJson, "width", 300)
            val argHeight = meta.uemapp.common.utils.CommonHelper.getInt(argsJson, "height", 300)

            // 创建裁剪Intent
            val intent = Intent("com.android.camera.action.CROP")
            // These grants let the external crop activity read the input Uri and write the output
            // Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            // With no source name (a picked picture), imageFileUri is the crop's input.
            if (imageFileName?.isNotEmpty() == true) {
                intent.setDataAndType(AppGlobal.getFileUri(imageFileName), "image/*")
            } else {
                intent.setDataAndType(imageFileUri, "image/*")
            }

            // 华为机型在宽高相等时将aspectX减1
            if (Build.MANUFACTURER.contains("HUAWEI") and (argWidth == argHeight)) {
                intent.putExtra("crop", "true")
                // Only Huawei builds with a square request reach here. For 300x300 the aspect
                // ratio becomes 299:300, while the output stays 300x300.
                intent.putExtra("aspectX", argWidth - 1)
                intent.putExtra("aspectY", argHeight)
                intent.putExtra("outputX", argWidth)
                intent.putExtra("outputY", argHeight)
            } else {
                intent.putExtra("crop", "true")
                intent.putExtra("aspectX", argWidth)
                intent.putExtra("aspectY", argHeight)
                intent.putExtra("outputX", argWidth)
                intent.putExtra("outputY", argHeight)
            }

            // Asks the crop activity not to return the bitmap inside the result Intent, so the
            // image is expected only at EXTRA_OUTPUT.
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

            var imageCropMediaUri: Uri?
            // Android 11及以上通过MediaStore创建输出Uri，否则直接使用文件Uri
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val contentValues = ContentValues()
                //路径
                // MediaStore refuses _data from apps targeting 30+; the folder goes as a relative path
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MetaPhoto")
                contentValues.put(
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    fileCrop.name
                )
                contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")

                // insert creates a Pictures/MetaPhoto row named after the crop file and returns
                // its content Uri, or null if the insert fails; that value is both sent as
                // EXTRA_OUTPUT and cached.
                imageCropMediaUri = AppGlobal.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropMediaUri)
            } else {
                // Below Android 11 the crop output is the crop file's own path as a file Uri.
                imageCropMediaUri = Uri.fromFile(fileCrop)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropMediaUri)
            }

            // 缓存键：activity_requestCode
            val key = String.format("%s_%s", activity.toString(), 21050)
            // The map holds a strong reference to the WebView for as long as the entry stays in
            // cacheMap. Lookups must rebuild the key from the same activity instance and code
            // 21050.
            val value: HashMap<String, Any?> = HashMap()
            value["webview"] = webView
            value["imageFileName"] = imageFileName ?: ""
            value["imageFileUri"] = null
            value["args"] = args
            value["from"] = from
            value["imageFileNameCrop"] = fileCrop.absoluteFile
            value["imageCropMediaUri"] = imageCropMediaUri
            value["hybirdName"] = hybirdName
            // 保存到cacheMap
            AppGlobal.cacheMap[key] = value

            // 跳转系统裁剪图片
            activity.startActivityForResult(intent, 21050)
        }

    }
    /**
     * Three constant int arrays; each is a val, so the references are fixed, but their elements
     * can still be changed.
     */
    object styleable {
        val attrSetOne = intArrayOf(
                2130968613,
                2130968630,
                2130969005,
                2130969332)
        val attrSetTwo = intArrayOf(
                2130969045,
                2130969103,
                2130969104,
                2130969105,
                2130969106,
                2130969107,
                2130969110)
        val attrSetThree = intArrayOf(
                2130968862,
                2130968925,
                2130969184,
                2130969194)
    }
}
