/*
 * Reads JSON files from the app's assets and turns them into model objects or Rx observables.
 * getMockString loads the asset text, and getMockData and getMockDataList feed that text to the
 * shared Jackson mapper. buildResult wraps an already built value in a deferred Observable, and
 * the static helpers take their own Context rather than an instance.
 */
package com.nd.hy.android.ele.platform.data.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData {

    /**
     * Kept for subclasses; none of the static helpers read it.
     */
    protected Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * defer builds a fresh Observable.just(data) for each subscriber, and each one emits the same
     * captured data once and then completes.
     */
    public static <T> Observable<T> buildResult(final T data) {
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
     * Parses the asset as a JSON array; on an IOException from parsing, the stack trace is printed
     * and null is returned instead of a list.
     */
    public static <T> List<T> getMockDataList(Context context, final String filePath, Class<T> clazz) {
        List<T> result = null;
        String mockData = getMockString(context, filePath);

        try {
            // The element type is built from clazz at runtime, so elements are read as T.
            result = ObjectMapperUtils.getMapperInstance().readValue(
                    mockData, ObjectMapperUtils.getMapperInstance().getTypeFactory()
                            .constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Same flow as getMockDataList but for a single object of clazz; a parse failure also yields
     * null.
     */
    public static <T> T getMockData(Context context, final String filePath, Class<T> clazz) {
        T result = null;
        String mockData = getMockString(context, filePath);

        try {
            result = ObjectMapperUtils.getMapperInstance().readValue(mockData, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * filePath is relative to the assets folder; if opening or reading fails, the error is printed
     * and the initial value is returned.
     */
    public static String getMockString(Context context, final String filePath) {
        String mockData = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filePath);
            mockData = IOUtils.readToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; inputStream is still null when open() itself
            // threw.
            IOUtils.silentlyClose(inputStream);
        }
        return mockData;
    }

}
