/*
 * Displays a swipeable full-screen gallery of an activity's images and lets users with permission
 * save or delete the image on screen. onCreate inflates the layout and hands off to getIntentData,
 * which reads the image list, the start index and the activity module from the intent. It then
 * builds the views, attaches the listeners and fills the pager, in that order. The shared
 * `position` field tracks the visible page: each page change updates it and recomputes whether the
 * delete button shows. A delete goes through a confirm dialog that starts an asynchronous task,
 * and its result comes back through processOnPostExecute.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.constant.ActAuthority;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ActActivityImagePageActivity extends BaseActivity implements
        ActAsyncTaskCallback {

    public static final String TAG = ActActivityImagePageActivity.class
            .getSimpleName();

    /**
     * Index of the visible page, first set from the "POSITION" extra and then by onPageSelected.
     * The delete task and the error handling both read it to pick their image.
     */
    private int position = 0;
    private PhotoViewPager vpImage;
    /**
     * File paths in the same order as images, filled once by getImageArray and handed to the pager
     * in initData.
     */
    private ArrayList<String> fileUrlPaths = new ArrayList<String>();
    private ArrayList<ActActivityImageModule> images;

    private ImageView mDeleteBtn;
    private ActivityModule mActivityModule;

    public ActActivityImagePageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends each module's file path to ret in list order and returns that same list. A null
     * objList leaves ret unchanged, so an intent without images gives the pager an empty path
     * list.
     */
    private ArrayList<String> getImageArray(
            ArrayList<ActActivityImageModule> objList, ArrayList<String> ret) {
        if (objList != null) {
            for (ActActivityImageModule obj : objList) {
                ret.add(obj.getFilePath());
            }
        }
        return ret;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Serializable obj = intent.getSerializableExtra("ACT_IMAGEMODLE_OBJLIST");
        // Only an ArrayList extra is accepted; anything else leaves images null.
        if (obj != null && obj instanceof ArrayList) {
            images = (ArrayList<ActActivityImageModule>) obj;
            getImageArray(images, fileUrlPaths);
        }
        // Defaults to the first image when the extra is absent.
        position = intent.getIntExtra("POSITION", 0);
        mActivityModule = intent.getParcelableExtra("activity");

        // The order matters: initComponent must find mDeleteBtn and vpImage before initEvent
        // attaches listeners to them. initData needs images and mActivityModule, read above,
        // because updateDeleteBtn uses both.
        initComponent();
        initEvent();
        initData();
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_images);

        mDeleteBtn = (ImageView) findViewById(R.id.btn_act_delete_image);

        vpImage = (PhotoViewPager) findViewById(R.id.vpImage);
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // When the pager comes to rest and has more than one page, a toast marks the edge.
                // With a count of 5, resting at position 0 shows the "first page" toast and
                // resting at 4 shows the "last page" toast. position here is the value last set by
                // onPageSelected.
                int count = vpImage.getAdapter().getCount();
                if (arg0 == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (position == 0) {
                        ToastUtil.showSingleToast(mCtx.getApplicationContext(),
                                Toast.LENGTH_SHORT, R.string.act_str_isfirstpage);
                    }else if(position == count - 1){
                        ToastUtil.showSingleToast(mCtx.getApplicationContext(),
                                Toast.LENGTH_SHORT, R.string.act_str_islastpage);
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps position in step with the pager so the delete and the edge toasts act on
                // the visible image. Delete permission is then checked again for that image's
                // uploader uid.
                position = arg0;
                if (images.get(position) != null) {
                    updateDeleteBtn(images.get(position).getUid());
                }

            }

        });

        // A single tap on the photo closes the screen.
        vpImage.setOnPhotoViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

    }

    private void initData() {
        // Hands the paths and the start index to the pager. It then sets the delete button's
        // visibility for the starting image, so the button is right before any page change.
        this.vpImage.init(fileUrlPaths, position);
        updateDeleteBtn(images.get(position).getUid());
    }

    private void initEvent() {
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onDelete();
            }
        });

        this.findViewById(R.id.btn_act_save_image).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Saving is delegated to the pager, which saves the photo currently shown.
                vpImage.saveCurrentPhoto();
            }
        });

        vpImage.setOnPhotoLongClickListener(new View.OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Shows the delete button when ActAuthority.ImageOptRole allows it for the activity creator,
     * the image uploader and the current user, or when the module marks the user as admin or
     * creator. The current uid becomes a String by concatenation with "". Otherwise GONE removes
     * the button from the layout.
     */
    private void updateDeleteBtn(String imgCreatorId) {

        if (ActAuthority.ImageOptRole.hasDeleteImgRole(
                mActivityModule.getCreator(), imgCreatorId, "" + ActUICfg.getUid())
                || mActivityModule.isAdmin() || mActivityModule.isCreater() ) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the dialog fragment registered under tag, if there is one. The transaction is opened
     * either way but committed only when the fragment exists. commitAllowingStateLoss lets the
     * removal run even after the activity's state has been saved.
     */
    public void hideConfirmDialog(String tag) {
        CustomDialogFragment fragment = (CustomDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_image_page_activity);
        // Drops the window background drawable so it is not drawn beneath the layout.
        getWindow().setBackgroundDrawable(null);
        getIntentData();
    }

    /**
     * Asks for confirmation before deleting. Cancel only dismisses the dialog. Confirm starts the
     * delete task for the image at the current position and dismisses the dialog. The task reports
     * back to this activity as its ActAsyncTaskCallback.
     */
    public void onDelete() {
        CustomDialogFragment.OnNegativeButtonClickListener negative = new CustomDialogFragment.OnNegativeButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNegativeButtonClick() {
                hideConfirmDialog(TAG);
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener positive = new CustomDialogFragment.OnPositiveButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPositionButtonClick() {
                // Copies position at the moment of confirmation, so the id sent belongs to the
                // image then on screen.
                int pos = position;
                // task type 19: delete activity image
                ActActivityProcessTask task = new ActActivityProcessTask(mCtx, null,
                        ActActivityProcessTask.TASK_CODE_DELETE_IMAGE, ActCallStyle.CALL_STYLE_SUBMIT, ActActivityImagePageActivity.this);
                task.doExecute(images.get(pos).getImage_id());
                // The dialog closes as soon as the task starts; the outcome arrives later in
                // processOnPostExecute.
                hideConfirmDialog(TAG);
            }
        };
        showConfirmDialog(mCtx.getString(R.string.act_str_activity_is_delete_image), mCtx, TAG, negative, positive);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the image list and the pager reference after the superclass teardown.
        if (images != null)
            images.clear();
        images = null;
        vpImage = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void processOnPostExecute(int taskType, ActCallStyle taskStyle, Object taskRet) {
        // Only the delete task's result is handled here.
        if (taskType == ActActivityProcessTask.TASK_CODE_DELETE_IMAGE) {
            // A null or Exception result counts as failure. If the shared error code in
            // ActBaseTask says the image no longer exists, the picture is removed from the pager
            // and the list, and position is clamped. For example, dropping index 2 of 3 leaves
            // size 2, so position becomes 1. The failure toast shows in either case.
            if (taskRet == null || (taskRet instanceof Exception)) {
                if ("ACT/IMAGE_NOT_FOUND".equals(ActBaseTask.mErrorCode)) {
                    vpImage.removePictureFromView(this.fileUrlPaths.get(position));
                    images.remove(position);
                    if (position >= this.images.size())
                        position = this.images.size() - 1;
                }
                ToastUtil.showShortToast(mCtx, R.string.act_str_img_delete_fail);
            } else {
                ToastUtil.showShortToast(mCtx, R.string.act_str_img_delete_success);
                // On success, a Message goes out on the default EventBus for its subscribers, and
                // then the screen closes.
                Message msg = new Message();
                // event code 260: image list needs refresh
                msg.what = 260;
                EventBus.getDefault().post(msg);
                finish();
            }
        }
    }

    /**
     * Builds a CustomDialogFragment with an empty title, the given message and localized cancel
     * and confirm labels, and attaches both listeners. It is added under tag so that
     * hideConfirmDialog can find it by the same tag.
     */
    public void showConfirmDialog(String content, Context context, String tag,
                                     CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                     CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CustomDialogFragment confirmDialogFragment = CustomDialogFragment.newInstance("",
                content, context.getString(R.string.act_str_common_dialog_tips_cancel),
                context.getString(R.string.act_str_common_dialog_tips_sure));
        confirmDialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        confirmDialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
        ft.add(confirmDialogFragment, tag);
        ft.commitAllowingStateLoss();
    }
}
