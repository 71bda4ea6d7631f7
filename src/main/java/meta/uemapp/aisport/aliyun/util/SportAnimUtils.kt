/*
 * Shared animation state: end time and state flag, set by the center text listeners.
 */
package meta.uemapp.aisport.aliyun.util

import meta.uemapp.common.utils.RateLimiter

object SportAnimUtils {

    /**
     * 动画防抖
     */
    val rateLimiter = RateLimiter(500)

    val lock = Any()
    var lastAnimTime = 0L

    /**
     * 动画状态
     * 0、动画未开始或完成
     * 2、动画已关闭
     */
    var animState = 0

}
