/*
 * The two literals compared are equal, so sportKey always takes the else value.
 */
package meta.uemapp.aisport.aliyun.util

object SportConstants {

    // 按版本类型选择 key
    val sportKey = if ("VERSION_RELEASE" != "VERSION_RELEASE") "SPORT_KEY_PLACEHOLDER_A"
                    else "SPORT_KEY_PLACEHOLDER_B"

}
