/*
 * Performs one blocking HTTP request with form-encoded parameters. It returns the whole answer
 * body as UTF-8 text, or null when an I/O failure occurs. The caller chooses POST, which puts the
 * parameters in the body, or GET, which appends them to the URL. The connect and read steps each
 * time out after fifteen seconds, and the connection is disconnected whether the request succeeds
 * or fails.
 */
package com.android.gemstone.sdk.online.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpConnectionHelper {
    private static final int TIMEOUT_MS = 15000;

    private HttpConnectionHelper() {
    }

    public static class ConnectResult {
        private final String result;

        ConnectResult(String result) {
            this.result = result;
        }

        /**
         * The body of the answer.
         */
        public String getResult() {
            return result;
        }
    }

    /**
     * Sends the parameters form-encoded in UTF-8, as the body of a POST or as the query of a GET.
     * Returns null when the request fails.
     */
    public static ConnectResult request(String url, Map<String, Object> params, boolean isPost) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // For GET, the query is appended after a ?, so an empty map gives the url followed by
            // a lone ?.
            connection = (HttpURLConnection) new URL(isPost ? url : url + "?" + query).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Closing the stream completes the body before the answer is read below.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws IOException for error statuses such as 404 or 500, so those
            // requests end in the catch and return null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream. Decoding happens once at the end, so a multi-byte character split across
                // two chunks stays intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new ConnectResult(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            GemLog.e(HttpConnectionHelper.class, "request to " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins URL-encoded key=value pairs with &, in the map's iteration order. For example, uid 7
     * and name "a b" give uid=7&name=a+b when iterated in that order.
     */
    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // String.valueOf turns a null value into the text null. This encode overload can throw
            // UnsupportedEncodingException, an IOException, which is why the method declares
            // IOException.
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return query.toString();
    }
}
