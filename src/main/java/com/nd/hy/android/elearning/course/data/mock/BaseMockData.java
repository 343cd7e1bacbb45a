/*
 * Loads JSON fixtures from the app's assets and hands them out as RxJava Observables.
 * getMockString reads an asset to text. getMockData and getMockDataList parse that text with the
 * shared Jackson mapper into one object or a typed list, and buildResult wraps the result for
 * emission. Errors go to Logger.e instead of being thrown, so a bad asset ends up as an empty
 * string or null.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.elearning.course.data.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData
{
    /**
     * Set once by the constructor; subclasses pass it to the static loaders to reach the assets.
     */
    protected Context mContext;

    public BaseMockData(Context context)
    {
        mContext = context;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * defer calls just(data) for each subscriber, but data was captured when buildResult ran, so
     * every subscriber gets the same value and nothing is reloaded.
     */
    public static <T> Observable<T> buildResult(final T data)
    {
        return Observable.defer(new Func0<Observable<T>>()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call()
            {
                return Observable.just(data);
            }
        });
    }

    public static <T> Observable<List<T>> buildResult(final List<T> datas)
    {
        return Observable.defer(new Func0<Observable<List<T>>>()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<T>> call()
            {
                return Observable.just(datas);
            }
        });
    }

    public static <T> T getMockData(Context context, String path, Class<T> clazz)
    {
        String mockString = getMockString(context, path);
        // Remains null when readValue throws an IOException.
        T mockData = null;
        try
        {
            mockData = ObjectMapperUtils.getMapperInstance().readValue(mockString, clazz);
        }
        catch (IOException e)
        {
            Logger.e(e);
        }
        return mockData;
    }

    /**
     * The collection type is built from clazz, so Jackson reads each element as clazz.
     */
    public static <T> List<T> getMockDataList(Context context, String path, Class<T> clazz)
    {
        String mockString = getMockString(context, path);
        List<T> mockData = null;
        try
        {
            mockData = ObjectMapperUtils.getMapperInstance().readValue(mockString,
                    ObjectMapperUtils.getMapperInstance().getTypeFactory().constructCollectionType(List.class, clazz));
        }
        catch (IOException e)
        {
            Logger.e(e);
        }
        return mockData;
    }

    public static String getMockString(Context context, String fileName)
    {
        InputStream is = null;
        // Returned unchanged if the asset cannot be opened or read.
        String json = "";
        try
        {
            is = context.getAssets().open(fileName);
            json = IOUtils.readToString(is);
        }
        catch (IOException ex)
        {
            Logger.e(ex);
        }
        finally
        {
            // Runs on both paths; is is still null when open throws, so silentlyClose receives
            // null in that case.
            IOUtils.silentlyClose(is);
        }
        return json;
    }

}
