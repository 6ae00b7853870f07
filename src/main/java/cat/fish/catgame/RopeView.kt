/*
 * Draws one dark grey straight line, 3 px wide, between two end points that callers set. Each new
 * set of points redraws the view.
 */
package cat.fish.catgame

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

open class RopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = Color.DKGRAY
        strokeWidth = 3f
    }

    /**
     * Both ends start at 0,0 until setLineCoordinates is first called.
     */
    private var x1 = 0f
    private var y1 = 0f
    private var x2 = 0f
    private var y2 = 0f

    /**
     * Coordinates are in this view's own space. invalidate() schedules onDraw, so the line moves
     * on the next frame rather than at once.
     */
    fun setLineCoordinates(x1: Float, y1: Float, x2: Float, y2: Float) {
        this.x1 = x1
        this.y1 = y1
        this.x2 = x2
        this.y2 = y2
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(x1, y1, x2, y2, paint)
    }
}
