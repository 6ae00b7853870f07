/*
 * Runs one timed round of a fishing shooter: a player figure hangs on a rope, a vertical drag
 * turns its weapon, and lifting the finger fires an arrow that removes the fish it touches and
 * raises the score. onCreate chains delayed Handler posts for the intro, and then start() turns on
 * the touch controls. Meanwhile a java.util.Timer ticks once a second on the UI thread to spawn
 * fish, count sec down from 100 and call end() at zero. Each fish swims by re-running animate()
 * until it leaves the fishes list. collision() removes hit fish and also picks up bomb and trap
 * loot into the counters that selectShoot() spends. The player animation keeps weaponPoint
 * current, and shoot() reads it as the arrow's origin; pausing just means clPause is visible,
 * which the timer and fish movement check.
 */
package cat.fish.catgame.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import cat.fish.catgame.Hov
import cat.fish.catgame.R
import cat.fish.catgame.Settings
import cat.fish.catgame.databinding.ActivityMainBinding

import java.util.Timer
import java.util.TimerTask

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * The lint suppression covers the root touch listener set in start(), which consumes events
 * without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class MainActivity : AppCompatActivity() {
    /**
     * Assigned first in onCreate; every delayed post, timer tick and listener reaches the views
     * through it.
     */
    lateinit var b: ActivityMainBinding
    /**
     * The player's current bobbing or exit animation; startPlayerAnimation pauses the old one
     * before replacing it.
     */
    private var playerAnim: ValueAnimator? = null
    lateinit var dis: Display
    /**
     * Stored bombs and traps: selectShoot takes one when arming and gives it back when disarming,
     * and collision adds one for each loot picked up.
     */
    private var bombs = 0
    private var traps = 0
    /**
     * Holds NONE, BOMB or TRAP only; CLEAR is a request to selectShoot and is never stored here.
     */
    private var shootMode = NONE
    /**
     * True from shoot() until 400 ms after the arrow's flight ends; while set, new shots and mode
     * changes are refused.
     */
    var isShoot = false
    /**
     * Seconds left in the round, lowered once per unpaused tick; it also holds loot back until
     * five ticks have passed (sec <= 95).
     */
    var sec = 100
    private var score = 0
    /**
     * Fish still swimming; membership is what keeps animate() looping, and collision scores only
     * fish still listed.
     */
    val fishes = mutableListOf<ImageView>()
    private val lootB = mutableListOf<ImageView>()
    private val lootT = mutableListOf<ImageView>()
    /**
     * Timer threads run off the UI thread, so each tick posts its work with runOnUiThread; the
     * timer is cancelled at the end of the round or on destroy.
     */
    var spawnTimer: Timer? = null
    /**
     * Screen position of the weapon tip, written only by the player animation's update listener;
     * stays (0,0) until that animation first runs.
     */
    private var weaponPoint = PointF(0F, 0F)
    var isEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        // Its width and height are used as the play-field bounds for spawning, movement and
        // off-screen checks.
        dis = windowManager.defaultDisplay

        Hov().set(b.ivSettings)
        b.ivSettings.setOnClickListener { openSettings() }
        Hov().set(b.clBomb)
        Hov().set(b.clTrap)

        b.clBomb.setOnClickListener { selectShoot(BOMB) }
        b.clTrap.setOnClickListener { selectShoot(TRAP) }

        // The 1500 ms delay lets the views be measured, so height values are non-zero. The HUD and
        // backgrounds are first pushed down instantly, and then the backgrounds slide back up.
        Handler().postDelayed({
            b.clProgress
                .animate()
                .yBy(b.clProgress.height.toFloat())
                .setDuration(0)
                .start()
            b.clBomb
                .animate()
                .yBy(b.clProgress.height.toFloat())
                .setDuration(0)
                .start()
            b.clTrap
                .animate()
                .yBy(b.clProgress.height.toFloat())
                .setDuration(0)
                .start()
            b.back1
                .animate()
                .yBy(150F)
                .setDuration(0)
                .start()
            b.back2
                .animate()
                .yBy(300F)
                .setDuration(0)
                .start()
            b.back3
                .animate()
                .yBy(b.back3.height.toFloat())
                .setDuration(0)
                .start()
            b.clLoading.visibility = View.GONE
            b.back1
                .animate()
                .yBy(-150F)
                .setDuration(2500)
                .setInterpolator(DecelerateInterpolator())
                .start()
            b.back2
                .animate()
                .yBy(-300F)
                .setDuration(2500)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // back3 starts rising one second later, so the three layers arrive in turn.
            Handler().postDelayed({
                b.back3
                    .animate()
                    .yBy(-b.back3.height.toFloat())
                    .setDuration(1500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }, 1000)
            b.clPlayer.visibility = View.VISIBLE

            // The player drops to the display height divided by 1.8 over four seconds, e.g. 1800
            // px tall gives 1000; the rope is redrawn from the top edge to the player on every
            // frame.
            val yAnim = ValueAnimator.ofFloat(b.clPlayer.y, dis.height / 1.8f)
            yAnim.duration = 4000
            yAnim.interpolator = DecelerateInterpolator()
            yAnim.addUpdateListener { valueAnimator: ValueAnimator ->
                val newY = valueAnimator.animatedValue as Float
                b.clPlayer.translationY = newY
                b.playerRope.setLineCoordinates(
                    b.clPlayer.x/2f + b.clPlayer.width/2f,
                    0F,
                    b.clPlayer.x/2f + b.clPlayer.width/2f,
                    b.clPlayer.y + b.ivPlayer.y
                )
            }
            yAnim.start()

            // Posted 4000 ms after the descent starts, which matches its duration, so the endless
            // 40 px bob takes over where the drop ends.
            Handler().postDelayed({
                startPlayerAnimation(b.clPlayer.y, b.clPlayer.y - 40, 6000, true)
            }, 4000)
        }, 1500)

        // 5500 ms after creation, the same moment the player's descent ends (1500 + 4000); the HUD
        // slides in and touch input starts.
        Handler().postDelayed({ start() }, 2500 + 1500 + 1500)

        spawnTimer = Timer()
        // The first tick runs as soon as the timer is scheduled, one second after creation, and
        // then once every 1000 ms.
        Handler().postDelayed({
            spawnTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        // While the pause panel is open the round stands still.
                        if (b.clPause.visibility == View.VISIBLE) return@runOnUiThread
                        // The check happens before two spawns, so the list can briefly hold up to
                        // 22 fish.
                        if (fishes.size <= 20) {
                            spawnFish()
                            spawnFish()
                        }
                        // sec only drops on ticks that got past the pause check, so pausing also
                        // stops the countdown.
                        sec -= 1
                        b.tvProgress.animate().scaleY(1.1f).scaleX(1.1f).setDuration(150).start()
                        Handler().postDelayed({
                            b.tvProgress
                                .animate()
                                .scaleY(1f)
                                .scaleX(1f)
                                .setDuration(50)
                                .start()
                        }, 150)
                        b.tvProgress.text = sec.toString()
                        // end() sets isEnd, so the cancel below stops the timer in this same tick.
                        if (sec == 0) {
                            end()
                        }
                        // With six seconds left, the endless bob is replaced by a single 15-second
                        // move toward minus the current y, lifting the player away.
                        if (sec == 6) {
                            startPlayerAnimation(
                                b.clPlayer.y,
                                0 - b.clPlayer.y,
                                15000,
                                false
                            )
                        }
                        // Cancelling from inside its own task is allowed; no later tick runs.
                        if (isEnd) spawnTimer?.cancel()
                    }
                }
            }, 0, 1000)
        }, 1000)
    }

    /**
     * isCont makes the motion repeat forever and reverse (a bob); without it the move runs once
     * and stops at `to`.
     */
    fun startPlayerAnimation(from: Float, to: Float, duration: Long, isCont: Boolean) {
        val previousAnim = playerAnim
        // The old animator is paused, not cancelled, so its end listeners never fire; dropping the
        // reference stops its updates from competing with the new one.
        if (previousAnim != null && previousAnim.isStarted) {
            previousAnim.pause()
        }
        playerAnim = ValueAnimator.ofFloat(from, to)
        playerAnim!!.duration = duration
        if (isCont) playerAnim!!.repeatCount = ValueAnimator.INFINITE
        if (isCont) playerAnim!!.repeatMode = ValueAnimator.REVERSE
        playerAnim!!.interpolator = AccelerateDecelerateInterpolator()
        playerAnim!!.addUpdateListener { valueAnimator: ValueAnimator ->
            val newY = valueAnimator.animatedValue as Float
            b.clPlayer.translationY = newY
            val centerX = b.clPlayer.x/2f + b.clPlayer.width/2f
            val centerY = b.clPlayer.y + b.ivPlayer.y
            b.playerRope.setLineCoordinates(centerX, 0f, centerX, centerY)
            // getRotatedPoint gives the tip relative to clWeapon's box; adding the weapon's and
            // player's offsets moves it into screen coordinates.
            val point = getRotatedPoint(b.clWeapon)
            val tipX = (b.clPlayer.x+b.clWeapon.x+point.x).toInt()
            val tipY = (b.clPlayer.y+b.clWeapon.y+point.y).toInt()
            // Refreshing here on every frame lets weaponPoint follow both the bobbing and any drag
            // rotation made in between.
            weaponPoint = PointF(tipX.toFloat(), tipY.toFloat())
        }
        playerAnim!!.start()
    }

    /**
     * Pulses scaleY between 1.05 and 0.95 every 500 ms, reversing each time.
     */
    private fun startFishAnimation(view: ImageView) {
        val scaleAnimator = ValueAnimator.ofFloat(1.05f, 0.95f)
        scaleAnimator.duration = 500
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.scaleY = value
            // The animator stops itself on the first frame after the fish leaves the container;
            // otherwise the infinite repeat would keep running.
            if (b.container.indexOfChild(view) == -1) valueAnimator.cancel()
        }
        scaleAnimator.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun start() {
        // yBy by minus the height undoes the instant push made during the intro, sliding the three
        // panels back into view.
        b.clProgress
            .animate()
            .yBy(-b.clProgress.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(550)
            .start()
        b.clBomb
            .animate()
            .yBy(-b.clProgress.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(550)
            .start()
        b.clTrap
            .animate()
            .yBy(-b.clProgress.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(550)
            .start()

        // With the pivot at the bottom, the bar shrinks toward its base; 100000 ms matches the
        // 100-second countdown in sec.
        b.llProgress.pivotY = b.llProgress.height.toFloat()
        b.llProgress.animate().scaleY(0f).setDuration(100000).start()

        b.clProgress.clipToOutline = true
        b.clProgress.requestLayout()

        b.clProgress.visibility = View.VISIBLE
        b.clBomb.visibility = View.VISIBLE
        b.clTrap.visibility = View.VISIBLE

        // Captured by the touch listener below; yStart holds the last pointer y, and rot records
        // whether a drag happened since the finger went down.
        var yStart = 0f
        var rot = false

        b.root.setOnTouchListener { _: View?, motionEvent: MotionEvent ->
            when (motionEvent.action) {

                MotionEvent.ACTION_DOWN -> {
                    yStart = motionEvent.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Positive when the finger moves up, so an upward drag lowers rotation. For
                    // example, 30 px up gives rotation minus 10, because of the divide by 3.
                    val yDistance = yStart - motionEvent.y

                    setWeaponRotation(b.clWeapon.rotation - yDistance / 3)
                    rot = true

                    // Resetting yStart makes each MOVE apply only the change since the previous
                    // event.
                    yStart = motionEvent.y
                }

                MotionEvent.ACTION_UP -> {
                    // A tap with no drag leaves rot false, so only a drag-and-release fires.
                    if (rot) {
                        rot = false
                        if (!isShoot) shoot()
                    }
                }
            }
            // Returning true claims the gesture, which is what makes MOVE and UP reach this
            // listener.
            true
        }
    }

    fun spawnFish() {
        // Used for the fish size and to keep spawn ranges inside the screen edges.
        val SIZE = resources.getDimensionPixelSize(R.dimen.size_60_dp)

        val fish = ImageView(this)

        // nextInt excludes its upper bound, so this picks one of the six fish images.
        var i = Random.nextInt(1, 7)
        when (i) {
            1 -> fish.setImageResource(R.drawable.f1)
            2 -> fish.setImageResource(R.drawable.f2)
            3 -> fish.setImageResource(R.drawable.f3)
            4 -> fish.setImageResource(R.drawable.f4)
            5 -> fish.setImageResource(R.drawable.f5)
            6 -> fish.setImageResource(R.drawable.f6)
        }
        // With no loot on screen, re-roll so that 7 (bomb) or 8 (trap) loot may appear
        if (lootB.size + lootT.size < 1 && sec <= 100 - 5) {
            // Values 0 and 9..24 from the re-roll fall through to the fish branch and keep the
            // image picked above.
            i = Random.nextInt(0, 25)
        }
        // The first roll is 1..6, so loot only comes from the re-roll, with a chance of 2 in 25
        // per spawn.
        if (i == 7 || i == 8) {
            // Loot stays in the lower part of the screen and clear of the player's column. For
            // example, height 2000 and SIZE 150 give y in 800..1700.
            val yStart = ((dis.height / 2.5).toInt()..dis.height - SIZE * 2).random()
                .toFloat()
            val xStart = (b.clPlayer.width..dis.width - SIZE).random()
                .toFloat()

            // Loot is not put in fishes, so it never swims; only collision takes it away.
            fish.layoutParams = ViewGroup.LayoutParams(SIZE, SIZE)
            fish.x = xStart
            fish.y = yStart

            if (i == 7) {
                fish.setImageResource(R.drawable.l_b)
                lootB.add(fish)
            }
            if (i == 8) {
                fish.setImageResource(R.drawable.l_t)
                lootT.add(fish)
            }

            // Starts invisible at zero scale and pops in over 250 ms.
            fish.scaleX = 0f
            fish.scaleY = 0f
            fish.alpha = 0f
            fish.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(250)
                .start()

            b.container.addView(fish)
        } else {
            // Inclusive range 0..2: a 0 (one chance in three) starts the fish off the left edge,
            // and 1 or 2 start it off the right edge.
            val side: Int = (0..2).random()

            // y runs from a third of the screen to just below the bottom, so some fish enter from
            // under the screen.
            val yStart = (dis.height / 3..dis.height + SIZE).random().toFloat()
            fish.x = -SIZE / 1f
            if (side != 0) fish.x = dis.width + SIZE / 1f

            fish.layoutParams = ViewGroup.LayoutParams(SIZE, SIZE)
            fish.y = yStart

            fishes.add(fish)

            b.container.addView(fish)
            animate(fish)
            startFishAnimation(fish)
        }
    }

    /**
     * Each call runs one swim segment, and its end listener calls animate again, so a fish keeps
     * swimming until it is no longer in fishes. Then the view is removed from the container
     * instead.
     */
    fun animate(fish: ImageView) {
        val SIZE = resources.getDimensionPixelSize(R.dimen.size_60_dp)
        if (fishes.contains(fish)) {
            // nextInt(-100, 100) gives -100..99, so the heading below is -190..9 degrees; -90
            // points up because screen y grows downward.
            var rotate = Random.nextInt(-100, 100)

            // A fish past the right edge gets rotation -180 and heads left; one at or past the
            // left edge gets 0 and heads right, so new fish swim onto the screen.
            if (fish.x >= dis.width) {
                rotate = -90
            }
            else if (fish.x <= -SIZE/1f) {
                rotate = 90
            }
            fish.animate().rotation((-90 + rotate).toFloat()).start()

            // The animated values are never read; only the duration matters, 500..2999 ms, with
            // each frame moving the fish 2.6 px along its rotation.
            val anim = ValueAnimator.ofFloat(
                1500f, java.util.Random().nextInt(2500).toFloat()
            )
            anim.duration = (java.util.Random().nextInt(2500) + 500).toLong()
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener { valueAnimator: ValueAnimator? ->
                if (b.clPause.visibility != View.VISIBLE) moveRelativeToRotation(fish, 2.6f)
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Off-screen means a full fish size beyond any edge. Dropping it from fishes
                    // makes the following animate call remove the view and stop the loop.
                    if (fish.x >= dis.width + fish.width || fish.x <= -fish.width ||
                        fish.y >= dis.height + fish.height || fish.y <= -fish.height) {
                        println("removed out of bounds")
                        if (fishes.contains(fish)) {
                            fishes.remove(fish)
                        }
                    }
                    animate(fish)
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.start()
        } else if (b.container.indexOfChild(fish) != -1) {
            b.container.removeView(fish)
        }
    }

    /**
     * Toggles the armed item. For example, with one bomb and mode NONE, a bomb tap leaves 0 bombs
     * and mode BOMB; a second tap gives it back (1, NONE). Tapping the other button while one is
     * armed gives that item back first and then arms the new one.
     */
    private fun selectShoot(mode: Int) {
        // CLEAR drops the armed mode without a refund, because a finished shot has used the item
        // up. NONE changes no mode and only refreshes the counters and backgrounds below.
        if (mode == CLEAR) shootMode = NONE

        if (mode == BOMB) {
            // Arming needs at least one bomb unless a bomb is already armed, in which case the tap
            // disarms it; nothing changes while a shot is in flight.
            if (bombs <= 0 && shootMode != BOMB || isShoot) return
            if (shootMode == BOMB) {
                bombs++
                shootMode = NONE
            } else {
                if (shootMode == TRAP) {
                    traps++
                    shootMode = NONE
                }
                if (shootMode == NONE) {
                    bombs--
                    shootMode = BOMB
                }
            }
        }
        if (mode == TRAP) {
            // Same rule as for bombs, applied to traps.
            if (traps <= 0 && shootMode != TRAP || isShoot) return
            if (shootMode == TRAP) {
                traps++
                shootMode = NONE
            } else {
                if (shootMode == BOMB) {
                    bombs++
                    shootMode = NONE
                }
                if (shootMode == NONE) {
                    traps--
                    shootMode = TRAP
                }
            }
        }

        b.tvBombs.text = bombs.toString()
        b.tvTraps.text = traps.toString()

        // The armed button shows the selected background, and the other shows empty or normal
        // depending on its count.
        if (shootMode == NONE) {
            b.clBomb.setBackgroundResource(if (bombs == 0) R.drawable.loot_empty else R.drawable.loot)
            b.clTrap.setBackgroundResource(if (traps == 0) R.drawable.loot_empty else R.drawable.loot)
        }
        if (shootMode == BOMB) {
            b.clBomb.setBackgroundResource(R.drawable.loot_selected)
            b.clTrap.setBackgroundResource(if (traps == 0) R.drawable.loot_empty else R.drawable.loot)
        }
        if (shootMode == TRAP) {
            b.clBomb.setBackgroundResource(if (bombs == 0) R.drawable.loot_empty else R.drawable.loot)
            b.clTrap.setBackgroundResource(R.drawable.loot_selected)
        }
    }

    /**
     * The arrow flies for 600 ms. At 350 ms it and the rope fade out, and at 950 ms the bomb or
     * trap effect fires at its final spot and the mode is cleared. The resting arrow comes back
     * 200 ms after the flight ends, and isShoot clears after 400 ms.
     */
    private fun shoot() {
        isShoot = true
        b.ivArrow.visibility = View.INVISIBLE
        val SIZE = resources.getDimensionPixelSize(R.dimen.dp_45)
        val arrow = ImageView(this)
        arrow.layoutParams = ViewGroup.LayoutParams(SIZE, SIZE)
        arrow.setImageResource(R.drawable.arrow)
        arrow.x = weaponPoint.x
        // The arrow starts at the weapon tip with its vertical center on that point.
        arrow.y = weaponPoint.y - SIZE / 2f
        arrow.alpha = 0f
        // Posting with no delay runs this after addView below, so the arrow appears already
        // turned; a pivot at its left edge makes it turn about the tip.
        Handler().postDelayed({
            arrow.pivotX = 0f
            arrow.rotation = b.clWeapon.rotation
            arrow.alpha = 1f
        }, 0)
        b.arrowContainer.addView(arrow)

        val point = getDestinationPoint(b.clWeapon)
        val xAnim = ValueAnimator.ofFloat(arrow.x, point.x)
        xAnim.duration = 600
        xAnim.interpolator = DecelerateInterpolator(3f)
        xAnim.addUpdateListener { valueAnimator: ValueAnimator ->
            val newX = valueAnimator.animatedValue as Float
            arrow.translationX = newX
        }
        val yAnim = ValueAnimator.ofFloat(arrow.y, point.y)
        yAnim.duration = 600
        yAnim.interpolator = DecelerateInterpolator(3f)
        // The rope and the hit test follow the y animator. Each frame draws the rope from the
        // weapon tip to the arrow's middle-left and tests the arrow against fish and loot, so
        // anything along the path can be hit.
        yAnim.addUpdateListener { valueAnimator: ValueAnimator ->
            val newY = valueAnimator.animatedValue as Float
            arrow.translationY = newY
            val xAcc = 2f
            b.rope.setLineCoordinates(
                weaponPoint.x - xAcc,
                weaponPoint.y,
                arrow.x + xAcc,
                arrow.y + SIZE / 2f
            )
            collision(arrow)
        }
        xAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                Handler().postDelayed({
                    b.ivArrow.alpha = 0f
                    b.ivArrow.scaleX = 0.6f
                    b.ivArrow.scaleY = 0.6f
                    b.ivArrow.visibility = View.VISIBLE
                    b.ivArrow.animate()
                        .alpha(1.0f)
                        .scaleX(1.14f)
                        .scaleY(1.14f)
                        .setDuration(200)
                        .start()
                    Handler().postDelayed({
                        b.ivArrow
                            .animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(50)
                            .start()
                    }, 200)
                }, 200)
                Handler().postDelayed({ isShoot = false }, 400)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // At 350 ms the arrow is fading out before its 600 ms flight ends, and the effect 600 ms
        // after that uses wherever the arrow stopped.
        Handler().postDelayed({
            arrow.animate().alpha(0f).setDuration(250).start()
            b.rope.animate().alpha(0f).setDuration(250).start()
            Handler().postDelayed({
                if (shootMode == BOMB) {
                    b.vWave.visibility = View.VISIBLE
                    // The wave is centered on the arrow's top-left corner; its width is used as
                    // the offset on both axes.
                    b.vWave.x = arrow.x-b.vWave.width/2
                    b.vWave.y = arrow.y-b.vWave.width/2
                    b.vWave.scaleX = 0.1f
                    b.vWave.scaleY = 0.1f
                    b.vWave.alpha = 0f
                    b.vWave.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                    Handler().postDelayed({
                        b.vWave
                            .animate()
                            .alpha(0f)
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setDuration(200)
                            .start()
                    }, 500)

                    // The area hit runs three times, at 260, 265 and 270 ms after the wave starts,
                    // so fish that move into range between frames are also caught.
                    Handler().postDelayed({
                        Handler().postDelayed({ collision(arrow, true) }, 10)
                        Handler().postDelayed({ collision(arrow, true) }, 10+5)
                        Handler().postDelayed({ collision(arrow, true) }, 10+5+5)
                    }, 250)
                }
                if (shootMode == TRAP) {
                    // A trap first makes one area hit where it lands and then leaves a trap object
                    // behind.
                    collision(arrow, true)

                    val trap = ImageView(this)
                    trap.layoutParams = ViewGroup.LayoutParams(SIZE, SIZE)
                    trap.setImageResource(R.drawable.trap)

                    trap.alpha = 0f
                    trap.scaleX = 0f
                    trap.scaleY = 0f
                    trap.x = arrow.x - SIZE/2
                    trap.y = arrow.y - SIZE/2

                    trap.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .start()

                    // Over six seconds the trap drifts down three sizes, and on each frame it runs
                    // the small arrow-sized hit test, so it keeps catching fish it touches.
                    val anim = ValueAnimator.ofFloat(trap.y, trap.y + SIZE*3)
                    anim.duration = 6000
                    anim.interpolator = AccelerateDecelerateInterpolator()
                    anim.addUpdateListener { valueAnimator: ValueAnimator ->
                        val newY = valueAnimator.animatedValue as Float
                        trap.translationY = newY
                        collision(trap)
                    }
                    anim.start()

                    b.arrowContainer.addView(trap)

                    // After six seconds it shrinks out over 500 ms and is removed; the index check
                    // skips a view that is already gone.
                    Handler().postDelayed({
                        trap.animate()
                            .alpha(0f)
                            .scaleX(0f)
                            .scaleY(0f)
                            .setDuration(500)
                            .setInterpolator(AccelerateInterpolator())
                            .start()
                        Handler().postDelayed({
                            if (b.arrowContainer.indexOfChild(trap) != -1) {
                                b.arrowContainer.removeView(trap)
                            }
                        }, 500)
                    }, 6000)
                }
                // Clears the armed mode without a refund, because the item was spent on this shot.
                selectShoot(CLEAR)
                if (b.arrowContainer.indexOfChild(arrow) != -1) {
                    b.arrowContainer.removeView(arrow)
                }
                // Collapsing the rope to a point hides it, so it can be made opaque again for the
                // next shot.
                b.rope.setLineCoordinates(0f, 0f, 0f, 0f)
                b.rope.animate().alpha(1f).start()
            }, 600)
        }, 350)
        xAnim.start()
        yAnim.start()
    }

    /**
     * Fish, bomb loot and trap loot are tested the same way: hits are collected first and removed
     * afterwards, so no list is changed while it is being iterated.
     */
    private fun collision(arrow: ImageView, forTrap: Boolean = false) {
        val SIZE = resources.getDimensionPixelSize(R.dimen.dp_45)

        val arrowX = arrow.x
        val arrowY = arrow.y
        // The normal hit box is a half-size square at the arrow's top-left corner. The area box
        // reaches three sizes each way from that corner; for example, SIZE 120 gives a 720 px
        // square.
        val arrowRect = if (!forTrap)
            Rect(arrowX.toInt(), arrowY.toInt(), arrowX.toInt() + SIZE / 2, arrowY.toInt() + SIZE / 2)
        else
            Rect(
                (arrowX - SIZE*3).toInt(),
                (arrowY - SIZE*3).toInt(),
                (arrowX + SIZE*3).toInt(),
                (arrowY + SIZE*3).toInt()
            )

        val scoreAdd = mutableListOf<ImageView>()
        for (fish in fishes) {
            val fishX = fish.x
            val fishY = fish.y
            val fRect =
                Rect(fishX.toInt(), fishY.toInt(), fishX.toInt() + fish.width, fishY.toInt() + fish.height)
            // Rect.intersects needs real overlap, so boxes that only touch edges do not count.
            if (Rect.intersects(arrowRect, fRect) && !scoreAdd.contains(fish)) scoreAdd.add(fish)
        }
        for (fish in scoreAdd) {
            // Score is added only if the fish is still listed, so a fish hit by several passes
            // before its view disappears counts once.
            if (fishes.contains(fish)) {
                fishes.remove(fish)
                addScore()
            }
            // A short pop to 1.1 and then a 150 ms fade to 0.8; the view is removed after 200 ms
            // in total, which also stops its pulse animation.
            if (b.container.indexOfChild(fish) != -1) {
                fish.animate().scaleY(1.1f).scaleX(1.1f).setDuration(50).start()
                Handler().postDelayed({
                    fish.animate().scaleY(0.8f).scaleX(0.8f).alpha(0f).setDuration(150).start()
                    Handler().postDelayed({ b.container.removeView(fish) }, 150)
                }, 50)
            }
        }

        val bombAdd = mutableListOf<ImageView>()
        for (fish in lootB) {
            val fishX = fish.x
            val fishY = fish.y
            val fRect =
                Rect(fishX.toInt(), fishY.toInt(), fishX.toInt() + fish.width, fishY.toInt() + fish.height)
            if (Rect.intersects(arrowRect, fRect) && !bombAdd.contains(fish)) bombAdd.add(fish)
        }
        for (fish in bombAdd) {
            if (lootB.contains(fish)) {
                lootB.remove(fish)
            }
            if (b.container.indexOfChild(fish) != -1) {
                b.container.removeView(fish)
                // Picked-up loot goes straight into the counter; selectShoot(NONE) only refreshes
                // the labels and backgrounds and keeps the armed mode.
                bombs++
                selectShoot(NONE)
            }
        }

        val trapAdd = mutableListOf<ImageView>()
        for (fish in lootT) {
            val fishX = fish.x
            val fishY = fish.y
            val fRect =
                Rect(fishX.toInt(), fishY.toInt(), fishX.toInt() + fish.width, fishY.toInt() + fish.height)
            if (Rect.intersects(arrowRect, fRect) && !trapAdd.contains(fish)) trapAdd.add(fish)
        }
        for (fish in trapAdd) {
            if (lootT.contains(fish)) {
                lootT.remove(fish)
            }
            if (b.container.indexOfChild(fish) != -1) {
                b.container.removeView(fish)
                traps++
                selectShoot(NONE)
            }
        }
    }

    private fun addScore() {
        score++
        b.tvFishes.text = score.toString()
        b.tvFishes.animate().scaleY(1.1f).scaleX(1.1f).setDuration(150).start()
        Handler().postDelayed({
            b.tvFishes
                .animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(50)
                .start()
        }, 150)
    }

    /**
     * isEnd makes the timer cancel itself in the same tick; restart recreates the activity and
     * home finishes it.
     */
    fun end() {
        isEnd = true

        b.clEnd.visibility = View.VISIBLE

        b.tvScoreEnd.text = "Your Score:\n$score"

        Hov().set(b.ivRestart2)
        b.ivRestart2.setOnClickListener { recreate() }
        Hov().set(b.ivHome2)
        b.ivHome2.setOnClickListener { finish() }
    }

    /**
     * Moves the view by distance along its rotation. For example, rotation 0 moves 2.6 px right,
     * and -90 moves 2.6 px up, since screen y grows downward.
     */
    private fun moveRelativeToRotation(m: ImageView, distance: Float) {
        val radians = toRadians(m.rotation).toDouble()
        val dx = distance * cos(radians).toFloat()
        val dy = distance * sin(radians).toFloat()
        val x = 0f
        val y = 0f
        val newX = x * cos(radians).toFloat() - y * sin(radians).toFloat()
        val newY = x * sin(radians).toFloat() + y * cos(radians).toFloat()
        m.x += dx + newX
        m.y += dy + newY
    }

    fun toRadians(degrees: Float): Float {
        return Math.toRadians(degrees.toDouble()).toFloat()
    }

    /**
     * An angle outside -75..70 is ignored, not clamped. For example, at 68 a drag asking for 73
     * leaves the weapon at 68.
     */
    private fun setWeaponRotation(angle: Float) {
        val maxAngle = 70
        val minAngle = -75
        if (angle in 1f * minAngle..maxAngle * 1f) {
            b.clWeapon.rotation = angle
        }
    }

    /**
     * Gives the angle in degrees from the weapon's center in screen space to the target: 0 points
     * right, 90 points straight down (screen y grows down), and the range is -180..180.
     */
    private fun calculateAngle(weapon: View, targetX: Float, targetY: Float): Float {
        val clX = b.clPlayer.x + weapon.x + weapon.width / 2
        val clY = b.clPlayer.y + weapon.y + weapon.height / 2
        val deltaX = targetX - clX
        val deltaY = targetY - clY
        return Math.toDegrees(
            atan2(
                deltaY.toDouble(),
                deltaX.toDouble()
            )
        ).toFloat()
    }

    /**
     * Returns the tip in the view's own unrotated coordinates: the center plus the vector
     * (width/3, height/3 − height/2.8) turned by the view's rotation. This matches the default
     * pivot at the center. For example, width 300, height 84 and rotation 0 give (250, 40).
     */
    fun getRotatedPoint(view: View): PointF {
        val degrees = view.rotation
        val radians = Math.toRadians(degrees.toDouble())

        val xRel = view.width / 2f
        val yRel = view.height / 2f

        val x = (xRel
                + (view.width / 3f) * cos(radians) - ((view.height / 3f) - view.height / 2.8f) * sin(
            radians
        ))
        val y = (yRel
                + (view.width / 3f) * sin(radians) + ((view.height / 3f) - view.height / 2.8f) * cos(
            radians
        ))

        return PointF(x.toFloat(), y.toFloat())
    }

    /**
     * The landing point is the weapon center plus 1.5 widths along 1.2 times the weapon angle, so
     * 30 degrees aims at 36, plus a small sideways offset turned by the plain angle. For example,
     * width 200 and rotation 0 give xRel = 100 + 300 = 400.
     */
    fun getDestinationPoint(view: View): PointF {
        val angle = view.rotation
        val angular = Math.toRadians(angle.toDouble())
        val startX = view.width.toFloat() / 2
        val startY = view.height.toFloat() / 2
        val xRel = startX + ((view.width * 1.5) * cos(angular * 1.2)) -
                ((view.height / 3f - view.height / 2.6f) * sin(angular))
        val yRel = startY + ((view.width * 1.5) * sin(angular * 1.2)) +
                ((view.height / 3f - view.height / 2.6f) * cos(angular))
        // The player, weapon and imageView offsets move the point to screen space, and half the
        // resting arrow's width is taken off y.
        val x = (b.clPlayer.x + b.clWeapon.x + b.imageView.x + xRel).toInt()
        val y = (b.clPlayer.y + b.clWeapon.y + b.imageView.y + yRel - b.ivArrow.width / 2f).toInt()
        return PointF(x.toFloat(), y.toFloat())
    }

    /**
     * Showing clPause is the whole pause: the timer tick and fish movement check its visibility.
     * The buttons get their listeners again on each open, and the music icon follows the current
     * flag.
     */
    fun openSettings() {
        b.clPause.visibility = View.VISIBLE
        Hov().set(b.ivPlay)
        b.ivPlay.setOnClickListener { b.clPause.visibility = View.GONE }
        Hov().set(b.ivPauseClose)
        b.ivPauseClose.setOnClickListener { b.clPause.visibility = View.GONE }

        Hov().set(b.ivMusic)
        b.ivMusic.setOnClickListener { sound() }
        b.ivSound.setOnClickListener { }

        Hov().set(b.ivRestart)
        b.ivRestart.setOnClickListener { recreate() }
        Hov().set(b.ivHome)
        b.ivHome.setOnClickListener { finish() }

        if (!Settings.getInstance().music) {
            b.ivMusic.setImageResource(R.drawable.music_mute)
        } else {
            b.ivMusic.setImageResource(R.drawable.music)
        }
    }

    /**
     * Flips the shared music flag, saves it to the "settings" preferences under "music" with an
     * asynchronous apply, and stops or starts the shared music service if there is one.
     */
    private fun sound() {
        if (Settings.getInstance().music) {
            Settings.getInstance().music = false
            getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("music", false).apply()
            if (Settings.getInstance().musicService != null) {
                Settings.getInstance().musicService!!.stop()
            }
            b.ivMusic.setImageResource(R.drawable.music_mute)
        } else {
            Settings.getInstance().music = true
            getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("music", true).apply()
            if (Settings.getInstance().musicService != null) {
                Settings.getInstance().musicService!!.start()
            }
            b.ivMusic.setImageResource(R.drawable.music)
        }
    }

    /**
     * Starts the shared music service, if one exists, each time the activity comes to the
     * foreground, and stops it again in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (Settings.getInstance().musicService != null) {
            Settings.getInstance().musicService!!.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Settings.getInstance().musicService != null) {
            Settings.getInstance().musicService!!.stop()
        }
    }

    /**
     * Cancelling the timer stops its thread from posting ticks to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        spawnTimer?.cancel()
        spawnTimer = null
    }

    /**
     * NONE, BOMB and TRAP are the values of shootMode; CLEAR is passed to selectShoot only, to
     * drop the armed mode without a refund.
     */
    companion object {
        const val NONE = 0
        const val BOMB = 1
        const val TRAP = 2
        const val CLEAR = 3
    }
}
