package nd.com.handwrite;

/**
 * Kind of an item of handwritten text: a written character, a space or a line break.
 */
public enum ChatWriteType {
	TEXT(0), SPACE(1), ENTER(2);

	private final int value;

	ChatWriteType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** TEXT for an unknown value. */
	public static ChatWriteType fromValue(int value) {
		for (ChatWriteType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return TEXT;
	}
}
