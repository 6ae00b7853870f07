/*
 * Drives the launcher menu through Robolectric and checks what a player sees and hears. The tests
 * cover the bobbing player, fish that swim across and leave, looping music that follows whichever
 * screen is resumed, a saved music-off choice, and the Play button's press effect and navigation.
 * Each test starts afresh from startLauncher. The music checks read the real MediaPlayer through
 * musicPlayer.
 */
package cat.fish.catgame

import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView
import cat.fish.catgame.activities.MainActivity
import cat.fish.catgame.activities.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuTest {
    /**
     * The six images a menu fish may show; every spawned fish is checked against this list.
     */
    private val fishImages = listOf(R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6)

    @Test
    fun menuShowsBobbingPlayerAndSwimmingFish() {
        val launcher = startLauncher()
        val menu = launcher.get() as MenuActivity
        assertTrue(menu.b.imageView2.isShown && menu.b.ivPlay.isShown && menu.b.ivArrow.isShown)
        val bobStart = menu.b.clPlayer.translationY
        // Fish come from a real-time Timer, so this waits up to 5 s and stops as soon as the first
        // fish appears.
        runFor(5000) { menu.fishes.isNotEmpty() }
        val fish = menu.fishes.first()
        val x = fish.x
        // 300 ms of frames must move both the fish and the bob, so both are animated frame by
        // frame rather than set once.
        idle(300)
        assertNotEquals(x, fish.x)
        assertNotEquals(bobStart, menu.b.clPlayer.translationY)

        runFor(2500)
        // Spawning stays slow enough that no more than two fish are alive 2.5 s later.
        assertTrue(menu.fishes.size <= 2)
        // A fish pushed far past the left edge must leave both the list and the container within 3
        // s of frames.
        fish.x = -1000f
        idle(3000)
        assertFalse(menu.fishes.contains(fish))
        assertEquals(-1, menu.b.container.indexOfChild(fish))

        // Fifty direct spawns give many random picks, and each fish's image must be one of the
        // six.
        repeat(50) { menu.spawnFish() }
        assertTrue(menu.fishes.all { f -> fishImages.any { shows(f.drawable, it) } })
        // After destroy, the list is emptied and 1.5 s of real time passes; nothing new may
        // arrive, so spawning ends with the activity.
        launcher.pause().stop().destroy()
        menu.fishes.clear()
        runFor(1500)
        assertTrue(menu.fishes.isEmpty())
    }

    @Test
    fun musicLoopsWhileAScreenIsResumed() {
        val menu = startLauncher()
        val player = musicPlayer()
        // EMULATE makes a call in a wrong player state take the real device path instead of
        // failing the test at once.
        shadowOf(player).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        assertTrue(player.isLooping && player.isPlaying)
        (menu.get() as MenuActivity).b.ivPlay.performClick()
        // Music follows the resumed screen: it pauses with the menu and plays again once the round
        // is resumed.
        menu.pause()
        assertFalse(player.isPlaying)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(menu.get()).nextStartedActivity).setup()
        assertTrue(player.isPlaying)
        // The round's spawn timer is cancelled so that its thread does not outlive the test.
        main.get().spawnTimer?.cancel()
        main.pause()
        assertFalse(player.isPlaying)
        // Even after the music service is stopped, resuming the round must start playback again.
        Settings.instance.musicService!!.stop(true)
        main.resume()
        assertTrue(player.isPlaying)
    }

    @Test
    fun musicSavedOffStaysSilent() {
        // commit writes at once, so the off setting is stored before the launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
            .edit().putBoolean("music", false).commit()
        startLauncher()
        assertFalse(musicPlayer().isPlaying)
    }

    @Test
    fun playOpensTheRound() {
        val menu = startLauncher().get() as MenuActivity
        menu.b.ivPlay.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun pressedButtonShrinksDimsAndStillClicks() {
        val menu = startLauncher().get() as MenuActivity
        val play: ImageView = menu.b.ivPlay
        // Touches go straight to the button at 10,10, inside its bounds, so its own touch handling
        // runs; within 100 ms it shrinks to 0.98 and fades to 0.6.
        touch(play, MotionEvent.ACTION_DOWN, 10f, 10f)
        idle(100)
        assertEquals(0.98f, play.scaleX, 0.001f)
        assertEquals(0.6f, play.alpha, 0.001f)
        // Releasing inside the button restores the scale and alpha within 500 ms and must still
        // start the round, so the press effect does not swallow the click.
        touch(play, MotionEvent.ACTION_UP, 10f, 10f)
        idle(500)
        assertEquals(1f, play.scaleX, 0.001f)
        assertEquals(1f, play.alpha, 0.001f)
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }
}
