/*
 * Binds one banner's data to whatever BannerView a section supplies and passes playback state to a
 * MediaListener. onSectionSelected records the slot, binds the banner and registers itself on the
 * view. onStateChanged then reports events tagged with that slot, and onSectionClosed unbinds the
 * view.
 */
package com.my.target;

import androidx.annotation.NonNull;

public class BannerBinder implements SectionListener, BannerView.BannerListener
{
    @NonNull
    private final com.Banner bannerData;
    @NonNull
    private final MediaListener bannerEngine;
    /**
     * Last slot passed to onSectionSelected. It is zero before the first selection and is reused
     * by every onStateChanged.
     */
    private int slotIndex;

    private BannerBinder(@NonNull com.Banner bannerData, @NonNull MediaListener bannerEngine)
    {
        this.bannerData = bannerData;
        this.bannerEngine = bannerEngine;
    }

    public static SectionListener create( @NonNull com.Banner bannerData, MediaListener bannerEngine )
    {
        return new BannerBinder(bannerData, bannerEngine);
    }

    @Override
    public void onStateChanged( boolean isPlaying )
    {
        bannerEngine.onMediaEvent( bannerData, isPlaying, slotIndex );
    }

    @Override
    public void onSectionSelected( @NonNull BannerView bannerView, int slotIndex )
    {
        this.slotIndex = slotIndex;
        bannerEngine.onMediaFinished( bannerData );
        bannerView.setBanner( bannerData );
        bannerView.setListener( this );
    }

    @Override
    public void onSectionClosed( @NonNull BannerView bannerView )
    {
        bannerView.setBanner(null);
        bannerView.setListener(null);
    }
}
