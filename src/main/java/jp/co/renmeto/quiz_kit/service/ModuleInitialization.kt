package jp.co.renmeto.quiz_kit.service

import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * An optional module (tegaki, MathJax) started by QuizApplication after AppConfigHolder is set up.
 */
interface ModuleInitialization {
    fun init(application: QuizApplication)
}
