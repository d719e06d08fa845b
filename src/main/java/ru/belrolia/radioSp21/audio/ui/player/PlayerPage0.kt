/*
 * Shows the cover image of the media that the music player controller currently holds. Each value
 * of mediaWrapperFlow becomes a Universal Image Loader request that loads the media's image URL
 * into binding.image, and the loading indicator is hidden once the image arrives. Collection runs
 * in the view lifecycle scope, so it stops when the view is destroyed.
 */
package ru.belrolia.radioSp21.audio.ui.player

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.BaseBestFragment
import com.MediaUtils
import com.PlayerPage0Binding
import com.getMusicPlayerController
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PlayerPage0 : BaseBestFragment() {

    private lateinit var binding: PlayerPage0Binding

    /**
     * Main-thread scope used by handleIntent; onStop cancels only its children, so the scope can
     * still be used after the fragment restarts.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here, before onViewCreated runs, because the flow collector started there reads
        // it.
        binding = PlayerPage0Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        scope.coroutineContext.cancelChildren()
    }

    private fun handleIntent(intent: Intent) {
        scope.launch {
            intent.extras
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val i = requireActivity().intent
        handleIntent(i)

        getMusicPlayerController().mediaWrapperFlow.map { info ->
            info?.media?.also { media ->
                ImageLoader.getInstance()
                    .displayImage(MediaUtils.getImageUrl(media), binding.image, object : SimpleImageLoadingListener() {
                        override fun onLoadingComplete(
                            imageUri: String?,
                            view: View?,
                            loadedImage: Bitmap?
                        ) {
                            // Only a completed load hides the indicator;
                            // SimpleImageLoadingListener leaves the other callbacks empty, so
                            // after a failed load the indicator stays visible.
                            binding.loading.visibility = View.GONE
                        }
                    })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
