/*
 * Renders an event block with a formatted title, a start time, an optional location line, an
 * osmdroid map with a marker at the event coordinates, and an add-to-calendar button. onBind hands
 * the event to the shared calendar listener and to the field read by the map tap handler. It then
 * decides for each item whether the location line and the map are shown. Coordinates arrive as
 * strings, and the map appears only when both parse to numbers. Theme colors and font sizes are
 * reapplied at the end of every bind.
 */
package ru.belrolia.reader4.holder.article;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ErrorLogger;
import androidx.annotation.NonNull;
import com.IntentUtils;
import com.AddToCalendarListener;
import com.BaseViewHolder2;
import com.ThemeColors;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.EventBodyItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;

public class EventItemHolder extends BaseViewHolder2 {

    private final View mapClickView;
    private final View backgroundLayout;
    private final TextView titleView;
    private final TextView startAtView;
    private final TextView locationTitleView;
    private final MapView mapView;
    private final AddToCalendarListener buttonClickListener;

    private final float quoteTextSize;
    private final float eventTitleTextSize;

    private EventBodyItem event;
    private Marker currentMarker;

    public EventItemHolder(final View view) {
        super(view);

        mapView = view.findViewById(R.id.event_view_map_view);
        // The map itself is made non-interactive, with zoom controls, multitouch and fling
        // disabled; taps are caught by the overlaid mapClickView instead.
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(false);
        mapView.setFlingEnabled(false);
        mapClickView = view.findViewById(R.id.event_view_map_view_click);
        // Opens the current event's geo URL when one exists; taps are ignored before the first
        // bind or without a URL.
        mapClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event != null && event.getLocation() != null && !TextUtils.isEmpty(event.getLocation().getGeoUrl())) {
                    IntentUtils.openUrl(v.getContext(), event.getLocation().getGeoUrl());
                }
            }
        });

        backgroundLayout = view.findViewById(R.id.event_view_background_layout);
        // One listener serves the holder for its whole life, and onBind swaps the event it acts on
        // through setEvent.
        buttonClickListener = new AddToCalendarListener();
        AppCompatButton addButton = view.findViewById(R.id.event_view_button_view);
        addButton.setOnClickListener(buttonClickListener);

        titleView = view.findViewById(R.id.event_view_title_text_view);
        titleView.setTypeface(FontManager.getInstance().getSemiBoldItalic());
        titleView.setLinkTextColor(ContextCompat.getColor(view.getContext(), R.color.quote));
        titleView.setLinksClickable(true);
        // LinkMovementMethod makes the links in the HTML-converted text tappable; the two views
        // below are set up the same way.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        startAtView = view.findViewById(R.id.event_view_start_at_text_view);
        startAtView.setTypeface(FontManager.getInstance().getRegular());
        startAtView.setLinkTextColor(ContextCompat.getColor(view.getContext(), R.color.quote));
        startAtView.setLinksClickable(true);
        startAtView.setMovementMethod(LinkMovementMethod.getInstance());

        locationTitleView = view.findViewById(R.id.event_view_location_title_text_view);
        locationTitleView.setTypeface(FontManager.getInstance().getRegular());
        locationTitleView.setLinkTextColor(ContextCompat.getColor(view.getContext(), R.color.quote));
        locationTitleView.setLinksClickable(true);
        locationTitleView.setMovementMethod(LinkMovementMethod.getInstance());

        // Raw pixel dimensions, scaled by the font setting in setupTypefaceSize.
        quoteTextSize = view.getResources().getDimension(R.dimen.article_quote_text_size_body);
        eventTitleTextSize = view.getResources().getDimension(R.dimen.article_event_title_text_size_body);

        // Colors are applied once here, so the holder is styled even before its first bind.
        setupScheme();
    }

    private void hideLocationView() {
        locationTitleView.setVisibility(View.GONE);
        // The text is cleared as well, so a recycled row cannot show a stale location if it is
        // later made visible.
        locationTitleView.setText("");
    }

    private void hideMapView() {
        mapView.setVisibility(View.GONE);
        // The map and its tap overlay are always hidden and shown together, so no tap target sits
        // over a hidden map.
        mapClickView.setVisibility(View.GONE);
    }

    private void setupTypefaceSize() {
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        // The start time and the location share the quote size, while the title gets its own
        // scaled size.
        float quoteSize = AppUtils.scaleFontSize(fontSize, quoteTextSize);
        startAtView.setTextSize(quoteSize);
        locationTitleView.setTextSize(quoteSize);

        float eventTitleSize = AppUtils.scaleFontSize(fontSize, eventTitleTextSize);
        titleView.setTextSize(eventTitleSize);
    }

    private void showMapView() {
        mapView.setVisibility(View.VISIBLE);
        mapClickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupScheme() {
        titleView.setTextColor(ThemeColors.getArticleLinkedTextColor(itemView.getContext(), mTheme));
        startAtView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        locationTitleView.setTextColor(ThemeColors.getArticleTextColor(itemView.getContext(), mTheme));
        // Theme 0 uses the white-theme background drawable, and any other value uses the
        // black-theme one.
        int bgRes = mTheme == 0 ? R.drawable.event_bg_white_theme : R.drawable.event_bg_black_theme;
        backgroundLayout.setBackgroundResource(bgRes);
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
    }

    public void onBind(@NonNull EventBodyItem data) {
        event = data;
        buttonClickListener.setEvent(data);
        titleView.setText(AppUtils.htmlToSpanned(data.getTitle()));
        if (data.getLocation() != null) {
            if (!TextUtils.isEmpty(data.getLocation().getTitle())) {
                locationTitleView.setVisibility(View.VISIBLE);
                locationTitleView.setText(AppUtils.htmlToSpanned(data.getLocation().getTitle()));
            } else {
                hideLocationView();
            }

            // NaN marks a missing coordinate. An empty string leaves it NaN, and a string such as
            // "abc" logs a NumberFormatException and also leaves it NaN, which hides the map. A
            // value of "55.75" becomes 55.75.
            double latitude = Double.NaN;
            if (!TextUtils.isEmpty(data.getLocation().getGeoLatitude())){
                try {
                    latitude = Double.parseDouble(data.getLocation().getGeoLatitude());
                } catch (NumberFormatException ex) {
                    ErrorLogger.logException(ex);
                }
            }

            double longitude = Double.NaN;
            if (!TextUtils.isEmpty(data.getLocation().getGeoLongitude())){
                try {
                    longitude = Double.parseDouble(data.getLocation().getGeoLongitude());
                } catch (NumberFormatException ex) {
                    ErrorLogger.logException(ex);
                }
            }
            // Both coordinates must parse; one valid value alone is not enough to show the map.
            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                showMapView();
                GeoPoint point = new GeoPoint(latitude, longitude);
                IMapController mapController = mapView.getController();
                mapController.setZoom(15d);
                mapController.setCenter(point);

                // A new marker is built for each bind with coordinates, given the geo name or an
                // empty string, and is added to the map's overlays.
                Marker mapMarker = new Marker(mapView);
                if (!TextUtils.isEmpty(data.getLocation().getGeoName())) {
                    mapMarker.setTitle(data.getLocation().getGeoName());
                } else {
                    mapMarker.setTitle("");
                }

                mapMarker.setPosition(point);
                mapMarker.setAnchor(0.5f, 1.0f);
                if (currentMarker != null) {
                    mapView.getOverlays().remove(currentMarker);
                }
                currentMarker = mapMarker;
                mapView.getOverlays().add(mapMarker);
            } else {
                hideMapView();
            }
        } else {
            // Without any location, both the location line and the map are hidden.
            hideLocationView();
            hideMapView();
        }
        // The start time is formatted and shown whether or not a location exists.
        startAtView.setText(DateFormatter.getInstance().format(data.getStartAt()));

        setupScheme();
        setupTypefaceSize();
    }
}
