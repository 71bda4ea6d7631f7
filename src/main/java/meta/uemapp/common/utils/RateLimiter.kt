/*
 * Lets a callback run at most once per interval milliseconds, measured from the last accepted
 * call.
 */
package meta.uemapp.common.utils

/**
 * 参数：interval间隔毫秒
 */
class RateLimiter(private val interval: Long = 1000L) {
    private var lastCallTime: Long = 0

    /**
     * The callback runs outside the lock, so a slow callback does not block other canCall checks.
     */
    fun call(callback: () -> Unit) {
        if (canCall()) {
            callback()
        }
    }

    /**
     * 距上次调用已超过间隔时记录本次时间并返回true
     */
    @Synchronized
    fun canCall(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With interval 1000, a call accepted at time t rejects t+999 and accepts t+1000; since
        // lastCallTime starts at 0, the first call always passes.
        if (currentTime - lastCallTime >= interval) {
            lastCallTime = currentTime
            return true
        }
        return false
    }
}
