/*
 * Custom view that draws a study object's picture with a progress bar and a "cleared / total"
 * count. Its size is fixed at construction from the screen width and layoutMode. setStudyObject
 * loads the picture and records its bounds in src, and onDraw then draws the picture, a full grey
 * bar, a red bar cut to the cleared ratio, and the text. Drawing stops early when the object,
 * picture or either bar bitmap is missing. The rectangles are reused across draws.
 */
package quiz.studyview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import jp.co.renmeto.quiz_kit.model.StudyObject
import launcher.ActivityLauncher
import app.util.LayoutDimens

class StudyProgressView constructor(context: Context, private val layoutMode: Int, val barRedID: Int, val barGrayID: Int) : View(context) {
    private var studyObject: StudyObject? = null
    private var image: Bitmap? = null
    var barSrcRect = Rect()
    var src = Rect()
    private val barDstRect = Rect()
    var dst = Rect()

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = ActivityLauncher.getScreenSize(windowManager)
        // Screen width is split by layoutMode; mode 2 gives square cells, e.g. a 1080 px screen
        // yields 540x540, while mode 1 yields 1080x756 through the 0.7 ratio.
        val width = screenSize.x / layoutMode
        val height: Int
        if (layoutMode == 2) {
            height = width
        } else {
            height = (width * 0.7).toInt()
        }
        layoutParams = AbsListView.LayoutParams(width, height)

    }

    public override fun onDraw(canvas: Canvas) {
        val studyObject = this.studyObject
        if (studyObject == null) {
            return
        } else {
            val image = this.image
            if (image == null) {
                return
            } else {
                // Indexed set on Rect, making dst (0, 0, width, height).
                dst[0, 0, this.width] = this.height
                // Mode 2 stretches the whole bitmap into dst; other modes use
                // LayoutDimens.drawBitmapInRect.
                if(layoutMode == 2) {
                    canvas.drawBitmap(image, src, dst, null)
                } else {
                    LayoutDimens.drawBitmapInRect(canvas, image, dst)
                }

                // hy places the bar above the bottom edge; barWidthMargin and barHeight place the
                // count text.
                val hy = LayoutDimens.dpToPx(if (layoutMode == 2) 66 else 90)
                val barWidthMargin = LayoutDimens.dpToPx(if (layoutMode == 2) 44 else 75)
                val barHeight = if (layoutMode == 2) barWidthMargin else LayoutDimens.dpToPx(60)
                val paint = Paint()
                paint.setTextSize(LayoutDimens.dpToPx(14).toFloat())
                paint.textAlign = Paint.Align.CENTER
                paint.color = Color.BLACK
                // Both bar bitmaps are loaded on each draw; if either fails, drawing ends before
                // the bar and text.
                var imageTmp = LayoutDimens.loadBitmap(this.context, this.barGrayID)
                if (imageTmp == null) {
                    return
                } else {
                    val grayBar = imageTmp
                    imageTmp = LayoutDimens.loadBitmap(this.context, this.barRedID)
                    if (imageTmp == null) {
                        return
                    } else {
                        val redBar = imageTmp
                        var bar_w_margin = LayoutDimens.dpToPx(if (layoutMode == 2) 23 else 50)
                        var bar_w_margin_2 = LayoutDimens.dpToPx(if (layoutMode == 2) 21 else 48)
                        this.barSrcRect.set(0, 0, grayBar.width, grayBar.height)
                        // The bar runs from a left inset to a slightly smaller right inset, is 10
                        // dp tall, and its top sits hy above the bottom.
                        this.barDstRect.set(bar_w_margin, this.height - hy, this.width - bar_w_margin_2, this.height - (hy - LayoutDimens.dpToPx(10)))
                        val answeredQuestionNum = studyObject.clearedQuestionsCount
                        val totalQuestionNum = studyObject.questionsCount
                        canvas.drawBitmap(grayBar, this.barSrcRect, this.barDstRect, null)
                        // Cleared fraction, e.g. 3 of 12 gives 0.25.
                        val r = answeredQuestionNum.toDouble() / totalQuestionNum.toDouble()
                        // The margin variables are reused to hold the full bar width and its left
                        // edge.
                        bar_w_margin = this.barDstRect.width()
                        bar_w_margin_2 = this.barDstRect.left
                        // Red width is rounded up, e.g. a 400 px bar at 0.25 ends at left + 100;
                        // the source is cut to the same fraction of the grey bitmap's width.
                        this.barDstRect.right = Math.ceil(bar_w_margin.toDouble() * r).toInt() + bar_w_margin_2
                        this.barSrcRect.right = (r * grayBar.width.toDouble()).toInt()
                        canvas.drawBitmap(redBar, this.barSrcRect, this.barDstRect, null)
                        val text = String.format("%d / %d", answeredQuestionNum, totalQuestionNum)
                        // Text is centred at width - barWidthMargin, with its baseline barHeight
                        // above the bottom.
                        canvas.drawText(text, (this.width - barWidthMargin).toFloat(), (this.height - barHeight).toFloat(), paint)
                        return
                    }
                }
            }
        }
    }

    fun getStudyObject(): StudyObject? {
        return studyObject
    }

    fun setStudyObject(studyObject: StudyObject?) {
        this.studyObject = studyObject
        // The image is loaded only when the object has one (else cleared); src then spans the whole
        // bitmap.
        if (studyObject != null && studyObject.hasImage) {
            // Loaded here once per object, not on each draw.
            this.image = LayoutDimens.loadBitmap(this.context, studyObject.imageResID)
            val image = this.image
            if (image != null) {
                this.src[0, 0, image.width] = image.height
            }
        } else {
            this.image = null
        }

    }
}
