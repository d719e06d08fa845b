/*
 * Supplies three display texts through NavState, all read through the given Context: a label
 * joined to the build's application id, an HTML info string converted to Spanned, and a version
 * label joined to the installed version name. Each getter rebuilds its text on every call.
 */
package com;

import android.content.Context;
import android.text.Spanned;

import ru.belrolia.reader.BuildConfig;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.util.AppUtils;
import kotlinx.coroutines.CoroutineScope;

public final class AboutInfo implements NavState {

    public final CoroutineScope scope;

    public final Context context;

    public AboutInfo(CoroutineScope scope, Context context) {
        this.scope = scope;
        this.context = context;
    }

    @Override
    public String getAppIdText() {
        return context.getString(R.string.text_value_about_id_app_desc) + " " + BuildConfig.APPLICATION_ID;
    }

    @Override
    public Spanned getInfoText() {
        String s = context.getResources().getString(R.string.infotext);
        return AppUtils.htmlToSpanned(s);
    }

    @Override
    public String getVersionText() {
        return context.getString(R.string.infoversion) + " " + AppUtils.getVersionName(context);
    }
}
