/*
 * ORM entity mapped to the table named by BlackListDbOperator; its only field is the key, so each
 * row is just a uri.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A user on the current user's black list, stored by uri.
 */
@Table(name = BlackListDbOperator.TABLE_BLACK_LIST)
public class BlackList {
    /**
     * Primary key set by the caller because auto-increment is off, so two rows can never share a
     * uri.
     */
    @Id(column = BlackListDbOperator.COLUMN_FID)
    @NoAutoIncrement
    private String fId;

    public BlackList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }
}
