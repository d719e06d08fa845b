/*
 * Describes a loading status plus an optional failure message and numeric code.
 */
package ru.belrolia.reader5.settings.data.view

/**
 * Holds a loading status with an optional message and code.
 */
data class LoadingState(
    val status: Status,
    val msg: String? = null,
    val code: Int? = null
) {
    enum class Status {
        NONE, //init state idle
        RUNNING, // loading
        SUCCESS, // loaded ok
        FAILED //loaded with err
    }
    /**
     * NONE, LOADED and LOADING are shared instances, while error() builds a new FAILED state each
     * time.
     */
    companion object {
        val NONE = LoadingState(Status.NONE)
        val LOADED = LoadingState(Status.SUCCESS)
        val LOADING = LoadingState(Status.RUNNING)
        fun error(msg: String?, code: Int? = null): LoadingState {
            return LoadingState(Status.FAILED, msg, code)
        }
    }

}
