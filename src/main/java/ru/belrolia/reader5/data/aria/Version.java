/*
 * Version models a family name and a raw version string: Agent fixes the family to "rian" and Os
 * fixes it to "android". Both subclasses derive major, minor and patch through getLimitedVersion
 * with limits 2, 3 and 4, which select split parts 0, 1 and 2. Their setters only reject null and
 * discard the value, so the derived parts always follow the version string given at construction.
 */
package ru.belrolia.reader5.data.aria;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.StringUtils;

import java.io.Serializable;
import java.util.List;

public abstract class Version implements Serializable {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    /**
     * Each limit goes to the split call and also fixes which part is read, at index limit minus 2.
     */
    private static final int MAJOR_LIMIT = 2;
    private static final int MINOR_LIMIT = 3;
    private static final int PATCH_LIMIT = 4;
    /**
     * Returned whenever the split yields too few parts to read.
     */
    public static final String DEFAULT_VALUE = "Unknown";

    public Version(DefaultConstructorMarker marker) {
        this();
    }

    private Version() {
    }

    public static final class Agent extends Version {
        public static final int $stable = 0;

        private final String version;

        @Override
        public void setMajor(String major) {
            Intrinsics.checkNotNullParameter(major, "_");
        }

        @Override
        public void setMinor(String minor) {
            Intrinsics.checkNotNullParameter(minor, "_");
        }

        @Override
        public void setPatch(String patch) {
            Intrinsics.checkNotNullParameter(patch, "_");
        }

        public final String getVersion() {
            return version;
        }

        /**
         * The version is stored unchanged and cannot be replaced, so every derived part comes from
         * this string.
         */
        public Agent(String version) {
            super(null);
            Intrinsics.checkNotNullParameter(version, "version");
            this.version = version;
        }

        @Override
        public String getFamily() {
            return "rian";
        }

        @Override
        public String getMajor() {
            // Reads part 0, so a single part is enough for a major value.
            return getLimitedVersion(version, MAJOR_LIMIT);
        }

        @Override
        public String getMinor() {
            return getLimitedVersion(version, MINOR_LIMIT);
        }

        @Override
        public String getPatch() {
            return getLimitedVersion(version, PATCH_LIMIT);
        }
    }

    public static final class Os extends Version {
        public static final int $stable = 0;
        private final String version;

        public Os(String version) {
            super(null);
            Intrinsics.checkNotNullParameter(version, "version");
            this.version = version;
        }

        public final String getVersion() {
            return version;
        }

        @Override
        public void setMajor(String major) {
            Intrinsics.checkNotNullParameter(major, "_");
        }

        @Override
        public void setMinor(String minor) {
            Intrinsics.checkNotNullParameter(minor, "_");
        }

        @Override
        public void setPatch(String patch) {
            Intrinsics.checkNotNullParameter(patch, "_");
        }

        @Override
        public String getFamily() {
            return "android";
        }

        @Override
        public String getMajor() {
            return getLimitedVersion(version, MAJOR_LIMIT);
        }

        @Override
        public String getMinor() {
            return getLimitedVersion(version, MINOR_LIMIT);
        }

        @Override
        public String getPatch() {
            return getLimitedVersion(version, PATCH_LIMIT);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public abstract String getFamily();

    public abstract String getMajor();

    public abstract String getMinor();

    public abstract String getPatch();

    public abstract void setMajor(String major);

    public abstract void setMinor(String minor);

    public abstract void setPatch(String patch);

    /**
     * Splits on "." with the given limit and returns part limit-2 when the split has that many
     * parts, otherwise DEFAULT_VALUE.
     */
    public final String getLimitedVersion(String rawVersion, int limit) {
        Intrinsics.checkNotNullParameter(rawVersion, "version");
        String[] delimeter = new String[1];
        delimeter[0] = ".";
        List<String> split = StringUtils.split(rawVersion, delimeter, false, limit);

        // An empty split has no part to return.
        if (split.isEmpty()) {
            return DEFAULT_VALUE;
        } else if (limit > (split.size() + 1)) {
            return DEFAULT_VALUE;
        } else {
            // MAJOR_LIMIT maps to index 0, MINOR_LIMIT to 1 and PATCH_LIMIT to 2.
            return split.get(limit - 2);
        }
    }
}
