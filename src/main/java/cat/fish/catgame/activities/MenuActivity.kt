/*
 * Runs the menu screen: it loads settings and music, opens MainActivity when the play image is
 * tapped, bobs the player layout up and down, and keeps fish swimming across the container. A
 * timer starts one second after creation and checks every second on the UI thread, spawning a fish
 * while the list holds zero or one. Each fish moves along its rotation, driven by a chain of value
 * animators. Each animator's end starts the next leg until the fish has left the screen and been
 * dropped from fishes; the next call then removes its view.
 */
package cat.fish.catgame.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Display
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import cat.fish.catgame.Hov
import cat.fish.catgame.R
import cat.fish.catgame.Settings
import cat.fish.catgame.databinding.ActivityMenuBinding

import java.util.Timer
import java.util.TimerTask

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class MenuActivity : AppCompatActivity() {
    lateinit var b: ActivityMenuBinding
    lateinit var dis: Display
    var playerAnim: ValueAnimator? = null

    private var spawnTimer: Timer? = null

    val fishes = mutableListOf<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // musicService stays null until this call, which is why the lifecycle methods reach it
        // with ?.
        Settings.instance.getSettings(this)

        b = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(b.root)

        dis = windowManager.defaultDisplay

        // Hov's listener returns false, so the click listener below still fires.
        Hov().set(b.ivPlay)

        b.ivPlay.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }

        startPlayerAnimation()

        //fish
        spawnTimer = Timer()
        Handler().postDelayed({
            spawnTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Timer tasks run on the timer's own thread, so this hops to the UI thread
                    // before touching fishes or views.
                    runOnUiThread {

                        // The check is <= 1, so at most two fish are tracked at once.
                        if (fishes.size <= 1){
                            spawnFish()
                        }
                    }
                }
            }, 0, 1000)
        }, 1000)
        //~fish
    }

    private fun startPlayerAnimation() {
        // Pausing the earlier animator stops two animators from writing translationY at the same
        // time if this is called again.
        playerAnim?.apply {
            if (isStarted) pause()
        }

        // The value is written to translationY, so if clPlayer.y is 300 here, the translation
        // swings between 300 and 260, taking 6 s each way.
        val animator = ValueAnimator.ofFloat(b.clPlayer.y, b.clPlayer.y-40)
        playerAnim = animator
        animator.apply {
            duration = 6000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                b.clPlayer.translationY = value
            }
            start()
        }
    }

    fun spawnFish(){
        val size = resources.getDimensionPixelSize(R.dimen.size_60_dp)
        val fish = ImageView(this)

        // nextInt(1, 7) excludes 7, so one of the six drawables is picked.
        when (Random.nextInt(1, 7)) {
            1 -> fish.setImageResource(R.drawable.f1)
            2 -> fish.setImageResource(R.drawable.f2)
            3 -> fish.setImageResource(R.drawable.f3)
            4 -> fish.setImageResource(R.drawable.f4)
            5 -> fish.setImageResource(R.drawable.f5)
            6 -> fish.setImageResource(R.drawable.f6)
        }

        fish.layoutParams = ViewGroup.LayoutParams(size, size)

        // (0..2) includes 2, so the fish starts at the left edge one time in three and at the
        // right edge otherwise.
        val side = (0..2).random()
        val y = (dis.height/2 .. dis.height + size).random().toFloat()

        if (side == 0) {
            // Starting one size outside either edge keeps the new fish off-screen.
            fish.x = -size.toFloat()
        } else {
            fish.x = dis.width.toFloat() + size
        }

        fish.y = y

        // The fish must be in fishes before animate runs, because animate removes the view of any
        // fish missing from the list.
        fishes.add(fish)
        b.container.addView(fish)

        animate(fish)
    }

    fun animate(fish: ImageView){
        val size = resources.getDimensionPixelSize(R.dimen.size_60_dp)

        if (fishes.contains(fish)) {
            val rotate = Random.nextInt(-100, 100)

            // Left spawns (x <= -size) get 90 and right spawns get -90. After the -90 offset their
            // rotation is 0 (heading right) or -180 (heading left), so both swim inward. Later
            // legs use a random angle from -100 to 99.
            var angle = if (fish.x >= dis.width) -90 else rotate
            angle = if (fish.x <= -size) 90 else angle

            fish.animate().rotation(angle + -90f).start()

            //animate
            ValueAnimator.ofFloat(1500.0f, java.util.Random().nextInt(2500).toFloat()).apply {
                duration = (java.util.Random().nextInt(2500) + 500).toLong()
                interpolator = LinearInterpolator()
                addUpdateListener {
                    moveRelativeToRotation(fish, 2.6f)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // A fish past any edge by its own size is dropped from fishes, so the
                        // animate call below removes its view and ends the chain.
                        if (fish.x >= dis.width + fish.width || fish.x <= -fish.width || fish.y >= dis.height + fish.height || fish.y <= -fish.height) {
                            println("removed out of bounds")
                            if (fishes.contains(fish)) {
                                fishes.remove(fish)
                            }
                        }

                        animate(fish)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
            //~animate
        } else {
            if (b.container.indexOfChild(fish) != -1) {
                b.container.removeView(fish)
            }
        }
    }

    /**
     * Rotates the step (dx, 0) by the view's rotation. At 90 degrees, dX is 0 and dY is 2.6, which
     * moves the fish straight down, since y grows downward.
     */
    private fun moveRelativeToRotation(m: ImageView, dx: Float) {
        val radians = toRadians(m.rotation)
        val dX = dx * cos(radians) - 0f * sin(radians)
        val dY = dx * sin(radians) + 0f * cos(radians)

        m.x += dX
        m.y += dY
    }

    private fun toRadians(degrees: Float): Float {
        return Math.toRadians(degrees.toDouble()).toFloat()
    }

    //music
    override fun onResume() {
        super.onResume()
        Settings.instance.musicService?.start()
    }

    override fun onPause() {
        super.onPause()
        // Called without reset, so the track resumes from the same position in onResume.
        Settings.instance.musicService?.stop()
    }
    //~music

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further spawn ticks once the activity is destroyed.
        spawnTimer?.cancel()
        spawnTimer = null
    }
}
