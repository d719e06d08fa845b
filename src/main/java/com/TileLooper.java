/*
 * Walks every tile of a visible rectangle at one zoom level and hands each one to a subclass
 * through onTile, with onLoopStart before and onLoopEnd after. forEachTile fills the shared
 * visibleRect and zoomLevel fields before any callback runs, so the hooks may read them. Tiles
 * outside the world range are skipped or wrapped, depending on the two unbounded flags.
 */
package com;

import android.graphics.Rect;

/**
 * Loops over the tiles in the range computed for a zoom level, calling
 * {@link #onTile(long, int, int)} for each of them.
 */
public abstract class TileLooper {
    /**
     * The integer zoom level of the current loop.
     */
    public int zoomLevel;
    /**
     * The range of tiles of the current loop, in tile coordinates.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Both constructors overwrite these true initializers, so a default-constructed looper is
     * bounded in both directions.
     */
    private boolean unboundedX = true;
    private boolean unboundedY = true;

    /**
     * Creates a looper that is bounded in both directions.
     */
    public TileLooper() {
        this(false, false);
    }

    /**
     * The tile x can fall out of the range 0 to 2 ^ zoomLevel.
     */
    public boolean isUnboundedX() {
        return unboundedX;
    }

    public void setUnboundedX(boolean unboundedX) {
        this.unboundedX = unboundedX;
    }

    /**
     * The tile y can fall out of the range 0 to 2 ^ zoomLevel.
     */
    public boolean isUnboundedY() {
        return unboundedY;
    }

    public void setUnboundedY(boolean unboundedY) {
        this.unboundedY = unboundedY;
    }

    public TileLooper(boolean unboundedX, boolean unboundedY) {
        this.unboundedX = unboundedX;
        this.unboundedY = unboundedY;
    }

    /**
     * Called for each tile.
     *
     * @param pTileX may be outside 0..(2^zoom) when unbounded
     * @param pTileY may be outside 0..(2^zoom) when unbounded
     */
    public abstract void onTile(long pTile, int pTileX, int pTileY);

    /**
     * Called before the first tile.
     */
    public void onLoopStart() {

    }

    /**
     * Called after the last tile.
     */
    public void onLoopEnd() {

    }

    public void forEachTile(final double pZoom, final MapProjection pCameraState) {
        final double fraction = TileProjection.scaleFraction(pZoom);

        TileProjection.toScreenRect(pCameraState, fraction, visibleRect);

        // Fractional zooms round down: 3.7 gives zoomLevel 3 and 8 tiles per axis. The shift needs
        // zoomLevel below 31 to stay positive.
        zoomLevel = TileProjection.floorInt(pZoom);

        onLoopStart();

        final int maxTileCount = 1 << zoomLevel;
        // Both edges of the rectangle are inclusive.
        for (int x = visibleRect.left; x <= visibleRect.right; x++) {
            for (int y = visibleRect.top; y <= visibleRect.bottom; y++) {

                // Tiles can fall off the edge of the world; skip them unless unbounded.
                if (!unboundedX && (x < 0 || x >= maxTileCount))
                    continue;
                if (!unboundedY && (y < 0 || y >= maxTileCount))
                    continue;

                // Only unbounded coordinates can be out of range here. With 8 tiles per axis, x =
                // 9 wraps to column 1 for the tile index, while onTile still receives the raw 9.
                final int tileX = MathUtils.modulo(x, maxTileCount);
                final int tileY = MathUtils.modulo(y, maxTileCount);
                final long tile = TileIndex.getTileIndex(zoomLevel, tileX, tileY);

                onTile(tile, x, y);
            }
        }

        onLoopEnd();

    }
}
