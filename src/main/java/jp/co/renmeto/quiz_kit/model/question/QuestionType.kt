/*
 * Lists the question layouts, each pairing an integer code and a CSV name with Android resource
 * IDs for text size, gravity, text quota and choice and answer text sizes. valueOf(Int) and
 * createFromCSVString map stored values back to constants, each with its own fallback.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.R

/**
 * Only DESCRIPTION and DESCRIPTION_L set isDescription and isChoiceViewTextSizeEaualToLineHeight
 * to true; every other constant has both false.
 */
enum class QuestionType(
    val intValue: Int,
    val romajiValue: String,
    val romajiLowerValue: String,
    val textSizeResID: Int,
    val textGravityResID: Int,
    val textQuotaResID: Int,
    /** 選択肢部の文字高さ */
    val choiceViewTextSizeResID: Int,
    val answerTextSizeResID: Int,
    val isChoiceViewTextSizeEaualToLineHeight: Boolean,
    val isDescription: Boolean
) {
    /**
     * Uses the same description resources as DESCRIPTION but keeps both flags false, so layout
     * code checking the flags treats it differently from DESCRIPTION.
     */
    NONE(
        intValue = 0,
        romajiValue = "none",
        romajiLowerValue = "none",
        textSizeResID = R.dimen.qk_question_type_description_textSize,
        textGravityResID = R.integer.qk_question_type_description_textGravity,
        textQuotaResID = R.integer.qk_question_type_description_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_description_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_description_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = false,
        isDescription = false
    ),
    WORD(
        intValue = 1,
        romajiValue = "Word",
        romajiLowerValue = "word",
        textSizeResID = R.dimen.qk_question_type_word_textSize,
        textGravityResID = R.integer.qk_question_type_word_textGravity,
        textQuotaResID = R.integer.qk_question_type_word_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_word_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_word_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = false,
        isDescription = false
    ),
    WORD_DESCRIPTON(
        intValue = 2,
        romajiValue = "WordDescription",
        romajiLowerValue = "word_description",
        textSizeResID = R.dimen.qk_question_type_word_description_textSize,
        textGravityResID = R.integer.qk_question_type_word_description_textGravity,
        textQuotaResID = R.integer.qk_question_type_word_description_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_word_description_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_word_description_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = false,
        isDescription = false
    ),
    FORMULA(
        intValue = 3,
        romajiValue = "Formula",
        romajiLowerValue = "formula",
        textSizeResID = R.dimen.qk_question_type_formula_textSize,
        textGravityResID = R.integer.qk_question_type_formula_textGravity,
        textQuotaResID = R.integer.qk_question_type_formula_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_formula_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_formula_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = false,
        isDescription = false
    ),
    DESCRIPTION(
        intValue = 4,
        romajiValue = "Description",
        romajiLowerValue = "description",
        textSizeResID = R.dimen.qk_question_type_description_textSize,
        textGravityResID = R.integer.qk_question_type_description_textGravity,
        textQuotaResID = R.integer.qk_question_type_description_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_description_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_description_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = true,
        isDescription = true
    ),
    /**
     * Has its own description_l resources but the same flag values as DESCRIPTION.
     */
    DESCRIPTION_L(
        intValue = 5,
        romajiValue = "DescriptionL",
        romajiLowerValue = "description_l",
        textSizeResID = R.dimen.qk_question_type_description_l_textSize,
        textGravityResID = R.integer.qk_question_type_description_l_textGravity,
        textQuotaResID = R.integer.qk_question_type_description_l_text_quota_percent,
        choiceViewTextSizeResID = R.dimen.qk_question_type_description_l_user_input_choice_textSize,
        answerTextSizeResID = R.dimen.qk_question_type_description_l_answer_textSize,
        isChoiceViewTextSizeEaualToLineHeight = true,
        isDescription = true
    );

    companion object {
        /**
         * Takes an Int, so it is an overload beside the enum's built-in valueOf(String). Codes 1
         * to 5 map to their constants; 0, negatives and anything above 5 give NONE, e.g. 4 gives
         * DESCRIPTION and 9 gives NONE.
         */
        fun valueOf(value: Int): QuestionType {
            return when (value){
                WORD.intValue -> WORD
                WORD_DESCRIPTON.intValue -> WORD_DESCRIPTON
                FORMULA.intValue -> FORMULA
                DESCRIPTION.intValue -> DESCRIPTION
                DESCRIPTION_L.intValue -> DESCRIPTION_L
                else -> NONE
            }
        }
        @JvmStatic
        fun createFromCSVString(str: String): QuestionType {
            // Matches romajiValue exactly and case-sensitively. "Description" itself lands in the
            // else branch, and so do unknown strings such as "word" or "", all giving DESCRIPTION.
            // NONE comes only from "none". @JvmStatic lets Java call this as a static method.
            return when (str) {
                WORD.romajiValue -> WORD
                WORD_DESCRIPTON.romajiValue -> WORD_DESCRIPTON
                FORMULA.romajiValue -> FORMULA
                NONE.romajiValue -> NONE
                DESCRIPTION_L.romajiValue -> DESCRIPTION_L
                else -> DESCRIPTION // default
            }
        }
    }
}
