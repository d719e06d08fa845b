/*
 * Reads the optional attribution section of a JSON response into the StartupUpdate as
 * AttributionConditions built from key and condition pairs. When the section is absent the update
 * is left untouched; when present the conditions are always set, even with an empty list.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;
import android.util.Pair;

import com.NonNull3;
import com.Nullable2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributionParser {
  public void parse(@NonNull3 StartupUpdate update, @NonNull3 JSONObject json) {
    JSONObject attributionJson = json.optJSONObject("attribution");
    if (attributionJson != null) {
      List<Pair<String, AttributionConditions.Condition>> deeplinkConditions = new ArrayList<>();

      JSONArray conditionsJson = attributionJson.optJSONArray("deeplink_conditions");
      if (conditionsJson != null) {
        for (int i = 0; i < conditionsJson.length(); i++) {
          JSONObject conditionJson = conditionsJson.optJSONObject(i);

          // Entries with a missing or empty key are skipped; the others keep their array order in
          // the list.
          String conditionKey = conditionJson.optString("key", null);
          if (!TextUtils.isEmpty(conditionKey)) {
            deeplinkConditions.add(new Pair<>(conditionKey, parseCondition(conditionJson)));
          }
        }
      }

      update.setAttributionConditions(new AttributionConditions(deeplinkConditions));
    }
  }

  @Nullable2
  private AttributionConditions.Condition parseCondition(@NonNull3 JSONObject json) {
    AttributionConditions.Condition condition = null;

    // A missing value yields a null condition, and the pair is still added with null as its second
    // element.
    String conditionValue = json.optString("value", null);
    if (conditionValue != null) {
      condition = new AttributionConditions.Condition(conditionValue);
    }

    return condition;
  }
}
