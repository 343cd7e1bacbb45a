/*
 * Maps the gender codes 0, 1 and 2 to constants; getGenderByValue scans every constant for a
 * matching code and returns GenderUnKnow for any other value, e.g. 7.
 */
package nd.sdp.android.im.sdk.friend.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 性别
 *
 */
public enum Gender {
	/**
	 * 0未知，1男，2女
	 */
	GenderMale(1), GenderFemale(2), GenderUnKnow(0);
	private int intValue;

	private Gender(int intValue) {
		this.intValue = intValue;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getIntValue() {
		return intValue;
	}

	public static Gender getGenderByValue(int intValue){
		for (Gender gender : values()) {
			if(gender.getIntValue() == intValue){
				return gender;
			}
		}
		return GenderUnKnow;
	}
}
