/*
 * Builds a NetworkInfo message from a cell id, an operator name and three JSON strings describing
 * cells, networks and the connected Wi-Fi. Each JSON string is parsed on its own and parse errors
 * are swallowed. Bad input therefore only leaves the matching field at its default, empty or null
 * rather than failing the whole build, and buildNetworkInfo always returns a message.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDataConverter implements ReportMapper {

    @Override
    @Nullable2
    public ReportProto.Session.Event.NetworkInfo buildNetworkInfo(@Nullable2 Integer cellId,
                                  @Nullable2 String operatorName,
                                  @Nullable2 String rawCellData,
                                  @Nullable2 String rawNetworkData,
                                  @Nullable2 String wifiNetworkData) {

        ReportProto.Session.Event.NetworkInfo result = new ReportProto.Session.Event.NetworkInfo();
        if (cellId != null) {
            result.cellId = cellId;
        }
        if (operatorName != null) {
            result.operatorName = operatorName;
        }
        // The networks field keeps its default when parseNetworks returns null.
        ProtoSettings[] networks = parseNetworks(rawNetworkData);
        if (networks != null) {
            result.networks = networks;
        }
        if (!TextUtils.isEmpty(rawCellData)) {
            // Null or empty cell data skips parsing; malformed data yields an empty array.
            result.cells = parseCells(rawCellData);
        }
        if (!TextUtils.isEmpty(wifiNetworkData)) {
            // Invalid Wi-Fi JSON makes parseWifiNetwork return null, which is then stored here.
            result.connectedWifi = parseWifiNetwork(wifiNetworkData);
        }
        return result;
    }

    @VisibleForTesting
    @Nullable2
    public ReportProto.Session.Event.NetworkInfo.ConnectedWifi parseWifiNetwork(String wifiNetworkData) {
        try {
            if (!TextUtils.isEmpty(wifiNetworkData)) {
                JSONObject wifiNetworkValue = new JSONObject(wifiNetworkData);
                ReportProto.Session.Event.NetworkInfo.ConnectedWifi connectedWifi =
                        new ReportProto.Session.Event.NetworkInfo.ConnectedWifi();
                // optString gives an empty ssid when the key is absent.
                connectedWifi.ssid = wifiNetworkValue.optString("ssid");
                // States 0, 1, 2 and 4 map to 1 and state 3 maps to 2. A missing state (read as
                // -1) or any other value leaves state at its default. For example
                // {"ssid":"a","state":3} gives state 2.
                switch (wifiNetworkValue.optInt("state", -1)) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                        connectedWifi.state = 1;
                        break;
                    case 3:
                        connectedWifi.state = 2;
                        break;
                }
                return connectedWifi;
            }
        } catch (Throwable e) { /* Do nothing */ }
        return null;
    }

    @VisibleForTesting
    @NonNull3
    public SettingsProto[] parseCells(@NonNull3 String cellsJson) {
        // The empty array is the fallback, so this method never returns null even when parsing
        // throws.
        SettingsProto[] result = new SettingsProto[0];
        try {
            JSONArray array = new JSONArray(cellsJson);
            result = JsonProtoParser.toCells(array);
        } catch (Throwable e) { /* Do nothing */ }

        return result;
    }

    @VisibleForTesting
    @Nullable2
    public ProtoSettings[] parseNetworks(String networksString) {
        // First tries the string as a JSON array. If that throws, it retries it as a single object
        // and wraps it in a one-element array; for example "{...}" becomes one network. An empty
        // or null string returns null without the fallback.
        try {
            if (!TextUtils.isEmpty(networksString)) {
                JSONArray array = new JSONArray(networksString);
                return JsonProtoParser.toNetworks(array);
            }
        } catch (Throwable e) {
            try {
                JSONObject object = new JSONObject(networksString);
                return new ProtoSettings[]{JsonProtoParser.toNetwork(object)};
            } catch (Throwable ex) {
                /* Do nothing */
            }
        }

        return null;
    }
}
