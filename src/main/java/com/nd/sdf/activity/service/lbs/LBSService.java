/*
 * Single location service that gets a location from AmpHelper, turns it into an LBSAddress and
 * returns its first few place levels in an ActLocation. The first level is tagged with an ISO 3166
 * id looked up from its name. Each getActLocation call records in mLastLocateFailed whether it
 * failed, and goToMap reads that flag to decide whether to open the map page. Both methods are
 * synchronized on the one instance, so the flag is written and read in call order.
 */
package com.nd.sdf.activity.service.lbs;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * LBS定位服务<br>
 *
 */
public class LBSService implements ILBSService {

    final private static String TAG = "LBSService";
    //上次定位是否失败
    private boolean mLastLocateFailed;

    private LBSService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class is initialised by the JVM on the first instance() call, which creates the
     * single LBSService lazily and thread-safely.
     */
    private static final class Loader {
        private final static ILBSService instance = new LBSService();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static ILBSService instance() {
        return Loader.instance;
    }

    /**
     * 获取定位地点及地址层级信息
     */
    @Override
    public synchronized @NonNull
	IActLocation getActLocation(Context context,
                                @IntRange(from = -1, to = 4) int areaCount,
                                @IntRange(from = 0, to = 20000) int timeoutMs)
            throws ActLBSException {
        // Bad arguments are rejected before any lookup, so mLastLocateFailed keeps its previous
        // value.
        if (areaCount < -1 || areaCount > 4 || timeoutMs > 20_000) {
            throw new IllegalArgumentException();
        }
        // -1表示取全部4级
        if (areaCount == -1) {
            areaCount = 4;
        }

        final AmpHelper amap = AmpHelper.getInstance(context);
        LBSAddress lbsAddress;
        //混合定位会调用网络
        if ((lbsAddress = LBSAddress.getLBSAddress(amap.getAMapLocation())) == null) {
            // The flag is set before throwing so a later goToMap sees the failure.
            mLastLocateFailed = true;
            throw new ActLBSException();
        }
        final Area[] mTotalAreas = lbsAddress.getAreas();
        // Too few named levels counts as a failure: with areaCount 3 and only country and city
        // set, the length is 2 and this throws; with areaCount -1 (now 4) and all five levels set,
        // the road is dropped.
        if (mTotalAreas.length < areaCount) {
            mLastLocateFailed = true;
            throw new ActLBSException();
        }
        Area[] filterAreas = new Area[areaCount];
        for (int i = 0; i < areaCount; ++i) {
            filterAreas[i] = mTotalAreas[i];
        }
        // With areaCount 0 the array is empty and no id is set.
        // Otherwise index 0 is the first non-empty level, which is the country only when the
        // country is present; an unmatched name gets id -1.
        if (areaCount > 0) {
            filterAreas[0].setAreaId(CountryCode.getISO3166Code(filterAreas[0].getAreaName()));
        }
        // Cleared only after every check has passed.
        mLastLocateFailed = false;
        return new ActLocation(lbsAddress.latitude, lbsAddress.longitude, lbsAddress.address,
                filterAreas);
    }

    /**
     * 跳转到地图
     */
    @Override
    public synchronized void goToMap(@FloatRange(from = -90.0f, to = 90.0f)double latitude,
                        @FloatRange(from = -180.0f, to = 180.0f) double longitude,
                        @Nullable String addressName, Context context)
            throws ActLBSException {
        //上次定位成功，或配置允许定位失败时仍跳转
        if (!mLastLocateFailed || ActSdkCfg.getInstance().isGoToMapWhenLocateFailed()) {
            // The values are joined into the page address without encoding, and a null addressName
            // is appended as the text null; when the condition is false the method returns without
            // doing anything or throwing.
            AppFactory.instance().goPage(context, "cmp://com.nd.social.lbs/LatLngLocation?lbs_type=2&"
                    + "longitude=" + longitude + "&latitude=" + latitude
                    + "&lbs_location_name=" + addressName);
        }
    }

    /**
     * Callbacks are accepted and ignored.
     */
    @Override
    public void lbsLocateCallback(MapScriptable scriptable) {
    }
}
