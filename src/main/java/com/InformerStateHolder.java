package com;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.flow.MutableStateFlow;
import ria.ui.viewmodels.informer.InformerTabSelected;
import ria.ui.viewmodels.informer.SwipableViewState;

/**
 * The informer panel's shared state: the selected tab and the states of its two swipeable views.
 * InformerStateHolderImpl holds it; informerViewModelsModules binds it as a single.
 */
public interface InformerStateHolder {

    /** Any selected tab other than None counts as expanded. */
    boolean isExpanded();

    MutableStateFlow<SwipableViewState> getSwipeState();

    MutableState<InformerTabSelected> getSelectedTab();

    MutableStateFlow<SwipableViewState> getViewState();
}
