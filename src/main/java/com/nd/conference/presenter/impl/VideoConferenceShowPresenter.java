/*
 * Keeps an ordered list of video cell entries (display entries for conference participants, invite
 * entries for pending invitees) and keeps the attached fragment's layout in step with it. Three
 * listener objects feed the list: invite results from the conference link, participant events from
 * the media SDK, and member join or leave notices from the conference link. Each listener updates
 * the list and then calls the fragment on the main thread. The list is shared across threads and
 * is guarded by locking on the list itself; most readers iterate an array snapshot instead. The
 * constructor loads the list and requests video; register hooks the listeners, and unregister
 * detaches them and drops any pending main-thread work.
 */
package com.nd.conference.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.sdk.comm.IConfAddListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.presenter.exceptions.InvalidTypeException;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 说明：视频会议内容显示Presenter层
 */
public class VideoConferenceShowPresenter implements IVideoConferenceShowPresenter {

    private static final String TAG = "VideoConferenceShowPresenter";
    /**
     * Shared, ordered source of the cells the fragment lays out; position 0 is the slot that
     * switchMode swaps into. Every structural change locks on this list, and readers usually work
     * on a snapshot from getVCDataListArray.
     */
    protected LinkedList<BaseConferenceVideoData> vcDataList = new LinkedList<>();
    /**
     * Null after unregister; canCallFragment checks this before any UI call.
     */
    private VideoConferenceBaseFragment fragment;
    /**
     * Bound to the main looper so runOnUIThread can post work from listener threads; unregister
     * clears its queue.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Set by reloadData and read by doInvite for the conference id and name.
     */
    private Conference conference;
    /**
     * Receives invite progress from the conference link; both handlers update the list on the UI
     * thread before refreshing the fragment, so list edits and view updates stay in order.
     */
    private ICnfInviteResultListener cnfInviteResultListener = new ICnfInviteResultListener() {
        //发送邀请的回调
        @Override
        public void onSendInvite(final String uid){
            // Records the invitee with code -1, which the existing comment marks as inviting; if
            // the uid already belongs to a display entry, findInviteMember throws and the update
            // is only logged.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {//code -1:邀请中
                        ConferenceVideoInviteData conferenceVideoInviteData = addConferenceInviteData(uid, -1);
                        if(canCallFragment()) {
                            fragment.updateInviteData(conferenceVideoInviteData);
                        }
                    } catch (InvalidTypeException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        @Override
        public void onRcvInvite(String uid){

        }

        // The reported code overwrites the stored code of an existing invite entry, or creates one
        // when none exists.
        @Override
        public void onResult(final String uid, final int code, final String msg){
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConferenceVideoInviteData conferenceVideoInviteData = addConferenceInviteData(uid, code);
                        if(canCallFragment()) {
                            fragment.updateInviteData(conferenceVideoInviteData);
                        }
                    } catch (InvalidTypeException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Participant events from the media SDK; the list is changed on the calling thread and only
     * the fragment call is posted to the UI thread.
     */
    IConfEvent iConfEvent = new IConfEvent(){
        @Override
        public void onPartpJoinedEvent(ParticipantModel participantModel) {

            if(participantModel == null) {
                DebugUtils.loges(VideoConferenceShowPresenter.TAG, "IConfEvent --> onPartpJoinedEvent model == null");
                return;
            }

            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onPartpJoinedEvent");

        }

        @Override
        public void onConfModeChangedEvent(int mode) {
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onConfModeChangedEvent result = " + mode);
        }

        @Override
        public void onPartpMuteVideoEvent(final ParticipantModel participantModel, boolean isVideoStop) {
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onPartpMuteVideoEvent");
            try {
                // Creates or refreshes the display entry for this participant, turning a matching
                // invite entry into a display entry, so the fragment redraws that cell with the
                // new video state.
                final ConferenceVideoDisplayData videoData = addConferenceRoleData(participantModel);
                if(canCallFragment()) {

                    // videoData is final and resolved before posting, so the runnable redraws
                    // exactly the entry produced above.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.updateTargetLayout(videoData);
                        }
                    });

                }
            } catch (InvalidTypeException e) {
                DebugUtils.loges(VideoConferenceShowPresenter.TAG, "onPartpMuteVideoEvent exception:" + e.getMessage());
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel participantModel) {
            if (participantModel != null) {
                DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onFirstRemoteVideoDecoded:" + participantModel.getUsername());
            }
        }

        // Only stops rendering; the list entry itself is removed by the onMemberLeave path of
        // iConfAddListener.
        @Override
        public void onPartpLeaveEvent(ParticipantModel data) {
            if (data != null){
                DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onPartpLeaveEvent getUsername : " + data.getUsername());
                data.stopRender();
            }
        }

        @Override
        public void onLeaveConfEvent(String confId) {
            if (confId != null) {
                DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onLeaveConfEvent curConfId = " + confId);
                // The activity is started only once the SDK reports that no conference is active,
                // and only while the fragment is still attached to an activity.
                if(!MultimediaManager.getInstance().getmConfManager().isInConference() && fragment != null && fragment.getActivity() != null){
                    Intent intent = new Intent(fragment.getActivity(), MainConferenceActivity.class);
                    // The action string and NEW_TASK flag let MainConferenceActivity be started
                    // from this listener context and tell it to show its close dialog.
                    intent.setAction("FLAG__SHOW_CLOSE_DIALOG");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onPartpStatusChangedEvent(final ParticipantModel participantModel) {
            if (participantModel != null) {
                DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfEvent --> onPartpStatusChangedEvent model.getConfState():" + participantModel.getConfState());
                try {
                    // Same update as the mute event; in addition, the operation bar is restored
                    // after the cell is redrawn.
                    final ConferenceVideoDisplayData videoData = addConferenceRoleData(participantModel);
                    if(canCallFragment()) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.updateTargetLayout(videoData);
                                fragment.restoryOperaterBar();
                            }
                        });

                    }
                } catch (InvalidTypeException e) {
                    DebugUtils.loges(VideoConferenceShowPresenter.TAG, e);
                }
            }
        }

        @Override
        public void onPartpInviteEvent(int i) {
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "onPartpInviteEvent");
        }
    };

    /**
     * Member join and leave notices from the conference link. Each notice is resolved through an
     * Rx observable that works on an io thread and delivers to the main thread.
     */
    private IConfAddListener iConfAddListener = new IConfAddListener() {
        @Override
        public void onMemberJoin(final ViewMember viewMember) {
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfAddListener --> onMemberJoin member getUser_id=" + viewMember.getUserId());
            // The observable retries for a while if the SDK has not listed the participant yet; on
            // final failure only a log line is written.
            getUserJoinObservableByIM(viewMember).subscribe(new Subscriber<ParticipantModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    onCompleted();
                    DebugUtils.loges(VideoConferenceShowPresenter.TAG, e.getMessage());

                }

                @Override
                public void onNext(ParticipantModel participantModel) {
                    // On the main thread: asks the SDK for this participant's video, shows a
                    // "joined" toast with the member's nickname, and re-lays out the cells.
                    MultimediaManager.getInstance().getmConfManager().requestVideo(participantModel);
                    if(fragment != null){
                        if(fragment.getActivity() instanceof  MainConferenceActivity){
                            String toastString = String.format(fragment.getResources().getString(R.string.cnf_xxx_add_conference), viewMember.getNickname());
                            ((MainConferenceActivity)fragment.getActivity()).remindToastBelowActionBar(toastString);
                        }
                        fragment.reLayout();
                    }
                    onCompleted();
                }
            });
        }

        @Override
        public void onMemberLeave(final int memberUid) {
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "IConfAddListener --> onMemberLeave member getUser_id=" + memberUid);
            // The list entries are removed on the io thread, and the toast plus relayout run on
            // the main thread once true is emitted.
            getUserLeaveObservableByIM(memberUid)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtils.loges(VideoConferenceShowPresenter.TAG, e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(canCallFragment()){
                                if(fragment.getActivity() instanceof MainConferenceActivity){
                                    // The nickname comes from NameCache, keyed by the uid as a
                                    // string, because only the numeric uid is available here.
                                    String toastString = String.format(fragment.getResources().getString(R.string.cnf_xxx_exit_conference), NameCache.instance.getUserNickName(String.valueOf(memberUid)));
                                    ((MainConferenceActivity)fragment.getActivity()).remindToastBelowActionBar(toastString);
                                }
                                fragment.reLayout();
                            }
                        }
                    });
        }
    };

    /**
     * 生成一个退会的被观察者
     * @param memberUid
     * @return
     */
    private Observable<Boolean> getUserLeaveObservableByIM(@NonNull final int memberUid){
        // Emits nothing when the subscriber has already unsubscribed. A non-positive uid is
        // reported as an error, so nothing is removed.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber != null && !subscriber.isUnsubscribed()){
                    if (memberUid <= 0){
                        subscriber.onError(new Exception("getUserLeaveObservableByIM memberUid <= 0"));
                    }else {
                        // Drops every list entry whose uid matches; see
                        // removeConferenceData(String).
                        removeConferenceData(String.valueOf(memberUid));//移除并没有事件产生，因此这里直接返回true
                        subscriber.onNext(true);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 生成一个进入会议的被观察者
     * @param member
     * @return
     */
    private Observable<ParticipantModel> getUserJoinObservableByIM(@NonNull final ViewMember member){
        // Matches the IM member to an SDK participant by uid and inserts or updates its display
        // entry before emitting the participant.
        return Observable.create(new Observable.OnSubscribe<ParticipantModel>() {
            @Override
            public void call(Subscriber<? super ParticipantModel> subscriber) {
                if (subscriber != null && !subscriber.isUnsubscribed()){
                    if (member != null) {
                        // Its return value is not used; only the lookup on NameCache is made.
                        NameCache.instance.getUserNickNameSync(member.getUserId());
                        ParticipantModel participantModel = null;
                        List<ParticipantModel> modelList = MultimediaManager.getInstance().getmConfManager().getPartList();
                        for (ParticipantModel onePartModel : modelList){
                            // Uid derived under ConfAccountManager.iNduidRule; an empty result
                            // never matches, so participants without a usable uid are skipped.
                            String ndUID = onePartModel.getNdUid(ConfAccountManager.iNduidRule);
                            if (ndUID.length() > 0 && member.getUserId().equals(ndUID)){
                                participantModel = onePartModel;
                                break;
                            }
                        }
                        
                        if (participantModel == null){
                            // This error reaches RetryWithDelay, which covers the case where the
                            // IM join arrives before the SDK's participant list contains the
                            // member.
                            subscriber.onError(new Exception("IM join , but in SDK, participantModel not find"));
                            return;
                        }
                        try {
                            // Runs on the io thread; the return value is not needed because onNext
                            // only uses the participant.
                            ConferenceVideoDisplayData videoData = addConferenceRoleData(participantModel);
                        } catch (InvalidTypeException e) {
                            subscriber.onError(e);
                            return;
                        }
                        subscriber.onNext(participantModel);

                    } else {
                        subscriber.onError(new Exception("IM join , but member is null"));
                    }
                }
            }
        }).retryWhen(new RetryWithDelay(15, 2000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 初始化时加载数据并请求视频
     */
    public VideoConferenceShowPresenter(VideoConferenceBaseFragment fragment){
        // The fragment must be set first, then the list loaded, because requestAllVideo iterates
        // the freshly loaded list.
        setFragment(fragment);
        reloadData();
        requestAllVideo();
    }

    /**
     * 添加被邀请用户信息
     * @param nduid 用户id
     * @param code 返回code
     * @return 新增或更新后的邀请数据
     * @throws InvalidTypeException
     */
    private ConferenceVideoInviteData addConferenceInviteData(String nduid, int code) throws InvalidTypeException {

        // Reuses an existing invite entry so repeated results for one uid update a single entry.
        // An empty uid, or a uid held by a display entry, throws from findInviteMember.
        ConferenceVideoInviteData result = findInviteMember(nduid);//先寻找存在的
        if (result == null){//不存在
            // New invite entries are appended at the end of the list.
            result = BaseConferenceVideoData.newInstance(nduid, code);
            synchronized (vcDataList) {
                vcDataList.add(result);
            }
        }else {//存在
            result.setCode(code);
        }

        return result;
    }

    /**
     * 添加会议参与者信息
     * @param participantModel 用户信息
     * @return 新增或更新后的显示数据
     * @throws InvalidTypeException
     */
    private synchronized ConferenceVideoDisplayData addConferenceRoleData(ParticipantModel participantModel) throws InvalidTypeException {
        // Rejects a null participant or one without a username, so callers must catch
        // InvalidTypeException.
        if (participantModel == null ||  participantModel.getUsername() == null){
            throw new InvalidTypeException("addConferenceRoleData data is null");
        }

        ConferenceVideoDisplayData result = null;
        // Lock order is this presenter, then vcDataList, matching removeConferenceData(String),
        // which also holds the presenter lock.
        String nduid = participantModel.getNdUid(ConfAccountManager.iNduidRule);
        synchronized (vcDataList){
            ListIterator<BaseConferenceVideoData> listIterator = vcDataList.listIterator();
            int index = 0;
            while (listIterator.hasNext()){
                BaseConferenceVideoData data = listIterator.next();
                // Only the first entry with a matching uid is handled, because the loop breaks
                // after it.
                if (nduid.equals(data.getNDUid())){//找到了。
                    if (data instanceof ConferenceVideoInviteData ){
                        // An invite entry in one of the first four positions (index 0 to 3) is
                        // replaced in place by a display entry. Example: an invitee at index 2 who
                        // joins keeps index 2. At index 5 the invite entry is removed, result
                        // stays null, and the insertion below adds a new display entry.
                        if (index + 1 <= 4){
                            result = BaseConferenceVideoData.newInstance(participantModel);
                            listIterator.set(result);
                        }else {
                            listIterator.remove();
                        }
                    }else if (data instanceof ConferenceVideoDisplayData){
                        result = (ConferenceVideoDisplayData) data;//存在
                        // An existing display entry keeps its position and object and only
                        // receives the new participant model.
                        result.setParticipantModel(participantModel);//直接替换对象
                    }
                    break;//跳出循环。找到对象并操作后，不继续寻找
                }
                index ++ ;
            }
        }

        // Example: [D, D, I1, I2] has its first non-display entry at i = 2. The new entry is
        // inserted there, giving [D, D, new, I1, I2]; then I1 is moved to the tail, giving [D, D,
        // new, I2, I1]. With only display entries, the new entry is appended.
        if (result == null){//未找到，则插入到第一个非display元素的位置，否则放到尾巴上
            result = BaseConferenceVideoData.newInstance(participantModel);

            // The scan runs on a snapshot, while inserts and removals lock the live list, so the
            // index i refers to the snapshot order.
            Object[] vcDataListArray = getVCDataListArray();
            int i = 0;
            boolean needadd = true;

            for (Object obj: vcDataListArray) {
                if(!(obj instanceof BaseConferenceVideoData)){
                    DebugUtils.loges(TAG, "addConferenceRoleData error data type");
                }else if(!(obj instanceof ConferenceVideoDisplayData)){
                    //找一个不是display类型的插入，再将邀请中的元素后置
                    synchronized (vcDataList) {
                        vcDataList.add(i, result);
                        vcDataList.remove(obj);
                        vcDataList.add((BaseConferenceVideoData)obj);
                        needadd = false;
                        break;
                    }
                }
                // i also counts entries of an unexpected type, so positions stay aligned with the
                // snapshot.
                i++;
            }
            if(needadd){
                synchronized (vcDataList) {
                    vcDataList.add(result);
                }
            }
        }

        return result;
    }


    /**
     * Copies the uid list into an array for doInviteMember; the sizes are equal, so an empty list
     * gives an empty array.
     */
    private String[] doConvertData(ArrayList<String> uid) {
        String[] clone  = new String[uid.size()];
        for(int i = 0; i < uid.size(); i++)
        {
            clone[i] = uid.get(i);
        }
        return  clone;
    }

    @Nullable
    private ConferenceVideoInviteData findInviteMember(String nduid) throws InvalidTypeException {
        // Empty or null uids are refused with an exception instead of returning null, so callers
        // cannot add an entry without an id.
        if (StringUtils.isEmpty(nduid)) throw new InvalidTypeException("null");

        Object[] vcDataListArray = getVCDataListArray();
        for (Object obj: vcDataListArray){
            if(!(obj instanceof BaseConferenceVideoData)){
                DebugUtils.loges(TAG, "findInviteMember error type");
            }else {
                BaseConferenceVideoData data = (BaseConferenceVideoData) obj;
                if (nduid.equals(data.getNDUid())){//已经在其中
                    if (data instanceof ConferenceVideoInviteData ){
                        return (ConferenceVideoInviteData) data;
                    }else {
                        // A uid already shown as a non-invite entry is an error, so invite
                        // callbacks for a member who is already displayed are logged and ignored.
                        throw new InvalidTypeException("error type uid:" + data.getNDUid());
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取一份拷贝
     * @return
     */
    private Object[] getVCDataListArray(){
        synchronized (vcDataList) {
            // Snapshot taken under the list lock, which lets callers iterate without holding the
            // lock while other threads edit the list.
            return vcDataList.toArray();
        }
    }


    private void runOnUIThread(Runnable runable) {
        if (runable != null) {
            Looper looper = Looper.myLooper();
            // On the main thread the runnable runs at once, keeping order with the caller's other
            // UI work; otherwise it is queued on mainThread, where unregister can cancel it.
            if (looper == Looper.getMainLooper()){
                runable.run();
            }else {
                mainThread.post(runable);
            }
        }
    }


    public boolean canCallFragment(){
        // The fragment must be non-null and attached to an activity before any UI call is made.
        return fragment != null && fragment.getActivity() != null;
    }

    @Override
    public void deleteConferenceData(BaseConferenceVideoData data) {
        synchronized (vcDataList) {
            Iterator<BaseConferenceVideoData> iterator = vcDataList.iterator();
            while (iterator.hasNext()) {
                BaseConferenceVideoData next = iterator.next();
                // Compares by reference, so only that exact object is removed; the fragment is
                // re-laid out even when nothing matched.
                if (next == data) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (canCallFragment())
        fragment.reLayout();
    }

    @Override
    public void destory() {
        synchronized (vcDataList) {
            // Empties the list but leaves listener registration to unregister.
            vcDataList.clear();
        }
    }

    @Override
    public void doInvite(ArrayList<String> uid) {
        if (uid == null || uid.size() < 1) {
            DebugUtils.loges(TAG, "doInvite uid is empty");
        } else {
            if (conference == null) {
                DebugUtils.loges(TAG, "conference is null");
            } else {
                // The conference id string is converted to an int for the link call; an empty uid
                // list or a missing conference only writes a log line.
                _SyncDocManager.instance.getConferenceLink().doInviteMember(doConvertData(uid), Integer.parseInt(conference.getConference_id()), conference.getName());
            }
        }
    }

    @Override
    public int getConferceRoleDataSize() {
        return vcDataList.size();
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByIndex(int index) {

        synchronized (vcDataList) {
            BaseConferenceVideoData data = null;
            try {
                // An out-of-range index yields null instead of throwing, so callers must handle a
                // null cell.
                data = vcDataList.get(index);
            }catch (IndexOutOfBoundsException e){
                //ignore
            }
            return data;
        }
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByUserID(String nduid){
        Object[] vcDataListArray = getVCDataListArray();
        for (Object base : vcDataListArray){
            if(!(base instanceof BaseConferenceVideoData)){
                DebugUtils.loges(TAG, "findInviteMember error type");
            }else {
                BaseConferenceVideoData data = (BaseConferenceVideoData) base;
                // Returns the first entry of either type whose uid matches, or null.
                if (nduid.equals(data.getNDUid())){
                    return  data;
                }
            }
        }
        return null;
    }

    public boolean getCurrentCameraAvaliable() {
        // Defaults to true when the user's own entry is missing, is an invite entry, or has no
        // participant model.
        boolean result = true;
        for (BaseConferenceVideoData base : vcDataList){
            // equalMine picks out the local user's entry; only the first such entry is consulted.
            if(base == null || !base.equalMine()){
                continue;
            }
            if (base instanceof ConferenceVideoDisplayData){
                ConferenceVideoDisplayData display = (ConferenceVideoDisplayData) base;
                if (display.getParticipantModel() != null){
                    result = display.getParticipantModel().isVideoState();
                }
                break;
            }
        }
        return result;
    }

    @Override
    public void register(VideoConferenceBaseFragment conferenceBaseFragment) {
        DebugUtils.logd(VideoConferenceShowPresenter.TAG, "register");
        // The listeners are attached before the fragment is stored; events that fire in between
        // see the previous fragment value.
        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(cnfInviteResultListener);
        _SyncDocManager.instance.getConferenceLink().setIConfAddListener(iConfAddListener);
        MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
        this.fragment = conferenceBaseFragment;
        //首次注册时，为已在会议中的成员伪装发加入会议信令
        if (firstOnPartpJoinedEvent.get()) {
            firstOnPartpJoinedEvent.set(false);
            List<ViewMember> members = _SyncDocManager.instance.getConferenceLink().getMembers();
            DebugUtils.logd(VideoConferenceShowPresenter.TAG, "伪装加入会议信令");
            if (iConfAddListener != null) {
                for (ViewMember viewMember : members) {
                    iConfAddListener.onMemberJoin(viewMember);
                }
            }

        }

    }

    @Override
    public void reloadData() {
        // Rebuilds unless the list is non-empty and a skip was requested. A skip is used once: the
        // flag is reset so the next call rebuilds. This preserves an order set by switchMode
        // across one reload.
        if (vcDataList.size() == 0 || !passReloadData) {
            synchronized (vcDataList) {
                vcDataList.clear();
            }
            conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            List<ParticipantModel> participantModels;
            // Copies the SDK participant list so later SDK changes do not affect this loop; a
            // missing manager or list gives an empty list.
            if (MultimediaManager.getInstance().getmConfManager() != null && MultimediaManager.getInstance().getmConfManager().getPartList() != null) {
                participantModels = new ArrayList<>(MultimediaManager.getInstance().getmConfManager().getPartList());
            } else {
                participantModels = new ArrayList<>();
            }
            DebugUtils.logd(TAG, "participantModels size =" + participantModels.size());
            for (ParticipantModel model : participantModels) {
                synchronized (vcDataList) {
                    vcDataList.add(ConferenceVideoDisplayData.newInstance(model));
                }
            }

            Map<String, Integer> inviteInfo = _SyncDocManager.instance.getConferenceLink().getInviteInfo();
            for (Map.Entry<String, Integer> entry : inviteInfo.entrySet()) {
                // Only entries with code -1, marked as inviting, are restored. Entries with an
                // empty key or any other code are skipped.
                if (!StringUtils.isEmpty(entry.getKey()) && entry.getValue() == -1) {//code -1:邀请中
                    synchronized (vcDataList) {
                        vcDataList.add(ConferenceVideoDisplayData.newInstance(entry.getKey(), entry.getValue()));
                    }
                }
            }
        } else {
            passReloadData = false;
        }
    }

    /**
     * 主动退会消除User
     * @param data
     */
    public void removeConferenceData(BaseConferenceVideoData data){

        synchronized (vcDataList) {
            // Removes the first entry equal to data, under the list lock.
            vcDataList.remove(data);
        }
    }

    /**
     * 被动退会消除User
     * @param nduid
     */
    public synchronized void removeConferenceData(String nduid){
        // Every matching entry is removed, not only the first, because the loop continues after a
        // match; an empty uid does nothing.
        if (!StringUtils.isEmpty(nduid)) {
            Object[] vcDataListArray = getVCDataListArray();
            for (Object obj : vcDataListArray) {
                if (!(obj instanceof BaseConferenceVideoData)) {
                    DebugUtils.loges(TAG, "findInviteMember error type");
                } else {
                    BaseConferenceVideoData data = (BaseConferenceVideoData) obj;
                    if (nduid.equals(data.getNDUid())) {//已经在其中
                        removeConferenceData(data);
                    }
                }
            }
        }
    }

    @Override
    public void requestAllVideo() {
        Object[] vcDataListArray = getVCDataListArray();
        for (Object baes : vcDataListArray) {
            if (baes instanceof ConferenceVideoDisplayData){
                ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) baes;
                // Video is requested only for display entries whose participant currently has
                // video on; invite entries are skipped.
                if (data.getParticipantModel().isVideoState()) {
                    MultimediaManager.getInstance().getmConfManager().requestVideo(data.getParticipantModel(), true);
                }
            }
        }
    }

    @Override
    public void restoreConferState(VideoConferenceActCallback callBack) {
        boolean handfreeState = MultimediaManager.getInstance().getmConfManager().isSpeakerOn();
        boolean muteState = MultimediaManager.getInstance().getmConfManager().isMute();
        // The SDK supplies speaker, mute and front-camera state, while camera-on comes from the
        // local user's display entry, defaulting to true when there is none.
        boolean cameraOnState = true;
        boolean cameraPositionState = MultimediaManager.getInstance().getmConfManager().isFrontCamera();


        if (vcDataList != null){
            for (BaseConferenceVideoData data : vcDataList) {
                if (data != null && data.equalMine()){
                    if (data instanceof ConferenceVideoDisplayData){
                        ConferenceVideoDisplayData display = (ConferenceVideoDisplayData) data;
                        cameraOnState = display.getParticipantModel().isVideoState();
                    }
                    break;
                }
            }
        }

        // The operation bar is initialised only when a callback is given; all four states are read
        // first either way.
        if(callBack != null){
            DebugUtils.logd(TAG, "handfreeState=" + handfreeState + " muteState=" + muteState + " cameraOnState=" + cameraOnState + " cameraPositionState=" + cameraPositionState);
            callBack.initVideoConferenceOperationBar(handfreeState, muteState, cameraOnState, cameraPositionState);
        }
    }

    public void setFragment(VideoConferenceBaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void showMaskLayout(int type) {
        if(canCallFragment()) {
            // The mask type is passed through unchanged to the fragment's showAllItemMash.
            fragment.showAllItemMash(type);
        }
    }

    @Override
    public void startAddMember(final Context ctx) {
        Object[] vcDataListArray = getVCDataListArray();
        // Sized to the whole snapshot; entries that are skipped leave trailing null slots in the
        // array passed to the picker.
        String[] strings = new String[vcDataListArray.length];
        int i = 0;
        for (Object obj : vcDataListArray) {
            if (!(obj instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
            } else {
                BaseConferenceVideoData data = (BaseConferenceVideoData) obj;
                if (data instanceof ConferenceVideoDisplayData) {//存在的
                    // Members already shown, plus invitees still at code -1, are handed to the
                    // picker, which is given the current members (the existing comments mark them
                    // as present).
                    strings[i++] = data.getNDUid();
                } else if (data instanceof ConferenceVideoInviteData) {//存在的
                    if (((ConferenceVideoInviteData) data).getCode() == -1) {
                        strings[i++] = data.getNDUid();
                    }
                }
            }
        }
        _SyncDocManager.instance.getConferenceManager().selectInviteMember(strings, new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                // ctx must be an Activity, or this cast throws when the picker asks for it.
                return (Activity) ctx;
            }

            @Override
            public int getRequestCode() {
                return 24577;
            }
        });

        // Masks the cells with type 4 once the picker has been launched.
        showMaskLayout(4);
    }

    @Override
    public void startMedia(Context context, Object data, ViewGroup cellLayout, BaseVideoCellLayout templateView) {
        if(data instanceof ConferenceVideoDisplayData){
            ConferenceVideoDisplayData displayData = (ConferenceVideoDisplayData) data;

            // The template cell is detached first so the data's view can be added to cellLayout
            // again.
            templateView.recycle();//使其中断和Layout的关联

            // For the local user the cell is not restarted; the activity's operation bar presenter
            // is asked to close the camera instead.
            if(displayData.equalMine()) {//自已不关闭状态
                if (canCallFragment() && fragment.getActivity() instanceof MainConferenceActivity) {
                    MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                    if (activity.getMvcOperationBar() != null && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null)
                        activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                }
            }else {//紧接着启动绘制，获取Surface
                if (displayData.getParticipantModel() != null) {
                    // Resumes the remote stream, asks the SDK for its video, and then places the
                    // entry's view into the given layout.
                    displayData.getParticipantModel().startMedia();//恢复状态
                    MultimediaManager.getInstance().getmConfManager().requestVideo(displayData.getParticipantModel(), true);
                    BaseVideoCellLayout cellView = displayData.getView(context, this);//获得显示视图
                    if (canCallFragment())
                    fragment.addVideoCellIntoLayout(cellLayout, cellView);
                }
            }
        }
    }

    @Override
    public void stopMedia(Context context, Object data, ViewGroup cellLayout, BaseVideoCellLayout templateView) {
        if(data instanceof ConferenceVideoDisplayData){
            ConferenceVideoDisplayData displayData = (ConferenceVideoDisplayData) data;

            // Mirrors startMedia, except that the remote stream is stopped and no video request is
            // sent.
            templateView.recycle();//使其中断和Layout的关联

            if(displayData.equalMine()) {//自已不关闭状态
                if (canCallFragment() && fragment.getActivity() instanceof MainConferenceActivity) {
                    MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                    if (activity.getMvcOperationBar() != null && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null)
                        activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                }
            }else {
                if (displayData.getParticipantModel() != null) {
                    displayData.getParticipantModel().stopMedia();
                    BaseVideoCellLayout cellView = displayData.getView(context, this);
                    if(canCallFragment())
                    fragment.addVideoCellIntoLayout(cellLayout, cellView);
                }
            }
        }
    }

    @Override
    public void switchMode(Context context, ViewGroup cellLayout, BaseVideoCellLayout cellView) {
        if (canCallFragment()) {
            // Mode 41 versus 42 decides whether the tap reloads into mode 42 or swaps cells within
            // the current layout.
            if (fragment.getCurrentConferenceMode() == 41) {
                if (cellLayout.getId() == R.id.conf_conference_cell_1) {//主窗口点击
                    // The skip flag makes the next reloadData keep the current list order after
                    // the fragment switches to 42.
                    setPassReloadData(true);
                    if(fragment.getActivity() instanceof MainConferenceActivity)
                        ((MainConferenceActivity)fragment.getActivity()).resetDefaultView();
                    fragment.callloadFragment(42);
                } else {
                    BaseConferenceVideoData data = cellView.getData();
                    int index = -1;
                    synchronized (vcDataList) {
                        // The loop keeps the last matching index, and index 0 is a valid target;
                        // swapping 0 with 0 changes nothing.
                        for (int i = 0; i < vcDataList.size(); i++) {
                            if (vcDataList.get(i).getNDUid().equals(data.getNDUid())) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            Collections.swap(vcDataList, 0, index);
                        }
                    }
                    if (index != -1) {
                        setPassReloadData(true);
                        // The view swap runs only when the tapped entry was found, so the views
                        // and the list stay consistent.
                        fragment.swapLayoutView(0, cellLayout, cellView);
                    }
                }
            } else if (fragment.getCurrentConferenceMode() == 42) {
                BaseConferenceVideoData data = cellView.getData();
                int index = -1;
                synchronized (vcDataList) {
                    for (int i = 0; i < vcDataList.size(); i++) {
                        if (vcDataList.get(i).getNDUid().equals(data.getNDUid())) {
                            index = i;
                        }
                    }
                    // The tapped entry is moved to the front only when it is not there already;
                    // the fragment switches back to 41 in every case.
                    if (index > 0) {
                        Collections.swap(vcDataList, 0, index);
                    }
                }
                setPassReloadData(true);
                if(fragment.getActivity() instanceof MainConferenceActivity)
                    ((MainConferenceActivity)fragment.getActivity()).resetDefaultView();
                fragment.callloadFragment(41);
            }
        }
    }

    @Override
    public void unregister() {
        DebugUtils.logd(VideoConferenceShowPresenter.TAG, "unregister");
        try {
            // All three listeners are detached, pending posts are dropped, and the fragment is
            // cleared, so no queued runnable reaches a detached fragment; any failure is only
            // logged.
            _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(cnfInviteResultListener);
            _SyncDocManager.instance.getConferenceLink().removeIConfAddListener(iConfAddListener);
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);

            mainThread.removeCallbacksAndMessages(null);
            setFragment(null);
        }catch (Exception e){
            DebugUtils.loges(VideoConferenceShowPresenter.TAG, e);
        }
    }

    /**
     * Synchronized on the presenter, the same monitor used by addConferenceRoleData.
     */
    public synchronized void setPassReloadData(boolean passReloadData) {
        this.passReloadData = passReloadData;
    }

    /**
     * 为true时，下一次reloadData跳过重新加载
     */
    private boolean passReloadData = false;

    /**
     * Becomes false after the first register, so join replay happens once per presenter.
     */
    private AtomicBoolean firstOnPartpJoinedEvent = new AtomicBoolean(true);



    /**
     * 当操作接口失败后，会重复操作，增加间隔
     */
    public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Not reset between error rounds, so the retry budget applies to the lifetime of one
         * RetryWithDelay instance; getUserJoinObservableByIM creates a fresh one per join.
         */
        private int retryCount;

        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> throwableObservable) {
            return throwableObservable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // Each error within the budget becomes a timer, whose emission makes retryWhen
                    // re-subscribe after the delay. Once the count exceeds maxRetries, the
                    // original throwable is passed on to the subscriber.
                    if (++retryCount <= maxRetries) {
                        return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }

    }
}
