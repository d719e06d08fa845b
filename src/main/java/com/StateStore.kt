/*
 * Holds the app's AppState in a StateFlow that starts at Initial. updateState merges in each new
 * state by rule, and retries through compareAndSet so that concurrent updates are never lost.
 */
package com

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateStore {

    private val state = MutableStateFlow<AppState>(AppState.Initial)

    fun getState(): AppState = state.value as AppState

    fun getStateFlow(): StateFlow<AppState> = state

    fun updateState(newState: AppState): AppState {
        while (true) {
            val oldState = state.value as AppState
            // SettingsState and Initial are always replaced. An ItemHolder is replaced only by a
            // strictly higher version, so held 3 and new 3 keeps the old state. EmptyState is
            // never replaced. The method returns the state actually stored.
            val nextState = when (oldState) {
                is AppState.SettingsState -> newState
                // a newer version replaces the held one
                is ItemHolder -> if (newState.version() > oldState.version()) newState else oldState
                AppState.Initial -> newState
                is AppState.EmptyState -> oldState
            }
            if (state.compareAndSet(oldState, nextState)) {
                return nextState
            }
        }
    }

}
