/*
 * Lets a finger draw freehand strokes, kept as paths in coordinates halved by scale and replayed
 * every onDraw into a half-size bitmap that is stretched over the view. onSizeChanged must run
 * first, since it creates that bitmap; before it nothing is drawn. While no stroke is open,
 * touches inside touchEventPropagationArea go to touchEventPropagationView instead of drawing;
 * with no area set, every event is forwarded and also goes on to drawing.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.LayoutDimens
import kotlin.math.abs

/**
 * 単なる画面に自由に指で描けるだけのシンプルViewを実装
 */
class TegakiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * TouchEventを伝播させるビュー
     */
    var touchEventPropagationView: View? = null

    /**
     * TouchEventを伝播させる領域を示す Rect
     */
    var touchEventPropagationArea: Rect? = null

    /**
     * 描画用ビットマップ
     */
    private var bitmap: Bitmap? = null

    /**
     * 描画用
     */
    private var canvas: Canvas? = null

    /**
     * 現在、ドロー中かどうか
     */
    private var drawing = false

    /**
     * 何か描写が走ったことを示す状態
     */
    private var dirty = false

    /**
     * Path extended by the stroke in progress; it is the last path added to paths.
     */
    private var currentPath: Path? = null

    private var lastX = 0f

    private var lastY = 0f

    /**
     * viewのエリア
     * canvasはこれをscale分縮小したサイズになる
     */
    private val drawArea: Rect = Rect(0, 0, 0, 0)

    /**
     * canvasのサイズ（縮小倍率あり）
     */
    private val canvasBounds: Rect = Rect(0, 0, 0, 0)

    /**
     * 縮小倍率
     */
    private val scale = 2

    /**
     * 保持しているパスのリスト
     */
    private val paths: MutableList<Path> = ArrayList()

    /**
     * ビットマップ描画用
     */
    private val bitmapPaint: Paint = Paint(Paint.DITHER_FLAG).apply {
        color = Color.WHITE
    }

    /**
     * 線描画用
     */
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // Width is in bitmap pixels, so on screen a stroke looks twice as thick once the bitmap is
        // stretched.
        strokeWidth = LayoutDimens.baseSize().toFloat() / 2
    }

    /**
     * The old bitmap is recycled first. createBitmap rejects a zero width or height, so the bitmap
     * is at least 1 pixel in each direction.
     */
    private fun recreateBitmap() {
        bitmap?.recycle()
        Bitmap.createBitmap(canvasBounds.width().coerceAtLeast(1), canvasBounds.height().coerceAtLeast(1), Bitmap.Config.ARGB_8888)?.apply {
            canvas = Canvas(this)
            bitmap = this
        }
    }

    /**
     * Example: last point (10,10), touch at (30,22) scales to (15,11); dx 5 reaches
     * TOUCH_TOLERANCE, so a curve with control (10,10) ends at the midpoint (12.5,10.5). Smaller
     * moves on both axes are dropped.
     */
    private fun continueStroke(x: Float, y: Float) {
        val x2 = x / scale
        val y2 = y / scale

        if (drawing) {
            val dx = abs(x2 - lastX)
            val dy = abs(y2 - lastY)
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                currentPath?.quadTo(lastX, lastY, (x2 + lastX) / 2, (y2 + lastY) / 2)
                lastX = x2
                lastY = y2
            }
        }
    }

    /**
     * ストローク開始（ActionDown時の処理）
     */
    private fun startStroke(x: Float, y: Float) {
        val x2 = x / scale
        val y2 = y / scale

        dirty = true

        if (!drawing) {
            val path = Path()
            path.moveTo(x2, y2)
            paths.add(path)
            currentPath = path

            lastX = x2
            lastY = y2

            drawing = true
        }
    }

    /**
     * ストローク終了（指を離した時の処理）
     */
    private fun endStroke() {
        if (drawing) {
            // Closes the gap from the last midpoint to the last accepted point; a tap with no
            // movement becomes a zero-length line, drawn as a dot by the round cap.
            currentPath?.lineTo(lastX, lastY)
            drawing = false
        }
    }

    /**
     * クリア（消しゴム）
     */
    @Synchronized
    fun clear() {
        // undo does not reset dirty, so clear still runs after every stroke has been undone.
        if (!dirty) {
            return
        }

        dirty = false
        paths.clear()

        this.resetBitmap()
        this.invalidate()
    }

    /**
     * キャンバスがあればビットマップを作り直す
     */
    fun resetBitmap() {
        if (canvas == null) {
            return
        }

        this.recreateBitmap()
    }

    /**
     * undo
     */
    fun undo() {
        if (paths.isEmpty()) {
            return
        }

        // The stroke vanishes on the next onDraw, which rebuilds the bitmap from the remaining
        // paths.
        paths.removeAt(paths.size - 1)
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 毎回リセット
        this.canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // draw paths
        for (path in paths) {
            // All paths share strokePaint, so a colour set through setTextColor applies to every
            // stroke, old ones included, on the next redraw.
            this.canvas?.drawPath(path, strokePaint)
        }

        // draw the cache bitmap
        this.bitmap?.let {
            // A null source rectangle stretches the whole bitmap over drawArea, bringing it back
            // to view size.
            canvas.drawBitmap(
                it, null,
                drawArea, bitmapPaint
            )
        } ?: return
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        drawArea.set(0, 0, w, h)
        // Integer division: a 301 by 200 view gets a 150 by 100 bitmap.
        canvasBounds.set(0, 0, w / scale, h / scale)

        this.recreateBitmap()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var tegakiTouch = false

        // 指定ビューへタッチを伝播
        touchEventPropagationView?.let { view ->
            touchEventPropagationArea?.let {
                // Forwarding happens only while no stroke is open, and the event keeps this view's
                // coordinates; a forwarded touch is not drawn.
                if (!drawing && it.contains(x.toInt(), y.toInt())) {
                    view.onTouchEvent(event)
                    tegakiTouch = true
                }
            } ?: run {
                // 領域指定が無い場合は必ず伝播
                view.onTouchEvent(event)
            }
        }
        if (tegakiTouch) {
            return true
        }

        // 領域外での書き込みを無効化
        if (!drawing &&
            !drawArea.contains(event.x.toInt(), event.y.toInt())
        ) {
            // A gesture must start inside the view to draw, but once a stroke is open, moves
            // outside still extend it.
            return true
        }

        // 当然だけどx,yそのまま使ってはいけない
        if (x < drawArea.left || x > drawArea.right || y < drawArea.top ||
            y > drawArea.bottom
        ) {
        }

        val ex = event.x - drawArea.left
        val ey = event.y - drawArea.top

        // Actions are matched by raw value; any other, such as a second pointer going down,
        // changes nothing but is still consumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(ex, ey)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                continueStroke(ex, ey)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endStroke()
                invalidate()
            }
        }

        return true
    }

    /**
     * Set drawing color
     */
    fun setTextColor(color: Int) {
        strokePaint.color = color
    }

    companion object {
        /**
         * タッチ時に動いたと判断する移動距離の限界値
         */
        private const val TOUCH_TOLERANCE = 4f
    }
}
