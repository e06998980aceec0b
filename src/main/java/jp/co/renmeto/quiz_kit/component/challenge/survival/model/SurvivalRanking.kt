/*
 * Holds a survival score (correct answers, answers and points) in Java-serializable form and
 * derives two levels from the points. level and recordLevel are transient, so commonInit
 * recomputes them after construction and after readObject, keeping them in step with point. name
 * turns level into one of the configured ranking names.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

import config.AppConfigHolder

@Suppress("unused")
class SurvivalRanking : Serializable {
    var maruCount: Int = 0
    var userChoicesCount: Int = 0
    var point: Long = 0
    @Transient var level: Int = 0

    @Transient var recordLevel: Int = 0

    constructor (maruCount: Int, userChoicesCount: Int, point: Long) {
        this.maruCount = maruCount
        this.userChoicesCount = userChoicesCount
        this.point = point
        commonInit()
    }

    constructor (status: ChallengeStatus) : this(status.maruCount, status.userChoicesCount, status.point)

    private fun commonInit() {
        setLevelOnInit()
        setRecordLevelOnInit()
    }

    /**
     * Default reading does not restore transient fields, so they are recomputed here from the
     * restored point.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(ois: ObjectInputStream) {
        ois.defaultReadObject()
        commonInit()
    }

    private fun setLevelOnInit() {
        level = 0
        if (point == 0L) {
            return
        }
        // level is one more than the index of the first threshold above point: 50,000 gives 1,
        // 100,000 gives 2, and 6,500,000 or more gives 12. Zero points keeps level 0.
        for (i in POINT_THRESHOLDS.indices) {
            if (point < POINT_THRESHOLDS[i]) {
                level = i + 1
                return
            }
        }
        level = POINT_THRESHOLDS.size + 1
    }

    private fun setRecordLevelOnInit() {
        // Below 30,000 gives 0, below 100,000 gives 1, below 1,000,000 gives 2, and anything
        // higher gives 3.
        recordLevel = if (point < 30000) {
            0
        } else if (point < 100000) {
            1
        } else if (point < 1000000) {
            2
        } else {
            3
        }
    }

    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        oos.defaultWriteObject()
    }

    val name: String
        get() {
            val names = AppConfigHolder.rankingNames
            // Level 0 or an empty name list shows "-" instead of indexing names.
            return if (level != 0 && names.isNotEmpty()) {
                names[level - 1]
            } else "-"
        }

    val pointString: String
        get() {
            if (point == 0L) return "-"
            return point.toString()
        }

    val isValid: Boolean
        get() {
            return point > 0L
        }

    companion object {
        /**
         * Java serialization checks this against the stored value, so changing it makes saved
         * rankings unreadable.
         */
        private const val serialVersionUID = 7848949914693477280L

        private val POINT_THRESHOLDS = listOf(
                100_000,
                250_000,
                500_000,
                800_000,
                1_100_000,
                1_500_000,
                2_300_000,
                3_000_000,
                4_000_000,
                5_500_000,
                6_500_000
        )

        /**
         * Has zero points, so isValid is false and both name and pointString show "-".
         */
        @JvmStatic
        fun createInvalidSurvivalRanking(): SurvivalRanking {
            return create()
        }

        fun create(): SurvivalRanking {
            return SurvivalRanking(0, 0, 0)
        }
    }
}
