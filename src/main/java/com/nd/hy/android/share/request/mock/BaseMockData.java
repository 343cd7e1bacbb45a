/*
 * Reads mock responses from files in the app's assets and wraps values as Observables for fake API
 * implementations. getMockString loads a file's text, getMockData and getMockDataList parse that
 * text with the shared Jackson mapper into one object or a list, and buildResult holds back
 * emission until subscription.
 */
package com.nd.hy.android.share.request.mock;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData {
    protected Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> Observable<T> buildResult(final T data) {
        // With defer nothing is emitted until someone subscribes; each subscriber then receives
        // the same data object once, followed by completion.
        return Observable.defer(new Func0<Observable<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }

    /**
     * The type argument gives the element type, so the list elements are read as instances of T.
     */
    public static <T> List<T> getMockDataList(Context context, String fileName, Class<T> type) {
        // For a file holding two JSON objects in an array and type Foo, this yields a two-element
        // List<Foo>; a missing file fails inside getMockString first.
        String content = getMockString(context, fileName);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(
                    content,
                    ObjectMapperUtils.getMapperInstance().getTypeFactory()
                            .constructCollectionType(List.class, type)
            );
        } catch (IOException e) {
            // Parse errors are rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static <T> T getMockData(Context context, String fileName, Class<T> type) {
        String content = getMockString(context, fileName);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(
                    content, type
            );
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getMockString(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return IOUtils.readToString(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closes the stream on every path, including when reading fails.
            IOUtils.silentlyClose(is);
        }
    }
}
