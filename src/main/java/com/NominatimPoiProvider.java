/*
 * Queries a Nominatim search service and converts its JSON result list into POI objects. Each
 * public search starts from buildSearchUrl, adds a box or route restriction and ends in
 * requestPois, which fetches with the stored user agent and parses the result. baseUrl and
 * userAgent are public fields read at request time, so changing them affects later calls.
 */
package com;

import android.graphics.Bitmap;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.bonuspack.location.POI;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public class NominatimPoiProvider {
  /** Nominatim service hosted by MapQuest */
  public static final String MAPQUEST_BASE_URL = "http://open.mapquestapi.com/nominatim/v1/";
  /** Nominatim service hosted by OpenStreetMap */
  public static final String NOMINATIM_BASE_URL = "http://nominatim.openstreetmap.org/";

  public String userAgent;
  /**
   * "search?" is appended straight after this value, so a replacement base URL needs its trailing
   * slash.
   */
  public String baseUrl = NOMINATIM_BASE_URL; //default

  public NominatimPoiProvider(String userAgent){
    this.userAgent = userAgent;
  }

  /**
   * Returns the builder unfinished so callers can append viewbox or route parameters. The query is
   * URL-encoded and wrapped in square brackets.
   */
  private StringBuilder buildSearchUrl(String q, int maxResults){
    return new StringBuilder(baseUrl).append("search?")
        .append("format=json")
        .append("&q=["+URLEncoder.encode(q)+"]")
        .append("&limit="+maxResults)
        .append("&bounded=1");
  }

  /**
   * The distance is in degrees on both axes. For lat 10, lon 20 and distance 0.5, the box spans
   * 9.5 to 10.5 in latitude and 19.5 to 20.5 in longitude.
   */
  private String buildNearbyUrl(GeoPoint p, String q, int maxResults, double distance){
    BoundingBox box = new BoundingBox(
        p.getLatitude()+distance, p.getLongitude()+distance,
        p.getLatitude()-distance, p.getLongitude()-distance);
    return buildBoxUrl(box, q, maxResults);
  }

  private String buildBoxUrl(BoundingBox box, String q, int maxResults){
    return buildSearchUrl(q, maxResults)
        .append("&viewbox="+box.getLonWest()+","+box.getLatNorth()+","+box.getLonEast()+","+box.getLatSouth())
        .toString();
  }

  public ArrayList<POI> getPoisAlongRoute(ArrayList<GeoPoint> route, String q, int maxResults, double maxDistanceInKm){
    StringBuilder urlBuilder = buildSearchUrl(q, maxResults);
    urlBuilder.append("&routewidth="+maxDistanceInKm);
    urlBuilder.append("&route=");
    boolean isFirst=true;
    for (GeoPoint p:route){
      if (isFirst)
        isFirst=false;
      else
        urlBuilder.append(",");
      //Limit each coordinate to at most 7 characters:
      String lat = Double.toString(p.getLatitude());
      // For example, 48.8566139 becomes 48.8566, while -122.4194 becomes -122.41 because the sign
      // uses one of the seven characters.
      lat = lat.substring(0, Math.min(lat.length(), 7));
      String lon = Double.toString(p.getLongitude());
      lon = lon.substring(0, Math.min(lon.length(), 7));
      urlBuilder.append(lat+","+lon);
    }
    return requestPois(urlBuilder.toString());
  }

  public ArrayList<POI> getPoisNear(GeoPoint p, String q, int maxResults, double distanceInDegrees){
    return requestPois(buildNearbyUrl(p, q, maxResults, distanceInDegrees));
  }

  public ArrayList<POI> getPoisInBox(BoundingBox box, String q, int maxResults){
    return requestPois(buildBoxUrl(box, q, maxResults));
  }

  public ArrayList<POI> requestPois(String url){
    new StringBuilder().append("NominatimPOIProvider:get:").append(url);
    String response = org.osmdroid.bonuspack.utils.u2beu2c6u2c6u2c6u2be.ʿ(url, userAgent);
    // A failed fetch yields null, not an empty list.
    if (response == null)
      return null;
    try {
      JSONArray resultArray = new JSONArray(response);
      ArrayList<POI> pois = new ArrayList<POI>(resultArray.length());
      Bitmap defaultFavicon = null;
      for (int i = 0; i < resultArray.length(); i++) {
        JSONObject result = resultArray.getJSONObject(i);
        POI poi = new POI(POI.ﹳﹳ);
        // lat, lon and type are read with throwing getters, so one result missing any of them
        // makes the whole call return null. The other fields fall back to 0, an empty string or,
        // for the icon, null.
        poi.ˋˋ = result.optLong("osm_id");
        poi.ˊˊ = new GeoPoint(result.getDouble("lat"), result.getDouble("lon"));
        poi.ˏˏ = result.optString("class");
        poi.ˎˎ = result.getString("type");
        poi.ˑˑ = result.optString("display_name");
        poi.ᵔᵔ = result.optString("icon", null);
        if (i==0 && poi.ᵔᵔ != null) //only download a favicon for the first POI.
          defaultFavicon = org.osmdroid.bonuspack.utils.u2beu2c6u2c6u2c6u2be.ʻ(poi.ᵔᵔ);
        // Every POI gets the first result's favicon, or null for all of them when the first result
        // has no icon.
        poi.יי = defaultFavicon;
        pois.add(poi);
      }
      return pois;
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

}
