/*
 * Builds and drives a StrongRemindDialog that lists people to call back, either for a conference
 * (func 2) or for a point-to-point call (any other value). mTempMap holds every uid being watched
 * and acts as the filter for incoming updates; mNumberMap holds the entries actually shown, and
 * setDialogData copies it into the dialog. Incoming PhoneNumber updates arrive only between
 * register() and unregister(); unregister also clears both maps. When the user confirms, onRecall
 * either invites the selected uids to the current conference or places one VoIP call for each
 * selected entry.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class StrongRemindPresenter {

    private static final String TAG = "StrongRemindPresenter";
    /**
     * Static, so setForceReminds changes the display flag that showDialog passes for every
     * instance.
     */
    private static boolean forceReminds = true;
    private StrongRemindDialog mStrongDialog;
    private int action;//会议或者点对点
    private String mPeerUid;
    /**
     * Copied from the link parameters in initP2P, and handed to the dialog only in active mode.
     */
    private int callType;

    private Context context;
    private Conference mConference;
    private HashMap<String, PhoneNumber> mTempMap;//过滤器，只接受该Map中的电话消息
    private HashMap<String, PhoneNumber> mNumberMap;
    private Boolean isPeerModel = true;//true是被动模式,false是主动模式

    /**
     * 自动回拨
     */
    private StrongRemindDialog.OnRecall onRecall = new StrongRemindDialog.OnRecall() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void doRecall(ArrayList<PhoneNumber> aResults) {
            // Without a dialog the recall request is ignored.
            if (mStrongDialog != null) {
                String uid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                // In conference mode all selected uids are collected and invited in a single call.
                // mConference is set in the constructor only when func is 2, which matches this
                // branch.
                if (action == 2) {
                    ArrayList<String> tempname = new ArrayList<String>();
                    for (int i = 0; i < aResults.size(); i++) {
                        tempname.add(aResults.get(i).uid);
                    }
                    _SyncDocManager.instance.getConferenceLink().doInviteMember(GroupMembersActivity.doConvertData(tempname),
                            Integer.parseInt(mConference.getConference_id()), mConference.getName());
                } else {//除了会议通话以外的模式，拨打多个号码
                    // In other modes nothing is dialled while a call is already in progress.
                    // Otherwise each selected entry is called with both users' nicknames: dialog
                    // call type 1 passes false, 2 passes true, and any other type places no call.
                    if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                        for (int i = 0; i < aResults.size(); i++) {
                            if (mStrongDialog.getCallType() == 1) {
                                VideoCompHelp.callVoipWithUI(context, aResults.get(i).uid,
                                        NameCache.instance.getUserNickName(uid),
                                        NameCache.instance.getUserNickName(aResults.get(i).uid), false);
                            } else if (mStrongDialog.getCallType() == 2) {
                                VideoCompHelp.callVoipWithUI(context, aResults.get(i).uid,
                                        NameCache.instance.getUserNickName(uid),
                                        NameCache.instance.getUserNickName(aResults.get(i).uid), true);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 观察者：号码存在于临时map中时更新临时map，若numberMap中该号码没有手机号则一并替换
     */
    private Observer mPhoneNumberObserver = new Observer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void update(Observable observable, Object data) {
            // Notifications whose data is not a PhoneNumber are ignored.
            if (data instanceof PhoneNumber) {
                PhoneNumber tempNumber = (PhoneNumber) data;
                DebugUtils.logd(TAG, tempNumber.uid + "   " + tempNumber.mobile);
                // Only uids already watched in mTempMap are accepted. The displayed entry is
                // replaced, and the dialog refreshed, only when that entry has an empty mobile, so
                // a number already shown is not overwritten.
                if (mTempMap.containsKey(tempNumber.uid)) {
                    DebugUtils.logd(TAG, "put a model");
                    mTempMap.put(tempNumber.uid, tempNumber);
                    if (mNumberMap.containsKey(tempNumber.uid)
                            && StringUtils.isEmpty(mNumberMap.get(tempNumber.uid).mobile)) {
                        mNumberMap.put(tempNumber.uid, tempNumber);
                        setDialogData();
                    }
                }
            }
        }
    };

    /**
     * Order matters here: the maps must exist before initP2P, because it writes mTempMap through
     * addFilterModel, and the dialog must exist before setRecall.
     */
    public StrongRemindPresenter(Context context, int func) {
        action = func;
        this.context = context;
        mStrongDialog = new StrongRemindDialog(context, func);
        mTempMap = new HashMap<String, PhoneNumber>();
        mNumberMap = new HashMap<String, PhoneNumber>();
        mStrongDialog.setRecall(onRecall);
        if (func == 2) {
            initConference();
        } else {
            initP2P();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initConference() {
        // The conference is captured once at construction, so a later change of the current
        // conference is not seen here.
        mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
    }

    /**
     * Copies the values only, in HashMap iteration order, so the dialog's order does not follow
     * insertion order; a null map yields an empty list.
     */
    public static ArrayList<PhoneNumber> map2ArrayList(HashMap<String, PhoneNumber> od) {
        ArrayList<PhoneNumber> dup = new ArrayList<PhoneNumber>();
        if (od != null) {
            for (Map.Entry<String, PhoneNumber> entry : od.entrySet()) {
                dup.add(entry.getValue());
            }
        }
        return dup;
    }

    private void setDialogData() {
        ArrayList<PhoneNumber> dup = map2ArrayList(mNumberMap);
        mStrongDialog.doAddNumberList(dup);
    }

    public static void setForceReminds(boolean forceReminds) {
        DebugUtils.logd(TAG, "forceReminds is " + forceReminds);
        StrongRemindPresenter.forceReminds = forceReminds;
    }

    private void showDialog4Conf(boolean display) {
        mStrongDialog.display(display);
    }

    /**
     * In passive mode the dialog is never shown; the only output is a message when no peer uid is
     * known. In active mode the peer is added to the list and the call type is set before display.
     */
    private void showDialog4P2P(boolean display) {
        if (isPeerModel) {
            DebugUtils.logd(TAG, "is peer model");
            if (mPeerUid == null) {
                RemindUtils.instance.showMessage(context, R.string.conf_common_sdk_login_fail);
            }
        } else {
            PhoneNumber temp = new PhoneNumber();
            temp.uid = mPeerUid;
            addNOResponse(temp);
            mStrongDialog.setCallType(callType);
            mStrongDialog.display(display);
        }
    }

    /**
     * 填充 mTempMap，并请求这些人的 IMStatus
     */
    public void addFilterModel(String uid) {
        if (StringUtils.isEmpty(uid))
            return;
        // A new entry carries only the uid, and an existing entry is kept so data already received
        // is not lost. The status query is still sent on every call, duplicates included.
        PhoneNumber number = new PhoneNumber();
        number.uid = uid;
        if (!mTempMap.containsKey(uid)) {
            mTempMap.put(uid, number);
        }
        ReceiveEvent_PhoneNumber.doQueryIMStatus(context, uid);
    }

    /**
     * 添加没有在线用户，增加拨打列表
     *
     * @param aNumber 号码
     */
    public void addNOResponse(PhoneNumber aNumber) {
        // A null number is ignored.
        if (aNumber != null) {
            if (mTempMap.containsKey(aNumber.uid)) {
                mNumberMap.put(aNumber.uid, mTempMap.get(aNumber.uid));//会把 TempMap中的那个数据入 NumberMap。原值替换掉。注意手机号等信息会存在。
            } else {
                mTempMap.put(aNumber.uid, aNumber);//NumberMap 和 TempMap联动。
                mNumberMap.put(aNumber.uid, aNumber);
            }
            // Each added number triggers a status query and a full dialog refresh.
            ReceiveEvent_PhoneNumber.doQueryIMStatus(context, aNumber.uid);
            setDialogData();
        }
    }

    /**
     * 消除或者取消Dialog显示
     */
    public void dissmiss() {
        if (mStrongDialog != null) {
            mStrongDialog.dismiss();
        }
    }

    /**
     * 初始化点对点，（设置对端id，callType，自己的角色[主动or被动]）
     */
    public void initP2P() {
        // Without link parameters mPeerUid stays null and isPeerModel stays true, so
        // showDialog4P2P later shows the login-failure message.
        if (_SyncDocManager.instance.getTelecomLink().getLinkParameter() != null) {
            mPeerUid = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerUser().getUid();
            callType = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getCallType();
            PhoneNumber temp = new PhoneNumber();
            temp.uid = mPeerUid;
            addFilterModel(mPeerUid);
            // The caller side is the active model, in which the dialog is shown.
            if (_SyncDocManager.instance.getTelecomLink().getLinkParameter().isCaller()) {
                isPeerModel = false;
            } else {
                isPeerModel = true;
            }
        }
    }

    /**
     * 注册观察者 添加观察者
     */
    public void register() {
        ReceiveEvent_PhoneNumber.getInstance().addObserver(mPhoneNumberObserver);
    }

    /**
     * 从 mNumberMap 移除某个号码
     */
    public void removeNumber(PhoneNumber aNumber) {
        // Removal neither refreshes the dialog nor touches mTempMap. A later observer update
        // cannot bring the uid back, because it only replaces keys already present in mNumberMap.
        if (mNumberMap.containsKey(aNumber.uid)) {
            mNumberMap.remove(aNumber.uid);
        }
    }

    public void removeNumber(String uid) {
        if (mNumberMap.containsKey(uid)) {
            mNumberMap.remove(uid);
        }
    }

    /**
     * Replaces the default onRecall installed by the constructor.
     */
    public void setRecall(StrongRemindDialog.OnRecall onRecall) {
        mStrongDialog.setRecall(onRecall);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        dissmiss();//先让已经显示的dialog消失
        // Action 2 selects conference display; every other value takes the point-to-point path.
        if (action == 2) {
            showDialog4Conf(forceReminds);
        } else {
            showDialog4P2P(forceReminds);
        }
    }

    /**
     * After this, no further updates arrive and the filter is empty until addFilterModel or
     * addNOResponse run again.
     */
    public void unregister() {
        ReceiveEvent_PhoneNumber.getInstance().removeObserver(mPhoneNumberObserver);
        mTempMap.clear();
        mNumberMap.clear();
    }
}
