/*
 * Drives the whole app inside one Robolectric test and records each distinct screen it reaches.
 * Every 200 ms of looper time it picks up any activity the app has launched, gathers the open
 * dialog fragments, and builds a name-plus-text signature. A new signature triggers a numbered PNG
 * and a printed summary. The local servers must be running before the Application is made, which
 * is why the class hooks start them.
 */
package cn.selvalio.rlm

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (host side only): `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * With the stand-in servers on their data file and the settings pointed at them, Robolectric makes the
 * Application from the manifest, then this starts the launcher activity, lets the main looper run
 * (rlm.start.seconds, default 20) and opens the app's own activities the app starts. Each screen it
 * reaches is printed with its visible text and drawn to target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File("target/screens").apply { mkdirs() }
        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var last = ""
        var n = 0
        val end = System.currentTimeMillis() + 1000L * Integer.getInteger("rlm.start.seconds", 20)
        while (System.currentTimeMillis() < end) {
            // The predicate never holds, so this always runs a full 200 ms of main-looper time.
            StandIns.runUntil(200) { false }
            // Intents the current activity started are taken first; those started from the
            // Application context are the fallback.
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            // Activities in other packages are not opened, so the loop stays on the current
            // screen.
            if (next?.component?.packageName == app.packageName) activity = open(next)
            val dialogs = dialogs(activity)
            val windows = listOf(activity.window.decorView) + dialogs.map { it.second }
            // Each open dialog adds its class name, for example "MainActivity + LoginDialog".
            val name = activity.javaClass.simpleName + dialogs.joinToString("") { " + " + it.first }
            val text = windows.flatMap { texts(it) }
            val screen = "$name: $text"
            // Identical name and text mean nothing changed, so no new picture is written.
            if (screen == last) continue
            last = screen
            // With n at 2 and name "MainActivity + LoginDialog", the file becomes
            // 03-MainActivity+LoginDialog.png.
            val png = File(dir, "%02d-%s.png".format(++n, name.replace(" + ", "+")))
            draw(windows, png)
            println("screen $n  $name\n  text: ${text.joinToString(" | ")}\n  png:  $png")
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start and resume so that its views are laid
        // out and visible.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun dialogs(activity: Activity): List<Pair<String, View>> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .mapNotNull { f -> (f as? DialogFragment)?.dialog?.window?.decorView?.let { f.javaClass.simpleName to it } }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Blank text falls back to the hint; a view with neither contributes nothing.
        view is TextView -> listOfNotNull((view.text.takeIf { it.isNotBlank() } ?: view.hint)?.toString()?.trim())
        // Hidden views are skipped above, so a hidden parent also hides all of its children.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun draw(windows: List<View>, file: File) {
        val root = windows[0]
        // Bitmap.createBitmap rejects a zero width or height, and a window that is not laid out
        // still reports 0.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (w in windows) {
            canvas.save()
            // Each window is drawn centred on the activity's window; an 800x600 dialog over
            // 1080x1920 is shifted by (140, 660).
            canvas.translate((root.width - w.width) / 2f, (root.height - w.height) / 2f)
            w.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
