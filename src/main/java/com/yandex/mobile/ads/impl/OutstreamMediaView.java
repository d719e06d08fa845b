/*
 * FrameLayout for outstream media that decides at construction time which controls layout to use.
 * It also builds an optional PlaybackState2 from XML attributes. Both values are final and only
 * read through getters, and the one- and two-argument constructors funnel into the three-argument
 * one.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.R;

public class OutstreamMediaView extends FrameLayout
{

    @LayoutRes
    private static final int DEFAULT_CONTROLS_LAYOUT_ID = R.layout.yandex_ads_internal_outstream_controls_default;

    @LayoutRes
    private final int controlsLayoutId;

    @Nullable
    private final PlaybackState2 controls;

    public OutstreamMediaView( @NonNull final Context context )
    {
        this( context, null );
    }

    public int getControlsLayoutId()
    {
        return controlsLayoutId;
    }

    @Nullable
    public PlaybackState2 getControls()
    {
        return controls;
    }

    public OutstreamMediaView( @NonNull final Context context, @Nullable final AttributeSet attributeSet )
    {
        this( context, attributeSet, 0 );
    }

    @SuppressLint( "CustomViewStyleable" )
    public OutstreamMediaView( @NonNull final Context context, @Nullable final AttributeSet attributeSet, final int defStyleAttr )
    {
        super( context, attributeSet, defStyleAttr );

        // Without attributes, as with the code-only constructor, the default controls layout is
        // used and controls stays null. Both branches must assign the two final fields.
        if ( attributeSet != null )
        {
            final TypedArray typedArray = context.obtainStyledAttributes( attributeSet, R.styleable.YandexAdsInternalMediaView );

            final PlaybackState2Factory controlsFactory = new PlaybackState2Factory();

            // Falls back to DEFAULT_CONTROLS_LAYOUT_ID when the yandex_video_controls_layout
            // attribute is not set.
            controlsLayoutId = typedArray.getResourceId( R.styleable.YandexAdsInternalMediaView_yandex_video_controls_layout,
                    DEFAULT_CONTROLS_LAYOUT_ID );

            controls = controlsFactory.fromAttributes( typedArray );

            // Recycled only after both reads, since the factory also reads from this TypedArray.
            typedArray.recycle();
        }
        else
        {
            controlsLayoutId = DEFAULT_CONTROLS_LAYOUT_ID;
            controls = null;
        }
    }
}
