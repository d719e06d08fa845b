/*
 * Setters for a poster's height, width, pointer type and image URL.
 */
package com;

public interface PosterView {

    void setPosterHeight(int posterHeight);

    void setPosterPointerType(int posterPointerType);

    void setPosterUrl(String posterUrl);

    void setPosterWidth(int posterWidth);
}
