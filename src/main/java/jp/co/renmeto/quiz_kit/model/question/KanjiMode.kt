package jp.co.renmeto.quiz_kit.model.question

/**
 * Category column 10: the kind of kanji rows a category holds. "Kaki" rows are KanjiKakiQuestion
 * (kanji writing, with readings and strokes), "Yojijyukugo" rows YojijyukugoQuestion; anything else
 * is NONE.
 */
enum class KanjiMode(val csvValue: String) {
    NONE(""),
    KAKI("Kaki"),
    YOJIJYUKUGO("Yojijyukugo");

    companion object {
        /**
         * The match is exact and case-sensitive, so "kaki" or " Kaki" gives NONE.
         */
        @JvmStatic
        fun createFromCSVString(str: String): KanjiMode = values().firstOrNull { it != NONE && it.csvValue == str } ?: NONE
    }
}
