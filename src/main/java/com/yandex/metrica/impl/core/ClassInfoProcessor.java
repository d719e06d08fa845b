/*
 * Turns named groups of class names into JSON, and narrows those groups to the classes that
 * SdkUtils reports as available.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassInfoProcessor {
    @NonNull3
    public JSONObject toJsonObject(@NonNull3 List<ClassesInfo> infos) {
        JSONObject archs = new JSONObject();

        // Each group becomes an entry mapping its name to an object holding a "classes" array. A
        // later group with the same name replaces an earlier one. A group whose conversion throws
        // is skipped without notice.
        for (ClassesInfo info : infos) {
            try {
                JSONObject value = new JSONObject()
                        .put("classes", new JSONArray(info.classes));
                archs.put(info.name, value);
            } catch (Throwable ignored) {
            }
        }

        return archs;
    }

    @NonNull3
    public List<ClassesInfo> filterClasses(@NonNull3 List<ClassesInfo> infos) {
        List<ClassesInfo> result = new ArrayList<ClassesInfo>();

        for (ClassesInfo info : infos) {
            List<String> classes = new ArrayList<String>(info.classes.size());
            for (String clazz : info.classes) {
                if (SdkUtils.isClassAvailable(clazz)) {
                    classes.add(clazz);
                }
            }
            // Groups left with no available classes are dropped, so the result may be shorter than
            // the input but never contains an empty group.
            if (!classes.isEmpty()) {
                result.add(new ClassesInfo(info.name, classes));
            }
        }
        return result;
    }
}
