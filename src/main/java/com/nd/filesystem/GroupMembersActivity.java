/*
 * Shows the current conference's members in an expandable list and lets the user invite or
 * re-invite people. initData fills the adapter from several sources: the server member list, the
 * locally kept invite history, invite results from the conference link, member join and leave
 * notices, and name changes. Each of these changes the adapter on the UI thread, either through
 * mHandler or through tv_title.post. Invites come from the selector screen, from the reminder
 * dialog's recall, or from tapping a member. initView must run before initData, because initData
 * registers the reminder presenter that initView creates. The listeners that initData registers
 * are removed in onDestroy.
 */
package com.nd.filesystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * @description: 群成员列表
 */ 
public class GroupMembersActivity extends BaseCompatActivity {
	
	private static final String TAG = "GroupMembersActivity";
	/**
	 * Message codes for mHandler: one queues a no-response reminder dialog, the other merges a
	 * member's new state into the list.
	 */
	private static final int MESSAGE_SHOW_DIALOG=8;
	private static final int MESSAGE_UPDATE_UI=9;
	
	/**
	 * Created in initView and registered in initData. It drops any user who is invited again from
	 * its pending reminders and adds them to its filter.
	 */
	private StrongRemindPresenter mRemindPresenter;
	private ViewMemberAdapter chatAdapter;
	private ExpandableListView mExpandableListView;
	private TextView tv_title;
	/**
	 * Conference id taken from the "cid" extra, or from the current conference when that extra is
	 * absent; it is parsed with Integer.parseInt whenever an invite is sent.
	 */
	private String cid;

	/**
	 * 列表转数组
	 * @param al
	 * @return
	 */
	public static String[] doConvertData(ArrayList<String> al) {
		// Copies the list in order; an empty list gives a zero-length array.
		String[] ds = new String[al.size()];
		for (int i = 0; i < al.size(); i++) {
			ds[i] = al.get(i);
		}
		return ds;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Without a current conference the method returns before the adapter, the listeners or the
		// member fetch are set up.
		Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		if (conference == null) {
			Log.e(TAG, "initData conference == nul");
			return;
		}

		cid = getIntent().getStringExtra("cid");
		if (cid == null) {
			cid = conference.getConference_id();
		}
		chatAdapter = new ViewMemberAdapter(this);
		mExpandableListView = (ExpandableListView) findViewById(R.id.lv_chat);
		mExpandableListView.setAdapter(chatAdapter);
		mExpandableListView.setGroupIndicator(null);
		// Expands any group again as soon as it collapses, so the groups stay open.
		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				mExpandableListView.expandGroup(groupPosition);
			}
		});

		// Opens the first three groups at the start.
		mExpandableListView.expandGroup(0);
		mExpandableListView.expandGroup(1);
		mExpandableListView.expandGroup(2);

		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(android.widget.ExpandableListView parent,
					android.view.View clickedView, int groupPosition, int childPosition,
					long id) {
				// Only children of groups 0 and 2 react to a tap, and only when their local state
				// is above 2000.
				if (groupPosition == 2 || groupPosition == 0) {
					Object obj = chatAdapter.getChild(groupPosition, childPosition);
					if (obj != null) {
						ViewMember viewMember = (ViewMember) obj;
						if (viewMember.getLocal_state() > 2000) {
							String[] ds=new String[]{viewMember.getUserId()};
							// The member is shown as calling (-1) straight away, before the invite
							// result comes back through mCnfInviteResultListener.
							viewMember.setState(-1);
							chatAdapter.addUser(viewMember);
							chatAdapter.notifyDataSetChanged();
							if(mRemindPresenter!=null){
								mRemindPresenter.removeNumber(viewMember.getUserId());
								mRemindPresenter.addFilterModel(viewMember.getUserId());
							}
							_SyncDocManager.instance.getConferenceLink().doInviteMember(ds,
									Integer.parseInt(cid),_SyncDocManager.instance.getConferenceManager().getCurConference().getName());
						}
					}
				}
				return false;
			}
		});

		NameCache.instance.addNameChangedListener(nameChangerListener);
		_SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(
				mCnfInviteResultListener);

		_SyncDocManager.instance.getConferenceManager().getMembers(cid,
				new ConfHttpListener() {
					@Override
					public void onResponse(ConfHttpResponse response) {
						// A failed request and an empty response show the same no-member toast.
						if (response.getCode() == ConfHttpResponse.RESULT.OK) {
							ConfViewUserList conferenceViewUserList = (ConfViewUserList) response
									.getResp();
							if (conferenceViewUserList == null) {
								Toast.makeText(GroupMembersActivity.this,
										getResources().getString(R.string.groupmember_no_member_msg), Toast.LENGTH_LONG)
										.show();
							} else {
								List<ViewMember> vml = conferenceViewUserList.getUserList();
								for (ViewMember member : vml) {
								    // Server members are removed from the invite history first, so
								    // that doConverConferenceMember does not add them again as
								    // invite-only entries.
								    _SyncDocManager.instance.getConferenceLink().removeInviteHistory(member.getUserId());
									chatAdapter.addUser(member);
								}
								doConverConferenceMember(vml);
								chatAdapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(GroupMembersActivity.this,
									getResources().getString(R.string.groupmember_no_member_msg),
									Toast.LENGTH_LONG).show();
						}
					}
				});
		// Depends on initView having already created mRemindPresenter.
		mRemindPresenter.register();
		_SyncDocManager.instance.getSyncDocLink().addConfMemberObserver(confMemberObserver);
	}

    /**
     * 初始化控件
     */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.groupmember_member_list));
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		findViewById(R.id.invite_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chatAdapter == null) {
					return;
				}
				// The current uids are counted, and the selector opens only if exactly four of
				// them are non-empty strings is not the case. For example, five entries with one
				// empty string make four, so the max-members toast is shown instead.
				String[] au = chatAdapter.getUids();
				if (au != null) {
					int temp = 0;
					for (int i = 0; i < au.length; i++) {
						if (!StringUtils.isEmpty(au[i])) {
							temp++;
						}
					}
					if (temp == 4) {
						Toast.makeText(getApplication(), getResources().getString(R.string.groupmember_max_members), Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				// The selector's result comes back in onActivityResult under the same request
				// code, 10248.
				_SyncDocManager.instance.getConferenceManager().selectInviteMember(au,new ICallBackListener() {
					@Override
					public Activity getActivityContext() {
						return GroupMembersActivity.this;
					}

					@Override
					public int getRequestCode() {
						return 10248;
					}
				});
			}
		});
		findViewById(R.id.linearView).setVisibility(View.GONE);
		
		mRemindPresenter = new StrongRemindPresenter(GroupMembersActivity.this, 2);
		mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall(){

			@Override
			public void doRecall(ArrayList<PhoneNumber> allNums) {

				// Only the users who are not online are recalled from the reminder dialog; online
				// users are skipped.
				ArrayList<String> nums = new ArrayList<String>();
				for(int i=0;i<allNums.size();i++){
					//判断此人是否在线，如果在线则不能进行呼叫
					if(chatAdapter.isOnline(allNums.get(i).uid)){
					}else{
						nums.add(allNums.get(i).uid);
					}
				}
				
				doInvalite(nums);			
			}
			
		});
	}
    
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent returnIntent) {
		
		// Reads the picked user ids from the "uids" list extra; doInvalite ignores a null or empty
		// list.
		if (requestCode == 10248 && returnIntent != null) {
			doInvalite(returnIntent.getStringArrayListExtra("uids"));
		}
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.conf_activity_group_members);


		// The order matters: initView creates mRemindPresenter, and initData then registers it.
		initView();
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
	    NameCache.instance.removeNameChangedListener(nameChangerListener);
		// Assumes initView has run, because that is where mRemindPresenter is assigned.
		mRemindPresenter.unregister();
		_SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(confMemberObserver);
	    _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	/**
	 *  更新状态
	 * @param state
	 * @param tv
	 */
	public static void updateState(int state,TextView tv){
		// Maps an invite or member state code to a label and colour. For example, state 3 shows
		// the call-failed text in color13. States -8 and any unlisted code show the hang-up text
		// and keep the current colour. State -9 clears the text.
		switch(state){
			case -9:
				tv.setText("");
				tv.setTextColor(tv.getResources().getColor(R.color.color4));
				break;
			case -8:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_handup));
				break;
			case -1:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_calling));
				tv.setTextColor(tv.getResources().getColor(R.color.color4));
				break;
			case 0:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_accept));
				tv.setTextColor(tv.getResources().getColor(R.color.color4));
				break;
			case 1:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_reject));
				tv.setTextColor(tv.getResources().getColor(R.color.color4));
				break;
			case 2:
			case 3:
			case 4:
			case 99:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_call_false));
				tv.setTextColor(tv.getResources().getColor(R.color.color13));
				break;
			default:
				tv.setText(tv.getResources().getString(R.string.groupmember_state_handup));
				break;
		
		}
	} 
	
	/**
	 * 转换群成员信息
	 * @param vml
	 */
	public void doConverConferenceMember(List<ViewMember> vml) {
		// The invite info is a map from user id to state. Each entry whose user is not in vml is
		// added with its stored state. For example, with {u1:-1, u2:2} and vml holding u1, only u2
		// is added, with state 2.
		Iterator<?> it = _SyncDocManager.instance.getConferenceLink().getInviteInfo().entrySet().iterator();
		while (it.hasNext()) {
			boolean isExist = false;
			@SuppressWarnings("unchecked")
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) it.next();
			for (int i = 0; i < vml.size(); i++) {
				if (vml.get(i).getUserId().equals(entry.getKey())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				ViewMember viewMember = new ViewMember();
				viewMember.setUserId(entry.getKey());
				viewMember.setState(entry.getValue());
				chatAdapter.addUser(viewMember);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Bound to the looper of the thread that creates the activity, so both message codes are
	 * handled there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MESSAGE_SHOW_DIALOG:
				ViewMember vm = (ViewMember) msg.obj;
				PhoneNumber pn = new PhoneNumber();
				pn.uid = vm.getUserId();
				mRemindPresenter.addNOResponse(pn);
				mRemindPresenter.showDialog();
				break;
			case MESSAGE_UPDATE_UI:
                if(chatAdapter!=null) {
                    ViewMember cvm = (ViewMember) msg.obj;
                    // A result for a user who is already online is dropped, so a late invite state
                    // cannot overwrite that entry.
                    if (!chatAdapter.isOnline(cvm.getUserId())) {
                        chatAdapter.addUser((ViewMember) msg.obj);
                        chatAdapter.notifyDataSetChanged();
                    }
                    // Clears the object held by this message only; the dialog message for the same
                    // result keeps its own reference.
                    msg.obj = null;
                }
				break;
			}
		}
	};
	
	private Observer confMemberObserver = new Observer(){

        @Override
        public void update(Observable observable, Object data) {
            if(data instanceof ConfMemberData){
                final ConfMemberData confMemberData = (ConfMemberData) data;
                // Posting through the view moves the adapter change onto the UI thread.
                tv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        if(chatAdapter!=null){
                            ViewMember temp = new ViewMember();
                            temp.setUserId(confMemberData.getUid());
                            // Type 1 removes the user through removeOnlineUser. Any other type
                            // clears the user's invite history and adds them with state -9, which
                            // shows an empty status.
                            if(confMemberData.getType() == 1)
                            {
                                chatAdapter.removeOnlineUser(confMemberData.getUid());
                                chatAdapter.notifyDataSetChanged();
                            }else
                            {
                                _SyncDocManager.instance.getConferenceLink().removeInviteHistory(temp.getUserId());
                                temp.setState(-9);
                                chatAdapter.addUser(temp);
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }else
            {
                DebugUtils.loges(TAG,"confMemberObserver data 类型错误");
            }
        }
    };
	
    private NameCache.INameChangerListener nameChangerListener = new NameCache.INameChangerListener()
    {
		@Override
		public void onNameChanged(final String id, final String name) {
			// Moves onto the UI thread before the adapter's name for that id is updated.
			tv_title.post(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.setNetName(id,name);
                }
            });
		}
    	
    };
    
    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {
		@Override
		public void onSendInvite(String uid) {
		}
		
		@Override
		public void onResult(String uid, int state, String errMsg) {
			DebugUtils.logd(TAG,uid+"   errMsg:"+errMsg);
			ViewMember vm = new ViewMember();
			vm.setUserId(uid);
			vm.setState(state);
			// The update message is queued before the dialog message, so the list already holds
			// the new state when the no-response dialog opens.
			Message msg = mHandler.obtainMessage();
			msg.what = MESSAGE_UPDATE_UI;
			msg.obj = vm;
			mHandler.sendMessage(msg);
			
			// State 99 also appears in updateState among the call-failed states.
			if(99 == state){
				msg = mHandler.obtainMessage();
				msg.what = MESSAGE_SHOW_DIALOG;
				msg.obj = vm;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onRcvInvite(String uid) {
		}
	};
	
	public void doInvalite(ArrayList<String> nums){
		
		if(nums == null || nums.size() == 0){
			return;
		}
		
		AppFactoryDataAnalysis.triggerEvent(GroupMembersActivity.this, "vcc_conf_invite", null);
		
		// One invite call covers the whole list. Each user is then marked as calling and taken off
		// the reminder list, and the adapter is refreshed only once at the end.
		_SyncDocManager.instance.getConferenceLink().doInviteMember(doConvertData(nums), Integer.parseInt(cid), _SyncDocManager.instance.getConferenceManager().getCurConference().getName());
		for (String number : nums) {
			ViewMember vm = new ViewMember();
			vm.setUserId(number);
			vm.setState(-1);
			if(mRemindPresenter!=null){
				mRemindPresenter.removeNumber(number);
				mRemindPresenter.addFilterModel(number);
			}
			chatAdapter.addUser(vm);
		}
		chatAdapter.notifyDataSetChanged();
	}
}
