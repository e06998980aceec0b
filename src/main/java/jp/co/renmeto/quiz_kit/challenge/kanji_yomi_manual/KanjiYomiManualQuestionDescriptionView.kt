/*
 * Renders a reading question both on screen and as a shareable bitmap. Both paths split
 * description around description2 and draw three runs on one baseline: the leading text,
 * description2 centred horizontally in the largest paint, and the trailing text. The leading run
 * ends at description2's left edge and the trailing run starts at its right edge, so the word
 * stays centred whatever surrounds it. description2 is underlined only when some surrounding text
 * is non-blank. captureBitmap builds its own black paints on a fixed-size canvas instead of using
 * the member paints.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.util.LayoutDimens
import app.util.TextMetrics
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionCanvasView
import jp.co.renmeto.quiz_kit.model.question.Question
import config.AppConfigHolder

class KanjiYomiManualQuestionDescriptionView(context: Context, attrs: AttributeSet) : QuestionCanvasView(context, attrs) {
    /**
     * Base size for description2; the other paints derive their sizes from it, so it must be
     * declared before them.
     */
    private val mainPaint: Paint = Paint().apply {
        color = Color.WHITE

        textSize = LayoutDimens.scaledTextSize(context.resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize))

        if (AppConfigHolder.challengeTextTypeFace != null) {
            setTypeface(AppConfigHolder.challengeTextTypeFace)
        }
    }

    private val mediumPaint: Paint = Paint().apply {
        color = Color.WHITE
        textSize = (mainPaint.textSize * 0.6).toFloat()

        if (AppConfigHolder.challengeTextTypeFace != null) {
            setTypeface(AppConfigHolder.challengeTextTypeFace)
        }
    }

    private val smallPaint: Paint = Paint().apply {
        color = Color.WHITE
        textSize = (mainPaint.textSize * 0.4).toFloat()

        if (AppConfigHolder.challengeTextTypeFace != null) {
            setTypeface(AppConfigHolder.challengeTextTypeFace)
        }
    }

    private val linePaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = (mainPaint.textSize * 0.05).toFloat()
        style = Paint.Style.STROKE
    }

    override fun drawContent(canvas: Canvas) {
        val q = question ?: return

        // The description is split around description2: text before, the word itself, text after.
        val parts = q.description.split(q.description2)

        // description must contain description2, because parts[1] is read.
        val desc1 = parts[0]
        val desc2 = q.description2
        val desc3 = parts[1]

        // Surrounding text longer than four characters on either side switches both outer runs to
        // the 0.4 paint instead of the 0.6 one.
        val paint = if (desc1.length > 4 || desc3.length > 4) {
            smallPaint
        } else {
            mediumPaint
        }

        val tm = TextMetrics(mainPaint, desc2)

        val descText2Width = mainPaint.measureText(desc2)
        val descText2Left: Float = (width - descText2Width) / 2
        // The baseline comes only from description2's TextMetrics in mainPaint, so the paint
        // chosen for the outer runs never moves it vertically.
        val descriptionBaseline: Float = ((height - tm.descent) / 2 + tm.ascent).toFloat()
        // Measured with the same paint desc1 is drawn with, so desc1 ends exactly where
        // description2 begins.
        val descText1Left: Float = descText2Left - paint.measureText(desc1)
        val descText3Left: Float = descText2Left + descText2Width

        canvas.drawText(desc1, descText1Left, descriptionBaseline, paint)
        canvas.drawText(desc2, descText2Left, descriptionBaseline, mainPaint)

        if ( !(desc1.isBlank() && desc3.isBlank()) ) {
            // The underline sits four stroke widths below the baseline: with mainPaint at 40px the
            // stroke is 2px and the line lies 8px down.
            val descLineY = descriptionBaseline + (linePaint.strokeWidth * 4)
            canvas.drawLine(descText2Left, descLineY, descText2Left + descText2Width, descLineY, linePaint)
        }

        canvas.drawText(desc3, descText3Left, descriptionBaseline, paint)
    }

    companion object {
        private const val SHARE_IMAGE_WIDTH = 640
        private const val SHARE_IMAGE_HEIGHT = 424
    }

    override fun captureBitmap(): Bitmap? {
        // Without a question this returns null; otherwise each call allocates a new 640x424
        // bitmap.
        val q = question ?: return null

        val bgImageBitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(context.resources,
                R.drawable.qk_challenge_question_share_image_background), SHARE_IMAGE_WIDTH, SHARE_IMAGE_HEIGHT, false)

        val bitmap = Bitmap.createBitmap(SHARE_IMAGE_WIDTH, SHARE_IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paintBg = Paint()
        paintBg.isAntiAlias = true
        canvas.drawBitmap(bgImageBitmap, 0f, 0f, paintBg)

        val parts = q.description.split(q.description2)

        val desc1 = parts[0]
        val desc2 = q.description2
        val desc3 = parts[1]

        val paintDescription = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            // Size falls as the description gets longer: 8 characters give 60, 4 give 120, and 3
            // would give 160 but is capped at 120.
            textSize = ((48f / q.description.length) * 10)
            if (120f < textSize) {
                textSize = 120f
            }
        }

        val paintDescription2 = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            textSize = (paintDescription.textSize * 0.6).toFloat()
        }

        val paintLine = Paint().apply {
            color = Color.BLACK
            strokeWidth = (paintDescription.textSize * 0.05).toFloat()
            style = Paint.Style.STROKE
        }

        val descText2Width = paintDescription.measureText(desc2)
        val descText2Left: Float = (SHARE_IMAGE_WIDTH - descText2Width) / 2
        val descTextTop = 212
        // The baseline is half a text size below the fixed top of 212, for example 242 at size 60.
        val descriptionBaseline: Float = (descTextTop + (paintDescription.textSize / 2))
        val descText1Left: Float = descText2Left - paintDescription2.measureText(desc1)
        val descText3Left: Float = descText2Left + descText2Width

        canvas.drawText(desc1, descText1Left, descriptionBaseline, paintDescription2)
        canvas.drawText(desc2, descText2Left, descriptionBaseline, paintDescription)

        if ( !(desc1.isBlank() && desc3.isBlank()) ) {
            val descLineY = descriptionBaseline + (paintLine.strokeWidth * 4)
            canvas.drawLine(descText2Left, descLineY, descText2Left + descText2Width, descLineY, paintLine)
        }
        canvas.drawText(desc3, descText3Left, descriptionBaseline, paintDescription2)

        return bitmap
    }
}
