/*
 * Binds an event body item to a list row: a bold title, the formatted start time, an optional
 * location title, and an OpenStreetMap map centered on the event's coordinates with a single
 * marker. The constructor makes the map display-only and wires two taps. The area paired with the
 * map opens the location's geo URL, and the button hands the bound event to AddToCalendarListener.
 * onBind stores the item for those listeners, shows or hides the location and map parts, and then
 * reapplies the theme colors and the user's font-size setting.
 */
package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.EventBodyItem;

public class EventBodyViewHolder extends BaseViewHolder2 {

    public final TextView titleView;
    public final TextView startAtView;
    public final TextView locationTitleView;
    public final MapView mapView;
    public final View mapClickArea;
    /**
     * Item from the latest bind. The map tap reads it when the tap happens, so the tap acts on
     * whatever row content is bound now.
     */
    private EventBodyItem eventItem;
    public final View backgroundLayout;
    /**
     * Both base sizes are in pixels from dimension resources, and setupTypefaceSize scales them by
     * the font setting on every bind.
     */
    public final float quoteTextSize;
    public final float eventTitleTextSize;
    /**
     * One listener per holder; each onBind swaps in the new event with setEvent.
     */
    public final AddToCalendarListener clickListener;

    public EventBodyViewHolder(View itemView) {
        super(itemView);

        //initialize map
        mapView = itemView.findViewById(ResourceIds2.event_view_map_view);

        mapView.setTileSource(org.osmdroid.tileprovider.tilesource.TileSourceFactory.MAPNIK);
        // Zoom, multitouch and fling are off so the map only shows a position; taps are handled by
        // mapClickArea instead.
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(false);
        mapView.setFlingEnabled(false);

        mapClickArea = itemView.findViewById(ResourceIds2.event_view_map_view_click);
        mapClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored unless an item is bound, it has a location, and the
                // location's geo URL is non-empty.
                if(eventItem != null && eventItem.getLocation() != null && !TextUtils.isEmpty(eventItem.getLocation().getGeoUrl()))
                    ExternalLinkOpener.open(v.getContext(), eventItem.getLocation().getGeoUrl());
            }
        });

        backgroundLayout = itemView.findViewById(ResourceIds2.event_view_background_layout);

        clickListener = new AddToCalendarListener();
        AppCompatButton buttonView = itemView.findViewById(ResourceIds2.event_view_button_view);
        buttonView.setOnClickListener(clickListener);

        titleView = itemView.findViewById(ResourceIds2.event_view_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getBoldTypeface());
        titleView.setLinkTextColor(ContextCompatHelper.getColor(itemView.getContext(), ColorResources.quote));
        titleView.setLinksClickable(true);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        startAtView = itemView.findViewById(ResourceIds2.event_view_start_at_text_view);
        startAtView.setTypeface(FontManager.getInstance().getRegularTypeface());
        startAtView.setLinkTextColor(ContextCompatHelper.getColor(itemView.getContext(), ColorResources.quote));
        startAtView.setLinksClickable(true);
        startAtView.setMovementMethod(LinkMovementMethod.getInstance());

        locationTitleView = itemView.findViewById(ResourceIds2.event_view_location_title_text_view);
        locationTitleView.setTypeface(FontManager.getInstance().getRegularTypeface());
        locationTitleView.setLinkTextColor(ContextCompatHelper.getColor(itemView.getContext(), ColorResources.quote));
        locationTitleView.setLinksClickable(true);
        locationTitleView.setMovementMethod(LinkMovementMethod.getInstance());

        quoteTextSize = itemView.getResources().getDimension(DimenRes.article_quote_text_size_body);
        eventTitleTextSize = itemView.getResources().getDimension(DimenRes.article_event_title_text_size_body);

        // Colors are applied once here so the row is themed before its first bind.
        setupScheme();
    }

    private void setupTypefaceSize() {
        // The setting defaults to 100. The start time and location share the quote base size,
        // while the title uses the event-title base size.
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float size = FontScaler.scale(fontSize, quoteTextSize);
        startAtView.setTextSize(size);
        locationTitleView.setTextSize(size);
        size = FontScaler.scale(fontSize, eventTitleTextSize);
        titleView.setTextSize(size);
    }

    public final void hideMapView() {
        mapView.setVisibility(View.GONE);
        mapClickArea.setVisibility(View.GONE);
    }

    public final void showMapView() {
        mapView.setVisibility(View.VISIBLE);
        mapClickArea.setVisibility(View.VISIBLE);
    }

    /**
     * The text is cleared too, so a recycled row shows no location left over from an earlier item.
     */
    public final void hideLocationView() {
        locationTitleView.setVisibility(View.GONE);
        locationTitleView.setText("");
    }

    public void onBind(EventBodyItem pEventItem) {
        eventItem = pEventItem;
        clickListener.setEvent(eventItem);

        titleView.setText(FontScaler.prepareText(pEventItem.getTitle()));

        if (pEventItem.getLocation() != null) {
            if (!TextUtils.isEmpty(pEventItem.getLocation().getTitle())) {
                locationTitleView.setVisibility(View.VISIBLE);
                locationTitleView.setText(FontScaler.prepareText(pEventItem.getLocation().getTitle()));
            } else {
                hideLocationView();
            }

            // NaN marks a coordinate that is missing or unparsable; parse errors are logged and
            // leave NaN. Example: latitude "55.75" with an empty longitude keeps longitude NaN, so
            // the map is hidden.
            double geoLatitude = Double.NaN;
            double geoLongitude = Double.NaN;
            if (!TextUtils.isEmpty(pEventItem.getLocation().getGeoLatitude())) {
                try {
                    geoLatitude = Double.parseDouble(pEventItem.getLocation().getGeoLatitude());
                } catch (NumberFormatException ex) {
                    ErrorLogger.log(ex);
                }
            }
            if (!TextUtils.isEmpty(pEventItem.getLocation().getGeoLongitude())) {
                try {
                    geoLongitude = Double.parseDouble(pEventItem.getLocation().getGeoLongitude());
                } catch (NumberFormatException ex) {
                    ErrorLogger.log(ex);
                }
            }
            if (!Double.isNaN(geoLatitude) && !Double.isNaN(geoLongitude)) {
                showMapView();

                GeoPoint startPoint = new GeoPoint(geoLatitude, geoLongitude);

                org.osmdroid.api.IMapController mapController = mapView.getController();
                // Zoom level is fixed at 15 for every event.
                mapController.setZoom(15d);
                mapController.setCenter(startPoint);

                org.osmdroid.views.overlay.Marker marker = new org.osmdroid.views.overlay.Marker(mapView);
                if (!TextUtils.isEmpty(pEventItem.getLocation().getGeoName())) {
                    marker.setTitle(pEventItem.getLocation().getGeoName());
                } else {
                    // An empty title replaces any earlier text on the new marker when there is no
                    // geo name.
                    marker.setTitle("");
                }
                marker.setPosition(startPoint);
                // Anchor (0.5, 1) puts the icon's bottom center on the point, so the pin's tip
                // marks the location.
                marker.setAnchor(0.5f, 1);
                // Markers from an earlier bind are removed, so only this event's marker is shown.
                for (int i = mapView.getOverlays().size() - 1; i >= 0; i--) {
                    if (mapView.getOverlays().get(i) instanceof org.osmdroid.views.overlay.Marker) {
                        mapView.getOverlays().remove(i);
                    }
                }
                mapView.getOverlays().add(marker);
            } else {
                hideMapView();
            }
        } else {
            hideLocationView();
            hideMapView();
        }

        // Set on every bind, whether or not a location exists.
        String startAtStr = DateFormatter.getInstance().format(pEventItem.getStartAt());
        startAtView.setText(startAtStr);

        // Theme and font size are applied again on each bind, since mTheme or the font setting may
        // have changed since the row was created.
        setupScheme();
        setupTypefaceSize();
    }

    public void setupScheme() {
        titleView.setTextColor(ThemeColors.getTitleColor(itemView.getContext(), mTheme));
        startAtView.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        locationTitleView.setTextColor(ThemeColors.getPrimaryTextColor(itemView.getContext(), mTheme));
        // mTheme 0 selects the white-theme event background; any other value selects the
        // black-theme one.
        int backgroundResourceId = mTheme == 0 ? DrawableIds2.event_bg_white_theme : DrawableIds2.event_bg_black_theme;
        backgroundLayout.setBackgroundResource(backgroundResourceId);
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
    }
}
