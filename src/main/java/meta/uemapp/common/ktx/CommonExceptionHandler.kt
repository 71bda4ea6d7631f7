/*
 * Coroutine exception handler that prints each uncaught exception's stack trace and then shows a
 * toast: HTTP 401 stays silent, an unknown host gets a fixed network-error message, and anything
 * else shows its own message.
 */
package meta.uemapp.common.ktx

import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import meta.uemapp.common.utils.toast

import retrofit2.HttpException

open class CommonExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
	CoroutineExceptionHandler {
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		exception.printStackTrace()
		when (exception) {
			is HttpException -> {
				if (exception.code() == 401) {
					//401 不弹出提示
				} else {
					toast(exception.message)
				}
			}
			
			is UnknownHostException -> {
				toast("网络错误")
			}
			
			else -> {
				toast(exception.message)
			}
		}
	}
}
