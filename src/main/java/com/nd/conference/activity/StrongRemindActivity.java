/*
 * Shows a screen that sends a voice-call or SMS reminder to a list of people received through the
 * launching intent. The launch extras set the mode: type 1 sends one reminder per phone number
 * with no conference, and any other type lists the people in a grid and reminds the checked ones
 * who are not yet members of the current conference. The selected method in mDitchArray (index
 * mChoose) decides, in doNetAction, whether each reminder goes out as a voice message or as SMS.
 * The activity finishes right after Send is handled, while conference reminders go out later from
 * an asynchronous member lookup.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.StrongNetBean;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.strongremind.StrongRemindAdapter;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pressing Send triggers onClick, the method-list rows change mChoose, and the invite-result
 * listener is registered in initComponent and removed in onPause.
 */
public class StrongRemindActivity extends Activity implements OnClickListener {

    private int type;// 弹出的框按钮点的是哪个,判断拨打的是点对点还是多方通讯
    private int mChoose = 0;// 当前选中的通知方式
    public static final int VALUE_NO = -1;// 未选择通知方式时的值
    public static final String TAG = "StrongRemindActivity";
    public static final String MEMBERS_FLAG = "member";// 发送到该界面使用的标志字段
    public static final String TYPE4P2P = "value";// 点对点会议的提醒类型，1或2

    private ArrayList<PhoneNumber> mPhoneNumbers;// 要提醒的人的手机号信息
    /**
     * Holds the two method labels, phone first and message second, so mChoose 0 means voice and 1
     * means SMS.
     */
    private ArrayList<String> mDitchArray;

    private GridView mMemberGridView;// 显示"上传提醒"时的人物信息
    private ListView mListView;
    private MAdapter mAdapter;
    private TextView mTextViewSend;
    private StrongRemindAdapter mMemberAdapter;
    private int callType;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; the extra keys written
     * here must match the ones read back in initData.
     */
    public static void startIntent4StrongRemindActivity(Context c, ArrayList<PhoneNumber> phoneNumbers, int type, int callType) {
        Intent intent = new Intent(c, StrongRemindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MEMBERS_FLAG, phoneNumbers);
        intent.putExtra("StrongRemindDialog", type);
        intent.putExtra(TYPE4P2P, callType);
        c.startActivity(intent);
    }

    /**
     * Looks up the conference's members over HTTP and, in the callback, sends one reminder per
     * checked entry of mPhoneNumbers whose uid is not already a member; the phoneNumbers argument
     * itself is not read.
     */
    public void doConferenceRemind(final String confId, final ArrayList<PhoneNumber> phoneNumbers) {
        _SyncDocManager.instance.getConferenceManager().getMembers(confId, new ConfHttpListener() {

            @Override
            public void onResponse(ConfHttpResponse response) {
                ConfViewUserList info = (ConfViewUserList) response.getResp();
                if (info != null) {
                    // The sender name and the app label go into every bean, so they are resolved
                    // once before the loop.
                    String currentUserName = NameCache.instance.getUserNickName(_SyncDocManager.instance.getSyncDocLink().getCurrentUid());
                    List<ViewMember> members = info.getUserList();
                    String appName = "";
                    try {
                        PackageManager pm = getPackageManager();
                        // If the label lookup fails, appName stays the empty string and the
                        // reminders are still sent.
                        appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(), 0));
                    } catch (NameNotFoundException e) {
                        // Ignore it
                    }
                    DebugUtils.logd(TAG, appName);
                    for (int i = 0; i < mPhoneNumbers.size(); i++) {
                        // Example: entries A (checked, not a member), B (checked, a member) and C
                        // (unchecked) produce exactly one request, for A.
                        if (mPhoneNumbers.get(i).isCheck && !isExit(members, mPhoneNumbers.get(i).uid)) {
                            StrongNetBean sBean = new StrongNetBean();
                            sBean.name = currentUserName;
                            sBean.app_name = appName;
                            sBean.tel = mPhoneNumbers.get(i).mobile;
                            sBean.type = getString(R.string.strong_remind_type_3);
                            doNetAction(confId, sBean);
                        }
                    }
                } else {
                    Toast.makeText(StrongRemindActivity.this, getString(R.string.strong_remind_no_people_info), Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * 按选中的通知方式发送提醒，电话为语音提醒，否则为短信提醒
     * 
     * @param confId
     * @param b
     */
    public void doNetAction(String confId, StrongNetBean b) {
        // Compares the selected label against the phone label instead of the index, so any other
        // label falls through to SMS.
        if (mDitchArray.get(mChoose).equals(getString(R.string.strong_remind_method_phone))) {
            _SyncDocManager.instance.getConferenceManager().callVoiceMessage(confId, b);
        } else {
            _SyncDocManager.instance.getConferenceManager().callGSMMessage(confId, b);
        }
    }

    /**
     * Returns true as soon as a member's user id equals uid; a null member list counts as no
     * match.
     */
    public boolean isExit(List<ViewMember> members, String uid) {
        boolean flag = false;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getUserId().equals(uid)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Unlike hasUid below, this tolerates a null uid by returning false instead of calling equals
     * on it.
     */
    public boolean isExist(String uid) {
        boolean flag = false;
        if (mPhoneNumbers != null && uid != null) {
            for (int i = 0; i < mPhoneNumbers.size(); i++) {
                if (uid.equals(mPhoneNumbers.get(i).uid)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Compares each stored entry's uid against the argument, so the stored uids must be non-null.
     */
    public boolean hasUid(String uid) {
        boolean flag = false;
        if (mPhoneNumbers != null) {
            for (int i = 0; i < mPhoneNumbers.size(); i++) {
                if (mPhoneNumbers.get(i).uid.equals(uid)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Only the first entry with a matching uid gets the new mobile; returns whether any entry was
     * changed.
     */
    public boolean findAndModify(String uid, String mobile) {
        boolean flag = false;
        if (mPhoneNumbers != null) {
            for (int i = 0; i < mPhoneNumbers.size(); i++) {
                if (mPhoneNumbers.get(i).uid.equals(uid)) {
                    mPhoneNumbers.get(i).mobile = mobile;
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Stops at the first checked entry; an empty list yields false.
     */
    private Boolean hasCheck() {
        Boolean isCheck = false;
        for (int i = 0; i < mPhoneNumbers.size(); i++) {
            if (mPhoneNumbers.get(i).isCheck) {
                isCheck = true;
                return isCheck;
            }
        }
        return isCheck;
    }

    /**
     * 重写的初始化界面
     * 
     * @see Activity#onCreate(Bundle)
     * @param savedInstanceState 保留
     * @return void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData fails when the intent carries no phone list or the dialog type is 0.
        if (!initData()) {
            this.finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_activity_strong_remind);
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText(this.getResources().getString(R.string.conf_strong_activity_remind));
        mTextViewSend = (TextView) this.findViewById(R.id.btn_right);
        mTextViewSend.setOnClickListener(this);
        mTextViewSend.setText(this.getResources().getString(R.string.conf_strong_activity_send));

        mListView = (ListView) findViewById(R.id.list_method);
        mAdapter = new MAdapter();
        // The order of these two adds fixes what mChoose's positions mean for doNetAction and for
        // the check icon in MAdapter.
        mDitchArray = new ArrayList<String>();
        mDitchArray.add(getString(R.string.strong_remind_method_phone));
        mDitchArray.add(getString(R.string.strong_remind_method_message));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-renders the list only when the selection actually changes, which moves the
                // check icon to the tapped row.
                if (mChoose != position) {
                    mChoose = position;
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
        mMemberGridView = (GridView) findViewById(R.id.member_girdview);
        initComponent();
    }

    /**
     * 从"上传提醒"的dialog获取参数
     * 
     * @param void
     * @return boolean 如果成功返回true
     */
    private boolean initData() {
        boolean result = false;
        Intent intent = this.getIntent();
        if (intent != null) {
            // The list is read as parcelables, matching the putExtra in
            // startIntent4StrongRemindActivity.
            mPhoneNumbers = intent.getParcelableArrayListExtra(MEMBERS_FLAG);
            if (mPhoneNumbers == null) {
                Toast.makeText(
                               this,
                               this.getResources().getString(R.string.conf_strong_activity_getnumber_false),
                               Toast.LENGTH_SHORT).show();
            } else {
                type = intent.getIntExtra("StrongRemindDialog", 0);
                // Type 0 is the default when the extra is absent, so a launch without a dialog
                // type counts as failure; callType is only read for nonzero types.
                if (type == 0) {
                    result = false;
                } else {
                    callType = intent.getIntExtra(TYPE4P2P, 0);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 将模板界面初始化成不同界面，type=1时隐藏人员列表，否则显示人员列表并监听邀请结果
     * 
     * @param void
     * @return void
     */
    private void initComponent() {
        // Type 1 hides the grid and its caption; other types bind the phone list to the grid so
        // entries can be checked, and register mCnfInviteResultListener, which onPause removes.
        if (type == 1) {
            mMemberGridView.setVisibility(View.GONE);
            this.findViewById(R.id.textView).setVisibility(View.GONE);
        } else {
            mMemberAdapter = new StrongRemindAdapter(this, mPhoneNumbers);
            mMemberGridView.setAdapter(mMemberAdapter);
            _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
        }

    }

    /**
     * 单击事件，对界面上的"发送"作出响应
     * 
     * @see OnClickListener#onClick(View)
     * @param View 创建控件
     * @return void
     */
    @Override
    public void onClick(View v) {
        // The button is re-enabled only on the two validation failures; every other path ends in
        // finish().
        mTextViewSend.setEnabled(false);// 防止多次快速点击
        if (mChoose == VALUE_NO) {// 未手动选择方式时
            Toast.makeText(this, this.getResources().getString(R.string.conf_strong_activity_message_method), Toast.LENGTH_LONG).show();
            mTextViewSend.setEnabled(true);
        } else if (type == 2 && !hasCheck()) {// 当前为点开多方会议后，请选择通知方式检查是否有人信息
            Toast.makeText(this, getString(R.string.conf_strong_activity_message_people), Toast.LENGTH_LONG).show();
            mTextViewSend.setEnabled(true);
        } else {
            if (mPhoneNumbers != null && mPhoneNumbers.size() > 0) {
                String currentUserName = NameCache.instance.getUserNickName(_SyncDocManager.instance.getSyncDocLink().getCurrentUid());
                if (type == 1) {
                    String mType = "";
                    // callType picks the reminder text: 1 gives strong_remind_type_1, any other
                    // value gives strong_remind_type_2.
                    if (callType == 1) {
                        mType = getString(R.string.strong_remind_type_1);
                    } else {
                        mType = getString(R.string.strong_remind_type_2);
                    }
                    // Example: type 1, callType 2 and three numbers send three beans carrying the
                    // type_2 text, each under conference id "0" with no app name.
                    for (int i = 0; i < mPhoneNumbers.size(); i++) {
                        StrongNetBean sBean = new StrongNetBean();
                        sBean.name = currentUserName;
                        sBean.tel = mPhoneNumbers.get(i).mobile;
                        sBean.type = mType;
                        doNetAction("0", sBean);
                    }
                } else {
                    getString(R.string.strong_remind_type_3);
                    // Without a current conference, no reminder is sent, but the activity still
                    // finishes below.
                    if (_SyncDocManager.instance.getConferenceManager().getCurConference() != null) {
                        doConferenceRemind(_SyncDocManager.instance.getConferenceManager().getCurConference()
                                .getConference_id(), mPhoneNumbers);
                    }
                }
            } else {
                DebugUtils.logd(TAG, "mPhoneNumbers has problem");
            }
            // Finishing here does not wait for doConferenceRemind, whose member lookup answers
            // after this call returns.
            finish();
        }
    }

    /**
     * Renders the method labels in mDitchArray as rows with a check icon on the selected one.
     */
    private class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDitchArray.size();
        }

        @Override
        public Object getItem(int position) {
            return mDitchArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row keeps its old icon and divider state, so both are set explicitly
            // below for every position.
            if (convertView == null) {
                view = LayoutInflater.from(StrongRemindActivity.this).inflate(R.layout.conf_activity_strong_remind_item, null);
            } else {
                view = convertView;
            }
            TextView mTextView = (TextView) view.findViewById(R.id.textView);
            ImageView mImageView = (ImageView) view.findViewById(R.id.image);
            ImageView mImageViewSplit = (ImageView) view.findViewById(R.id.image_split);
            // The divider under the last row is made INVISIBLE rather than GONE, so it still takes
            // up its space.
            if (position == mDitchArray.size() - 1) {
                mImageViewSplit.setVisibility(View.INVISIBLE);
            } else {
                mImageViewSplit.setVisibility(View.VISIBLE);
            }
            mTextView.setText(mDitchArray.get(position));
            if (position == mChoose) {
                mImageView.setImageResource(R.drawable.conf_strong_icon_g);
            } else {
                // Clears any check icon left over from the row's previous use.
                mImageView.setImageDrawable(null);
            }

            return view;
        }

    }

    /**
     * Registered for non-type-1 screens; each callback is empty, so invite events do not change
     * this screen.
     */
    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {

        @Override
        public void onSendInvite(String arg0) {
        }

        @Override
        public void onResult(String arg0, int arg1, String arg2) {
        }

        @Override
        public void onRcvInvite(String arg0) {
        }

    };

    @Override
    protected void onPause() {
        // Removing the listener on every pause pairs with the single registration in
        // initComponent.
        _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
        super.onPause();
    }

}
