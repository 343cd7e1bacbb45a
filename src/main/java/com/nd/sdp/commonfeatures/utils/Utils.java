/*
 * Static helpers for converting between pixels and Android dimension units, reading a whole file
 * into memory, naming image files by the current time, and sending analytics events through
 * AppFactory. The sending step is controlled by one static flag, which starts true and is
 * refreshed by useDataAnalytics from a component property.
 */
package com.nd.sdp.commonfeatures.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Utils {
    private static final String TAG = "UcComponentUtils";
    /**
     * Shared by both analytics methods: useDataAnalytics overwrites it, and sentDataAnalyticsEvent
     * sends nothing while it is false.
     */
    private static boolean mIsUseDataAnalytics = true;
    public Utils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * The float from applyDimension is truncated by the int cast; for example, density 1.5 and 3
	 * dip give 4.5, which returns 4.
	 */
	public static int dipToPx(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Copies the file in 1000-byte chunks into a growing buffer and returns the collected bytes,
	 * or null if the file cannot be opened or read.
	 */
	public static byte[] getBytes(File file) {
		FileInputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			inputStream = new FileInputStream(file);
			byteArrayOutputStream = new ByteArrayOutputStream(1000);
			byte[] buf = new byte[1000];
			int len;
			while ((len = inputStream.read(buf)) != -1) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			inputStream.close();
			byteArrayOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reverses TypedValue.applyDimension by turning a pixel amount back into the given unit; for
	 * example, density 3.0 and 30 px in DIP give 10. Millimetres divide by xdpi/25.4 pixels per
	 * millimetre, and points divide by xdpi/72. A unit that matches no case returns 0.
	 */
	public static float getDiminesOriginalValue(Context context, int UNIT_TYPE, float f){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		float result = 0;
		switch (UNIT_TYPE) {
		case TypedValue.COMPLEX_UNIT_DIP: 
			result =  f / (dm.density);
			break;
		case TypedValue.COMPLEX_UNIT_IN:  
			result =  f / (dm.xdpi);
			break;
		case TypedValue.COMPLEX_UNIT_MM:  
			result =  f / (dm.xdpi * (1.0f/25.4f));
			break;
		case TypedValue.COMPLEX_UNIT_PT:  
			result =  f / (dm.xdpi * (1.0f/72));	
			break;
		case TypedValue.COMPLEX_UNIT_PX:  
			result =  f;
			break;
		case TypedValue.COMPLEX_UNIT_SP:  
			result =  f / (dm.scaledDensity);
			break;
		}
		return result;
	}

	public static  float getDiminesSpValue(Context context, int id){
		// getDimension already returns pixels, so the value is converted back to sp using
		// scaledDensity.
		float result = context.getResources().getDimension(id);
		return getDiminesOriginalValue(context,TypedValue.COMPLEX_UNIT_SP,result);
	}

	public static String getImageFileName() {
		Date curDate = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so names are IMG_ followed by date and time to the
		// second; two calls within the same second return the same name.
		SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String dateStr = formatter.format(curDate);		
		return dateStr + ".jpg";
	}

    public static void sentDataAnalyticsEvent(Context context, String name, Object param) {
        if (mIsUseDataAnalytics) {
            try {
                //触发埋点事件name为事件，param为自定义参数
                MapScriptable<String, Object> data = new MapScriptable<>();
                data.put("operate_name", name);
                data.put("operate_param", param);
                // The event name and parameters are carried in the MapScriptable under the keys
                // operate_name and operate_param; any failure is only logged.
                AppFactory.instance().triggerEvent(context,
                        "appfactory_data_analytics_event", data);
            } catch (Exception ex) {
                Logger.w(TAG, ex.getMessage());
            }
        }
    }


    public static void useDataAnalytics(Context context){

        if (context == null){
            Logger.w(TAG,"参数为空");
        }

        try {
            // If the component is not found, the flag keeps its previous value; if found, a
            // missing property counts as true.
            ComponentBase comp = AppFactory.instance().getComponent(
                    "com.nd.sdp.uc_component");
            if (comp != null) {
                mIsUseDataAnalytics = comp.getPropertyBool("is_use_data_analytics", true);
            }

            if (mIsUseDataAnalytics){

                // Runs only after the flag has been refreshed, so a component setting of false
                // also stops this event.
                sentDataAnalyticsEvent(context, "openActivityDurationTrack", false);
            }

        }catch (Exception ex){
            Logger.w(TAG, ex.getMessage());
        }

    }

}
