/*
 * Builds a TestQuiz from a subject and its first quiz category.
 */
package quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Subject

class SubjectTestQuiz(context: Context, subject: Subject) : TestQuiz(context, subject, subject.firstQuizCategory)
