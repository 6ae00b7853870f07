/*
 * Starts the app as a launcher would and keeps it running in step with real time. It then draws
 * the whole window into a bitmap and writes that bitmap to disk as a PNG.
 */
package cat.fish.catgame

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B test -Dtest=LaunchApp`), not one of the tests: it plays the
 * host's part on a phone-sized screen, runs the app for a few seconds of real time and saves the
 * screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun run() {
        val activity = startLauncher().get()
        // runFor keeps the looper in step with wall time, so changes driven by the Timer reach the
        // picture.
        runFor(6000)
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // Drawing the decor view captures the whole window. At 360x640 dp xhdpi, that is 720x1280
        // pixels.
        decor.draw(Canvas(bmp))
        // The path is relative to the working directory. use closes the stream, and PNG is
        // lossless, so the quality argument has no effect.
        File("target/screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
