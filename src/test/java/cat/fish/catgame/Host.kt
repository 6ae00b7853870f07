/*
 * Shared helpers that start the app the way a device would and then drive it. startLauncher and
 * startRound bring screens up. idle and runFor move the main looper's clock, and runFor also waits
 * in real time so Timer threads can tick. touch stands in for a finger. shows, drawnPixels and
 * musicPlayer read back what a screen holds or plays. Every screen comes up through startLauncher,
 * which first sets the paused frame clock, the frame delay and the media info that the other
 * helpers and the music checks rely on.
 */
package cat.fish.catgame

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import cat.fish.catgame.activities.MainActivity
import cat.fish.catgame.activities.MenuActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Starts the activity that the manifest names for MAIN/LAUNCHER, as a phone's launcher would, on a
 * host that draws 60 frames a second and knows the length of R.raw.mus.
 */
@Suppress("UNCHECKED_CAST")
fun startLauncher(): ActivityController<Activity> {
    // Frames come every 16 ms as the clock moves, rather than moving the clock themselves.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    // Every data source reports 600 000 ms, ten minutes, with no preparation delay, so the music
    // can be prepared and started on this host.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    val app = RuntimeEnvironment.getApplication()
    // Resolves the manifest's launcher activity; the !! fails the run if none is declared.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // Loading the class from the component name keeps the starting activity out of the test code.
    val activity = Class.forName(intent.component!!.className) as Class<Activity>
    // setup() takes the activity through create, start and resume and makes it visible, as a real
    // launch does.
    return Robolectric.buildActivity(activity, intent).setup()
}

/** Opens the round as a player does: the launcher's menu, then its Play button. */
fun startRound(): ActivityController<MainActivity> {
    val menu = startLauncher().get() as MenuActivity
    // The click runs the menu's own listener; Robolectric records the intent it starts instead of
    // launching it.
    menu.b.ivPlay.performClick()
    // The round is built from that recorded intent, so it gets whatever the menu put into it.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
}

/** Moves the clock on frame by frame, as a device's would. */
fun idle(ms: Long) {
    val looper = shadowOf(Looper.getMainLooper())
    // The clock moves in 16 ms slices so that each frame runs at its own time; for example, 40 ms
    // runs as 16, 16 and then 8.
    repeat((ms / 16).toInt()) { looper.idleFor(Duration.ofMillis(16)) }
    looper.idleFor(Duration.ofMillis(ms % 16))
}

/** Runs the main looper in step with real time, so that the activities' Timer ticks land. */
fun runFor(ms: Long, until: () -> Boolean = { false }) {
    val start = System.currentTimeMillis()
    var ran = 0L
    // until is checked before each step, so the loop can stop early; otherwise it stops once ms of
    // looper time has been replayed.
    while (ran < ms && !until()) {
        Thread.sleep(16)
        // Counts the whole frames of wall time not yet replayed, so the looper trails real time by
        // less than 16 ms. For example, if 40 ms have passed and ran is 16, one frame is replayed.
        val frames = (System.currentTimeMillis() - start - ran) / 16
        idle(frames * 16)
        ran += frames * 16
    }
}

fun touch(view: View, action: Int, y: Float, x: Float = 100f) {
    // Both times are 0 and the meta state is empty. y comes before x in this helper's parameters,
    // and x defaults to 100 so callers usually give only y.
    val event = MotionEvent.obtain(0, 0, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
}

/**
 * Drawables loaded from the same resource share one ConstantState, so this tells which image a
 * view holds without comparing pixels. A null drawable never matches.
 */
fun shows(drawable: Drawable?, id: Int) =
    drawable?.constantState == RuntimeEnvironment.getApplication().getDrawable(id)!!.constantState

/** The pixels that a view draws itself. */
fun drawnPixels(view: View): Int {
    // The view must be laid out, since Bitmap.createBitmap rejects a zero width or height.
    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    val pixels = IntArray(view.width * view.height)
    bmp.getPixels(pixels, 0, view.width, 0, 0, view.width, view.height)
    // A new ARGB_8888 bitmap is all zero, so any pixel that is not zero was painted by the view.
    return pixels.count { it != 0 }
}

/**
 * Reflection reads the Music object's private player. Both the service and its player must exist,
 * or the field read or the cast throws.
 */
fun musicPlayer(): MediaPlayer = Music::class.java.getDeclaredField("player")
    .apply { isAccessible = true }.get(Settings.instance.musicService) as MediaPlayer
