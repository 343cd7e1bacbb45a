/*
 * Helpers for loading canned data from the app's assets. getMockString reads an asset as text,
 * getMockData and getMockDataList parse that text with the shared Jackson mapper into one object
 * or a typed list, and buildResult wraps a value in an Observable. IO and parse failures are
 * rethrown as RuntimeException wrapping the original exception. Subclasses reach the constructor's
 * Context through mContext.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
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
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> Observable<T> buildResult(final T data) {
        // defer delays building the Observable until each subscription, and every subscriber gets
        // the same data object emitted once, followed by completion.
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

    public static String getMockString(Context context, String assertPath) {
        InputStream inputStream = null;
        try {
            // The path is resolved relative to the assets folder; a missing file raises
            // IOException, which is rethrown below.
            inputStream = context.getAssets().open(assertPath);
            return IOUtils.readToString(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on both success and failure; inputStream is still null here when open() failed.
            IOUtils.silentlyClose(inputStream);
        }
    }

    public static <T> T getMockData(Context context, String path, Class<T> cls) {
        String jsonString = getMockString(context, path);
        ObjectMapper oc = ObjectMapperUtils.getMapperInstance();
        try {
            // The whole asset is read into a String first and then bound to cls.
            return oc.readValue(jsonString, cls);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> List<T> getMockDataList(Context context, String path, final Class<T> cls) {
        String jsonString = getMockString(context, path);
        ObjectMapper oc = ObjectMapperUtils.getMapperInstance();
        try {
            // Because of erasure, TypeReference<List<T>> would not carry cls, so the list type
            // is built from cls and Jackson binds each element to cls.
            return oc.readValue(jsonString, oc.getTypeFactory().constructCollectionType(List.class, cls));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
