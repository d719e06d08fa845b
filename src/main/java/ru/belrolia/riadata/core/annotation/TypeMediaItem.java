/*
 * Gives integer codes for media item kinds. The codes are held on a source-retained annotation
 * type, so the annotation itself leaves no trace after compiling. 0 means unknown, and the others
 * are spaced out with gaps; for example, EPISODE at 35 sits between AUDIO at 30 and GIF at 40.
 */
package ru.belrolia.riadata.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TypeMediaItem {
    public static final int MEDIA_TYPE_AUDIO = 30;
    public static final int MEDIA_TYPE_EPISODE = 35;
    public static final int MEDIA_TYPE_EXT = 50;
    public static final int MEDIA_TYPE_EXT_VIDEO = 60;
    public static final int MEDIA_TYPE_GIF = 40;
    public static final int MEDIA_TYPE_IMAGE = 10;
    public static final int MEDIA_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TYPE_VIDEO = 20;
    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        /**
         * These must match the outer constants one for one. Changing only one set would make the
         * two access paths give different codes.
         */
        public static final int MEDIA_TYPE_AUDIO = 30;
        public static final int MEDIA_TYPE_EPISODE = 35;
        public static final int MEDIA_TYPE_EXT = 50;
        public static final int MEDIA_TYPE_EXT_VIDEO = 60;
        public static final int MEDIA_TYPE_GIF = 40;
        public static final int MEDIA_TYPE_IMAGE = 10;
        public static final int MEDIA_TYPE_UNKNOWN = 0;
        public static final int MEDIA_TYPE_VIDEO = 20;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
