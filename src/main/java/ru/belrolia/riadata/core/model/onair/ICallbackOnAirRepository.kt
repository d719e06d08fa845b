package ru.belrolia.riadata.core.model.onair

import ru.belrolia.riadata.core.model.LoadingState

/**
 * Receives the on-air schedule, or the failure with whatever schedule is at hand.
 */
interface ICallbackOnAirRepository {
    fun onResponse(state: LoadingState, response: IOnAirModel)
    fun onFailure(state: LoadingState, response: IOnAirModel, t: Throwable)
}
