package nd.sdp.android.im.sdk.group.enumConst;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群加入请求Policy
 * <pre>
 * 自动 手动 拒绝 服务器端
 * </pre>
 */
public enum GroupJoinRequestPolicy implements Parcelable {
    /**
     * 自动同意
     */
    AUTOMATIC_GRANT(1),
    
    /**
     * 手动同意
     */
    MANUAL_GRANT(2),
    
    /**
     * 自动拒绝
     */
    AUTOMATIC_REJECT(3),

    /**
     * 服务器端还没有设置
     */
    NEW_POLICY_NEED(0);

    /**
     * What a policy asks of a join request, from getType: nobody checks it (automatic grant),
     * somebody checks it (manual grant, or the new join policy), or checking is not needed because
     * every request is refused.
     */
    public static final int TYPE_NO_VALIDATE = 0;
    public static final int TYPE_VALIDATE = 1;
    public static final int TYPE_VALIDATE_NOT_NEED = 2;

    /**
     * The constants are not in numeric order, so a value must be looked up through this map, not
     * through ordinal().
     */
    private static Map<Integer, GroupJoinRequestPolicy> valueMap = new HashMap<Integer, GroupJoinRequestPolicy>();

    static {
        valueMap.put(AUTOMATIC_GRANT.getValue(), AUTOMATIC_GRANT);
        valueMap.put(MANUAL_GRANT.getValue(), MANUAL_GRANT);
        valueMap.put(AUTOMATIC_REJECT.getValue(), AUTOMATIC_REJECT);
        // NEW_POLICY_NEED maps 0, which marks that the server has set no policy yet.
        valueMap.put(NEW_POLICY_NEED.getValue(), NEW_POLICY_NEED);
    }

    @JsonCreator
    public static GroupJoinRequestPolicy forValue(final int value) {
        // Values other than 0 through 3 return null. Jackson uses this method too, so JSON carries
        // the raw int.
        return valueMap.get(value);
    }

    public static final Parcelable.Creator<GroupJoinRequestPolicy> CREATOR =
                                       new Parcelable.Creator<GroupJoinRequestPolicy>() {

        @Override
        public GroupJoinRequestPolicy createFromParcel(final Parcel source) {
            int value = source.readInt();
            // A parcel that holds an unknown int gives a null policy.
            GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(value);
            return policy;
        }

        @Override
        public GroupJoinRequestPolicy[] newArray(final int size) {
            return new GroupJoinRequestPolicy[size];
        }
    };

    /**
     * @param value 策略值
     */
    GroupJoinRequestPolicy(final int value) {
        // value is declared below the constructor, but it is still assigned here as a final field.
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final int value;

    /**
     * 返回对象的描述
     *
     * @return 对象的描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取枚举的int值
     *
     * @return 枚举值
     */
    public int getValue() {
        return value;
    }

    /**
     * @return TYPE_NO_VALIDATE, TYPE_VALIDATE or TYPE_VALIDATE_NOT_NEED
     */
    public int getType() {
        switch (this) {
            case AUTOMATIC_GRANT:
                return TYPE_NO_VALIDATE;
            case AUTOMATIC_REJECT:
                return TYPE_VALIDATE_NOT_NEED;
            default:
                return TYPE_VALIDATE;
        }
    }

    @JsonValue
    public int toValue() {
        // This reverse lookup returns the same number as getValue for every mapped constant; 0 is
        // returned only when no entry matches, which would clash with NEW_POLICY_NEED.
        for (Map.Entry<Integer, GroupJoinRequestPolicy> entry : valueMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return 0;
    }


    /**
     * 序列化对象
     *
     * @param dest 序列化对象的parcel
     * @param flags 控制标志
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The int form written here is the one createFromParcel reads back.
        dest.writeInt(value);
    }

}
