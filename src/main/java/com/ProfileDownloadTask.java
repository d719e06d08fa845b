package com;

import ru.belrolia.reader4.event.settings.DoProfileDownloaded;
import ru.belrolia.reader5.data.profile.AccountDetails;
import ru.belrolia.reader5.data.profile.UserAccountDetailsGetterKt;

/**
 * Downloads the signed-in user's profile for a login token with the app's profile getter, and
 * reports it through a DoProfileDownloaded event.
 */
public class ProfileDownloadTask extends BackgroundTask<Void, Void, Void> {

    public final String token;

    public ProfileDownloadTask(String token) {
        this.token = token;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AccountDetails details = UserAccountDetailsGetterKt.getUserAccountDetails(token);
        new DoProfileDownloaded(details.isSuccessful(), details.getDisplayName(), details.getEmail(),
                details.getAvatarUrl(), null, details.getErrorMessage()).post();
        return null;
    }
}
