/*
 * Base activity for YouTube playback that handles player start-up failures itself, with subclasses
 * supplying the player provider. A recoverable failure shows the library's recovery dialog under a
 * request code. When a result for that request code comes back, the provider is initialized again
 * with the key from ApiEngineHelper. Unrecoverable failures become a short toast.
 */
package com

import android.content.Intent
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper

abstract class YouTubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    
    abstract val youTubePlayerProvider: YouTubePlayer.Provider
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_RECOVER_ERROR) {
            youTubePlayerProvider.initialize(ApiEngineHelper.getInstance().gcpKey, this)
        }
    }
    
    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        if (errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(this, REQUEST_RECOVER_ERROR).show()
        } else {
            var errorMsg: String? = errorReason.toString()
            try {
                // If the string lookup or formatting throws, the raw error text is shown
                // unchanged.
                errorMsg = getString(R.string.error_player).format(errorMsg)
            } catch (e: java.lang.Exception) { }
            if (errorMsg != null) {
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    companion object {
        
        private const val REQUEST_RECOVER_ERROR = 1
    }
}
