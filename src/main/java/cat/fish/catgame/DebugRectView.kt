/*
 * Draws one rectangle as a red 5-pixel outline; updateRect copies the given Rect into the view's
 * own Rect and asks for a redraw, which onDraw then performs.
 */
package cat.fish.catgame

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class DebugRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }

    private var rect = Rect()

    fun updateRect(rect: Rect) {
        // Copying with set keeps the caller's Rect separate, so later changes to it only show
        // after the next updateRect.
        this.rect.set(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }
}
