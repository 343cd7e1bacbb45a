/*
 * Stores and reads a per-user font size level through Remember, under a key formatted with
 * KEY_UID, and maps each level to a font style resource. Levels run from 0 (small) to 4
 * (extra-extra-large). Levels 3 and 4 survive a read only when the default locale is Locale.CHINA;
 * otherwise the read returns large and writes large back. Until setUserId is called, KEY_UID is
 * null and String.format puts "null" into the key.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.Locale;

public class FontPref {

	/**
	 * Set by setUserId and substituted for the %s in KEY_FONT_STYLE.
	 */
	public static String KEY_UID;

	/**
	 * 系统保存的key SharedPreferences存储的字号key，方便直接获取，key为{@link #KEY_FONT_STYLE}
	 * 格式化代入KEY_UID
	 */
	private static final int PREF_SMALL = 0;
	private static final int PREF_MEDIUM = 1;
	private static final int PREF_LARGE = 2;
	private static final int PREF_XLARGE = 3;
	private static final int PREF_XXLARGE = 4;

	/**
	 * For example, uid "42" gives the key "sdp_common_font_style_42".
	 */
	public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";

	public FontPref() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static int getFontStyle() {
		// When nothing is stored yet, the level defaults to medium.
		int fontStyle = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
		switch (fontStyle) {
		case PREF_SMALL:
			return R.style.FontStyle_Small;
		case PREF_LARGE:
			return R.style.FontStyle_Large;
		case PREF_XLARGE:
			if(Locale.CHINA.equals(Locale.getDefault())){
				return R.style.FontStyle_XLarge;
			} else {
				// Outside the Chinese locale an extra-large level is rewritten to large in
				// storage, so later reads agree without converting again.
				setFontStyle(R.style.FontStyle_Large);
				return R.style.FontStyle_Large;
			}
		case PREF_XXLARGE:
			if(Locale.CHINA.equals(Locale.getDefault())){
				return R.style.FontStyle_XXLarge;
			} else {
				setFontStyle(R.style.FontStyle_Large);
				return R.style.FontStyle_Large;
			}
		case PREF_MEDIUM:
		default:
			return R.style.FontStyle_Medium;
		}
	}

	/**
	 * Same reading and locale downgrade as getFontStyle, but it returns the level number rather
	 * than a style resource.
	 */
	public static int getFontStyleLevel() {
		int fontStyle = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
		switch (fontStyle) {
		case PREF_SMALL:
		case PREF_MEDIUM:
		case PREF_LARGE:
			return fontStyle;
		case PREF_XLARGE:
			if(Locale.CHINA.equals(Locale.getDefault())){
				return PREF_XLARGE;
			} else {
				setFontStyleLevel(PREF_LARGE);
				return PREF_LARGE;
			}
		case PREF_XXLARGE:
			if(Locale.CHINA.equals(Locale.getDefault())){
				return PREF_XXLARGE;
			} else {
				setFontStyleLevel(PREF_LARGE);
				return PREF_LARGE;
			}
		// An unknown stored value returns medium but is not rewritten.
		default:
			return PREF_MEDIUM;
		}
	}

	public static int getSizeByLevel(Context context, @StyleRes int theme,
			@StyleableRes int Int) {
		// Reads the FontSize attribute at index Int from the given style, returning 0 if the style
		// does not define it. The value is read before recycle releases the TypedArray.
		TypedArray a = context.obtainStyledAttributes(theme,
				R.styleable.FontSize);
		int size = a.getDimensionPixelSize(Int, 0);
		a.recycle();
		return size;
	}

	/**
	 * 获取当前字号的显示名称
	 * 
	 * @param resources
	 * @return
	 */
	public static String getFontStyleName(Resources resources) {
		int fontStyle = FontPref.getFontStyle();
		String[] fontStyleName = FontPref.getStyleNameArray(resources);
		int[] fontStyleResArray = FontPref.getStyleResArray(resources);
		// Matches the current style against the resource list and returns the name at the same
		// index, so both arrays must keep the same order. An empty string is returned when nothing
		// matches.
		for (int index = 0; index < fontStyleResArray.length; index++) {
			if (fontStyleResArray[index] == fontStyle) {
				return fontStyleName[index];
			}
		}
		return "";
	}

	/**
	 * 获取字体设置选项显示的pref名称
	 * 
	 * @param resources
	 * @return
	 */
	public static String[] getStyleNameArray(Resources resources) {
		return resources.getStringArray(R.array.FontStyleName);
	}

	public static int[] getStyleResArray(Resources resources) {
		String[] styleNameArray = getStyleNameArray(resources);
        // A three-entry name array offers only small, medium and large; any other length gives all
        // five styles.
        return styleNameArray.length == 3 ? new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large
            } : new int[] {
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
                    R.style.FontStyle_XLarge,
                    R.style.FontStyle_XXLarge
            };
	}
	
	public static int getMinFontStyleLevel(){
		return PREF_SMALL;
	}
	
	public static int getMaxFontStyleLevel(){
		// The two extra-large levels are offered only in the Chinese locale.
		return Locale.CHINA.equals(Locale.getDefault()) ? PREF_XXLARGE : PREF_LARGE;
	}

	public static void setFontStyle(int resId) {
		int value;
		// Resource IDs that match none of the five styles are stored as medium.
		if (resId == R.style.FontStyle_Small) {
			value = PREF_SMALL;
		} else if (resId == R.style.FontStyle_Medium) {
			value = PREF_MEDIUM;
		} else if (resId == R.style.FontStyle_Large) {
			value = PREF_LARGE;
		} else if (resId == R.style.FontStyle_XLarge) {
			value = PREF_XLARGE;
		} else if (resId == R.style.FontStyle_XXLarge) {
			value = PREF_XXLARGE;
		} else {
			value = PREF_MEDIUM;
		}
		Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), value);
	}

	public static void setFontStyleLevel(int level) {
		// The level is clamped to 0..4, so 7 is stored as 4 and -1 as 0. There is no locale check
		// here, so a later read may still downgrade the value.
		if (level < 0) {
			level = 0;
		}
		if (level > PREF_XXLARGE) {
			level = PREF_XXLARGE;
		}
		Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), level);
	}

	public static void setUserId(String uid) {
		KEY_UID = uid;
	}
}
