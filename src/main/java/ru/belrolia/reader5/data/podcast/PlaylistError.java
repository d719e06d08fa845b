/*
 * A closed set of playlist error states. The private constructor lets only nested classes extend
 * it.
 */
package ru.belrolia.reader5.data.podcast;

public abstract class PlaylistError extends Playlist {
    private PlaylistError() {
        super();
    }

    public static final class NONE extends PlaylistError {
        /**
         * NONE has no state, so this one shared instance is used.
         */
        public static final PlaylistError.NONE INSTANCE = new PlaylistError.NONE();

        private NONE() {
            super();
        }
    }
}
