/*
 * Probes a media URL before playback: it opens an HTTP connection with 10-second connect and read
 * timeouts, logs the response code and content type through LogUtil, requires a video, audio or
 * octet-stream content type, and reads a few bytes to prove data arrives. Each failure is turned
 * into one of the project's exception types, built from the connection, the stream and the cause
 * as far as they exist. The stream and connection are released in finally whether the check passes
 * or throws.
 */
package com.nd.sdp.ele.android.video.tools;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.exception.ConnectTimeoutException;
import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.FileNotFoundException;
import com.nd.sdp.ele.android.video.exception.ReadDataFailException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class VideoChecker {

    private static final int CONNECT_TIME_OUT = 10 * 1000;
    private static final int READ_TIME_OUT = 10 * 1000;
    /**
     * Ten bytes are enough to show the body can be read; the data itself is never used.
     */
    private static final int READ_BYTE_NUMBER = 10;

    private static final String CORRECT_VIDEO_CONNECTION_TYPE = "video";
    private static final String CORRECT_AUDIO_CONNECTION_TYPE = "audio";
    private static final String CORRECT_STREAM_CONNECTION_TYPE = "application/octet-stream";

    public VideoChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty URL throws NullPointerException before any network work.
     */
    public static boolean check(String url) throws ErrorLogException {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException();
        }

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL videoUrl = new URL(url);
            connection = (HttpURLConnection) videoUrl.openConnection();
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setUseCaches(false);
            connection.setDoInput(true);

            int responseCode = connection.getResponseCode();

            LogUtil.responseCode(responseCode);

            inputStream = connection.getInputStream();

            if (responseCode >= 400) {
                throw new ResponseCodeException().getResponseHeaderValue(connection)
                                                 .getResponseBodyValue(inputStream);
            }

            String contentType = connection.getContentType();

            LogUtil.contentType(contentType);

            // The trimmed type only has to contain one of the three markers, so "video/mp4" and
            // "audio/mpeg" pass while "text/html" throws ContentTypeException.
            if (!(contentType.trim().contains(CORRECT_STREAM_CONNECTION_TYPE) || contentType.trim()
                                                                                            .contains(CORRECT_VIDEO_CONNECTION_TYPE) || contentType.trim()
                                                                                                                                                   .contains(CORRECT_AUDIO_CONNECTION_TYPE))) {
                throw new ContentTypeException().getResponseHeaderValue(connection)
                                                .getResponseBodyValue(inputStream);
            } else {
                byte[] readByte = new byte[READ_BYTE_NUMBER];
                try {
                    // The number of bytes read is not checked; only an IOException during the read
                    // fails the check.
                    inputStream.read(readByte);
                } catch (IOException e) {
                    throw new ReadDataFailException().getResponseHeaderValue(connection)
                                                     .getResponseBodyValue(inputStream)
                                                     .getException(e);
                }
            }

        } catch (MalformedURLException exception) {
            // Raised by new URL before anything is opened, so connection and inputStream are still
            // null here; the project exception shares the java.net name, hence the full name.
            throw new com.nd.sdp.ele.android.video.exception.MalformedURLException().getResponseHeaderValue(connection)
                                                                                    .getResponseBodyValue(inputStream)
                                                                                    .getException(exception);
        } catch (UnknownHostException exception) {
            throw new com.nd.sdp.ele.android.video.exception.UnknownHostException().getResponseHeaderValue(connection)
                                                                                   .getResponseBodyValue(inputStream)
                                                                                   .getException(exception);
        } catch (SocketTimeoutException exception) {
            // SocketTimeoutException covers connect and read timeouts alike, both reported as
            // ConnectTimeoutException. These catches must stay above the IOException one, as all
            // three are its subclasses.
            throw new ConnectTimeoutException().getResponseHeaderValue(connection)
                                               .getResponseBodyValue(inputStream)
                                               .getException(exception);
        } catch (IOException ioException) {
            throw new FileNotFoundException().getResponseHeaderValue(connection)
                                             .getResponseBodyValue(inputStream)
                                             .getException(ioException);
        } finally {
            // The stream is closed before disconnecting; a close failure is only printed, so it
            // cannot replace an exception already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only when every step passed, so the method never returns false.
        return true;
    }
}
