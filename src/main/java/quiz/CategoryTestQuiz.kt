/*
 * Builds a TestQuiz from one category, passed for both trailing arguments.
 */
package quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.QuizCategory

class CategoryTestQuiz(context: Context, quizCategory: QuizCategory) :
    TestQuiz(context, quizCategory, quizCategory)
