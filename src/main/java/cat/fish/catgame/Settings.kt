/*
 * Holds app-wide settings in one shared instance; getSettings reads the music flag from the
 * "settings" preferences, defaulting to true, and then creates the Music player.
 */
package cat.fish.catgame

import android.content.Context

class Settings private constructor() {
    var music = false
    var musicService: Music? = null

    fun getSettings(context: Context){
        val pref = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
        // This must run before Music(context) below, because Music's init reads this flag to
        // decide whether to pause.
        music = pref.getBoolean(MUSIC, true)
        musicService = Music(context)
    }

    companion object {
        const val STORAGE_NAME = "settings"
        const val MUSIC = "music"
        @JvmField val instance = Settings()

        fun getInstance() = instance
    }
}
