/*
 * Each function either calls the matching member inside with(R.id), using a labelled this so the
 * call keeps this function's receiver, or forwards to another function here. The forwarding
 * aliases are dp2px, visible, setLayoutHeight and launchInViewModelWithDefaults. Callers get the
 * same behavior under either name.
 */
package meta.uemapp.common

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

import meta.uemapp.common.ktx.CommonExceptionHandler

// Top-level forms of the helpers in R.id, as the callers import them.
fun Context.dpToPx(dp: Float) = with(R.id) { this@dpToPx.dpToPx(dp) }
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
fun Context.dp2px(dp: Float) = dpToPx(dp)
fun Fragment.dpToPxForFragment(dp: Float) = with(R.id) { this@dpToPxForFragment.dpToPxForFragment(dp) }
fun Context.spToPx(sp: Float) = with(R.id) { this@spToPx.spToPx(sp) }
fun View.setVisible() = with(R.id) { this@setVisible.setVisible() }
fun View.visible() = setVisible()
fun View.setGone() = with(R.id) { this@setGone.setGone() }
fun View.setInvisible() = with(R.id) { this@setInvisible.setInvisible() }
fun View.setVisibleIf(visible: Boolean) = with(R.id) { this@setVisibleIf.setVisibleIf(visible) }
/**
 * Renamed for the JVM for the same reason, since it compiles to the same static signature as
 * View.setVisibleIf(Boolean).
 */
@JvmName("setVisibleIfOf") fun setVisibleIf(view: View, visible: Boolean) = view.setVisibleIf(visible)
fun setHeight(view: View, height: Int) = with(R.id) { view.setHeight(height) }
fun View.setLayoutHeight(height: Int) = setHeight(this, height)
fun String.createNumberSpan(dpSize: Int = 18, unitSize: Int = 14) = with(R.id) { this@createNumberSpan.createNumberSpan(dpSize, unitSize) }
fun BigDecimal.formatDecimal() = with(R.id) { this@formatDecimal.formatDecimal() }
fun Double.formatDouble() = R.id.formatDouble(this)
fun openWebPage(url: String, context: Context?) = with(R.id) { url.openWebPage(context) }
/**
 * onError defaults to a new CommonExceptionHandler on each call, and launchInViewModelWithDefaults
 * relies on that default.
 */
fun ViewModel.launchInViewModel(onError: CoroutineExceptionHandler = CommonExceptionHandler(), body: suspend CoroutineScope.() -> Unit) =
    with(R.id) { this@launchInViewModel.launchInViewModel(onError, body) }
fun ViewModel.launchInViewModelWithDefaults(body: suspend CoroutineScope.() -> Unit) = launchInViewModel(body = body)
