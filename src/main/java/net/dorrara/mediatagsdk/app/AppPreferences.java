/*
 * Saves an install UUID and a list of event strings in the preferences from PrefsProvider, the
 * list as a Gson JSON array under one key. Writes use apply(), so they are queued and may not have
 * reached storage when the call returns.
 */
package net.dorrara.mediatagsdk.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.PrefsProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    public static final String KEY_PREF_UUID = "pref_uuid";
    public static final String KEY_PREF_EVENTS_ARRAY = "pref_events_array";

    public static String getUUID(Context context) {
        return PrefsProvider.getPrefs(context).getString(KEY_PREF_UUID, null);
    }

    public static void setUUID(Context context, String value){
        PrefsProvider.getPrefs(context).edit().putString(KEY_PREF_UUID, value).apply();
    }

    public static ArrayList<String> getArrayList(Context context){
        // The anonymous TypeToken subclass keeps the ArrayList<String> type, which type erasure
        // would otherwise hide from Gson.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        String arrayList = PrefsProvider.getPrefs(context).getString(KEY_PREF_EVENTS_ARRAY, null);
        // Gson returns null for a null string, so this gives null, not an empty list, when nothing
        // has been saved.
        return new Gson().fromJson(arrayList, type);
    }

    public static void saveArrayList(Context context, List<String> list) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        String json = new Gson().toJson(list, type);
        PrefsProvider.getPrefs(context).edit().putString(KEY_PREF_EVENTS_ARRAY, json).apply();
    }
}
