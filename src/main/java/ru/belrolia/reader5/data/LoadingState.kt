/*
 * Pairs a loading status with an optional message, with shared LOADED and LOADING instances and a
 * factory for errors.
 */
package ru.belrolia.reader5.data

data class LoadingState(
    val status: Status,
    val msg: String? = null
) {

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    /**
     * hashCode is the generated one over the same two properties, so it stays consistent with this
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoadingState
        if (status != other.status) return false
        if (msg != other.msg) return false
        return true
    }

    companion object {
        val LOADED: LoadingState = LoadingState(Status.SUCCESS)
        val LOADING: LoadingState = LoadingState(Status.RUNNING)
        fun error(msg: String?): LoadingState = LoadingState(Status.FAILED, msg)
    }

}
