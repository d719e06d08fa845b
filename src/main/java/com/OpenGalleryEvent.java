package com;

/**
 * Posted on the app's event bus when the full-screen gallery is about to open
 * ({@link ActivityUtils2#openGallery}).
 */
public final class OpenGalleryEvent {
}
