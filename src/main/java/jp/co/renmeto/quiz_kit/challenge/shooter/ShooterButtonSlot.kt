/*
 * Pairs an input button with a slot position and bounds. minWidth is the larger of the given
 * minimum and the button's measured width plus 10; for example, a minimum of 60 and a measured
 * width of 70 give 80.
 */
package jp.co.renmeto.quiz_kit.challenge.shooter

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.challenge.button.InputButton

class ShooterButtonSlot(
	val inputButton : InputButton,
	minimumWidth: Int
) {

	var slotX: Int
	var slotY: Int
	val minWidth: Int
    val bounds: Rect

	init {
		this.bounds = Rect()
		this.slotX = 0
		this.slotY = 0

		this.minWidth = Math.max(minimumWidth, inputButton.measureWidth(0, 0) + 10)
	}
}
