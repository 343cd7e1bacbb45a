package nd.sdp.android.im.sdk.fileTransmit.newCS;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件范围
 */
public enum FileScope {
	/**
	 * The int values are what getValue hands out, so reordering constants is fine but changing
	 * numbers is not.
	 */
	PRIVATE(0),//个人文件
	PUBLIC(1);//PUBLIC表示企业可见
	/**
	 * The Value.
	 */
	int value;

	/**
	 * Instantiates a new Scope.
	 *
	 * @param value the value
	 */
	FileScope(int value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Gets value.
	 *
	 * @return the value
	 */
	public int getValue() {
		return value;
	}
}
