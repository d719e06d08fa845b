/*
 * Holds a loading status with an optional message and code; shared instances cover the states with
 * no message, and error builds FAILED ones.
 */
package ru.belrolia.riadata.core.model

data class LoadingState (
    val status: Status,
    val msg: String? = null,
    val code: Int? = null
) {
    companion object {
        val NONE = LoadingState(Status.NONE)
        val LOADED = LoadingState(Status.SUCCESS)
        val LOADING = LoadingState(Status.RUNNING)
        fun error(msg: String?, code: Int? = null) = LoadingState(Status.FAILED,msg,code)
    }

    enum class Status {
        NONE, RUNNING, SUCCESS, FAILED
    }
}
