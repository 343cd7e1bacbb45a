/*
 * Names the four conversation kinds with a numeric code and a protocol string, and resolves either
 * form back to a constant, falling back to P2P for null or unmatched input.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public enum EntityGroupType {
    P2P(0, "P2P"), // 单聊
    GROUP(1, "GRP"), // 讨论组
    /**
     * Shares "GRP" with GROUP, so a string lookup of "GRP" always yields GROUP; only the int code
     * 2 reaches CNF.
     */
    CNF(2, "GRP"), // 群聊
    CHATROOM(3, "CHATROOM"); // 公共聊天组

    private int value;
    /**
     * 类型的字符串表达
     */
    private String typeString;

    EntityGroupType(int value, String typeString) {
        this.value = value;
        this.typeString = typeString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public String getTypeString() {
        return typeString;
    }

    public static EntityGroupType getType(int value) {
        for (EntityGroupType type : EntityGroupType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return P2P;
    }

    @NonNull
    public static EntityGroupType getType(String typeString) {
        if (typeString != null) {
            for (EntityGroupType type : EntityGroupType.values()) {
                // Comparison ignores case, so "chatroom" gives CHATROOM.
                if (typeString.equalsIgnoreCase(type.typeString)) {
                    return type;
                }
            }
        }
        return P2P;
    }
}
