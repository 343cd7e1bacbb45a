/*
 * Shows the current conference's document list by embedding a page from the IM component inside
 * this screen through a LocalActivityManager, and handles picking files to share into that
 * conference. onCreate builds the manager, loads the conference and starts a membership check
 * whose answer updates the pick dialog, then embeds the child page. A dialog choice re-enters
 * onActivityResult as REQUEST_PICK_MENU and opens a local-file, chat-file, photo or netdisk
 * picker. Picker results are reshaped or uploaded and then passed by reflection to the embedded
 * activity. Each lifecycle callback is passed on to the manager so the child tracks the host.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.common.photopicker.entity.Result;
import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.dialog.SelectPicDialog;
import com.nd.conference.util.umeng.BaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会议文档和共享列表
 * 
 */
public class ConfFilesActivity extends BaseCompatActivity{
	/**
	 * Key under which the embedded activities' saved state is nested in the host's outState.
	 */
	private static final String STATES_KEY = "android:states";
	private static final String TAG = "ConfFilesActivity";
	/**
	 * Not sent to any real activity: the dialog callback calls onActivityResult directly with this
	 * code and the chosen menu item as resultCode.
	 */
	public static final int REQUEST_PICK_MENU = 101010;
	public static final int REQUEST_PICK_PHOTO = 101011;
	public static final int REQUEST_PICK_CLOUND = 200001;
	public static final String CHAT_CONVERSATION_ID = "CHAT_CONVERSATION_ID";
	public static final String CHAT_CONTACT_ID = "CHAT_CONTACT_ID";
	private Conference conference;
	private LinearLayout container;
	private LocalActivityManager mLocalActivityManager;
	private SelectPicDialog mSelectPicDialog;
	private Observer mPermissionObserver;
	/**
	 * Becomes true only when the observer sees a passing check for this user and conversation;
	 * nothing sets it back to false.
	 */
	private Boolean hasPermission = false;

	
	/**
	 * 添加IM会议群文件列表
	 */
	private void addIMGroupFilesActivity(){
		// Without the IM component there is no page to embed, so the screen shows a message and
		// closes.
		ComponentBase component = AppFactory.instance().getComponent("com.nd.social.im");
		if (component == null) {
			Toast.makeText(this, this.getString(R.string.confile_no_im), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		PageWrapper page = component.getPage(this, new PageUri("cmp://com.nd.social.im/cnf_file"));
		if (page == null) {
			Toast.makeText(this, this.getString(R.string.confile_no_sdp), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The resolved class name is used both as the intent target and as the id the child is
		// started under.
		String className = page.getClassName();
		Intent intent2 = new Intent(); 
		intent2.setClassName(this, className);  
		String convid = conference.getNotify_convid();
		intent2.putExtra(CHAT_CONTACT_ID, Long.valueOf(conference.getConference_id()));
		DebugUtils.logd(TAG, "addIMGroupFiles convid:"+convid);
		// A null or empty notify conversation id is sent as "0" rather than being left out.
		if(StringUtils.isEmpty(convid)){
			intent2.putExtra(CHAT_CONVERSATION_ID, "0");
		}
		else{
			intent2.putExtra(CHAT_CONVERSATION_ID, convid);
		}
		intent2.putExtra("CHAT_CONTACT_TYPE", 3);
		// Starts the child inside this activity and adds its decor view to the container, filling
		// it.
		Window window = mLocalActivityManager.startActivity(className,intent2);
		View view = window.getDecorView();
		container.addView(view,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
	}
	
	/**
	 * Returns false when there is no current conference, and onCreate then finishes the screen.
	 */
	private boolean  initData(){
		boolean result = true;
		conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		if (conference == null) {
			RemindUtils.instance.showMessage(getApplication(), R.string.confile_no_beeing_conference);
			result = false;
		}
		else{
		    mPermissionObserver = new Observer() {
				
				@Override
				public void update(Observable observable, Object data) {
					// All of uid, conversation id and the check flag must match before permission
					// is granted. Any other result is ignored.
					if (data instanceof MemberCheckResult && conference != null) {
                        MemberCheckResult check = (MemberCheckResult) data;
                        String uid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                        String convid =conference.getNotify_convid();
                        
                        if (uid != null && convid != null &&
                            uid.equals(check.uid) && 
                            convid.equals(check.confversionId) && 
                            check.check) {
                            hasPermission = true;
                            mSelectPicDialog.notifyPermission(hasPermission);
                        }
                    }
				}
			};
			
			// The observer is registered before the membership check is requested, and it is
			// unregistered in onDestroy.
			_SyncDocManager.instance.getSyncDocLink().addMemberPermissionObserver(mPermissionObserver);
			ReceiveEvent_IMCheckIsMember.checkIsMember(this, conference.getNotify_convid(), _SyncDocManager.instance.getTelecomLink().getCurrentUid());
			
		}
		return result;
	}
	
    /**
	 * 初始化界面
	 */
	private void initView(){
		// The container must be found first, because addIMGroupFilesActivity adds the child's view
		// to it.
		container = (LinearLayout)findViewById(R.id.sub_frame_layout);
		addIMGroupFilesActivity();
		
		//隐藏标题栏中的右侧按钮
		View uploadButton = findViewById(R.id.btn_right);
		// INVISIBLE hides the button but keeps its space in the title bar.
		uploadButton.setVisibility(View.INVISIBLE);
		
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.conf_doclist));
		View imgBack = findViewById(R.id.btn_left);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConfFilesActivity.this.onBackPressed();
			}
		});
		

	}
	
	/**
	 * Records an analytics event, then asks the conference manager to attach a netdisk file, given
	 * by name and md5, to the current conference.
	 */
	private void onCloundFileUpload(final String name, final String md5) {
		AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_list", null);
		_SyncDocManager.instance.getConferenceManager().uploadFileToCnf(name, md5, conference.getConference_id(), new ConfHttpListener() {
			
			@Override
			public void onResponse(ConfHttpResponse resp) {
				// On success the response body is a Dentry; its id, the name and the md5 are
				// passed on for PDF transfer. On any other code a toast names the file.
				if(resp.getCode() == ConfHttpResponse.RESULT.OK){
					Dentry dentry = (Dentry) resp.getResp();
					ReceiveEvent_UploadFileSuccess.transferPdfFile(ConfFilesActivity.this,
							dentry.getDentryId().toString(),
							name,
							md5, false);
				}
				else{
					//上传失败
					Toast.makeText(
							ConfFilesActivity.this,
							ConfFilesActivity.this.getString(
									R.string.confile_upload_false,
									name), Toast.LENGTH_LONG).show();
				}
				
			}
		});

	}

	/**
	 * 处理文件选择菜单及选择结果，结果转发给内嵌的activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Menu codes 1 to 4 open the local file, chat file, photo and netdisk pickers. Menu
		// choices return early and are never forwarded to the child.
		if (requestCode == REQUEST_PICK_MENU){
			switch (resultCode) {
			case 1:
				AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selLocalFile");
				break;
			case 2:
				// Picking from chat needs the conference's conversation id; without it only a
				// no-permission toast is shown.
				if (!StringUtils.isEmpty(conference.getNotify_convid())) {
					AppFactory.instance().goPage(this, "cmp://com.nd.social.im/selChatFile?conversationId="+conference.getNotify_convid());
				}
				else{
					Toast.makeText(this, this.getString(R.string.confile_no_permission), Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
	        	final Activity activity = StyleUtils.contextThemeWrapperToActivity(this);
	        	final PhotoPickerIntent intent = new PhotoPickerIntent(this);
	    		// Up to 9 photos, not originals. The picker answers with REQUEST_PICK_PHOTO.
	    		intent.setPhotoCount(9);
	    		intent.setIsOriginal(false);
	    		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
				break;
			case 4:
				PageUri pageUri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main");
				// The netdisk page answers this activity with REQUEST_PICK_CLOUND.
				AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
					
					@Override
					public int getRequestCode() {
						return REQUEST_PICK_CLOUND;
					}
					
					@Override
					public Activity getActivityContext() {
						return ConfFilesActivity.this;
					}
				});
				break;	
				
			default:
				break;
			}
			return;
		}
		//IM选择照片
		else if(requestCode == REQUEST_PICK_PHOTO){
			// A cancelled photo pick carries no data and is not forwarded.
			if (data == null) return;
			//返回多张照片
            List<String> paths = new ArrayList<>();
            // Each selected photo's path is collected and null entries are skipped. For example,
            // three results with one null give two paths.
            List<Result> list = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            for (Result result : list) {
                if (result != null) {
                    paths.add(result.getPath());
                }
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("paths", (ArrayList<String>)paths);
            
            // Replaces the request code, result and data, so the forwarded call below delivers the
            // paths to the child under 4097 with RESULT_OK.
            requestCode = 4097;
            resultCode = Activity.RESULT_OK;
            data = result;
		}
		//云选择文档
		else if(requestCode == REQUEST_PICK_CLOUND && data != null){
			Bundle bundle = data.getExtras();
	        if (bundle != null) { 
	        	@SuppressWarnings("unchecked")
	        	ArrayList<HashMap<String, Object>> sendList = (ArrayList<HashMap<String, Object>>)bundle.getSerializable("send_list");
	        	// No send list ends handling here, with nothing forwarded.
	        	if (sendList == null){
	        		return;
	        	}
	        			
	        	// Each entry with both a name and an md5 is uploaded separately. An entry missing
	        	// either is skipped, so three entries with one md5 missing give two uploads. The
	        	// original result is still forwarded afterwards.
	        	for(int i = 0;i<sendList.size();i++){
	        		String fileName = (String) sendList.get(i).get("file_name");
	        		String fileMd5 = (String) sendList.get(i).get("md5");
	        		if(fileName!=null && fileMd5!=null){
		        		onCloundFileUpload(fileName,fileMd5);
	        		}
	        	}
	        }
			
		}
		//当前activity不能获取文件，所以利用反射把文件选择消息转发到当前激活的activity
		//主要转发的消息是文件选择：本地选择、云盘选择、会话选择 相关结果
		Activity currentActivity = mLocalActivityManager.getCurrentActivity();
        if (currentActivity == null) {
        	super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            // onActivityResult is protected, so it is found on Activity and made accessible.
            // invoke still dispatches to the child's override.
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            // Any failure is only logged. An exception thrown inside the child's handler arrives
            // as InvocationTargetException.
            m.invoke(currentActivity, requestCode, resultCode, data);
        } catch (NoSuchMethodException e) {
			LogHandler.e(TAG, "onActivityResult NoSuchMethodException  requestCode "+requestCode + " resultCode "+resultCode + " "+ e.getMessage());		
        } catch (InvocationTargetException e) {
			LogHandler.e(TAG, "onActivityResult InvocationTargetException  requestCode "+requestCode + " resultCode "+resultCode + " "+ e.getMessage());		
        } catch (IllegalAccessException e) {
			LogHandler.e(TAG, "onActivityResult IllegalAccessException  requestCode "+requestCode + " resultCode "+resultCode + " "+ e.getMessage());		
        } 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugUtils.logd("Alford",getClass().getSimpleName()+ " onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conf_activity_conffiles);

        //当前系统处于异常状况下面会出现这个问题，不影响
        try {
            // In single mode the manager keeps at most one child resumed.
            mLocalActivityManager = new LocalActivityManager(this,
                    true);
            // Gives the saved state to the manager before any child is started.
            mLocalActivityManager.dispatchCreate(savedInstanceState);
        } catch (Exception e) {
            LogHandler.e(TAG, "当前系统处于异常状况下面会出现这个问题，不影响" + e.getMessage());
        }

        // The dialog and view are built only when a conference exists; otherwise the screen closes
        // at once.
        if (initData()) {
            mSelectPicDialog = new SelectPicDialog(this);
            mSelectPicDialog.setCallBack(new SelectPicDialog.ICallBack() {

                @Override
                public void doClick(int code) {
                    // Routes the dialog's choice through the menu branch of onActivityResult, with
                    // this activity's own intent as data.
                    onActivityResult(REQUEST_PICK_MENU, code, getIntent());
                }
            });
            initView();
        }
		else{
			finish();
		}
	}
	
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the embedded children, passing whether the host is finishing.
        mLocalActivityManager.dispatchDestroy(isFinishing());
        //观察者模式释放
        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(mPermissionObserver);
    };

    protected void onPause() {
        super.onPause();
        // Pauses the children with the host, passing whether it is finishing.
        mLocalActivityManager.dispatchPause(isFinishing());
    };

    protected void onResume() {
        super.onResume();
        // Resumes the current child together with the host.
        mLocalActivityManager.dispatchResume();
    };

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the children's state under STATES_KEY; nothing is added when the manager returns
        // null.
        Bundle state = mLocalActivityManager.saveInstanceState();
        if (state != null) {
            outState.putBundle(STATES_KEY, state);
        }
    };

    protected void onStop() {
        super.onStop();
        // Stops the children with the host so the embedded page sees the same lifecycle.
        mLocalActivityManager.dispatchStop();
    };
    
    /**
     * Takes a View, as a layout click handler does. It opens the pick dialog, whose choices come
     * back through the callback set in onCreate.
     */
    public void onSelectFile(View v){
    	mSelectPicDialog.show();

    }
}
