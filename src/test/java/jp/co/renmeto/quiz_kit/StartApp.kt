package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start command (see README): runs the app from its manifest under Robolectric, starting
 * the LAUNCHER activity, prints the texts on each screen and writes a PNG of it to target/screens/.
 * -Dtaps="text1,text2,Back" taps views by their visible text, one after another.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val stack = ArrayList<Activity>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
            ?: error("no LAUNCHER activity in the manifest")
        open(launch.setClassName(app, info.activityInfo.name))
        val taps = System.getProperty("taps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        show(0)
        taps.forEachIndexed { i, tap ->
            println("> tap: $tap")
            if (tap == "Back") back() else tap(tap)
            show(i + 1)
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup().get())
        follow()
    }

    /** Follows the activities started by the current one, and drops the finished ones. */
    private fun follow() {
        ShadowLooper.idleMainLooper()
        while (true) {
            val top = stack.lastOrNull() ?: return
            val next = shadowOf(top).nextStartedActivity
            if (next?.component != null) {
                if (top.isFinishing) stack.remove(top)
                open(next); return
            }
            if (next != null) println("(intent: ${next.action} ${next.dataString ?: ""})")
            if (top.isFinishing && next == null) stack.remove(top) else if (next == null) return
        }
    }

    private fun back() {
        stack.lastOrNull()?.onBackPressed()
        follow()
    }

    private fun tap(text: String) {
        val root = stack.last().window.decorView
        val view = find(root) { it.isShown && label(it)?.trim() == text }
            ?: find(root) { it.isShown && label(it)?.contains(text) == true }
            ?: error("no view shows \"$text\"")
        var v: View? = view
        while (v != null && !v.isClickable && !clickInList(v)) v = v.parent as? View
        v?.performClick()
        follow()
    }

    private fun clickInList(v: View): Boolean {
        val list = v.parent as? android.widget.AdapterView<*> ?: return false
        val pos = list.getPositionForView(v)
        return list.performItemClick(v, pos, list.getItemIdAtPosition(pos))
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    /** A view's visible text, or the content description of one that draws its own (tiles, formulas). */
    private fun label(v: View): String? = if (v is TextView) v.text.toString() else v.contentDescription?.toString()

    private fun texts(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        label(v)?.takeIf { it.isNotBlank() }?.let { out.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    private fun show(step: Int) {
        val activity = stack.lastOrNull() ?: return println("(no screen left)")
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val out = ArrayList<String>().also { texts(root, it) }
        println("== screen $step: ${activity.javaClass.simpleName}")
        out.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/screen-$step.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.path})")
    }
}
