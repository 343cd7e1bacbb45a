package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum GroupTag {
    /** 群聊会 */
    GROUP(0),
    /** 讨论组 */
    DISCUSSION(1), 
    /** 部门群 */
    DEPARTMENT(4);
	
    private int value;

    private GroupTag(final int val) {
        this.value = val;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupTag getByValue(final int val) {
        // Returns the matching tag, or GROUP when no tag has this value.
        GroupTag tag = getTag(val);
        return (tag != null) ? tag : GROUP;
    }
    
    /**
     * 根据值获取Tag标签
     * @param gid 标签值
     * @return 对应的标签，没有时为null
     */
    public static GroupTag getTag(final int gid) {
    	GroupTag tag = null;
    	
        for (GroupTag gt : GroupTag.values()) {
            if (gt.value == gid) {
            	tag = gt;
            	break;
            }
        }
        
        return tag;
    }

    public int getValue() {
        return value;
    }

}
