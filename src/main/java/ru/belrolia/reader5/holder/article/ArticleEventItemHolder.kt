/*
 * Shows an event card inside an article: title, start date, an optional location title and an
 * osmdroid map with a marker, plus a button that adds the event to a calendar. The holder keeps
 * the bound item in mEvent and hands it to a single AddToCalendarListener, so both the map tap and
 * the button act on the current binding. The map appears only when both coordinates parse as
 * numbers.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.AddToCalendarListener
import com.BaseViewHolder2
import com.ErrorLogger

import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.IntentHelper

class ArticleEventItemHolder(itemView: View) : BaseViewHolder2(itemView) {
  private val mListener: AddToCalendarListener
  private val mMapView: MapView
  private val mMapClickView: View
  private val mTitleView: TextView
  private val mDateView: TextView
  private val mTitleLocationView: TextView
  private val bgView: View
  private var mEvent: EventBodyItem? = null

  init {
    mMapView = itemView.findViewById(R.id.event_view_map_view)
    // The map is static, with zoom buttons, multitouch and fling all turned off; taps are taken by
    // a separate click view instead.
    mMapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
    mMapView.setBuiltInZoomControls(false)
    mMapView.setMultiTouchControls(false)
    mMapView.setFlingEnabled(false)

    mMapClickView = itemView.findViewById(R.id.event_view_map_view_click)
    // Opens the location's geoUrl in a browser; does nothing when no event is bound, the event has
    // no location or the url is empty.
    mMapClickView.setOnClickListener({ v ->
      if (mEvent != null && mEvent!!.location != null) {
        val location = mEvent!!.location
        if (!TextUtils.isEmpty(location!!.geoUrl)) {
          IntentHelper.startBrowserIntent(v.context, location.geoUrl!!)
        }
      }
    })

    bgView = itemView.findViewById(R.id.event_view_background_layout)
    // One listener serves every binding, and onBind swaps its event.
    mListener = AddToCalendarListener()
    val button = itemView.findViewById<View>(R.id.event_view_button_view) as AppCompatButton
    button.setOnClickListener(mListener)

    mTitleView = itemView.findViewById(R.id.event_view_title_text_view)
    // Lets links in the HTML-derived title, date and location text respond to taps.
    mTitleView.linksClickable = true
    mTitleView.movementMethod = LinkMovementMethod.getInstance()

    mDateView = itemView.findViewById(R.id.event_view_start_at_text_view)
    mDateView.linksClickable = true
    mDateView.movementMethod = LinkMovementMethod.getInstance()

    mTitleLocationView = itemView.findViewById(R.id.event_view_location_title_text_view)
    mTitleLocationView.linksClickable = true
    mTitleLocationView.movementMethod = LinkMovementMethod.getInstance()
    setupScheme()
  }

  private fun hideLocationView() {
    mTitleLocationView.visibility = View.GONE
    mTitleLocationView.text = ""
  }

  private fun hideMapView() {
    mMapView.visibility = View.GONE
    mMapClickView.visibility = View.GONE
  }

  private fun showMapView() {
    mMapView.visibility = View.VISIBLE
    mMapClickView.visibility = View.VISIBLE
  }

  fun onBind(pData: EventBodyItem) {
    mEvent = pData

    mListener.setEvent(pData)

    mTitleView.text = AppUtils.htmlToSpanned(pData.title)
    if (pData.location != null) {
      val location = pData.location
      if (!TextUtils.isEmpty(location!!.title)) {
        mTitleLocationView.visibility = View.VISIBLE
        mTitleLocationView.text = AppUtils.htmlToSpanned(location.title)
      } else {
        hideLocationView()
      }

      // NaN marks a missing or unparsable coordinate: an empty string skips parsing, and a
      // NumberFormatException is logged and leaves NaN. So a latitude of "55.7" with an empty
      // longitude hides the map.
      var latitude = Double.NaN
      if (!TextUtils.isEmpty(location.geoLatitude)) {
        try {
          latitude = java.lang.Double.parseDouble(location.geoLatitude!!)
        } catch (e: NumberFormatException) {
          ErrorLogger.log(e)
        }

      }

      var longitude = Double.NaN
      if (!TextUtils.isEmpty(location.geoLongitude)) {
        try {
          longitude = java.lang.Double.parseDouble(location.geoLongitude!!)
        } catch (e: NumberFormatException) {
          ErrorLogger.log(e)
        }

      }

      if (!java.lang.Double.isNaN(latitude) && !java.lang.Double.isNaN(longitude)) {
        showMapView()

        val coordinates = GeoPoint(latitude, longitude)

        val mapController = mMapView.controller
        mapController.setZoom(15.0)
        mapController.setCenter(coordinates)

        val mapMarker = Marker(mMapView)
        // The marker title falls back to an empty string when geoName is empty.
        if (!TextUtils.isEmpty(location.geoName)) {
          mapMarker.title = location.geoName
        } else {
          mapMarker.title = ""
        }
        mapMarker.position = coordinates
        // Anchoring at centre-bottom puts the marker's bottom edge on the coordinates.
        mapMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)

        mMapView.overlays.removeAll { it is Marker }
        mMapView.overlays.add(mapMarker)
      } else {
        hideMapView()
      }
    } else {
      // With no location, both the location text and the map are hidden, so a recycled holder does
      // not keep showing the previous event's.
      hideLocationView()
      hideMapView()
    }

    // The start time is formatted by the shared DateFormatter whether or not a location exists.
    mDateView.text = DateFormatter.getInstance().format(pData.startAt)

    setupScheme()
  }

  override fun setupScheme() {
    mTitleView.applyScaledFont(R.style.header_4_m)
    mDateView.applyScaledFont(R.style.header_4_m)
    mTitleLocationView.applyScaledFont(R.style.paragraph_1_r)
  }
}
