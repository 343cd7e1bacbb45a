/*
 * Represents an event message that carries a name and an event key, and such a message is neither
 * saved to the database nor shown in a conversation. newInstance turns a null name into an empty
 * string. setName also copies the name into searchText, so search always follows the latest name.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IEventMessage;

public class PspEventMessageImpl extends SDPMessageImpl implements IEventMessage {

    /** 名称 */
	@Transient
    private String name;
    /** 事件标识 */
	@Transient
    private String eventKey;

    public PspEventMessageImpl(){
		isSaveDb = false;
		isNeedShowInConversation = false;
        contentType = ContentType.PSP_EVENT.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新建IMEventMessage实例
     *
     * @param name     name
     * @param eventKey eventKey
     * @return 返回IMEventMessage实例
     */
    public static PspEventMessageImpl newInstance(String name, String eventKey) {
        // Only the name gets a default. A null eventKey is stored as null.
        if(name == null){
            name = "";
        }
        PspEventMessageImpl eventMessage = new PspEventMessageImpl();
        eventMessage.setName(name);
        eventMessage.setEventKey(eventKey);
        eventMessage.setRead(true);
        return eventMessage;
    }

    @Override
    public boolean equals(Object other){
        // Narrows the base equality by adding a type check. hashCode keeps the base value, so the
        // two still agree.
        return other != null && other instanceof PspEventMessageImpl && super.equals(other);
    }

    @Override
    public int hashCode(){
        return super.hashCode();
    }

    @Override
	public String getEventKey() {
		return eventKey;
	}

	@Override
	public  String getName() {
		return name;
	}

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setName(String name) {
        this.name = name;
        // Keeps searchText in step with the name, so renaming after creation also replaces the
        // search text.
        searchText = name;
    }
}
