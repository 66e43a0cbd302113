/*
 * Runs one HTTP GET on the AsyncTask background thread and reads the whole body as UTF-8, with
 * 15-second connect and read timeouts. On success the string reaches onPostExecute on the main
 * thread and is passed to the callback; a JSONException thrown by the callback is logged together
 * with the body.
 */
package com.symezo.hub.MageNative_Network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL off the main thread and hands the body to processFinish on the main thread. A failed
 * request is logged and processFinish is not called.
 */
public class MageNative_Async_RequestResponse extends AsyncTask<String, Void, String> {
    MageNative_Async_Interface asyncInterface;
    Context context;

    public MageNative_Async_RequestResponse(MageNative_Async_Interface asyncInterface, Context context) {
        this.asyncInterface = asyncInterface;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first URL is used; any further arguments to execute are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getInputStream throws an IOException for an error status, so such responses take the
            // catch path below.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("REpo", "Request failed: " + urls[0], e);
            // null marks the failure for onPostExecute, which then skips the callback.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String output) {
        if (output == null) {
            return;
        }
        try {
            asyncInterface.processFinish(output);
        } catch (JSONException e) {
            Log.e("REpo", "Response not handled: " + output, e);
        }
    }
}
