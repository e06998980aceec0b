package jp.co.renmeto.quiz_kit.model.question

/**
 * The choice shown at a slot of a multiple-choice question: [choiceIndex] is its index into the
 * question's choices, whose answer kind (index 0 is the correct one) it carries.
 */
class MCUserChoice(question: Question, val position: Int, val choiceIndex: Int) :
    UserChoice(question, question.getAnswerKinds()[choiceIndex], question.choices[choiceIndex]) {

    /**
     * The choice's text. A choiceIndex outside the choices list has already failed at
     * construction.
     */
    val description: String
        get() = userInput
}
