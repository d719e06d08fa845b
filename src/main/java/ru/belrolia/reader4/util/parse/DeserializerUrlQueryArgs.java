/*
 * Converts a flat JSON object into UrlQueryArgs by collecting each entry whose key is non-empty
 * and whose value is a non-empty primitive. Names and values go into two parallel arrays in the
 * object's entry order. Returns null when the input is not an object or nothing survives the
 * filter.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ru.belrolia.reader4.data.general.UrlQueryArgs;

public final class DeserializerUrlQueryArgs implements JsonDeserializer<UrlQueryArgs> {

  public DeserializerUrlQueryArgs() {
  }

  @Override
  public UrlQueryArgs deserialize(
    JsonElement json,
    Type typeOfT,
    JsonDeserializationContext context
  ) {
    if (!json.isJsonObject()) {
      return null;
    } else {
      JsonObject root_obj = (JsonObject) json;
      Set entries = root_obj.entrySet();
      if (entries.isEmpty()) {
        return null;
      } else {
        ArrayList arg_names = new ArrayList();
        ArrayList arg_values = new ArrayList();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          String arg_name = (String) entry.getKey();
          JsonElement arg_value_elem = (JsonElement) entry.getValue();
          // Nested objects, arrays and JSON nulls are dropped, while numbers and booleans pass as
          // their string form, e.g. {"page":2,"q":""} keeps only page="2".
          if (!TextUtils.isEmpty(arg_name) && arg_value_elem.isJsonPrimitive()) {
            String arg_value = arg_value_elem.getAsString();
            if (!TextUtils.isEmpty(arg_value)) {
              arg_names.add(arg_name);
              arg_values.add(arg_value);
            }
          }
        }

        if (arg_names.isEmpty()) {
          return null;
        } else if (arg_values.isEmpty()) {
          return null;
        } else if (arg_names.size() != arg_values.size()) {
          return null;
        } else {
          // Names and values were added together, so index i of both arrays belongs to the same
          // entry.
          Object[] names = arg_names.toArray(new String[0]);
          Object[] values = arg_values.toArray(new String[0]);
          return new UrlQueryArgs((String[]) names, (String[]) values);
        }
      }
    }
  }
}
