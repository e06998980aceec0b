package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.method.ScrollingMovementMethod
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start command (see README): runs the app from its manifest under Robolectric, starting
 * the LAUNCHER activity, prints the texts on each screen and writes a PNG of it to target/screens/.
 * -Dtaps="text1,text2,Back,Wait,Down" taps views by their visible text (a dialog's first), one after
 * another; Wait lets 1 s pass, Down scrolls the lists one screen down.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * The open screens, bottom to top: the last is the one shown. Each keeps its controller so it
     * can be paused and resumed later.
     */
    private val stack = ArrayList<Activity>()
    private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher query is limited to the app's own package, so another app's launcher
        // activity is never picked.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
            ?: error("no LAUNCHER activity in the manifest")
        // -Dlink=URI: the app is opened through a link (e.g. StudyCast's) instead of its icon.
        System.getProperty("link")?.let { launch.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(it)) }
        // Naming the class makes the launch intent explicit, which open() needs in order to load
        // the class.
        open(launch.setClassName(app, info.activityInfo.name))
        // An unset property gives no taps. Blank entries from stray commas are dropped.
        val taps = System.getProperty("taps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        show(0)
        taps.forEachIndexed { i, tap ->
            println("> tap: $tap")
            // Wait sleeps in real time for code that reads the wall clock, then runs the looper's
            // clock 1 s, then follows any screens started meanwhile.
            if (tap == "Back") back() else if (tap == "Wait") { Thread.sleep(1000); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); follow() }
            else if (tap == "Down") down(stack.last().window.decorView)
            else if (tap.endsWith("?")) tap(tap.dropLast(1), optional = true) else tap(tap)
            show(i + 1)
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The screen left behind pauses, and resumes when it is shown again (its lists refresh then).
        stack.lastOrNull()?.takeIf { !it.isFinishing }?.let { controllers[it]?.pause() }
        // Built but not yet created, so the task-root flag below is set before setup() runs the
        // activity's creation.
        val controller = Robolectric.buildActivity(cls, intent)
        // Only the task's first screen is its root; the screens it opens show the up arrow.
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty())
        controller.setup()
        // Keyed by the activity instance, so follow() can pause or resume the screen it uncovers.
        controllers[controller.get()] = controller
        stack.add(controller.get())
        follow()
    }

    /** Follows the activities started by the current one, and drops the finished ones. */
    private fun follow() {
        // Posted tasks run first, so startActivity and finish calls made inside them are seen
        // below.
        ShadowLooper.idleMainLooper()
        // Repeats until the top screen is live with nothing pending. An explicit intent opens a
        // screen, and open() follows that screen in turn. An implicit one (a link or a share) is
        // only printed. A finished top is dropped and the screen under it resumes.
        while (true) {
            val top = stack.lastOrNull() ?: return
            val next = shadowOf(top).nextStartedActivity
            if (next?.component != null) {
                // The finished screen is removed before open(), so it is neither paused nor left
                // under the new one.
                if (top.isFinishing) stack.remove(top)
                open(next); return
            }
            if (next != null) println("(intent: ${next.action} ${next.dataString ?: ""})")
            if (top.isFinishing && next == null) { stack.remove(top); stack.lastOrNull()?.let { controllers[it]?.resume() } }
            else if (next == null) return
        }
    }

    private fun back() {
        stack.lastOrNull()?.onBackPressed()
        follow()
    }

    private fun tap(text: String, optional: Boolean = false) {
        // The dialog comes first, so its text wins over the same text on the screen below.
        val roots = listOfNotNull(dialog(), stack.last().window.decorView)
        // A text whose tap lands on a disabled view (an answered question's choice) is passed over.
        val view = roots.firstNotNullOfOrNull { find(it) { v -> v.isShown && target(v)?.isEnabled != false && label(v)?.trim() == text } }
            ?: roots.firstNotNullOfOrNull { find(it) { v -> v.isShown && target(v)?.isEnabled != false && label(v)?.contains(text) == true } }
            ?: if (optional) return else error("no view shows \"$text\"")
        val v = target(view)
        // A view with a touch listener gets a real touch. A clickable one gets performClick.
        // Anything else is taken as an item of its AdapterView. A null target does nothing.
        if (v == null) Unit else if (takesTouches(v)) touch(v) else if (v.isClickable && !scrollingText(v)) v.performClick() else clickInList(v)
        follow()
    }

    /** The view a tap on [v] lands on: its first clickable or touch-taking ancestor, or its list item. */
    private fun target(v: View): View? {
        var t: View? = v
        // Climbs until a view is clickable (and not a bare scrolling text), takes touches, or sits
        // directly in an AdapterView as a list item. Returns null past the root.
        while (t != null && (!t.isClickable || scrollingText(t)) && !takesTouches(t) && t.parent !is android.widget.AdapterView<*>) t = t.parent as? View
        return t
    }

    /** A scrolling text without a click listener (an answer panel's) passes the tap to its panel. */
    private fun scrollingText(v: View) = v is TextView && v.movementMethod is ScrollingMovementMethod && !v.hasOnClickListeners()

    /** A view with its own touch listener (the shooter's moving choices) takes a finger, not a click. */
    private fun takesTouches(v: View): Boolean {
        // Reads View's private listener holder by reflection. A null holder means no listener of
        // any kind was set.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(v) ?: return false
        return info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }.get(info) != null
    }

    /** A finger on the middle of the view, sent through the window as a real tap is. */
    private fun touch(v: View) {
        // The view's offset in the window gives the centre point for both events.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            // Sent from the root view, so parents can intercept the touch as they would a real
            // one.
            v.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        }
    }

    /** Scrolls the screen's lists one screen down. */
    private fun down(v: View) {
        // A list or grid ignores scrollBy: it is scrolled as a finger would.
        if (v.canScrollVertically(1)) if (v is android.widget.AbsListView) v.scrollListBy(v.height) else v.scrollBy(0, v.height)
        // Each view is scrolled first, then every child, so nested lists move too.
        if (v is ViewGroup) for (i in 0 until v.childCount) down(v.getChildAt(i))
    }

    /** The dialog shown over the screen, if any (taps go to it first); one left on a screen below stays there. */
    private fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && owner(it.context) === stack.last() }?.window?.decorView

    /**
     * Unwraps context wrappers, such as a dialog's themed context, down to the activity. An
     * Activity is itself a ContextWrapper, so the unwrapping stops there.
     */
    private fun owner(c: android.content.Context): android.content.Context =
        if (c is android.content.ContextWrapper && c !is Activity) owner(c.baseContext) else c

    /**
     * Returns false when the view is not directly inside an AdapterView. Otherwise the adapter's
     * id for the view's position is passed along.
     */
    private fun clickInList(v: View): Boolean {
        val list = v.parent as? android.widget.AdapterView<*> ?: return false
        val pos = list.getPositionForView(v)
        return list.performItemClick(v, pos, list.getItemIdAtPosition(pos))
    }

    /**
     * Depth-first, parent before children. The first match wins.
     */
    private fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    /** A view's visible text, or the content description of one that draws its own (tiles, formulas). */
    private fun label(v: View): String? = if (v is TextView) v.text.toString() else v.contentDescription?.toString()

    private fun texts(v: View, out: MutableList<String>) {
        // A hidden view is skipped with all of its subtree.
        if (!v.isShown) return
        label(v)?.takeIf { it.isNotBlank() }?.let { out.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    private fun show(step: Int) {
        val activity = stack.lastOrNull() ?: return println("(no screen left)")
        val root = activity.window.decorView
        // 720 × 1280 pixels is the 360 × 640 dp xhdpi device of @Config at twice density, matching
        // the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        // The dialog's texts follow the screen's texts, after a "[dialog]" marker.
        val out = ArrayList<String>().also { texts(root, it); dialog()?.let { d -> it.add("[dialog]"); texts(d, it) } }
        println("== screen $step: ${activity.javaClass.simpleName}")
        out.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. Each step number has its own file, which
        // a later run overwrites.
        val file = File("target/screens/screen-$step.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.path})")
    }
}
