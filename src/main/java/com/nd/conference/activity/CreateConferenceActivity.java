/*
 * Builds a new conference from a name field and a member grid, then joins it. onCreate seeds
 * mdataList with the current user at index 0 and a trailing ConfMember(null, null) placeholder,
 * and puts a P2P peer at index 1 when one is passed. The list is handed to
 * ConfMembersInviteAdapter, and onActivityResult passes picked uids to that adapter.
 * onNewConfClick checks the name, creates the conference, caches its id in cid and joins; a later
 * attempt reuses cid instead of creating again. Once in the conference, isNeedInvite and getUris
 * decide whether and whom to invite, and onSaveInstanceState keeps the members and the default
 * name across recreation.
 */
package com.nd.conference.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMembersInviteAdapter;
import com.nd.conference.bean.ConfMember;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;

public class CreateConferenceActivity extends BaseCompatActivity {

    final public static String TAG = "CreateConferenceActivity";
    /**
     * Created with the activity at field initialisation; only its isOnline check is used, in
     * onNewConfClick.
     */
    NetworkChecker mNetWork = new NetworkChecker(this);
    /**
     * Intent extra keys read in onCreate: CONFERENCE_ID fills mConvid, CONFERENCE_GID fills mGid
     * and CONFERENCE_PID fills mPeeruid, the optional P2P peer.
     */
    public static final String CONFERENCE_GID = "confgid";
    public static final String CONFERENCE_ID = "confid";
	public static final String CONFERENCE_PID = "confpid";

	private EditText mConfNameEditText;

	private GridView mMembersGridView;

	private ConfMembersInviteAdapter mConfMembersAdapter;

	private ArrayList<ConfMember> mdataList;

	private ProgressDialog mProgressDialog;

	private String mConvid;
	private String mGid;
	private String mPeeruid;
	/**
	 * Default name shown on a fresh start. It is set to "" once the user empties the field, so
	 * onNewConfClick stops falling back to it and onSaveInstanceState stops saving it.
	 */
	private String mAutoConfName;

    /**
     * Id of the conference created in this activity. While non-null, onNewConfClick joins it
     * directly instead of creating another one.
     */
    private String cid = null;

	/**
	 * Request code checked in onActivityResult; results for any other code are ignored.
	 */
	public static final int CHECK_LIST_REQUEST = 0x2808;

	public CreateConferenceActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Shown when the create request does not return OK. Both buttons only call super, so the
	 * dialog just informs and leaves cid unset.
	 */
	private void showDialog() {
		new MaterialDialog.Builder(this)
				.title(R.string.conf_common_notify)
				.content(getResources().getString(R.string.conf_create_dialog_tip))
				.positiveText(R.string.conf_common_confirm)
				.callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }
                })
				.positiveColorRes(R.color.color13)
				.show();
	}

	/**
	 * Hides the soft keyboard through the view's window token; a null view does nothing.
	 */
	public void closeKeyBoard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Starts at index 1 to skip the initiator at index 0 and joins every non-null uris with
	 * commas, then drops the trailing comma and splits. Example: [self, "a", member with null
	 * uris, "b"] gives "a,b," and then ["a", "b"]. With no uris it returns a one-element array
	 * holding null, not an empty array.
	 */
	public String[] getUris() {
		// 收集除发起人外、uri不为空的成员
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i < mdataList.size(); i++) {
			if (mdataList.get(i).uris != null) {
				sb.append(mdataList.get(i).uris).append(",");
			}
		}
		String[] strs;
		if (sb.length() == 0) {
			strs = new String[1];
		} else {
			DebugUtils.logd(TAG, sb.toString());
			strs = sb.subSequence(0, sb.length() - 1).toString().split(",");
		}
		return strs;
	}

	/**
	 * Skips the initiator at index 0 and reports true as soon as any later member has isSystem
	 * false. A list holding only the initiator gives false.
	 */
	public boolean isNeedInvite() {
		// 查看是否有需要邀请的用户
		for (int i = 1; i < mdataList.size(); i++) {
			if (mdataList.get(i).isSystem == false) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHECK_LIST_REQUEST:
			if (data != null) {
				ArrayList<String> uids = data.getStringArrayListExtra("uids");
				mConfMembersAdapter.addMembers(uids);
			}
			break;
		}

	}

	public void onBackClick(View v) {
		closeKeyBoard(mConfNameEditText);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without an intent there are no group, conversation or peer ids, so the activity logs and
		// closes before it inflates any view.
		if (intent == null) {
			DebugUtils.loges(TAG, "onCreate intent == null");
			finish();
			return;
		}

		mConvid = intent.getStringExtra(CONFERENCE_ID);
		mGid = intent.getStringExtra(CONFERENCE_GID);
		mPeeruid = intent.getStringExtra(CONFERENCE_PID);

		setContentView(R.layout.conf_activity_create);
		mMembersGridView = (GridView) findViewById(R.id.member_girdview);
		mConfNameEditText = (EditText) findViewById(R.id.conf_name_view);
		mConfNameEditText.setFocusableInTouchMode(true);
		mConfNameEditText.requestFocus();

		// Fresh start: the initiator comes first, then the null placeholder, which stays last.
		if (savedInstanceState == null) {
			mdataList = new ArrayList<ConfMember>();
			mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()),
					NameCache.instance.getUserNickName(String.valueOf(UCManager.getInstance().getCurrentUser()
							.getUser().getUid()))));
			mdataList.add(new ConfMember(null, null));
			// P2P会话时加入对方用户
			if (!StringUtils.isEmpty(mPeeruid)) {
				ConfMember member = new ConfMember();
				member.uris = mPeeruid;
				member.name = NameCache.instance.getUserNickName(member.uris);
				// Inserting at index 1 keeps the placeholder last and puts the peer where getUris
				// and isNeedInvite look. With a peer the list is [self, peer, placeholder].
				mdataList.add(1, member);
			}
            //自动生成会议名称：发起人名字 + 名称后缀
            mAutoConfName = NameCache.instance.getUserNickName(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()))
                    + getString(R.string.conf_create_conference_auto_name_suffix);
            // The default name is the initiator's nickname followed by the suffix resource.
            mConfNameEditText.setText(mAutoConfName);
		} else {
            //获取会议名称
            mAutoConfName = savedInstanceState.getString("confName");
            if (!StringUtils.isEmpty(mAutoConfName)) {
                mConfNameEditText.setText(mAutoConfName);
            }
			mdataList = savedInstanceState.getParcelableArrayList("members");
			if (mdataList == null) {
				mdataList = new ArrayList<ConfMember>();
				mdataList.add(new ConfMember(String.valueOf(UCManager.getInstance().getCurrentUser().getUser()
						.getUid()), NameCache.instance.getUserNickName(String.valueOf(UCManager.getInstance()
						.getCurrentUser().getUser().getUid()))));
				mdataList.add(new ConfMember(null, null));
			}
		}

		// The adapter gets the same list reference that getUris and isNeedInvite read.
		mConfMembersAdapter = new ConfMembersInviteAdapter(this, mdataList);
		mMembersGridView.setAdapter(mConfMembersAdapter);
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onNewConfClick(v);
			}
		});

        mConfNameEditText.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field clears the default name. onNewConfClick then has no fallback,
                // so an empty field fails the minimum-length check.
                if (StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(mAutoConfName)) {
                    //当用户清空自动生成的会议标题时，将自动生成的会议标题清空
                    mAutoConfName = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Requests the keyboard 600 ms later, posted on the edit text's own handler.
        mConfNameEditText.postDelayed(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				showKeyBoard(mConfNameEditText);

			}
		}, 600);

		((TextView) findViewById(R.id.btn_right)).setTextColor(getResources().getColor(R.color.color2));
	}

	/**
	 * The checks run in order: length below 3, length above 20, then any of " ' < > / &. Examples:
	 * "Ab" shows the minimum message, 21 characters show the maximum message, and "a&b" shows the
	 * invalid-name message. Lengths are counted on the trimmed text.
	 */
	public void onNewConfClick(View view) {
        String confName = mConfNameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(confName)) {
            // The default name is used only when the trimmed field is empty.
            if (!StringUtils.isEmpty(mAutoConfName)) {
                //如果名字为空且自动生成名字不为空，则取自动生成的会议名作为会议主题
                confName = mAutoConfName;
            }
        }
        if (confName.length() < 3) {//最小长度
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_min);
		} else if (confName.length() > 20) {//最大长度
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_max);
		} else if (confName.contains("\"") || confName.contains("'") || confName.contains("<") || confName.contains(">")
				|| confName.contains("/") || confName.contains("&")) {
            RemindUtils.instance.showMessage(getBaseContext(), R.string.conf_create_name_error);
		} else {
			// When offline, a message is shown and nothing is created, before any progress dialog
			// opens.
			if (!mNetWork.isOnline(this)) {
                RemindUtils.instance.showMessage(this, getResources().getString(R.string.conf_device_net_error));
				return;
			}
			closeKeyBoard(mConfNameEditText);
			// Dismisses any dialog left over from an earlier attempt so that only one is on
			// screen.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle(getString(R.string.conf_create_dialog_tip3));
			mProgressDialog.show();

            // A conference already exists from an earlier attempt, so only the join is repeated.
            if (cid != null) {
                //不需要再创建会议，直接进行跳转
                VideoCompHelp.goJoinConference(this, cid, new VideoCompHelp.onJoinListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        // If the join did not leave us in a conference, the user is asked to
                        // retry; a retry comes back here because cid is set.
                        if (!MultimediaManager.getInstance().getmConfManager().isInConference()) {
                            showJoinDialog();
                        } else {
                            if (isNeedInvite()) {
                                // 需要邀请人的情况下
                                _SyncDocManager.instance.getConferenceLink().doInviteMember(getUris(), Integer.parseInt(cid), mConfNameEditText.getText().toString());
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
            } else {
                DebugUtils.logd(TAG, "params:" + mGid + "    " + mConvid);
                // Creates the conference with the checked name and the ids from the intent; the
                // result arrives in onResponse.
                _SyncDocManager.instance.getConferenceManager().createConference(confName, mGid, mConvid, new ConfHttpListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                            // Caching the id lets a retry from showJoinDialog skip creation.
                            cid = (String) response.getResp();
                            if (cid != null) {
                                //进入会议
                                VideoCompHelp.goJoinConference(CreateConferenceActivity.this, cid, new VideoCompHelp.onJoinListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        if(!MultimediaManager.getInstance().getmConfManager().isInConference()) {
                                            showJoinDialog();
                                        } else {
                                            if (isNeedInvite()) {
                                                // 需要邀请人的情况下
                                                _SyncDocManager.instance.getConferenceLink().doInviteMember(getUris(), Integer.parseInt(cid), mConfNameEditText.getText().toString());
                                            }
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        } else {
                            // Any code other than OK shows the notice and leaves cid null, so the
                            // next click tries to create again.
                            showDialog();
                        }

                    }
                });
            }
		}
	}
	
	@Override 
	protected void onSaveInstanceState(Bundle outState) { 
		// The list is saved as parcelables and read back under the same "members" key in onCreate.
		outState.putParcelableArrayList("members", mdataList); 
        if (!StringUtils.isEmpty(mAutoConfName)) {
            outState.putString("confName", mAutoConfName);
        }
	    super.onSaveInstanceState(outState); 
	}

	/**
	 * The positive button reruns onNewConfClick(null), which checks the name again; with cid set,
	 * it only joins.
	 */
	public void showJoinDialog() {
		new MaterialDialog.Builder(this)
				.title(R.string.conf_common_notify)
				.content(getResources().getString(R.string.conf_create_dialog_tip2))
				.positiveText(R.string.conf_common_confirm)
				.negativeText(R.string.conf_common_cancle)
				.callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        onNewConfClick(null);
                    }
                })
				.positiveColorRes(R.color.color13).show();
	}

	/**
	 * Asks the input method to show the keyboard for the view; a null view does nothing.
	 */
	public void showKeyBoard(View view) {
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
		}
	}
}
