/*
 * Decides whether the UI language counts as Arabic. The app's configured language is used unless
 * it is "default", in which case the system locale decides.
 */
package utils;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

public class LanguageUtils {
	public LanguageUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean isArabic() {
		String language = AppFactory.instance().getAppLanguageType();
		Logger.i("ContentValues", "当前语言值为:" + language);
		Logger.i("ContentValues", "当前支持的语言列表为:" + AppFactory.instance().getAppSupportedLanguages());
		Logger.i("ContentValues", "系统语言为:" + Locale.getDefault().getLanguage());
		boolean isArabic = false;
		// Both branches match "ar" as a substring; the system-locale branch also requires API 17
		// (JELLY_BEAN_MR1) or later.
		if(language.equals("default")) {
			if (Locale.getDefault().getLanguage().contains("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				isArabic = true;
			}
		} else {
			if(language.contains("ar")){
				isArabic = true;
			}
		}
		return isArabic;
	}
}
