/*
 * Describes one sport as nested data classes: Info guidance text, and a Rule pairing Count and
 * Time settings, each with its own Energy and Range, plus freeEnergy. Only image, background and
 * finishBackground are mutable and nullable.
 */
package meta.uemapp.aisport.data.model

data class SportInfo(
    val id: Int,
    val info: Info,
    val name: String,
    val rule: Rule,
    val subtitle: String,

    var image: Int?,
    var background: Int?,
    var finishBackground: Int?
) {
    data class Info(
        val action: String,
        val breath: String,
        val mistake: String,
        val muscles: String
    )

    data class Rule(
        val count: Count,
        val freeEnergy: Energy,
        val time: Time
    ) {
        data class Time(
            val energy: Energy,
            val range: Range
        )

        data class Count(
            val energy: Energy,
            val range: Range
        )

        /**
         * Any Int values are accepted; no order among min, default and max, nor a nonzero step, is
         * checked here.
         */
        data class Range(
            val default: Int,
            val max: Int,
            val min: Int,
            val step: Int
        )

        data class Energy(
            val cal: Int,
            val calBase: String
        )
    }
}
