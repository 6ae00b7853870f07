package cat.fish.catgame

import android.app.Activity
import cat.fish.catgame.activities.MenuActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun launcherOpensMenu() {
        val menu = startLauncher().get() as MenuActivity
        assertTrue(menu.findViewById<android.view.View>(R.id.ivPlay) != null)
    }
}
