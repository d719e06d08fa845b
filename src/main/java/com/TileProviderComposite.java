/*
 * Serves map tiles from a cache and, on a miss, chains a tile request through an ordered list of
 * module providers. getTile marks the index pending and starts loadTile, which picks the next
 * usable provider. Provider callbacks either try the next provider or end the request and drop its
 * pending entry. pendingTiles and moduleProviders are each guarded by their own monitor.
 */
package com;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public class TileProviderComposite extends TileProviderBase implements TileListener {
    public final List<MapTileModuleProviderBase> moduleProviders;
    /**
     * Maps a tile index to 0 while no provider has succeeded and to 1 after onTileSuccess; an
     * entry's presence means a load is in flight.
     */
    public final Map<Long, Integer> pendingTiles = new HashMap();
    public TileLoader tileLoader;

    public TileProviderComposite(ITileSource tileSource, TileLoader tileLoader) {
        this(tileSource, tileLoader, new MapTileModuleProviderBase[0]);
    }

    public TileProviderComposite(ITileSource tileSource, TileLoader tileLoader, MapTileModuleProviderBase[] mapTileModuleProviderBaseArr) {
        super(tileSource);
        this.tileLoader = tileLoader;
        this.moduleProviders = new ArrayList();
        Collections.addAll(this.moduleProviders, mapTileModuleProviderBaseArr);
    }

    @Override
    public void detach() {
        synchronized (this.moduleProviders) {
            Iterator<MapTileModuleProviderBase> it = this.moduleProviders.iterator();
            while (it.hasNext()) {
                it.next().detach();
            }
        }
        synchronized (this.pendingTiles) {
            this.pendingTiles.clear();
        }
        // The loader is destroyed at most once, since the field is nulled after the first detach.
        TileLoader tileLoader = this.tileLoader;
        if (tileLoader != null) {
            tileLoader.destroy();
            this.tileLoader = null;
        }
        super.detach();
    }

    @Override
    public Drawable getTile(long j) {
        Drawable drawable = this.tileCache.get(j);
        // A cached drawable whose tile state is -1 is returned without reloading; hasStaleTiles
        // returns false in this class, so it adds no other case here.
        if (drawable != null && (TileDrawableUtils.getTileState(drawable) == -1 || hasStaleTiles())) {
            return drawable;
        }
        synchronized (this.pendingTiles) {
            // A pending tile returns whatever is cached, possibly null, so repeated calls start no
            // duplicate loads.
            if (this.pendingTiles.containsKey(j)) {
                return drawable;
            }
            this.pendingTiles.put(Long.valueOf(j), 0);
        }
        loadTile(new TileRequest(j, this.moduleProviders, this));
        // The caller gets the current cache entry at once, and the loaded tile arrives later
        // through the callbacks.
        return drawable;
    }

    @Override
    public int getMaximumZoomLevel() {
        int iMax;
        synchronized (this.moduleProviders) {
            // With no providers the maximum is 0, while the minimum below stays at
            // ZoomLimits.getZoomBits().
            iMax = 0;
            for (MapTileModuleProviderBase mapTileModuleProviderBase : this.moduleProviders) {
                if (mapTileModuleProviderBase.getMaximumZoomLevel() > iMax) {
                    iMax = mapTileModuleProviderBase.getMaximumZoomLevel();
                }
            }
        }
        return iMax;
    }

    @Override
    public int getMinimumZoomLevel() {
        int zoomBits = ZoomLimits.getZoomBits();
        synchronized (this.moduleProviders) {
            for (MapTileModuleProviderBase mapTileModuleProviderBase : this.moduleProviders) {
                if (mapTileModuleProviderBase.getMinimumZoomLevel() < zoomBits) {
                    zoomBits = mapTileModuleProviderBase.getMinimumZoomLevel();
                }
            }
        }
        return zoomBits;
    }

    @Override
    public void setTileSource(ITileSource tileSource) {
        super.setTileSource(tileSource);
        synchronized (this.moduleProviders) {
            for (MapTileModuleProviderBase mapTileModuleProviderBase : this.moduleProviders) {
                mapTileModuleProviderBase.setTileSource(tileSource);
                // onTileSourceChanged runs after each provider is updated, so with no providers it
                // is not called.
                onTileSourceChanged();
            }
        }
    }

    public MapTileModuleProviderBase findModuleProvider(TileRequest tileRequest) {
        MapTileModuleProviderBase nextModuleProvider;
        boolean z;
        do {
            nextModuleProvider = tileRequest.getNextModuleProvider();
            z = false;
            if (nextModuleProvider != null) {
                boolean z2 = !containsModuleProvider(nextModuleProvider);
                // A provider is skipped if it is not in this list, needs data while the network is
                // down, or its zoom range excludes the tile; at zoom 18 a provider with maximum 17
                // is skipped.
                boolean z3 = !isNetworkAvailable() && nextModuleProvider.getUsesDataConnection();
                int zoomLevel = TileIndexUtils.getZoomLevel(tileRequest.getTileIndex());
                // Skip providers that cannot serve this zoom level
                boolean z4 = true;
                if (zoomLevel <= nextModuleProvider.getMaximumZoomLevel() && zoomLevel >= nextModuleProvider.getMinimumZoomLevel()) {
                    z4 = false;
                }
                z = z2 | z3 | z4;
            }
            if (nextModuleProvider == null) {
                return null;
            }
        } while (z);
        return nextModuleProvider;
    }

    public boolean containsModuleProvider(MapTileModuleProviderBase mapTileModuleProviderBase) {
        return this.moduleProviders.contains(mapTileModuleProviderBase);
    }

    public final void removePending(long j) {
        synchronized (this.pendingTiles) {
            this.pendingTiles.remove(Long.valueOf(j));
        }
    }

    public final void loadTile(TileRequest tileRequest) {
        Integer num;
        MapTileModuleProviderBase moduleProvider = findModuleProvider(tileRequest);
        if (moduleProvider != null) {
            moduleProvider.loadMapTileAsync(tileRequest);
            return;
        }
        synchronized (this.pendingTiles) {
            num = this.pendingTiles.get(tileRequest.getTileIndex());
        }
        // Failure is reported only while no provider has succeeded; a missing entry, as after
        // detach clears the map, reports nothing, and the entry is removed either way.
        if (num != null && num.intValue() == 0) {
            super.onTileFailed(tileRequest);
        }
        removePending(tileRequest.getTileIndex());
    }

    public boolean hasStaleTiles() {
        return false;
    }

    @Override
    public void onTileFailed(TileRequest tileRequest) {
        // One provider's failure moves on to the next provider instead of failing the tile.
        loadTile(tileRequest);
    }

    @Override
    public boolean isTilePending(long j) {
        boolean zContainsKey;
        synchronized (this.pendingTiles) {
            zContainsKey = this.pendingTiles.containsKey(j);
        }
        return zContainsKey;
    }

    @Override
    public void onTileLoaded(TileRequest tileRequest, Drawable drawable) {
        super.onTileLoaded(tileRequest, drawable);
        removePending(tileRequest.getTileIndex());
    }

    @Override
    public void onTileError(TileRequest tileRequest) {
        // An error ends the request at once, unlike onTileFailed.
        super.onTileFailed(tileRequest);
        removePending(tileRequest.getTileIndex());
    }

    @Override
    public void onTileSuccess(TileRequest tileRequest, Drawable drawable) {
        super.onTileSuccess(tileRequest, drawable);
        synchronized (this.pendingTiles) {
            // Marking 1 before continuing means that, when providers run out, loadTile removes the
            // entry without reporting failure.
            this.pendingTiles.put(Long.valueOf(tileRequest.getTileIndex()), 1);
        }
        loadTile(tileRequest);
    }
}
