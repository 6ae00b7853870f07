/*
 * Adds press feedback to any view through a touch listener: touch down shrinks the view to 98% and
 * fades it to 60% over 50 ms, and release or cancel restores full size and opacity 50 ms later.
 */
package cat.fish.catgame

import android.os.Handler
import android.view.MotionEvent
import android.view.View

class Hov {
    fun set(obj: View){
        obj.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate()
                        .scaleX(0.98f)
                        .scaleY(0.98f)
                        .alpha(0.6f)
                        .setDuration(50)
                        .start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The 50 ms delay equals the press animation's duration.
                    Handler().postDelayed({
                        v.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .alpha(1f)
                            .start()
                    }, 50)
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            false
        }
    }
}
