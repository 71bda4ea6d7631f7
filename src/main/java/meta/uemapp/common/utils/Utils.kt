/*
 * Top-level helpers for toasts, ARouter navigation, unit conversion, view visibility, web pages,
 * cookie domains and number formatting. Most bodies only forward, either to another helper here or
 * to an extension of the same name called inside with(R.id); visible, gone and visibleIf are
 * aliases.
 */
package meta.uemapp.common.utils

import android.content.Context
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.common.utils.CommonHelper

import java.math.BigDecimal

import meta.uemapp.common.R

// Top-level helpers as the callers import them (Java sees UtilsKt); the bodies are in R.id.
fun toast(msg: String?) = ToastUtils.showToast(msg, Toast.LENGTH_SHORT)
/**
 * JvmName is needed because the String.toast extension would otherwise compile to the same static
 * toast(String) as the function above it.
 */
@JvmName("toastThis") fun String.toast() = toast(this)
fun aRouterJump(path: String) {
    // Navigates with no extras or context; the path must match a route registered with ARouter.
    ARouter.getInstance().build(path).navigation()
}
fun Context.dpToPx(dp: Float) = with(R.id) { this@dpToPx.dpToPx(dp) }
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
fun pxToDp(context: Context, px: Int) = with(R.id) { context.pxToDp(px.toFloat()) }
fun Context.spToPx(sp: Float) = with(R.id) { this@spToPx.spToPx(sp) }
fun View.setVisible() = with(R.id) { this@setVisible.setVisible() }
fun View.visible() = setVisible()
fun View.setGone() = with(R.id) { this@setGone.setGone() }
fun View.gone() = setGone()
fun View.setVisibleIf(visible: Boolean) = with(R.id) { this@setVisibleIf.setVisibleIf(visible) }
fun View.visibleIf(visible: Boolean) = setVisibleIf(visible)
fun openWebPage(url: String, context: Context?) = with(R.id) { url.openWebPage(context) }
/** A url or ".host" as the bare host a cookie domain takes. */
fun parseDomain(domain: String) = domain.substringAfter("://").substringBefore('/').substringBefore(':').trimStart('.')
/**
 * Goes through CommonHelper.minutesSeconds, so 125 gives "02:05".
 */
fun Int.formatDuration(): String = CommonHelper.minutesSeconds(this)
fun BigDecimal.decimal() = with(R.id) { this@decimal.formatDecimal() }
fun String.toNumberSpan(): CharSequence = with(R.id) { this@toNumberSpan.createNumberSpan() }
