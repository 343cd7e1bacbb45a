/*
 * Database row for one conversation extension: the ORM maps it to the conversationExt table,
 * indexed on conversation_id, and each row holds one key's serialized value.
 * setConversationIdAndKey must be called before saving, since it alone fills the primary key that
 * equals and hashCode rely on.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 扩展信息在数据库中使用的结构
 *
 */
@Table(name = ConversationExt.TABLE_NAME,
    execAfterTableCreated = ConversationExt.TABLE_INDEX)
public class ConversationExt {

    public final static String TABLE_NAME = "conversationExt";

    public final static String TABLE_INDEX = "create index index_%s on %s (conversation_id)";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_CONVERSATION_ID = "conversation_id";

    public static final String COLUMN_KEY = "key";

    public static final String COLUMN_VALUE = "value";

    /******************************************************************************************/

    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_ID)
    private String uniqueId = null;

    @Column(column = COLUMN_CONVERSATION_ID)
    @NotNull
    protected String conversationId;

    @Column(column = COLUMN_KEY)
    protected String mKey;

    @Column(column = COLUMN_VALUE)
    protected String mValue;

    public ConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setConversationIdAndKey(@NonNull String conversationId, @NonNull String key) {
        // @NonNull only warns at build time, so nulls are rejected here at run time with
        // IllegalArgumentException.
        if (null == conversationId || null == key) {
            throw new IllegalArgumentException("id or key can't be null");
        }

        this.conversationId = conversationId;
        this.mKey = key;

        // Example: conversation "c1" and key "DRAFT" give the id "c1_DRAFT", so a conversation has
        // at most one row per key.
        uniqueId = this.conversationId + "_" + this.mKey;
    }

    public void setValue(String data){
        this.mValue = data;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof ConversationExt) {
            // Equality rests only on the composed unique id; the conversation id, key and value
            // are not compared directly.
            return null != uniqueId ? uniqueId.equals(((ConversationExt) o).uniqueId) : false;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash until the unique id is set.
        return null == uniqueId ? super.hashCode() : uniqueId.hashCode();
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getValue(){
        return this.mValue;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(this.getClass().getName());
        builder.append("conversation_id=").append(conversationId);
        builder.append(",").append("id").append("=").append(uniqueId);
        builder.append(",").append("key").append("=").append(mKey);
        builder.append(",").append("value").append("=").append(mValue);
        builder.append("]");
        return builder.toString();
    }
}
