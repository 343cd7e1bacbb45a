/*
 * Helpers that load mock responses from the app's assets folder. getMockString reads a file into a
 * String. getMockData and getMockDataList parse that text with the shared Jackson mapper into a
 * single object or a typed List, and buildResult wraps a value in an Observable. Any IOException
 * is rethrown as an unchecked RuntimeException, so callers see no checked exceptions. Subclasses
 * reach the Context through mContext.
 */
package com.nd.hy.ele.android.search.request.mock;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData {
    protected Context mContext;

    public BaseMockData(Context context) {
        this.mContext = context;
    }

    /**
     * defer creates the just-Observable anew on each subscription, but every subscription emits
     * the same data instance.
     */
    public static <T> Observable<T> buildResult(final T data) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }

    /**
     * Parses the whole asset text as one valueType; a missing file already fails inside
     * getMockString.
     */
    public static <T> T getMockData(Context context, String file, Class<T> valueType){
        String content = getMockString(context, file);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(content, valueType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a List type with valueType as its element type, so Jackson maps each element to
     * valueType.
     */
    public static <T> List<T> getMockDataList(Context context, String file, Class<T> valueType){
        String content = getMockString(context, file);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(content, ObjectMapperUtils
                    .getMapperInstance().getTypeFactory().constructCollectionType(List.class, valueType));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The finally block closes the stream even when open or read throws. If open fails, is is
     * still null at that point.
     */
    public static String getMockString(Context context, String file) {
        InputStream is = null;
        try {
            is = context.getAssets().open(file);
            return IOUtils.readToString(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.silentlyClose(is);
        }
    }
}
