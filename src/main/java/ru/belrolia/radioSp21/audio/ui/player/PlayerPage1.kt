/*
 * Shows the description of the media that the music player controller currently holds. The text is
 * styled with StyleResourceIds.body through applyScaledFont and updated on each value of
 * mediaWrapperFlow while the view exists.
 */
package ru.belrolia.radioSp21.audio.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.BaseBestFragment
import com.PlayerPage1Binding
import com.getMusicPlayerController
import com.StyleResourceIds
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class PlayerPage1 : BaseBestFragment() {

    private lateinit var binding: PlayerPage1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerPage1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.description.applyScaledFont(StyleResourceIds.body)

        // map is used only for its side effect and launchIn starts the collection; a null wrapper
        // or null media sets the text to null.
        getMusicPlayerController().mediaWrapperFlow.map { info ->
            binding.description.text = info?.media?.description
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
