/*
 * Signs in with a provider access token by sending one blocking HTTP form POST from the background
 * task's thread. The request body always names the facebook provider, whatever network issued the
 * token. A 200 answer is parsed by Gson as a login response, and its token is saved through
 * AuthStore. Any other status is parsed from the error stream as a list of errors. Exceptions are
 * caught, so a DoLoginSent event is posted after the request however it ended.
 */
package com;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginError;
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginErrors;
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginResponse;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.riadata.settings.consts.ProviderId;

/**
 * Signs in with a Facebook access token: posts it as a form to the account server's auth/provider
 * (the same base URL as EmailLoginTask), stores the returned login token, and reports the result
 * through a DoLoginSent event marked as a social login.
 */
public class SocialLoginTask extends BackgroundTask<Void, Void, Void> {

    public final String providerAccessToken;

    public SocialLoginTask(String providerAccessToken) {
        this.providerAccessToken = providerAccessToken;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // These defaults are what the event carries when something throws: failure, with an empty
        // code and message.
        boolean success = false;
        String errorCode = "";
        String errorMessage = "";
        HttpURLConnection connection = null;
        try {
            // Only the token is URL-encoded; the other fields are fixed ASCII. The text is turned
            // into UTF-8 bytes first, so the Content-Length below counts bytes, not characters.
            byte[] body = ("issuer=rian&provider_id=" + ProviderId.facebook.name()
                    + "&provider_access_token=" + URLEncoder.encode(providerAccessToken, "UTF-8"))
                    .getBytes(Charset.forName("UTF-8"));
            URL url = new URL(HandshakeManager.getSourceUrl(340) + "/auth/provider");
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            // Redirects are not followed, so a 3xx status is not HTTP_OK and takes the error
            // branch.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())));
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
            connection.setUseCaches(false);
            // The body is written and the stream closed before getResponseCode, which is the call
            // that completes the exchange and reads the status.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            try {
                out.write(body);
            } finally {
                out.close();
            }

            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            // Any status other than 200 is read from getErrorStream, where HttpURLConnection puts
            // the body of a failed response.
            BufferedReader in = new BufferedReader(new InputStreamReader(ok ? connection.getInputStream() : connection.getErrorStream()));
            String line;
            try {
                // Only the first line is read, so the JSON answer must arrive on a single line.
                line = in.readLine();
            } finally {
                in.close();
            }
            if (ok) {
                PersonalOfficeLoginResponse response = new GsonBuilder().create().fromJson(line, PersonalOfficeLoginResponse.class);
                // A 200 answer with a missing token still counts as a failure, with an empty error
                // code and message.
                if (response != null && response.getToken() != null) {
                    AuthStore.setToken(response.getToken());
                    success = true;
                }
            } else {
                PersonalOfficeLoginErrors errors = new GsonBuilder().create().fromJson(line, PersonalOfficeLoginErrors.class);
                // Only the first error in the list is reported; the rest are dropped.
                if (errors.getErrors() != null && errors.getErrors().size() > 0 && errors.getErrors().get(0) != null) {
                    PersonalOfficeLoginError error = errors.getErrors().get(0);
                    errorMessage = error.getTitle() != null ? error.getTitle() : "";
                    errorCode = error.getCode() != null ? error.getCode() : "";
                }
            }
        } catch (Exception e) {
            // Network, I/O and parse exceptions land here, leave the failure defaults unchanged
            // and do not stop the event from being posted.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // disconnect runs in finally, so the connection is released on both the success
                // path and the exception path.
                connection.disconnect();
            }
        }
        new DoLoginSent(success, true, errorCode, errorMessage).post();
        return null;
    }
}
