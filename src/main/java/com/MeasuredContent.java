package com;

import java.util.Map;

/**
 * Content with its measured width, height and attribute map.
 */
public interface MeasuredContent {
    ContentBlock getContent();

    Map getAttributes();

    int getHeight();

    int getWidth();

    void release();
}
