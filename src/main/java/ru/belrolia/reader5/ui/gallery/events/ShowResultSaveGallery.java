package ru.belrolia.reader5.ui.gallery.events;

/**
 * The outcome of saving a gallery image, shown by the gallery as a message: 1 saved, 2 no
 * connection, 3 the image could not be loaded.
 */
public class ShowResultSaveGallery {
    private final int state;

    public ShowResultSaveGallery(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
