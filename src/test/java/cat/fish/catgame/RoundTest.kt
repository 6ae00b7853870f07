/*
 * Plays the round screen through Robolectric as a player would and checks its rules. The tests
 * cover the opening sequence, the countdown and fish spawning, aiming and shooting, bombs and
 * traps, the end of the round and the pause panel. Each test gets a fresh round, built from the
 * menu by startRound. Helpers quiet the round, place fish by hand, fire shots at the computed
 * landing point and farm loot until bombs or traps are in stock. idle moves looper time; runFor is
 * used wherever the activity's real-time Timer must tick.
 */
package cat.fish.catgame

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cat.fish.catgame.activities.MainActivity
import java.util.TimerTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from its own freshly set-up
     * round.
     */
    private val round = startRound()
    /**
     * A var because restart swaps in the recreated activity; the controller in round keeps
     * pointing at the live one.
     */
    private var main: MainActivity = round.get()

    @After
    fun stopTimer() {
        // Cancelling after each test stops the timer's thread from outliving the test.
        main.spawnTimer?.cancel()
    }

    /** Past the intro, with the spawn timer stopped and no fish, so only placed fish are hit. */
    private fun quietRound() {
        // 6 s covers the intro, which the intro test shows has brought up the bottom bar by 5.6 s.
        idle(6000)
        main.spawnTimer?.cancel()
        // The spawned views stay in the container; only the round's fish list is emptied.
        main.fishes.clear()
    }

    private fun placeFish(x: Float, y: Float): ImageView {
        // A 60x60 px view with no image, added both to the screen and to the round's fish list, as
        // a spawned fish would be.
        val fish = ImageView(main)
        fish.layoutParams = ViewGroup.LayoutParams(60, 60)
        fish.x = x
        fish.y = y
        main.b.container.addView(fish)
        main.fishes.add(fish)
        // Two frames let layout size the view before a shot is tested against it.
        idle(32)
        return fish
    }

    /**
     * Taps a restart button. Robolectric then recreates the activity and, before the new window has
     * had a frame, asks it for window focus, which ends in a NullPointerException; the new round is
     * up by then.
     */
    private fun restart(button: View) {
        button.performClick()
        // Only that NullPointerException is swallowed; any other failure still fails the test.
        try {
            idle(16)
        } catch (e: NullPointerException) {
        }
        // round.get() now returns the recreated activity, so later checks read the new round.
        main = round.get()
    }

    /**
     * Depends on clWeapon's rotation, so it is read only after a drag has set the aim.
     */
    private fun target() = main.getDestinationPoint(main.b.clWeapon)

    /** Drags a little, hands aim the point where the arrow will land, then releases. */
    private fun shoot(wait: Long = 1100, aim: (PointF) -> Unit = {}) {
        // The move is needed: a down and an up with no move fire nothing, as the drag test shows.
        touch(main.b.root, MotionEvent.ACTION_DOWN, 300f)
        touch(main.b.root, MotionEvent.ACTION_MOVE, 303f)
        aim(target())
        touch(main.b.root, MotionEvent.ACTION_UP, 303f)
        // The 1100 ms default matches the drag test, where a hit fish is gone 1.1 s after release.
        idle(wait)
    }

    /** Spawns loot as the round does (after 5 s) and shoots it until the round holds bombs and traps. */
    private fun collect(bombs: Int, traps: Int) {
        repeat(500) {
            // The labels are the only reading of the stock; the loop returns as soon as both
            // counts are met.
            if (main.b.tvBombs.text.toString().toInt() >= bombs && main.b.tvTraps.text.toString().toInt() >= traps) return
            // In the timer test, 300 spawns at 95 add exactly one view beyond the fish, the loot,
            // while 100 spawns at 96 add none.
            main.sec = 95
            main.spawnFish()
            // With the list empty, no fish can take the shot, so the arrow can only hit the loot.
            main.fishes.clear()
            // Loot is found by its image among the container's children; if this spawn added none,
            // the loop tries again, up to 500 times.
            val loot = (0 until main.b.container.childCount).map { main.b.container.getChildAt(it) as ImageView }
                .firstOrNull { shows(it.drawable, R.drawable.l_b) || shows(it.drawable, R.drawable.l_t) } ?: return@repeat
            idle(300)
            // The aim callback moves the loot 10 px up and left of the landing point, the same
            // offset the drag test uses for a fish.
            shoot { loot.x = it.x - 10; loot.y = it.y - 10 }
        }
        // Reached only after 500 tries without both counts being met.
        fail("no loot collected")
    }

    @Test
    fun introShowsPlayerOnRopeThenBottomBar() {
        // The 200 ms gap pins the end of loading between 1.4 s and 1.6 s.
        idle(1400)
        assertEquals(View.VISIBLE, main.b.clLoading.visibility)
        idle(200)
        assertEquals(View.GONE, main.b.clLoading.visibility)
        assertEquals(View.VISIBLE, main.b.clPlayer.visibility)
        idle(2000)
        assertTrue(main.b.clPlayer.y > 0)
        // A 3 px line paints about three pixels per unit of length, so this count loosely checks
        // that the rope spans the player's drop.
        assertTrue(drawnPixels(main.b.playerRope) > main.b.clPlayer.y)
        assertEquals(View.INVISIBLE, main.b.clProgress.visibility)
        idle(2000)
        assertEquals(View.VISIBLE, main.b.clProgress.visibility)
        assertEquals(View.VISIBLE, main.b.clBomb.visibility)
        assertEquals(View.VISIBLE, main.b.clTrap.visibility)
        idle(1000)
        // By 6.6 s the progress bar has begun to shrink from full height.
        assertTrue(main.b.llProgress.scaleY < 1f)
    }

    @Test
    fun timerCountsDownAndSpawnsTwoFishAtMostTwentyOnScreen() {
        idle(1000)
        // The first tick takes sec from 100 to 99 and spawns exactly two fish.
        runFor(3000) { main.sec < 100 }
        assertEquals("99", main.b.tvProgress.text)
        assertEquals(2, main.fishes.size)
        main.fishes.clear()
        // With 21 fish already listed, the next tick must add none, so a tick spawns nothing once
        // more than twenty are listed.
        repeat(21) { main.fishes.add(ImageView(main)) }
        runFor(3000) { main.sec < 99 }
        assertEquals(21, main.fishes.size)

        main.spawnTimer?.cancel()
        main.fishes.clear()
        main.b.container.removeAllViews()
        // spawnFish is called directly with the timer stopped; at 96, every added view is a listed
        // fish with an image.
        main.sec = 96
        repeat(100) { main.spawnFish() }
        assertEquals(main.fishes.size, main.b.container.childCount)
        assertTrue(main.fishes.all { it.drawable != null })
        main.sec = 95
        repeat(300) { main.spawnFish() }
        assertEquals(main.fishes.size + 1, main.b.container.childCount)
    }

    @Test
    fun playerIsPulledUpWithSixSecondsLeft() {
        idle(6000)
        // Setting 7 lets the next tick reach 6. Then 15 s of frames must lift the player's bottom
        // edge above the top of the screen.
        main.sec = 7
        runFor(3000) { main.sec == 6 }
        idle(15000)
        assertTrue(main.b.clPlayer.y + main.b.clPlayer.height < 0)
    }

    @Test
    fun dragAimsWithinLimitsAndReleaseShootsWhatItTouches() {
        quietRound()
        // A down and an up with no move between them fire no arrow.
        touch(main.b.root, MotionEvent.ACTION_DOWN, 300f)
        touch(main.b.root, MotionEvent.ACTION_UP, 300f)
        assertEquals(0, main.b.arrowContainer.childCount)

        touch(main.b.root, MotionEvent.ACTION_DOWN, 300f)
        // Rotation stays within -10 and 70 degrees however far the finger goes: y 0 still gives
        // -10 and 243 still gives 70.
        touch(main.b.root, MotionEvent.ACTION_MOVE, 270f)
        assertEquals(-10f, main.b.clWeapon.rotation)
        touch(main.b.root, MotionEvent.ACTION_MOVE, 0f)
        assertEquals(-10f, main.b.clWeapon.rotation)
        touch(main.b.root, MotionEvent.ACTION_MOVE, 240f)
        assertEquals(70f, main.b.clWeapon.rotation)
        touch(main.b.root, MotionEvent.ACTION_MOVE, 243f)
        assertEquals(70f, main.b.clWeapon.rotation)
        // This last move sets the aim, and the fish is placed after it so that it sits where this
        // aim lands.
        touch(main.b.root, MotionEvent.ACTION_MOVE, 33f)
        // The fish's corner is 10 px up and left of the landing point, so the 60 px fish covers
        // that point.
        val fish = placeFish(target().x - 10, target().y - 10)
        touch(main.b.root, MotionEvent.ACTION_UP, 33f)
        assertEquals(1, main.b.arrowContainer.childCount)
        idle(300)
        // 300 ms after release, the rope view has painted something.
        assertTrue(drawnPixels(main.b.rope) > 0)
        idle(800)
        // 1.1 s after release, the fish has left the list and the container and is counted in the
        // score.
        assertFalse(main.fishes.contains(fish))
        assertEquals("1", main.b.tvFishes.text)
        assertEquals(-1, main.b.container.indexOfChild(fish))

        // After loot is collected, the bomb button shows its plain background, neither empty nor
        // selected.
        collect(1, 1)
        assertTrue(shows(main.b.clBomb.background, R.drawable.loot))
    }

    @Test
    fun armingFollowsCountsAndSwitches() {
        quietRound()
        // With no bombs, a click changes no count and shows the empty background.
        main.b.clBomb.performClick()
        assertEquals("0", main.b.tvBombs.text)
        assertTrue(shows(main.b.clBomb.background, R.drawable.loot_empty))
        collect(1, 1)
        val bombs = main.b.tvBombs.text.toString().toInt()
        val traps = main.b.tvTraps.text.toString().toInt()

        // Arming takes one from the count at once. Arming the trap gives the bomb back, so only
        // one can be armed, and clicking the armed one again returns it.
        main.b.clBomb.performClick()
        assertEquals("${bombs - 1}", main.b.tvBombs.text)
        assertTrue(shows(main.b.clBomb.background, R.drawable.loot_selected))
        main.b.clTrap.performClick()
        assertEquals("$bombs", main.b.tvBombs.text)
        assertEquals("${traps - 1}", main.b.tvTraps.text)
        assertTrue(shows(main.b.clBomb.background, R.drawable.loot))
        assertTrue(shows(main.b.clTrap.background, R.drawable.loot_selected))
        main.b.clTrap.performClick()
        assertEquals("$traps", main.b.tvTraps.text)
        assertTrue(shows(main.b.clTrap.background, R.drawable.loot))

        // A bomb click 300 ms after a shot leaves the count untouched, unlike the click before the
        // shot.
        shoot(wait = 300)
        main.b.clBomb.performClick()
        assertEquals("$bombs", main.b.tvBombs.text)
    }

    @Test
    fun bombShotCatchesEveryFishInTheBlast() {
        quietRound()
        collect(1, 0)
        val bombs = main.b.tvBombs.text.toString().toInt()
        main.b.clBomb.performClick()
        val score = main.b.tvFishes.text.toString().toInt()
        lateinit var near: ImageView
        lateinit var far: ImageView
        // Fish are placed during the aim, 80 px and 200 px below the landing point; only the
        // nearer one is inside the blast.
        shoot(1300) {
            near = placeFish(it.x, it.y + 80)
            far = placeFish(it.x, it.y + 200)
        }
        assertEquals(View.VISIBLE, main.b.vWave.visibility)
        assertFalse(main.fishes.contains(near))
        assertTrue(main.fishes.contains(far))
        // One fish caught adds one to the score, and the spent bomb leaves the button unselected.
        assertEquals("${score + 1}", main.b.tvFishes.text)
        assertEquals("${bombs - 1}", main.b.tvBombs.text)
        assertFalse(shows(main.b.clBomb.background, R.drawable.loot_selected))
    }

    @Test
    fun trapSinksCatchingWhatItTouchesThenGoes() {
        quietRound()
        collect(0, 1)
        val traps = main.b.tvTraps.text.toString().toInt()
        main.b.clTrap.performClick()
        lateinit var end: PointF
        // The trap is fired at nothing, and its landing point is kept so that a fish can be placed
        // afterwards.
        shoot { end = it }
        assertEquals(1, main.b.arrowContainer.childCount)
        // Placed 80 px below the landing point after the shot, this fish can only be reached by
        // the trap as it sinks.
        val fish = placeFish(end.x - 30, end.y + 80)
        // The trap catches the fish within 5 s; 1.5 s later it has gone, and the trap count stays
        // one lower.
        idle(5000)
        assertFalse(main.fishes.contains(fish))
        idle(1500)
        assertEquals(0, main.b.arrowContainer.childCount)
        assertEquals("${traps - 1}", main.b.tvTraps.text)
    }

    @Test
    fun roundEndsAtZeroWithScoreAndRestarts() {
        idle(1000)
        runFor(3000) { main.sec < 100 }
        // Setting sec to 1 lets the next tick end the round.
        main.sec = 1
        runFor(3000) { main.isEnd }
        assertEquals(View.VISIBLE, main.b.clEnd.visibility)
        assertEquals("Your Score:\n${main.b.tvFishes.text}", main.b.tvScoreEnd.text)
        // 1.5 s more of ticks must not take sec below zero.
        runFor(1500)
        assertEquals(0, main.sec)

        val ended = main
        // Restart recreates the activity with sec back at 100 and the end panel hidden.
        restart(main.b.ivRestart2)
        assertNotSame(ended, main)
        assertEquals(100, main.sec)
        assertEquals(View.GONE, main.b.clEnd.visibility)
        // The ended activity's home button still works and finishes that activity.
        ended.b.ivHome2.performClick()
        assertTrue(ended.isFinishing)
    }

    @Test
    fun pausePanelSwitchesMusicRestartsAndGoesHome() {
        idle(1000)
        runFor(3000) { main.sec < 100 }
        // While the pause panel is open the round is frozen: over 1.5 s of real time neither sec
        // nor a fish moves.
        main.b.ivSettings.performClick()
        assertEquals(View.VISIBLE, main.b.clPause.visibility)
        val sec = main.sec
        val fish = main.fishes.first()
        val x = fish.x
        runFor(1500)
        assertEquals(sec, main.sec)
        assertEquals(x, fish.x)
        // Both Play and the close icon hide the panel.
        main.b.ivPlay.performClick()
        assertEquals(View.GONE, main.b.clPause.visibility)
        main.b.ivSettings.performClick()
        main.b.ivPauseClose.performClick()
        assertEquals(View.GONE, main.b.clPause.visibility)

        main.b.ivSettings.performClick()
        // The music button stores its state under "music" in the "settings" preferences, swaps its
        // icon and stops or starts the player at once.
        val prefs = main.getSharedPreferences("settings", Context.MODE_PRIVATE)
        main.b.ivMusic.performClick()
        assertFalse(prefs.getBoolean("music", true))
        assertTrue(shows(main.b.ivMusic.drawable, R.drawable.music_mute))
        assertFalse(musicPlayer().isPlaying)
        main.b.ivMusic.performClick()
        assertTrue(prefs.getBoolean("music", false))
        assertTrue(shows(main.b.ivMusic.drawable, R.drawable.music))
        assertTrue(musicPlayer().isPlaying)

        // Restarting must cancel the old spawn timer; a cancelled java.util.Timer throws
        // IllegalStateException when asked to schedule.
        val paused = main
        val timer = paused.spawnTimer!!
        restart(main.b.ivRestart)
        assertNotSame(paused, main)
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 0) }
        // Home from the pause panel finishes the new activity.
        main.b.ivSettings.performClick()
        main.b.ivHome.performClick()
        assertTrue(main.isFinishing)
    }
}
