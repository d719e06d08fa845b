/*
 * Binds an event body item to a card that shows its title, start date, location title and a small
 * map with a marker at the event's coordinates. The constructor finds the views and turns off map
 * zoom, touch and fling. It also wires a click view that opens the location's geo URL, and a
 * button whose EventButtonListener is rebound to each item. onBind stores the item in mEvent,
 * which the map click handler reads later, so taps before the first bind do nothing. The location
 * text and the map are hidden independently, and each needs its own data.
 */
package ru.belrolia.reader5.holder.article;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.BaseViewHolder2;
import com.DateFormatter;
import com.ErrorLogger;
import com.EventButtonListener;
import com.MapTiles;
import com.ResourceId;
import com.StyleResourceIds;
import com.TextSizeCalculator;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.belrolia.reader4.data.article.body.EventBodyItem;
import ru.belrolia.reader5.util.IntentHelper;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleEventItemHolder extends BaseViewHolder2 {
    private final MapView mMapView;
    private final View mMapClickView;
    private final TextView mTitleView;
    private final TextView mDateView;
    private final TextView mTitleLocationView;
    private final EventButtonListener mListener;
    private final View bgView;
    /**
     * Item from the latest onBind, read by the map click handler at tap time; null until the first
     * bind.
     */
    private EventBodyItem mEvent;

    public ArticleEventItemHolder(View itemView) {
        super(itemView);

        final View mapView = itemView.findViewById(ResourceId.event_view_map_view);
        mMapView = (MapView) mapView;
        mMapView.setTileSource(MapTiles.DEFAULT);
        mMapView.setBuiltInZoomControls(false);
        mMapView.setMultiTouchControls(false);
        mMapView.setFlingEnabled(false);
        // Taps on the map go to this separate view, since the map's own touch handling is turned
        // off above. The handler ignores taps when there is no event, no location or an empty geo
        // URL.
        mMapClickView = itemView.findViewById(ResourceId.event_view_map_view_click);
        mMapClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEvent == null || mEvent.getLocation() == null || TextUtils.isEmpty(mEvent.getLocation().getGeoUrl())) {
                    return;
                }
                IntentHelper.INSTANCE.startBrowserIntent(view.getContext(), mEvent.getLocation().getGeoUrl());
            }
        });

        final View bg = itemView.findViewById(ResourceId.event_view_background_layout);
        bgView = bg;

        mListener = new EventButtonListener();
        final View buttonView = itemView.findViewById(ResourceId.event_view_button_view);
        buttonView.setOnClickListener(mListener);

        final View titleView = itemView.findViewById(ResourceId.event_view_title_text_view);
        mTitleView = (TextView) titleView;
        mTitleView.setLinksClickable(true);
        mTitleView.setMovementMethod(LinkMovementMethod.getInstance());

        final View dateView = itemView.findViewById(ResourceId.event_view_start_at_text_view);
        mDateView = (TextView) dateView;
        mDateView.setLinksClickable(true);
        mDateView.setMovementMethod(LinkMovementMethod.getInstance());

        final View titleLocationView = itemView.findViewById(ResourceId.event_view_location_title_text_view);
        mTitleLocationView = (TextView) titleLocationView;
        mTitleLocationView.setLinksClickable(true);
        mTitleLocationView.setMovementMethod(LinkMovementMethod.getInstance());

        // Applies the scaled fonts once at creation; onBind applies them again on every bind.
        setupScheme();
    }

    private void hideLocationView() {
        mTitleLocationView.setVisibility(View.GONE);
        mTitleLocationView.setText("");
    }

    private void hideMapView() {
        mMapView.setVisibility(View.GONE);
        mMapClickView.setVisibility(View.GONE);
    }

    private void showMapView() {
        mMapView.setVisibility(View.VISIBLE);
        mMapClickView.setVisibility(View.VISIBLE);
    }

    public void onBind(EventBodyItem pData) {
        mEvent = pData;
        mListener.bind(pData);
        mTitleView.setText(TextSizeCalculator.toSpanned(pData.getTitle()));
        // The location title line is shown only when a location exists and its title is non-empty.
        // Otherwise it is hidden and cleared, so a recycled view keeps no old text.
        if (pData.getLocation() != null && !TextUtils.isEmpty(pData.getLocation().getTitle())) {
            mTitleLocationView.setVisibility(View.VISIBLE);
            mTitleLocationView.setText(TextSizeCalculator.toSpanned(pData.getLocation().getTitle()));
        } else {
            hideLocationView();
        }
        if (pData.getLocation() != null){
            // NaN marks a coordinate that is missing or fails to parse, and a parse error is
            // logged, not thrown. The parse reads mEvent, which equals pData only because it was
            // assigned at the top of this method.
            double latitude = Double.NaN;
            if (!TextUtils.isEmpty(pData.getLocation().getGeoLatitude())) {
                try {
                    latitude = Double.parseDouble(mEvent.getLocation().getGeoLatitude());
                } catch (NumberFormatException e){
                    ErrorLogger.logError(e);
                }
            }
            double longitude = Double.NaN;
            if (!TextUtils.isEmpty(pData.getLocation().getGeoLongitude())) {
                try {
                    longitude = Double.parseDouble(mEvent.getLocation().getGeoLongitude());
                } catch (NumberFormatException e){
                    ErrorLogger.logError(e);
                }
            }

            // The map needs both coordinates: for latitude "55.75" and an empty longitude,
            // longitude stays NaN, so the map and its click view are hidden.
            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                showMapView();
                final GeoPoint startPoint = new GeoPoint(latitude, longitude);
                final IMapController controller = mMapView.getController();
                // Each bind recentres the map on the event point at zoom level 15.
                controller.setZoom(15.0);
                controller.setCenter(startPoint);
                final Marker marker = new Marker(mMapView);
                if (!TextUtils.isEmpty(pData.getLocation().getGeoName())) {
                    marker.setTitle(pData.getLocation().getGeoName());
                }
                else {
                    marker.setTitle("");
                }
                marker.setPosition(startPoint);
                // Anchor (0.5, 1.0) puts the horizontal centre of the marker's bottom edge on the
                // coordinates.
                marker.setAnchor(0.5f, 1.0f);
                // Markers added on earlier binds are removed so only this item's marker is shown.
                mMapView.getOverlays().clear();
                mMapView.getOverlays().add(marker);
            } else {
                hideMapView();
            }
        } else {
            // With no location at all, both the location line and the map are hidden.
            hideLocationView();
            hideMapView();
        }

        mDateView.setText(DateFormatter.getInstance().formatDate(pData.getStartAt()));

        // Reapplies the scaled fonts on every bind, so recycled views pick up the current scaled
        // sizes.
        setupScheme();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(mTitleView, StyleResourceIds.header_4);
        GlobalInjectionsKt.applyScaledFont(mDateView, StyleResourceIds.header_4);
        GlobalInjectionsKt.applyScaledFont(mTitleLocationView, StyleResourceIds.body);
    }
}
