/*
 * Enum of seventeen activity types, each carrying the numeric string used as its value.
 */
package meta.uemapp.aisport.data.database

enum class ActType constructor(val value: String) {
    VALUE_1("1"),
    VALUE_2("2"),
    VALUE_3("3"),
    VALUE_4("4"),
    VALUE_5("5"),
    VALUE_6("6"),
    VALUE_7("7"),
    VALUE_8("8"),
    VALUE_9("9"),
    VALUE_10("10"),
    VALUE_11("11"),
    VALUE_12("12"),
    VALUE_13("13"),
    VALUE_14("14"),
    VALUE_15("15"),
    VALUE_16("16"),
    VALUE_17("17");

    companion object {

        /**
         * Maps each string value to its constant; an unknown string gives null.
         */
        val byValue = values().associateBy { it.value }

    }

}
