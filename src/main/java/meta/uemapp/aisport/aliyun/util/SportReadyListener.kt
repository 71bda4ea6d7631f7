/*
 * Readiness callbacks: isReady returns a Boolean, onResult receives one, the rest take nothing.
 */
package meta.uemapp.aisport.aliyun.util

/**
 * 运动准备监听
 */
interface SportReadyListener {

    fun onStart()

    fun isReady():Boolean

    fun onResult(isReady:Boolean)

    fun onPrepare()

    fun onStop()

}
