/*
 * Calls must go constructor, prepare, optionally withData, then sendAndReadString once, since the
 * last uses the connection prepare opened and disconnects it when done. A malformed URL fails in
 * the constructor, and a network failure or an HTTP error status, which HttpURLConnection reports
 * when the response is read, fails as an IOException from sendAndReadString.
 */
package com.brilemex.store.modsplus.menu.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: prepare opens the connection, withData form-encodes the fields and
 * sendAndReadString sends them and returns the body.
 */
public class HttpRequest {

    public enum Method {
        GET, POST
    }

    private final URL url;
    private HttpURLConnection connection;
    private String data = "";

    public HttpRequest(String url) throws IOException {
        this.url = new URL(url);
    }

    public HttpRequest prepare(Method method) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.name());
        return this;
    }

    public HttpRequest withData(HashMap<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // HashMap order is not fixed, so field order in the body may vary; each key and value is
        // UTF-8 form-encoded, so a space becomes + and @ becomes %40, giving for example
        // name=A+B&email=a%40b.c.
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        data = form.toString();
        return this;
    }

    public String sendAndReadString() throws IOException {
        // With no form data nothing is written, so a GET goes out with no body and no content
        // type.
        if (!data.isEmpty()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so a body of any length is read
            // whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
