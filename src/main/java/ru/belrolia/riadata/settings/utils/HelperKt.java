/*
 * Builds display strings for a user (initials and a first-plus-last name) and resolves Android
 * string resources from a field name by reflection on R.string. The String overload of
 * getStringById looks up the resource id and passes it to the int overload. A failed lookup yields
 * -1, which the int overload turns into an empty string instead of calling Resources.
 */
package ru.belrolia.riadata.settings.utils;

import android.content.Context;

import com.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.util.List;

import ru.belrolia.riadata.settings.R;

public final class HelperKt {

    /**
     * Builds initials from first and last names; only when these give none are initials derived
     * from name; e.g. ("Ann Lee", "Bob", "Ray") gives "BR" and ("Ann Lee", null, null) gives "AL".
     */
    public static final String getInitials(String name, String first, String last) {
        StringBuilder initials = new StringBuilder("");
        try {
            if (initials.length() == 0) {
                if (first != null) {
                    Character firstChar = StringsKt.firstOrNull(first);
                    if (firstChar != null) {
                        initials.append(Character.toUpperCase(firstChar.charValue()));
                    }
                }
                if (last != null) {
                    Character lastChar = StringsKt.firstOrNull(last);
                    if (lastChar != null) {
                        initials.append(Character.toUpperCase(lastChar.charValue()));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the initials gathered so far are kept, so a failure here
            // still lets the name fallback below run.
            ErrorLogger.log(e);
        }

        try {
            // The name is used only when first and last produced no letter; e.g. first "" and last
            // null add nothing, so ("bob", "", null) falls through to here.
            if (initials.length() == 0 && name != null && name.length() > 0) {
                if (StringsKt.contains(name, " ", false)) {
                    // One initial per space-separated word
                    List<String> words = StringsKt.split(name, new String[]{" "}, false, 0);
                    for (String word : words) {
                        if (word.length() > 0) {
                            initials.append(Character.toUpperCase(word.charAt(0)));
                        }
                    }
                } else {
                    // A single word gives its first two characters, e.g. "bob" gives "BO"; a
                    // one-character name gives one letter.
                    initials.append(Character.toUpperCase(name.charAt(0)));
                    if (name.length() > 1) {
                        initials.append(Character.toUpperCase(name.charAt(1)));
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        String result = initials.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * With a null or empty first name the last name is ignored and name is returned, or "" when
     * name is null; e.g. ("Ann Lee", "", "Ray") gives "Ann Lee".
     */
    public static final String getUserFirstLastName(String name, String first, String last) {
        // With a non-empty first name, last is appended when present; a null last yields the first name alone.
        if (first != null && first.length() > 0) {
            return last == null ? first : first + " " + last;
        }
        return name == null ? "" : name;
    }

    /**
     * Reads the static int field named resourceName from the given class; getInt ignores its
     * argument for a static field. Any failure, such as an unknown name, prints the trace and
     * returns -1.
     */
    public static final <T extends Class<R.string>> int getStrId(T t, String resourceName) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(resourceName, "resourceName");
        try {
            Field declaredField = t.getDeclaredField(resourceName);
            return declaredField.getInt(declaredField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static final String getStringById(Context context, String resId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resId, "resId");
        int id;
        try {
            Field declaredField = R.string.class.getDeclaredField(resId);
            id = declaredField.getInt(declaredField);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return getStringById(context, id);
    }

    public static final String getStringById(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the -1 sentinel maps to ""; any other id goes to Resources.getString, which throws
        // for an id that has no string.
        if (value != -1) {
            String string = context.getResources().getString(value);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        return "";
    }
}
