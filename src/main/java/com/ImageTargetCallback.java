/*
 * Callback for per-tile image outcomes: failure and error receive only the tile, while success and
 * load also receive its drawable.
 */
package com;

import android.graphics.drawable.Drawable;

public interface ImageTargetCallback {
    void onTileFailed(ImageTile tile);

    void onTileSuccess(ImageTile tile, Drawable drawable);

    void onTileError(ImageTile tile);

    void onTileLoaded(ImageTile tile, Drawable drawable);
}
