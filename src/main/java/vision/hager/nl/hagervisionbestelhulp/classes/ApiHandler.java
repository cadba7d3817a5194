/*
 * Sends a form-encoded POST to the web service on a background thread and hands the response as a
 * string to a callback. The caller passes a delegate and optionally a progress dialog and message,
 * sets the path with setUrl, then executes the task. onPreExecute adds the Android version and
 * device name to the form values and shows the dialog. doInBackground encodes and posts them, and
 * onPostExecute hides the dialog and passes the result on. The delegate gets a string in every
 * case: the response body, the error body or the exception's text.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * API HANDLER
 *
 *  Basis api class voor calls naar de webservice
 *
 *  return type: het antwoord gaat naar een string
 */
public class ApiHandler extends AsyncTask<Void, Void, String> {
    /**
     * Receives the response string on the UI thread once the request has ended.
     */
    private ApiHandler.AsyncResponse delegate;
    /**
     * Path appended to the base API URL; set it before execute, or the string "null" is appended
     * instead.
     */
    private String url;
    /**
     * Form fields to post; emptied as they are encoded into the request body.
     */
    private Map<String, String> values = new HashMap<>();
    private ProgressDialog dialog;
    private String message;

    public interface AsyncResponse {
        public void processFinish(String output);
    }

    /**
     * Constructor POST
     */
    public ApiHandler(ApiHandler.AsyncResponse delegate) {
        this.delegate = delegate;
    }
    /**
     * Constructor POST
     */
    public ApiHandler(ApiHandler.AsyncResponse delegate, ProgressDialog dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }
    /**
     * Constructor POST
     */
    public ApiHandler(ApiHandler.AsyncResponse delegate, ProgressDialog dialog, String message) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.message = message;
    }
    /**
     * Functie voordat de aanvraag gedaan wordt
     */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request, so these two fields go with every post.
        addValues("android_version", "" + Build.VERSION.SDK_INT);
        addValues("android_device", "" + Util.getDeviceName());
        if(dialog != null) {
            if(message != null) {
                dialog.setMessage(message);
            } else {
                dialog.setMessage("De data wordt opgehaald. Even geduld.");
            }
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    /**
     *  Functie nadat de aanvraag de data teruggeeft
     */
    @Override
    protected void onPostExecute(String result) {
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onPostExecute(result);
        // Receives exactly what doInBackground returned.
        delegate.processFinish(result);
    }

    /**
     * Setters
     */
    public void setUrl(String url) {
        this.url = url;
    }
    private void addValues(String key, String value){
        values.put(key, value);
    }

    /**
     * Aanvraag functie doet de daadwerkelijke aanvraag als het gelukt is wordt
     * het resultaat gereturned als string
     */
    @Override
    protected String doInBackground(Void... params) {
        if(!Util.isNetworkAvailable()) {
            Util.makeToast("Helaas is je internet op.");
        }

        URL urlData;
        String urlString = Util.getApiUrl() + url;
        HttpURLConnection conn = null;
        Util.log("POST TO    : " + urlString);
        Util.log("POST VALUES: " + values.toString());

        // Uri.Builder percent-encodes each key and value, and getEncodedQuery joins them as
        // key=value pairs separated by &, in the map's iteration order.
        Uri.Builder builder = new Uri.Builder();
        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            builder.appendQueryParameter(pair.getKey().toString(), pair.getValue().toString());
            // Each entry is removed once appended, leaving values empty after the loop.
            it.remove();
        }
        String query = builder.build().getEncodedQuery();
        try {
            urlData = new URL(urlString);
            conn = (HttpURLConnection)urlData.openConnection();
            // Enabling output makes HttpURLConnection send the query as the request body with
            // POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream os = new BufferedOutputStream(conn.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));

            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            InputStream in;
            // Codes below 400 read the normal stream and 400 and up read the error stream, so an
            // error page's body is returned just like a success body.
            if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                in = conn.getInputStream();
            } else {
                in = conn.getErrorStream();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder responseStrBuilder = new StringBuilder();

            String inputStr;
            // readLine drops line breaks, so a multi-line response comes back joined on one line.
            while ((inputStr = reader.readLine()) != null)
                responseStrBuilder.append(inputStr);
            reader.close();

            return responseStrBuilder.toString();

        } catch (IOException e) {
            // On failure the exception's text is returned in place of a body.
            return e.toString();
        } finally {
            // The connection is released on success and failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
