/*
 * Holds the informer's UI state: swipe and view states as state flows, the selected tab and an
 * animating flag as Compose states, and three position slots. isExpanded is true whenever any tab
 * other than None is selected. From construction on, each emission of the media wrapper flow,
 * collected on the main scope, resets the animating flag to false.
 */
package ria.ui.viewmodels.informer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.InformerStateHolder
import com.MediaWrapperStorage
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.riadata.core.di.internal.AppScopes

internal class InformerStateHolderImpl(
    private val scopes: AppScopes,
    private val mediaWrapperStorage: MediaWrapperStorage
) :
    InformerStateHolder {
    val loadingState = MutableStateFlow(false)
    val weakCache = WeakHashMap<Any, Any>()


    private val swipeState: MutableStateFlow<SwipableViewState> = MutableStateFlow(SwipableViewState.IDLE)
    private val viewState: MutableStateFlow<SwipableViewState> = MutableStateFlow(SwipableViewState.IDLE)
    private val selectedTab: MutableState<InformerTabSelected> = mutableStateOf(InformerTabSelected.None)
    private val isAnimating: MutableState<Boolean> = mutableStateOf(false)

    init {
        // map is used only for its side effect; launchIn collects it in scopes.main, so every new
        // media wrapper clears the flag, whoever set it.
        mediaWrapperStorage.mediaWrapperFlow.map {
            isAnimating.value = false
        }.launchIn(scopes.main)
    }


    val firstPosition = mutableStateOf(InformerPositionType.POSITION_NONE)
    val secondPosition = mutableStateOf(InformerPositionType.POSITION_NONE)
    val thirdPosition = mutableStateOf(InformerPositionType.POSITION_NONE)
    /**
     * A fixed read-only list of three POSITION_NONE values, separate from the three mutable slots
     * above and not updated with them.
     */
    val positions = listOf(
        InformerPositionType.POSITION_NONE,
        InformerPositionType.POSITION_NONE,
        InformerPositionType.POSITION_NONE
    )
    val isVisible = mutableStateOf(false)

    override fun isExpanded(): Boolean {
        return selectedTab.value != InformerTabSelected.None
    }

    override fun getSwipeState(): MutableStateFlow<SwipableViewState> {
        return swipeState
    }

    override fun getSelectedTab(): MutableState<InformerTabSelected> {
        return selectedTab
    }

    override fun getViewState(): MutableStateFlow<SwipableViewState> {
        return viewState
    }

    fun getIsAnimating(): MutableState<Boolean> {
        return isAnimating
    }
}
