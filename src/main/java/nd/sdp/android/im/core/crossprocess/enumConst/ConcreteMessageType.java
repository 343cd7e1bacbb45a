/*
 * Pairs each message implementation kind with an int code; getType reverses the mapping.
 */
package nd.sdp.android.im.core.crossprocess.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ConcreteMessageType{
    Unknown(0),SDPMessageImpl(1),SyncMessageImpl(2),TelMessageImpl(3);

    private int value;

    ConcreteMessageType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Linear scan over values(): getType(2) gives SyncMessageImpl, but an unlisted code such as 9
     * gives null, not Unknown.
     */
    public static ConcreteMessageType getType(int value) {
        for (ConcreteMessageType type : ConcreteMessageType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
