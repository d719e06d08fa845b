package ru.belrolia.riadata.core.model.onair

/**
 * Loads the on-air schedule and answers through the callback.
 */
interface IOnAirRepository {
    fun getOnAirModels(callback: ICallbackOnAirRepository)
}
