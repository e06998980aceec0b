/*
 * Sorts screens into three size kinds by name and scales point values by 1.5 for the two larger
 * kinds.
 */
package jp.co.renmeto.quiz_kit.util

enum class ScreenType(val typeName: String) {
    NORMAL("normal"),
    LARGE("large"),
    XLARGE("xlarge"),
    ;

    companion object {

        @JvmStatic
        fun screenTypeFromTypeName(typeName: String): ScreenType {
            return fromTypeName(typeName)
        }

        /**
         * Only the exact, case-sensitive names xlarge and large are recognised; any other string,
         * including an empty one, gives NORMAL.
         */
        fun fromTypeName(typeName: String): ScreenType {
            return if (typeName == "xlarge") {
                XLARGE
            } else if (typeName == "large") {
                LARGE
            } else {
                NORMAL
            }
        }
    }

    fun isPhone(): Boolean {
        return this == NORMAL
    }

    /**
     * NORMAL returns the input unchanged; on the others 10 becomes 15 and 7 becomes 10, since 10.5
     * is truncated.
     */
    fun point2ScreenX(point: Int): Int {
        return when (this) {
            NORMAL -> {
                point
            }
            LARGE -> {
                (point * 1.5).toInt()
            }
            XLARGE -> {
                (point * 1.5).toInt()
            }
        }
    }
}
