package com.airb.http.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform's HTTP client library com.airb.http.core.Http, which can't be had: a
 * client for one base address that posts JSON and reads the JSON reply into the type asked for.
 * A reply with an HTTP error status comes back as Right; a server that can't be reached throws.
 */
public class Http {
    private static final ObjectMapper mapper = new ObjectMapper();
    private final String url;

    private Http(String url) {
        this.url = url;
    }

    public static Builder custom() {
        return new Builder();
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Http build() {
            return new Http(url);
        }
    }

    public <T> F.Either<T, Error> post(String path, JsonNode body, Class<T> type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(mapper.writeValueAsBytes(body));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            if (status >= 400) {
                return F.Either.Right(new Error(status, text));
            }
            return F.Either.Left(mapper.readValue(text, type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
