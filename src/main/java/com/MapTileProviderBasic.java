/*
 * Builds on TileProviderComposite by adding five module providers in a fixed order:
 * moduleFilesystem (given the context's AssetManager), moduleFilebased, moduleFileArchive, a u2bb
 * chain handed those three, and last a downloader module that receives the tile writer and the
 * network check. The same three local modules are also added to the tile cache's preventive list,
 * and three tile computers are added to its protected list. The instance registers itself as a
 * cache listener. detach releases the tile writer before the superclass detaches.
 */
package com;

import android.content.Context;
import org.osmdroid.tileprovider.modules.TileWriter;

/**
 * Tile provider that reads tiles from assets, the file system and archives through a cache chain,
 * with a downloader module as the last provider.
 */
public class MapTileProviderBasic extends TileProviderComposite implements ImageTargetCallback {
    /**
     * Can be null when the second constructor is passed null; hasStaleTiles then depends on
     * useDataConnection alone.
     */
    public final NetworkAvailabilityCheck connectivityChecker;

    /**
     * Cleared by detach, so it holds a writer only until the provider is detached.
     */
    public TileWriter tileWriter;

    /**
     * Convenience constructor: it builds the receiver registrar and network checker from the
     * context and passes a null writer, so the main constructor creates a DefaultTileWriter.
     */
    public MapTileProviderBasic(final Context pContext, final org.osmdroid.tileprovider.tilesource.u2bb pTileSource) {
        this(new SimpleReceiverRegistrar(pContext), new NetworkAvailabilityChecker(pContext), pTileSource, pContext, null);
    }

    public MapTileProviderBasic(ReceiverRegistrar receiverRegistrar, NetworkAvailabilityCheck networkCheck,
                                org.osmdroid.tileprovider.tilesource.u2bb pTileSource,
                                Context pContext, TileWriter pTileWriter) {
        super(pTileSource, receiverRegistrar);
        connectivityChecker = networkCheck;
        // A null writer falls back to DefaultTileWriter, so the downloader module below never
        // receives a null writer from this constructor.
        if (pTileWriter != null) {
            tileWriter = pTileWriter;
        } else {
            tileWriter = new DefaultTileWriter();
        }
        final org.osmdroid.tileprovider.modules.u2bc moduleFilesystem = new org.osmdroid.tileprovider.modules.u2bc(receiverRegistrar, pContext.getAssets(), pTileSource);
        moduleProviders.add(moduleFilesystem);
        final org.osmdroid.tileprovider.modules.u2bf moduleFilebased = new org.osmdroid.tileprovider.modules.u2bf(receiverRegistrar, pTileSource);
        moduleProviders.add(moduleFilebased);
        final org.osmdroid.tileprovider.modules.u2be moduleFileArchive =
                new org.osmdroid.tileprovider.modules.u2be(receiverRegistrar, pTileSource);
        moduleProviders.add(moduleFileArchive);

        // Added after the three modules it is given and before the downloader, which stays the
        // last entry in moduleProviders.
        final org.osmdroid.tileprovider.modules.u2bb moduleCacheChain = new org.osmdroid.tileprovider.modules.u2bb();
        moduleProviders.add(moduleCacheChain);
        // The chain receives the same instances already added to moduleProviders, so each of these
        // module objects sits in both places.
        moduleCacheChain.ˑ(moduleFilesystem);
        moduleCacheChain.ˑ(moduleFilebased);
        moduleCacheChain.ˑ(moduleFileArchive);

        final org.osmdroid.tileprovider.modules.u2bd downloaderModule = new org.osmdroid.tileprovider.modules.u2bd(pTileSource, tileWriter, networkCheck);
        moduleProviders.add(downloaderModule);

        getTileCache().getProtectedComputers().add(new ZoomTileComputer(-1));
        getTileCache().getProtectedComputers().add(new ZoomTileComputer(1));
        getTileCache().getProtectedComputers().add(new BorderTileComputer(1, false));

        getTileCache().getPreventive().addProvider(moduleFilesystem);
        getTileCache().getPreventive().addProvider(moduleFilebased);
        getTileCache().getPreventive().addProvider(moduleFileArchive);
        // Registers this instance as a listener while the constructor is still running, so the
        // cache holds a reference before construction completes.
        getTileCache().getListeners().add(this);
    }

    @Override
    public void detach() {
        // The null check lets a second detach pass safely, because the writer is set to null after
        // the first.
        if(tileWriter != null)
            tileWriter.onDetach();
        tileWriter = null;
        super.detach();
    }

    @Override
    public boolean hasStaleTiles() {
        // Stale when a checker exists and reports no network, or when useDataConnection is false.
        // Example: with the network up but useDataConnection false, the result is true; with a
        // null checker, only the second test counts.
        return (connectivityChecker != null && !connectivityChecker.isNetworkAvailable()) || !useDataConnection();
    }
}
