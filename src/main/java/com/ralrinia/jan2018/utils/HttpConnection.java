/*
 * Fetches a URL with a plain GET over HttpURLConnection and returns the whole response body as one
 * string.
 */
package com.ralrinia.jan2018.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    public String readUrl(String url) throws IOException {
        String data = "";
        HttpURLConnection connection = null;
        InputStream stream = null;

        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.connect();
            stream = connection.getInputStream();
            // This uses the platform default charset. readLine drops line terminators, so a body
            // of "a\nb" comes back as "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer buffer = new StringBuffer();

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            data = buffer.toString();
            reader.close();
        } catch (Exception e) {
            Log.d("Exception while reading url", e.toString());
            // The exception is rethrown after logging. Only IOException or unchecked exceptions
            // can reach here, so the method's throws clause still holds.
            throw e;
        } finally {
            // the connection or stream may not have been opened when an error occurred
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // An empty string means the body itself was empty, since failures throw instead of
        // returning.
        return data;
    }
}
