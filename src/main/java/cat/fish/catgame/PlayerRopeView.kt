/*
 * Adds no behaviour to RopeView, so it draws the same single dark grey line under its own type.
 */
package cat.fish.catgame

import android.content.Context
import android.util.AttributeSet

class PlayerRopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RopeView(context, attrs, defStyleAttr)
