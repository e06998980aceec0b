/*
 * One bitmap per tile state; bounds use only the selected bitmap's size.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.graphics.Rect

data class QuestionButtonBitmapResource(
    val selected: Bitmap,
    val used: Bitmap,
    val unused: Bitmap
) {
    val bounds = Rect(0, 0, selected.width, selected.height)
}
