/*
 * Provides a blocking way to get one position fix from the AMap location SDK. A single lazily
 * created instance owns one AMapLocationClient configured for high-accuracy, repeating fixes with
 * address lookup. getAMapLocation installs a fresh listener, starts the client and waits on a
 * CountDownLatch. The listener stores the reported location and counts the latch down, after which
 * the client is stopped and that location returned. Both entry points are synchronized, so
 * concurrent requests for a fix run one at a time.
 */
package com.nd.sdf.activity.service.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * 高德地图定位类
 */
public class AmpHelper {
    private static final String TAG = "AmpHelper";
    /**
     * 定位Client对象
     */
    private final AMapLocationClient mLocationClient;

    /**
     * Written by the listener on the SDK callback and read once the latch opens; cleared before
     * each request so an earlier request's fix is not reused.
     */
    private AMapLocation mLocation;

    private static AmpHelper mInstance;

    /**
     * Recreated for each request; the listener counts down whichever latch is current when it
     * fires.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * 默认定位模式为：Hight_Accuracy（{@link com.amap.api.location.AMapLocationClientOption.AMapLocationMode#Hight_Accuracy}）
     *
     * @param context 上下文
     */
    private AmpHelper(Context context) {
        // Uses the application context so the long-lived singleton does not keep a caller's
        // Activity alive.
        this.mLocationClient = new AMapLocationClient(context.getApplicationContext());

        // 初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();

        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Asks the SDK to fill in address details with each fix.
        option.setNeedAddress(true);

        // 设置是否只定位一次
        option.setOnceLocation(false);

        // 设置是否强制刷新WIFI
        option.setWifiActiveScan(true);

        // 设置是否允许模拟位置
        option.setMockEnable(false);

        // 设置定位间隔，单位为毫秒
        option.setInterval(5000L);

        // 设置定位参数
        this.mLocationClient.setLocationOption(option);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取AmpHelper类单例
     *
     * @param context 上下文
     * @return AmpHelper类的单例
     */
    public synchronized static AmpHelper getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing instance
        // whatever context they pass.
        if (mInstance == null) {
            mInstance = new AmpHelper(context);
        }
        return mInstance;
    }

    /**
     * 获取高德地图定位信息
     *
     * @return AMapLocation
     */
    public synchronized AMapLocation getAMapLocation() {

        this.mLocation = null;
        SimpleAmpLocationListener listener = new SimpleAmpLocationListener();
        // A new listener replaces the previous one, so only this request's listener receives
        // updates.
        this.mLocationClient.setLocationListener(listener);

        this.mLocationClient.startLocation(); //开始定位
        mCountDownLatch = new CountDownLatch(1);
        try {
            // Blocks with no timeout until the listener reports anything, whether a success, an
            // error or null; an interrupt ends the wait early and the method returns whatever
            // mLocation holds, possibly null.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Stopping after the first callback turns the repeating 5000 ms client into a
        // one-fix-per-call request.
        this.mLocationClient.stopLocation();
        return this.mLocation;
    }

    /**
     * Simple 高德地图定位变化监听实现类
     */
    private class SimpleAmpLocationListener implements AMapLocationListener {

        private SimpleAmpLocationListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Stored even when null or failed, so callers must check the error code themselves.
            mLocation = location;
            if (null != location) {
                // An error code of 0 means success in the AMap SDK; any other value comes with a
                // reason in getErrorInfo.
                if (location.getErrorCode() == 0) {
                    Logger.d(TAG,"onLocationChanged: ");
                } else {
                    //失败
                    Logger.e(TAG,"location Error, ErrCode: " + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            } else {
                Logger.e(TAG,"location Error");
            }
            // Guards against a callback that arrives before any request has created a latch.
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
        }
    }
}
