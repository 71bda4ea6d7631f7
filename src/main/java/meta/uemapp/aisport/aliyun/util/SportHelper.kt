/*
 * The single-thread executor runs tasks one at a time, in submission order.
 */
package meta.uemapp.aisport.aliyun.util

import java.util.concurrent.Executors

object SportHelper {

    val executor = Executors.newSingleThreadExecutor()

    //当前运动的id
    var sportId: Int?=null

}
