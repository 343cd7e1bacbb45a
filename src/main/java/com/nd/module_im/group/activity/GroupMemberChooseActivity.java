/*
 * Member picker started for a result, built on the base member screen. The intent's CHOOSE_TYPE
 * selects mention mode (the default) or ownership-transfer mode. Every loaded or searched list
 * drops the current user, and in transfer mode for department groups it also drops members whose
 * add type is 1 or 2, before reaching the adapter. Tapping a member in mention mode returns at
 * once; in transfer mode the member's display name is looked up and a confirmation dialog must be
 * accepted first. The result is RESULT_OK with the member's uri under RESULT_KEY_URI.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import rx.functions.Action1;

public class GroupMemberChooseActivity extends GroupMemberBaseActivity {
    /**
     * Its literal differs from the field name, so callers should read the result through this
     * constant.
     */
    public static final String RESULT_KEY_URI = "RESULT_KEY_UID";
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    public static final int TYPE_CHOOSE_AT = 11;
    public static final int TYPE_CHOOSE_TRANFER = 12;
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;
    /**
     * Read in onCreate; it is TYPE_CHOOSE_AT when the intent has no CHOOSE_TYPE.
     */
    int mType;

    public GroupMemberChooseActivity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupMember member = mAdapter.getItem(position);
                if (mType == TYPE_CHOOSE_TRANFER) {
                    String uid = member.getUri();
                    // The dialog opens only when the lookup emits a name.
                    ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                            .subscribe(new Action1<CharSequence>() {
                                @Override
                                public void call(CharSequence s) {
                                    showTranDialog(s.toString(), member);
                                }
                            });

                } else {
                    selectGroupMember(member);
                }
            }
        });
    }

    /**
     * Filters the given list in place before handing it to the adapter; a null or empty list
     * leaves the adapter unchanged. After each removal i is decremented so the element that
     * shifted into slot i is still checked. For example, with [me, a, b], removing me at i=0 sets
     * i to -1, and the loop then checks a at index 0.
     */
    private void refreshView(List<GroupMember> members) {
        if (mAdapter == null || members == null || members.size() == 0) {
            return;
        }
        String ower = IMGlobalVariable.getCurrentUri();
        for (int i = 0; i < members.size(); i++) {
            GroupMember groupMember = members.get(i);
            if (groupMember.getUri().equals(ower)) {
                members.remove(groupMember);
                i--;
            } else if (getIsDepartmentGroup() && mType == TYPE_CHOOSE_TRANFER && (groupMember.getAddType() == 2 || groupMember.getAddType() == 1)) {
                members.remove(groupMember);
                i--;
            }
        }
        mAdapter.updateMembers(members);
    }

    /**
     * A null member is ignored and the screen stays open.
     */
    final void selectGroupMember(GroupMember member) {
        if (member == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_URI, member.getUri());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only the positive button selects the member; cancelling closes the dialog and leaves the
     * picker open.
     */
    final void showTranDialog(String name, final GroupMember member) {

        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_hint)
                .content(String.format(getResources().getString(R.string.im_chat_sure_transfer_group),
                        name))
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        selectGroupMember(member);
                    }
                }).show();

    }

    @Override
    public void getDataSuccess(List<GroupMember> members) {
        // The superclass stores the list first, so the full copy still holds the current user and
        // the excluded members that refreshView then removes in place.
        super.getDataSuccess(members);
        refreshView(members);
    }

    @Override
    public void getSearchResult(List<GroupMember> members) {
        super.getSearchResult(members);
        refreshView(members);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the base onCreate finished early because the group id is missing, mListView is null,
        // so nothing more is set up. Only the presence of the id is checked, not its value.
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        mType = intent.getIntExtra(CHOOSE_TYPE, TYPE_CHOOSE_AT);
        initEvent();
    }

    /**
     * Uses AT_GROUP_MEMBER_REQUEST_CODE and mention mode.
     */
    public static void startActivity(Activity activity, long groupId) {
        startActivity(activity, groupId, AT_GROUP_MEMBER_REQUEST_CODE, TYPE_CHOOSE_AT);
    }

    public static void startActivity(Activity activity, long groupId, int requestCode, int type) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, groupId);
        intent.putExtra(CHOOSE_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the fragment's onActivityResult rather than the host activity's.
     */
    public static void fragmentStartActivity(Fragment fragment, long groupId, int requestCode, int type) {
        Intent intent = new Intent(fragment.getActivity(), GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, groupId);
        intent.putExtra(CHOOSE_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }
}
