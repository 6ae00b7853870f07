/*
 * Wraps a looping MediaPlayer for the raw resource mus; it starts on creation and pauses at once
 * if Settings.instance.music is off, and start and stop then resume or pause it.
 */
package cat.fish.catgame

import android.content.Context
import android.media.MediaPlayer

class Music(private val context: Context) {
    private var player: MediaPlayer = MediaPlayer.create(context, R.raw.mus)

    init {
        player.isLooping = true
        player.start()
        if (!Settings.instance.music){
            player.pause()
        }
    }

    fun volume(volume: Float){
        player.setVolume(volume, volume)
    }

    fun stop(reset: Boolean = false){
        player.pause()
        if (reset){
            // Calling stop and then prepare puts the player back in the prepared state, so a later
            // start plays from the beginning.
            player.stop()
            player.prepare()
        }
    }

    fun start(){
        if (!player.isPlaying && Settings.instance.music){
            player.start()
        }
    }
}
