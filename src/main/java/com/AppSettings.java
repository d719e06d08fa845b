/*
 * Gives typed static access to app preferences held by the ApiEngineHelper singleton. Each getter
 * reads one key with a default of false, 0, 0L or an empty string. Each setter puts the value and
 * then calls the commit method for the same value type. The keys cover the rating prompt (start
 * count, last rating, its timestamp, last app version, opt-out), feedback and login details, the
 * profile name and GDPR versions. Nothing is cached here; every call goes back to the helper.
 */
package com;

import ru.belrolia.reader4.ApiEngineHelper;

public class AppSettings {

    public static boolean isRatingDisabled()
    {
        // Reads "dont_rating", which only disableRating writes in this class, and always as true.
        return ApiEngineHelper.getInstance().getBooleanValue("dont_rating", false);
    }

    public static String getFeedbackEmail()
    {
        return ApiEngineHelper.getInstance().getStringValue("FEEDBACK_EMAIL", "");
    }

    public static String getFeedbackText()
    {
        return ApiEngineHelper.getInstance().getStringValue("FEEDBACK_TEXT", "");
    }

    public static String getGdprVersion(String appKey)
    {
        // The key is "gdpr_version" with appKey appended directly, so appKey "news" reads
        // "gdpr_versionnews", and a null appKey gives "gdpr_versionnull" by string concatenation.
        // This overload and the no-argument one read separate keys.
        return ApiEngineHelper.getInstance().getStringValue("gdpr_version" + appKey, "");
    }

    public static int getStartCountBeforeRating()
    {
        return ApiEngineHelper.getInstance().getIntValue("count_start_app_before_rating", 0);
    }

    public static String getGdprVersion()
    {
        return ApiEngineHelper.getInstance().getStringValue("gdpr_version", "");
    }

    public static boolean isNeedRating()
    {
        return ApiEngineHelper.getInstance().getBooleanValue("is_need_rating", false);
    }

    public static int getLastAppVersion()
    {
        return ApiEngineHelper.getInstance().getIntValue("last_app_version", 0);
    }

    public static int getLastRating()
    {
        return ApiEngineHelper.getInstance().getIntValue("last_rating", 0);
    }

    public static String getLoginEmail()
    {
        return ApiEngineHelper.getInstance().getStringValue("LOGIN_EMAIL", "");
    }

    public static String getLoginToken()
    {
        return ApiEngineHelper.getInstance().getStringValue("LOGIN_TOKEN", "");
    }

    public static String getProfileDisplayName()
    {
        return ApiEngineHelper.getInstance().getStringValue("PROFILE_DISPLAY_NAME", "");
    }

    public static long getTimestampLastRating()
    {
        return ApiEngineHelper.getInstance().getLongValue("timestamp_last_rating", 0L);
    }

    public static void setStartCountBeforeRating(int value)
    {
        // Each setter follows its put with the commit call for the same value type; here that is
        // the int commit.
        ApiEngineHelper.getInstance().putIntValue("count_start_app_before_rating", value);
        ApiEngineHelper.getInstance().commitIntDutyValues();
    }

    public static void setNeedRating(boolean value)
    {
        ApiEngineHelper.getInstance().putBooleanValue("is_need_rating", value);
        ApiEngineHelper.getInstance().commitBooleanDutyValues();
    }

    public static void setLastAppVersion(int value)
    {
        ApiEngineHelper.getInstance().putIntValue("last_app_version", value);
        ApiEngineHelper.getInstance().commitIntDutyValues();
    }

    public static void setLastRating(int value)
    {
        ApiEngineHelper.getInstance().putIntValue("last_rating", value);
        ApiEngineHelper.getInstance().commitIntDutyValues();
    }

    public static void setTimestampLastRating(long value)
    {
        ApiEngineHelper.getInstance().putLongValue("timestamp_last_rating", value);
        ApiEngineHelper.getInstance().commitLongDutyValues();
    }

    public static void disableRating()
    {
        // Stores true under "dont_rating" and commits the boolean values. This class offers no
        // setter that clears it again.
        ApiEngineHelper.getInstance().putBooleanValue("dont_rating", true);
        ApiEngineHelper.getInstance().commitBooleanDutyValues();
    }

    public static void setFeedbackEmail(String value)
    {
        // Null is stored as an empty string, the same value the getter returns as its default, so
        // a cleared value and a never-set key read alike. The other string setters below do the
        // same.
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("FEEDBACK_EMAIL", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setFeedbackText(String value)
    {
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("FEEDBACK_TEXT", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setGdprVersion(String appKey, String value)
    {
        if (value == null)
            value = "";

        // Writes the same appended key that getGdprVersion(appKey) reads. Only value is checked
        // for null, not appKey.
        ApiEngineHelper.getInstance().putStringValue("gdpr_version" + appKey, value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setGdprVersion(String value)
    {
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("gdpr_version", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setLoginEmail(String value)
    {
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("LOGIN_EMAIL", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setLoginToken(String value)
    {
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("LOGIN_TOKEN", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public static void setProfileDisplayName(String value)
    {
        if (value == null)
            value = "";

        ApiEngineHelper.getInstance().putStringValue("PROFILE_DISPLAY_NAME", value);
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    /** Opens the system screen of this app's notification settings (from the permission dialog). */
    public static void openNotificationSettings(android.app.Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
