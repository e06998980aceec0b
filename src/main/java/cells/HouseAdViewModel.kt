package cells

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * The "more apps" cell of a quiz list, tracked with the list key and the category id.
 */
class HouseAdViewModel(
    activity: Activity,
    val quizCategory: QuizCategory,
    clickLocker: ClickLocker,
    listKey: String,
    categoryId: String?
) : StudyAppCell(activity, clickLocker, listKey, categoryId ?: "")
