package resultcontent

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Programming drill: the explanation is code, so the result keeps it as written (monospace in
 * HTML) and asks the effect to make room for it.
 */
class ProgrammingResultContentGenerator : ExplanationResultContentGenerator() {

    override fun showsResultDetail(): Boolean = true

    override fun getContent(context: Context, userChoice: UserChoice): String {
        val question = userChoice.question
        // Only the explanation is escaped, so characters like < and & show as written inside the
        // pre. The answer stays markup.
        val code = android.text.TextUtils.htmlEncode(question.answerExplanation)
        return "<div class=\"qk_answer\">${question.answer}</div><pre class=\"qk_code\">$code</pre>"
    }
}
