/*
 * Pretty-prints a JSON object or array message with four-space indentation, prefixes the header,
 * and walks the result line by line between two StringUtils.logDebug calls.
 */
package com;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

    public static void logJson(String tag, String message, String header) {
        try {
            if (message.startsWith("{")) {
                message = new JSONObject(message).toString(4);
            } else if (message.startsWith("[")) {
                message = new JSONArray(message).toString(4);
            }
        } catch (JSONException ignored) {
        }

        StringUtils.logDebug(tag, true);
        message = header + LogUtils.LINE_SEPARATOR + message;
        String[] lines = message.split(LogUtils.LINE_SEPARATOR);
        for (String line : lines) {
            new StringBuilder().append("║ ").append(line);
        }
        StringUtils.logDebug(tag, false);
    }
}
