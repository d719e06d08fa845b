/*
 * Ad parameter provider whose session limit comes from AdSettings and whose custom parameters gain
 * an "exb" entry listing the keys of the current AdBundle snapshot.
 */
package com;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomDataProvider extends ParamProvider.Base {
    /**
     * Private, so instances come only from create.
     */
    private CustomDataProvider() {
    }

    @NonNull3
    public static CustomDataProvider create() {
        return new CustomDataProvider();
    }

    @Override
    public int getSessionLimit(@NonNull3 AdConfig adConfig, @NonNull3 Context context) {
        return AdSettings.getInstance(context).getLimit();
    }

    @Override
    @NonNull3
    public Map<String, String> getCustomParams(@NonNull3 AdConfig adConfig, @NonNull3 Context context) {
        String listToString;
        Map<String, String> customParams = super.getCustomParams(adConfig, context);
        Map<String, String> snapshot = AdBundle.getInstance().snapshot();
        // A null or empty snapshot adds nothing; with keys a and b the loop builds "a,b", since
        // flag z puts a comma before every key after the first.
        if (snapshot != null && snapshot.size() > 0) {
            Set<String> keySet = snapshot.keySet();
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = keySet.iterator();
            boolean z = false;
            while (it.hasNext()) {
                String next = it.next();
                if (z) {
                    sb.append(",");
                } else {
                    z = true;
                }
                sb.append(next);
            }
            listToString = sb.toString();
            // Writes into the map returned by the base class, so that map has to accept put.
            customParams.put("exb", listToString);
            Logger.logError("Exclude list: " + listToString);
        }
        return customParams;
    }
}
