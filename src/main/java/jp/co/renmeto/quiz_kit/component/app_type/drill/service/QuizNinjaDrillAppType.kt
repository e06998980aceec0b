/*
 * Declares a DrillAppType subclass that overrides nothing, so it behaves exactly like
 * DrillAppType.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service

class QuizNinjaDrillAppType : DrillAppType() {
}
