/*
 * Signs a user in with email and password through a form-encoded POST, off the main thread.
 * doInBackground builds the body, sends it to the address HandshakeManager returns for 340 with
 * "/auth/email" appended, and reads one JSON line back. On HTTP 200 it stores the returned token
 * in AuthStore. On any other status it takes the first error's title and code from the error body.
 * A DoLoginSent event carrying the outcome is posted whether the request succeeded, failed or
 * threw.
 */
package com;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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

public class EmailLoginTask extends BackgroundTask {

    /**
     * Read only when doInBackground builds the body, so changing these after the task starts has
     * no effect on a request already built.
     */
    public String email;
    public String password;

    public final String charset = "UTF-8";

    public EmailLoginTask(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Untyped entry point that casts the array and forwards to the typed Void... overload, which
     * does all the work.
     */
    @Override
    public Object doInBackground(Object[] params) {
        return doInBackground((Void[]) params);
    }

    public Void doInBackground( Void... params ) {

        boolean success = false;

        // Both stay empty on success, and also on failure when the error body lists no errors.
        String errorCode = "";
        String errorMessage = "";

        String query = "";
        String address = "";
        HttpURLConnection connection = null;

        StringBuilder params_string = new StringBuilder(300);
        // Each value is percent-encoded before joining, so a password containing '&' or '=' cannot
        // split into extra fields.
        params_string.append("issuer=").append("rian").append("&").append("email=").append(formEncode(email)).append("&").append("password=")
                .append(formEncode(password));
        query = params_string.toString();

        try {

            // Content-Length must count bytes, not characters: "é" is one char but two UTF-8
            // bytes.
            final byte[] queryBytes = query.getBytes(Charset.forName(charset));
            final int queryLength = queryBytes.length;

            address = HandshakeManager.getSourceUrl(340);

            URL url = new URL(address + "/auth/email");
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            // A redirect is not followed, so any 3xx status counts as a failed login, like every
            // status other than 200.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", charset);
            String userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance());
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(userAgent));
            connection.setRequestProperty("Content-Length", Integer.toString(queryLength));
            connection.setUseCaches (false);

            // The body must be written and closed before getResponseCode, which sends the request
            // and waits for the reply.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(queryBytes);
            out.close();

            int status = connection.getResponseCode();

            success = (status == HttpURLConnection.HTTP_OK);

            if (!success) {

                BufferedReader in = new BufferedReader( new InputStreamReader(connection.getErrorStream()));

                // Only the first line of the body is parsed, so the JSON must arrive on a single
                // line.
                String line = in.readLine();
                PersonalOfficeLoginErrors errors = new GsonBuilder().create().fromJson(line, PersonalOfficeLoginErrors.class);
                if (errors.getErrors() != null && errors.getErrors().size() > 0) {
                    // Only the first listed error is reported; any further errors are ignored.
                    PersonalOfficeLoginError error = errors.getErrors().get(0);
                    if (error != null) {
                        errorMessage = (!error.getTitle().isEmpty()) ? error.getTitle() : "";
                        errorCode = (!error.getCode().isEmpty()) ? error.getCode() : "";
                    }
                }
                in.close();

            } else {

                BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));

                String line = in.readLine();
                PersonalOfficeLoginResponse response = new GsonBuilder().create().fromJson(line, PersonalOfficeLoginResponse.class);
                String token =  response.getToken();
                // The token is stored before the event is posted, so listeners for a successful
                // DoLoginSent can already read it.
                AuthStore.setToken(token);
                in.close();

            }

        } catch (Exception e) {
            // Any exception, including a failed parse, marks the login as failed while keeping
            // whatever error text was already read.
            success = false;
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Posted after the connection is released, on every path that reaches here.
        new DoLoginSent(success, false, errorCode, errorMessage).post();

        return null;
    }

    // Form values are percent-encoded so that '&', '=' and '+' survive in the body
    private static String formEncode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
