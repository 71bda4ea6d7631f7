/*
 * Supplies a home sport screen with banners, a sport list and a resolved shop entry address,
 * posting results through LiveData, postState or a callback. The sport list merges backend sports
 * for an in-progress task with sports from UserRepository. The shop address is resolved by
 * requesting it without following redirects. On a 302 response, its Set-Cookie headers are copied
 * into the WebView CookieManager and the user cookie jar before the Location target is returned.
 */
package meta.uemapp.aisport.home.vm

import android.net.Uri
import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.data.getEntryShopVH
import meta.uemapp.aisport.data.getBanner
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.getBanner
import meta.uemapp.aisport.data.getEntryShopVH
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.ktx.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext

class SportViewModel(
    private val remoteRepository: RemoteRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val banners = MutableLiveData<List<BannerModel>>()

    val sports = MutableLiveData<List<SportModel>>()

    /**
     * 将用户手环上的项目和后台运动项目合并
     */
    private fun List<SportModel>.mergeWithUserSports(): List<SportModel> {
        // Keeps only user sports whose id matches no actType in the receiver, so backend items win
        // on duplicates; for example, actTypes [1,2] with user ids [2,3] append one entry for id
        // 3. When UserRepository.sports is null, the receiver is returned unchanged.
        UserRepository.sports?.mapNotNull {
            if (this.all { i -> it.id != i.actType }) it else null
        }?.map {
            // 手环来源的数据
            SportModel(false, it.id, 0.0,0.0, false, null)
        }?.let {
            return this + it
        }
        return this
    }

    fun loadSports(task: TaskModel?) {
        // 任务不存在，或者任务状态不是进行中，就只显示用户手环上的数据
        if (task == null || task.status != 0) {
            // With no task, or a task whose status is not 0, no request is made and the list holds
            // only user sports.
            postState(true)
            this.sports.postValue(emptyList<SportModel>().mergeWithUserSports())
            return
        }
        // Any failure while requesting or collecting switches the screen to its error state.
        launchInViewModel(handler = object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postState(isError = true)
            }
        }, block = {
            postState(isLoading = true)
            remoteRepository.getSports(task.id).collect {
                postState(true)
                // Each emission replaces the whole list; a null result becomes empty, and backend
                // items are flagged hasTask before the user sports are appended.
                sports.postValue(it?.toList()?.onEach {
                    it.hasTask = true
                }.orEmpty().mergeWithUserSports())
            }
        })
    }

    fun getBanner() {
        viewModelScope.launch {
            remoteRepository.getBanner().collect {
                banners.postValue(it)
            }
        }
    }

    fun getEntryShopVH(toUrl: String?, callback: (String?) -> Unit) {
        viewModelScope.launch {
            // A null or empty target skips the request and reports null.
            if (toUrl.isNullOrEmpty()) return@launch callback(null)
            remoteRepository.getEntryShopVH(toUrl).collect {
                // The blocking connection runs on the IO dispatcher, so the callback is also
                // invoked from that context.
                withContext(Dispatchers.IO) {
                    val vh = it?.url
                    if (vh != null) {
                        vh.let { URL(it).openConnection() as HttpURLConnection }.let {
                            // Redirects are not followed so the 302 Location and Set-Cookie
                            // headers can be read here.
                            it.instanceFollowRedirects = false
                            // A connection error counts as -1, which takes the non-302 path and
                            // returns the original address.
                            if ((try { it.responseCode } catch (e: IOException) { -1 }) == 302) {
                                // 302
                                val newUrl = it.getHeaderField("Location")
                                val cookies = it.headerFields["Set-Cookie"]

                                val userRepo = UserRepository

                                try {
                                    // 回写新的 Set-Cookie
                                    val wvHost = Uri.parse(newUrl).host
                                    val cookieList = mutableListOf<Cookie>()
                                    if (!cookies.isNullOrEmpty()) {
                                        val cm = CookieManager.getInstance().apply {
                                            setAcceptCookie(true)
                                        }
                                        cookies.forEach { c ->
                                            cm.setCookie(wvHost, c)
                                            if (newUrl != null && c != null) {
                                                cookieList += Cookie.parse(newUrl.toHttpUrl(), c)!!
                                            }
                                        }
                                    }

                                    // Exceptions from parsing or saving cookies are only printed,
                                    // and the callback below still runs with newUrl.
                                    userRepo.cookieJar.saveFromResponse(newUrl?.toHttpUrl()!!, cookieList)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                callback(newUrl)
                            } else {
                                // 非 302，直接使用原地址
                                callback(vh)
                            }
                            // Disconnects only after the callback has returned.
                            it.disconnect()
                        }
                    } else {
                        // 解析异常
                        callback("")
                    }
                }
            }
        }
    }
}
