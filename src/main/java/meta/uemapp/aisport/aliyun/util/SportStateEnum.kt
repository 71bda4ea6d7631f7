/*
 * Sport states, each with an Int value running 0 to 5 in declaration order.
 */
package meta.uemapp.aisport.aliyun.util

enum class SportStateEnum(val value: Int) {
    NOT_STARTED(0),
    STARTED(1),
    PAUSED(2),
    PREPARE(3),
    RESUMED(4),
    FINISHED(5);
}
