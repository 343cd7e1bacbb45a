/*
 * Maps the command string of a system notice to one constant with a show-in-UI flag;
 * getTypeByString resolves a command and getValue reads the flag. The constants fall in two
 * blocks: the first twenty-four carry true and all the rest carry false.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Commands of system notices (ntf/json messages); the command string is the constant's name. The
 * flag says whether the notice is shown in the conversation UI.
 */
public enum SystemNotify {
    FRIEND_ADDED(true),
    FRIEND_REQUESTED(true),
    FRIEND_REFUSED(true),
    FRIEND_APPROVAL_CONVERSATION(true),
    FRIEND_WITHOUT_APPROVAL(true),
    GROUP_MEMBER_ROLE_CHANGED(true),
    GROUP_MEMBER_ADDED(true),
    GROUP_MEMBER_REMOVED(true),
    GROUP_CREATED(true),
    GROUP_ADDED(true),
    GROUP_MEMBER_EXIT(true),
    GROUP_KICKED(true),
    GROUP_JOIN_REQUESTED_NTF(true),
    GROUP_JOIN_REFUSED(true),
    GROUP_JOIN_ACCEPTED(true),
    GROUP_INVITED(true),
    GROUP_INVITATION_ACCEPTED(true),
    GROUP_INVITATION_REFUSED(true),
    GROUP_DISMISSED(true),
    GROUP_INFO_CHANGED(true),
    CHATROOM_KICKOFF(true),
    ENTITY_NOTIFY_TYPE_FRIEND_APPLY_IM(true),
    ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT(true),
    ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT_IM(true),
    FRIEND_REMOVED(false),
    FRIEND_EDIT(false),
    FRIEND_GROUP_ADD(false),
    FRIEND_GROUP_DEL(false),
    FRIEND_GROUP_MODIFY(false),
    BLACK_ADD(false),
    BLACK_REMOVE(false),
    CONCERN_ADD(false),
    CONCERN_DELETE(false),
    GROUP_SELF_EXIT(false),
    GROUP_ICON_CHANGED(false),
    ENTITY_NOTIFY_TYPE_FRIEND_BLACKLIST_ADD(false),
    ENTITY_NOTIFY_TYPE_FRIEND_BLACKLIST_REMOVE(false),
    ENTITY_NOTIFY_TYPE_FRIEND_CONCERN_ADD(false),
    ENTITY_NOTIFY_TYPE_FRIEND_CONCERN_DEL(false),
    ENTITY_NOTIFY_TYPE_FRIEND_DELETED(false),
    ENTITY_NOTIFY_TYPE_FRIEND_TAG_ADD(false),
    ENTITY_NOTIFY_TYPE_FRIEND_TAG_DEL(false),
    ENTITY_NOTIFY_TYPE_FRIEND_TAG_UPDATE(false),
    ENTITY_NOTIFY_TYPE_FRIEND_UPDATE(false),
    /**
     * These names are mixed case; the case-insensitive lookup still matches them, e.g. the command
     * NOTIFY_DESTROYCONV resolves to notify_destroyConv.
     */
    notifyAddPublicNumberUser(false),
    notify_addPublicNumberConv(false),
    notify_deleteMessageNoRecall(false),
    notify_destroyConv(false),
    notify_removeConv(false),
    notify_setConvName(false),
    notify_setConvPic(false);

    private final boolean mShowInUI;

    SystemNotify(boolean showInUI) {
        mShowInUI = showInUI;
    }

    /**
     * Gives the display flag, not a numeric code.
     */
    public boolean getValue() {
        return mShowInUI;
    }

    /**
     * Scans values() in declaration order and returns the first name equal to cmd when case is
     * ignored, e.g. group_created gives GROUP_CREATED. No two names differ only by case, so at
     * most one constant can match.
     */
    public static SystemNotify getTypeByString(String cmd) {
        for (SystemNotify notify : values()) {
            if (notify.name().equalsIgnoreCase(cmd)) {
                return notify;
            }
        }
        // An unknown or null command gives null, because equalsIgnoreCase is false for null, so
        // callers must check before calling getValue.
        return null;
    }
}
