/*
 * Hands out a new database operator on every call, with one factory method for each friend-related
 * table, and holds a base URL in a static field that any code can read or set.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;

public final class FriendFactory {
    /**
     * Public and mutable, so setBaseUrl and direct assignment both change the value for every
     * reader.
     */
    public static String BASE_URL;

    private FriendFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BlackListDbOperator getBlackListDbOperator(Context context) {
        // Nothing is cached: each call builds a fresh operator bound to the given context.
        return new BlackListDbOperator(context);
    }

    public static FriendDbOperator getFriendDbOperator(Context context) {
        return new FriendDbOperator(context);
    }

    public static FriendGroupDbOperator getFriendGroupDbOperator(Context context) {
        return new FriendGroupDbOperator(context);
    }

    public static FriendRequestsDbOperator getFriendRequestDbOperator(Context context) {
        return new FriendRequestsDbOperator(context);
    }

    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }
}
