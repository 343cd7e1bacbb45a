/*
 * Base class for conversation extension values that are identified by a key and bound to a
 * conversation id; ConversationExtManager stores them per key and calls the hooks defined here.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

public abstract class AbstractConversationExt implements IConversationExt {
	//key
	protected String mKey;
	//会话id
	protected String mConversationId;

    public AbstractConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

	@Override
	public String getKey() {
		return mKey;
	}

	@Override
    public int hashCode() {
        // Example: conversation id "c1" with key "AT" gives "c1".hashCode() + "AT".hashCode();
        // without an id only the key's hash is used, and a null key throws.
        return null == mConversationId ?
                getKey().hashCode() : (mConversationId.hashCode() + getKey().hashCode());
    }


    //会话被删除时是否需要删除该扩展信息
    public abstract boolean isNeedDeleteOnConversationRemoved();

    /**
     * Hook that the manager runs after a successful save and just before a delete; it does nothing
     * here.
     */
    protected void doAfterUpdate() {

    };

    /**
     * True only when both ids are set and equal; o is cast without a check, so callers test its
     * type first.
     */
    protected boolean isSaveConversationIdTo(Object o) {
        if (null != mConversationId && null != ((AbstractConversationExt)o).mConversationId) {
            return mConversationId.equals(((AbstractConversationExt)o).mConversationId);
        }

        return false;
    }

    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }
}
