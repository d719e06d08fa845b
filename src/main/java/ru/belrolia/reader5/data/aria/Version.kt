/*
 * Models the app and OS versions as a sealed type with a fixed family per subtype. Major, minor
 * and patch are recomputed from the dotted version string on every read, through the shared
 * getLimitedVersion and the companion limits.
 */
package ru.belrolia.reader5.data.aria

import java.io.Serializable

sealed class Version : Serializable {
    abstract var major: String
    abstract var minor: String
    abstract var patch: String
    abstract val family: String

    class Agent(val version: String) : Version() {

        // Version parts are derived from the version string; assigned values are ignored
        override var major: String
            get() = getLimitedVersion(version, MAJOR_LIMIT)
            set(_) {}
        override var minor: String
            get() = getLimitedVersion(version, MINOR_LIMIT)
            set(_) {}
        override var patch: String
            get() = getLimitedVersion(version, PATCH_LIMIT)
            set(_) {}

        override val family: String
            get() = "rian"
    }

    class Os(val version: String) : Version() {

        // Version parts are derived from the version string; assigned values are ignored
        override var major: String
            get() = getLimitedVersion(version, MAJOR_LIMIT)
            set(_) {}
        override var minor: String
            get() = getLimitedVersion(version, MINOR_LIMIT)
            set(_) {}
        override var patch: String
            get() = getLimitedVersion(version, PATCH_LIMIT)
            set(_) {}

        override val family: String
            get() = "android"
    }

    companion object {
        const val DEFAULT_VALUE = "Unknown"
        private const val MAJOR_LIMIT = 2
        private const val MINOR_LIMIT = 3
        private const val PATCH_LIMIT = 4
    }

    fun getLimitedVersion(version: String, limit: Int): String {
        version.split(".", limit = limit)
            .run {
                if (isEmpty()) {
                    return DEFAULT_VALUE
                } else if (limit > size + 1) {
                    return DEFAULT_VALUE
                } else {
                    return get(limit - 2)
                }
            }
    }
}
