package jp.co.renmeto.quiz_kit.feature

import jp.co.renmeto.quiz_kit.model.question.Question

/** A debug-menu entry: a title and the question it starts. */
class QuestionInfo(val title: String, val quizData: Question)
