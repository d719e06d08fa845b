/*
 * Callbacks for a caption going down or up at a list position, optionally animated; up also
 * carries an offset.
 */
package ru.belrolia.reader5.interfaces;

public interface ICaptionChangedListener {
    void onCaptionDown(int position, boolean animate);

    void onCaptionUp(int position, int offset, boolean animate);
}
