/*
 * Builds an invitation card in code: a header row with group avatar, title and number, a text
 * area, and a GridPlatter of image and video tiles. bindData fills all three and picks the mode:
 * read-only shows mNotice with a prefix, while editable shows the emotion edit text and makes the
 * tiles editable. Both text views get the same invitation text and only their visibility differs.
 * Callers read the result back through getInvitationMsg, getImages and getPlatter.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewFactory;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群邀请函内容: the group (avatar, name, number), the invitation text, and its images and video.
 * The text is shown read-only on the detail page and edited on the edit page.
 */
public class ChatGroupInvitationCommonView extends LinearLayout {
    private final ImageView mAvatar;
    private final TextView mGroupName;
    private final TextView mGroupNumber;
    private final TextView mNotice;
    private final EmotionAppcompatEditText mEditText;
    private final GridPlatter mPlatter;

    public ChatGroupInvitationCommonView(Context context) {
        this(context, null);
    }

    public ChatGroupInvitationCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mAvatar = new ImageView(context);
        // 48 dp in pixels; at density 2.0 this is 96 px, and the names column gets a left margin
        // of a quarter of that, 24 px.
        int avatarSize = (int) (48 * getResources().getDisplayMetrics().density);
        header.addView(mAvatar, new LayoutParams(avatarSize, avatarSize));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        mGroupName = new TextView(context);
        mGroupNumber = new TextView(context);
        names.addView(mGroupName);
        names.addView(mGroupNumber);
        // Width 0 with weight 1 lets the names column take all header space left after the avatar.
        LayoutParams namesParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        namesParams.leftMargin = avatarSize / 4;
        header.addView(names, namesParams);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mNotice = new TextView(context);
        addView(mNotice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EmotionAppcompatEditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setHint(R.string.im_chat_group_invitation_input_hint);
        // Hidden until bindData is called with editable true.
        mEditText.setVisibility(GONE);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPlatter = new GridPlatter(context);
        mPlatter.init(new InvitationViewFactory());
        addView(mPlatter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows the invitation; a null invitation leaves the text empty and the platter empty (create
     * mode of the editor).
     *
     * @param provider session source for uploads, only needed when editable
     */
    public void bindData(Invitation invitation, InvitationSessionProvider provider, long gid, long groupNum,
                         boolean editable) {
        updateGroupInfo(gid, groupNum);
        // A missing invitation or text becomes the empty string, so the notice shows only its
        // prefix.
        String text = invitation == null || invitation.getText() == null ? "" : invitation.getText();
        mNotice.setText(getContext().getString(R.string.im_chat_group_invitation_notice_prefix) + text);
        mEditText.setText(text);
        mNotice.setVisibility(editable ? GONE : VISIBLE);
        mEditText.setVisibility(editable ? VISIBLE : GONE);

        // Clearing first makes a second bind replace the tiles instead of adding to them.
        mPlatter.clearAllTiles();
        if (invitation != null) {
            if (invitation.getImages() != null) {
                for (String dentryId : invitation.getImages()) {
                    InvitationImageTile tile = new InvitationImageTile(getContext(), mPlatter, dentryId);
                    // Tiles get the session provider only when one is passed, so read-only use may
                    // pass null.
                    if (provider != null) {
                        tile.setAd(provider);
                    }
                    tile.setEditable(editable);
                    mPlatter.addTile(tile);
                }
            }
            // Video tiles are added after all images, each built from its video and its preview
            // image, so the platter lists images first.
            if (invitation.getVideos() != null) {
                for (InvitationVideo video : invitation.getVideos()) {
                    InvitationVideoTile tile = new InvitationVideoTile(getContext(), mPlatter, video.getVideo(), video.getImg());
                    if (provider != null) {
                        tile.setAd(provider);
                    }
                    tile.setEditable(editable);
                    mPlatter.addTile(tile);
                }
            }
        }
        // The platter's own edit mode follows the same flag as each tile.
        mPlatter.setEditable(editable);
    }

    public void setInvitation(Invitation invitation, InvitationSessionProvider provider, long gid, long groupNum,
                              boolean editable) {
        // Delegates unchanged, so both method names give the same result.
        bindData(invitation, provider, gid, groupNum, editable);
    }

    public void updateGroupInfo(long gid, long groupNum) {
        // A group missing from the local cache shows its gid as the name; the number line uses
        // groupNum as passed.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        mGroupName.setText(group == null ? String.valueOf(gid) : GroupUtils.getGroupTitle(group));
        mGroupNumber.setText(getContext().getString(R.string.im_chat_group_number, groupNum));
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(gid), mAvatar, true);
    }

    public EmotionAppcompatEditText getEditText() {
        return mEditText;
    }

    public CharSequence getInvitationMsg() {
        // Returns the editor content with its spans, or an empty string when there is none.
        return mEditText.getText() == null ? "" : mEditText.getText();
    }

    /**
     * The shown notice: a seven-character label followed by the invitation text.
     */
    public CharSequence getNotice() {
        return mNotice.getText();
    }

    public IPlatter getPlatter() {
        return mPlatter;
    }

    public List<InvitationImageTile> getImages() {
        List<InvitationImageTile> images = new ArrayList<InvitationImageTile>();
        // Keeps only image tiles, in platter order, skipping video tiles; a null tile list gives
        // an empty result.
        List<BaseTile> tiles = mPlatter.getAllTiles();
        if (tiles != null) {
            for (BaseTile tile : tiles) {
                if (tile instanceof InvitationImageTile) {
                    images.add((InvitationImageTile) tile);
                }
            }
        }
        return images;
    }
}
