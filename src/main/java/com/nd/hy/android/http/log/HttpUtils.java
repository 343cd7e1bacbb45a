/*
 * Makes a Retrofit request or response whose body is a one-shot stream into an equal copy whose
 * body sits in memory as a TypedByteArray, so the body can be read, for example for logging, and
 * still be sent or parsed afterwards. Both overloads return their argument unchanged when there is
 * no body or it is already a TypedByteArray. Otherwise they build a new object with the same
 * method, URL, status, reason and headers.
 */
package com.nd.hy.android.http.log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/** Buffers a request or response body into a TypedByteArray so it can be read twice. */
public class HttpUtils {

    public HttpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes the whole body through TypedOutput.writeTo into memory, so a large upload is held
     * twice while the copy exists; a writeTo failure propagates as IOException.
     */
    public static Request readBodyToBytesIfNecessary(Request request) throws IOException {
        TypedOutput body = request.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return request;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);
        return new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                new TypedByteArray(body.mimeType(), out.toByteArray()));
    }

    /**
     * Reads the body stream to its end in 4096-byte chunks and closes it in finally even when a
     * read throws; that stream is spent afterwards, so the caller must go on with the returned
     * response.
     */
    public static Response readBodyToBytesIfNecessary(Response response) throws IOException {
        TypedInput body = response.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return response;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = body.in();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                new TypedByteArray(body.mimeType(), out.toByteArray()));
    }
}
