/*
 * Maps the two invite policies to the ints 0 and 1 and back, for JSON through forValue and toValue
 * and for Parcels through writeToParcel and CREATOR. A static map, filled once in the static
 * block, backs forValue, so an unknown int such as 2 yields null rather than a default.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群邀请策略
 */
public enum GroupInvitePolicy implements Parcelable {
    /**
     * 只允许管理人员邀请
     */
    ONLY_MANAGER(0),

    /**
     * 所有成员均可邀请
     */
    ALL_MEMBER(1);

    private static Map<Integer, GroupInvitePolicy> valueMap = new HashMap<Integer, GroupInvitePolicy>();

    public static final Parcelable.Creator<GroupInvitePolicy> CREATOR =
                                                                new Creator<GroupInvitePolicy>() {

        @Override
        public GroupInvitePolicy createFromParcel(final Parcel source) {
            int value = source.readInt();
            // Reads the single int that writeToParcel wrote; an unknown value gives a null policy.
            GroupInvitePolicy policy = GroupInvitePolicy.forValue(value);
            return policy;
        }

        @Override
        public GroupInvitePolicy[] newArray(final int size) {
            return new GroupInvitePolicy[size];
        }

    };

    static {
        valueMap.put(ONLY_MANAGER.getValue(), ONLY_MANAGER);
        valueMap.put(ALL_MEMBER.getValue(), ALL_MEMBER);
    }

    @JsonCreator
    public static GroupInvitePolicy forValue(final int value) {
        return valueMap.get(value);
    }

    /**
     * @return 文件描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private final int value;

    GroupInvitePolicy(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取值
     * @return 值
     */
    public int getValue() {
        return value;
    }

    @JsonValue
    public int toValue() {
        // Walks the map for the entry holding this constant; the static block puts in both
        // constants, so the result equals getValue and the 0 fallback is not reached.
        for (Map.Entry<Integer, GroupInvitePolicy> entry : valueMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * @param dest 目标parcel
     * @param flags 控制符
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(value);
    }

}
