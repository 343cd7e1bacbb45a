/*
 * Runs one learning unit's enrollment form screen, either for filling in and submitting or for
 * read-only viewing. It loads the form definition and copies the user's saved answers onto its
 * items, turning picture answers into URLs. Row widgets report edits over the event bus. On
 * submit, the code first creates the enrollment if there is none, then checks the answers and
 * uploads any pictures one at a time. It then sends the form, fetches the latest enrollment and
 * opens the result screen. A single loading dialog spans each async chain and is hidden on every
 * failure path.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.dialogfragment.EnrollLoadingDialogFragment;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollFormsDetailStore;
import com.nd.hy.android.enroll.store.EnrollFormsStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollUploadSessionsStore;
import com.nd.hy.android.enroll.store.UpdateEnrollFormsStore;
import com.nd.hy.android.enroll.utils.CompressImageUtil;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollMatcherUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.enroll.view.EnrollStateView;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen that keeps the shown form items in mEnrollFromIntermediary, the single list that both the
 * row edits and the submit step read.
 */
public class EnrollFormsFragment extends BaseEnrollFragment {

    /**
     * 图片压缩最大100KB
     */
    private static final int MAXSIZE = 1024 * 100;

    /**
     * Compared against requestCode in onActivityResult to spot returns from the photo picker.
     */
    public static final int RESULT_CODE_PICKER_PHOTO = 0x69;
	private EnrollHeaderView mEhvHead;//报名表单头部UI
    private EnrollStateView mCommonState;//状态组件
	private RecyclerView mRvFormList;//表单列表
    private Button mEnroll;//提交按钮
    /**
     * Unit id sent to the form, create-enrollment and latest-enrollment stores.
     */
    private String mLearningUnitId;//学习单元ID
    /**
     * Read from the launching intent and only passed on to the result screen.
     */
    private int type;//类型
    /**
     * Null means the user has no enrollment yet; submitEnroll then creates one and stores it here
     * before the form update, which reads its id.
     */
    private UserEnroll mUserEnroll;//报名实体

    /**
     * 是否仅仅是展示
     */
    //false 提交 true查看
    private boolean isJustShow;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private EnrollFromIntermediary mEnrollFromIntermediary;

    private EnrollLoadingDialogFragment mEnrollLoadingDialogFragment;// 进度条dialog

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_forms;
    }

    /**
     * Order matters: initData must set isJustShow before initView hands it to the intermediary,
     * the views must be found before listeners attach, and setView starts the first load last.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //初始化数据
        initData();
        //初始化视图
        initView();
        //初始化监听器
        initListener();
        //设置视图
        setView();
    }

    /**
     * 初始化列表等视图
     */
    private void initView() {
        Context context = getContext();
        mEhvHead = findViewCall(R.id.e_enroll_head);
        mCommonState = findViewCall(R.id.enroll_common_state);
        mRvFormList = findViewCall(R.id.e_enroll_form_list);
        mEnroll = findViewCall(R.id.e_enroll_enroll);

        LinearLayoutManager manager = new LinearLayoutManager(context);

        mEnrollFromIntermediary = new EnrollFromIntermediary(this);
        // In view mode the intermediary gets the flag so its rows can be read-only.
        mEnrollFromIntermediary.setJustShow(isJustShow);
        // The header/footer adapter wraps the intermediary, so a later notifyDataSetChanged on it
        // redraws the rows after items change.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(manager, mEnrollFromIntermediary);

        mRvFormList.setLayoutManager(manager);
        mRvFormList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * 初始化本地数据
     */
    private void initData() {
        // All four values come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        mLearningUnitId = (String) extras.get("unit_id");
        mUserEnroll = (UserEnroll)intent.getSerializableExtra("key_user_enroll");
        isJustShow = (Boolean) extras.get("is_just_show");
        type = (Integer) extras.get("type");
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEnroll();
            }
        });

        // Retry after a failed load shows the spinner again and repeats the same form request.
        mCommonState.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新显示加载动画
                mCommonState.showLoading();
                //重新加载数据
                requestEnrollForms();
            }
        });

    }

    /**
     * 设置显示
     */
    private void setView() {
        // View mode hides the submit button and uses the info title; fill mode shows the button
        // and the form title.
        if (isJustShow) {
            mEnroll.setVisibility(View.GONE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_info_title);
        } else {
            mEnroll.setVisibility(View.VISIBLE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_title);
        }
        requestEnrollForms();
    }

	/**
	 * 请求报名列表
	 */
    private void requestEnrollForms() {
        // Fetches the form definition from the network on the io scheduler and handles the result
        // on the main thread.
        EnrollFormsStore
                .get(mLearningUnitId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollForm>() {
                    @Override
                    public void call(EnrollForm enrollForm) {
                        // The detail call is made only in view mode with an existing enrollment,
                        // because only it supplies the file records used to resolve stored picture
                        // ids into URLs.
                        if (isJustShow && mUserEnroll != null) {
                            requestEnrollFormsDetail(enrollForm);
                        } else {
                            refreshEnrollForm(enrollForm);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load shows the fail view, whose click handler retries this
                        // request.
                        mCommonState.showLoadFail();
                    }
                });
    }

    /**
     * 请求报名详情
     * @param enrollForm
     */
    private void requestEnrollFormsDetail(final EnrollForm enrollForm) {
        // Same guard as the caller, so a call in fill mode or without an enrollment does nothing.
        if (isJustShow && mUserEnroll != null) {
            EnrollFormsDetailStore.get(mUserEnroll.getId()).network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserEnrollFormDetail>() {
                        @Override
                        public void call(UserEnrollFormDetail userEnrollFormDetail) {
                            refreshEnrollForm(enrollForm, userEnrollFormDetail.getSettingFiles());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // If the detail fails, the form is still shown, but without file
                            // records, so picture answers keep their stored values instead of
                            // URLs.
                            refreshEnrollForm(enrollForm);
                        }
                    });
        }
    }
	/**
	 * 刷新视图
	 * @param enrollForm 数据实体
	 */
    private void refreshEnrollForm(EnrollForm enrollForm) {
        // A null file list makes refreshEnrollForm skip the picture-to-URL step.
        refreshEnrollForm(enrollForm, null);
    }

    /**
     * Copies the user's saved answers onto the form items by code, then hands the items and file
     * records to the intermediary and redraws.
     */
    private void refreshEnrollForm(EnrollForm enrollForm, List<SettingFile> settingFiles) {
        if (enrollForm != null) {
            mRvFormList.setVisibility(View.VISIBLE);
            mCommonState.showContent();
            // These item objects are changed in place and then become the list that submit walks.
            List<EnrollFormItem> enrollFormItems = enrollForm.getSettings();

            if (mUserEnroll != null) {

                UserEnrollForm userEnrollForm = mUserEnroll.getUserEnrollForm();

                if (userEnrollForm != null) {
                    Map<String, Object> settings = userEnrollForm.getSettings();

                    // Merging needs both the saved answers map and the form items; otherwise the
                    // items are shown with their own values.
                    if (settings != null && enrollFormItems != null) {

                        for (EnrollFormItem enrollFormItem : enrollFormItems) {
                            // Items are matched to saved answers by code; a code with no saved
                            // answer sets the value to null.
                            Object value = settings.get(enrollFormItem.getCode());
                            // The picture branch runs only when file records are present, which is
                            // only after a successful detail request.
                            if (settingFiles != null && enrollFormItem.getInputType().equals("picture")) {
                                List<String> values = (List<String>) value;
                                // New URLs are added to whatever list the item already holds as
                                // its value, or to a new list if it holds none.
                                List<String> urls = (List<String>) enrollFormItem.getValue();
                                if (urls == null) {
                                    urls = new ArrayList<>();
                                }
                                if (values != null) {
                                    for (String s : values) {
                                        // Drops everything up to and including the first colon, so
                                        // "CS:abc" becomes "abc"; with no colon indexOf gives -1,
                                        // and the whole string is kept.
                                        s = s.substring(s.indexOf(":") + 1);
                                        String url = getUrl(s, settingFiles);
                                        // Ids with no matching file record, or a record with no
                                        // URLs, are left out of the list.
                                        if (url != null) {
                                            urls.add(url);
                                        }
                                    }
                                }
                                value = urls;
                            }
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            }

            mEnrollFromIntermediary.setItems(enrollFormItems);
            mEnrollFromIntermediary.setSettingFiles(settingFiles);
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        } else {
            // A null form shows the empty state and leaves the list as it was.
            mCommonState.showEmpty();
        }
    }

    /**
     * Returns the first URL of the first file record whose id matches and has a non-empty URL
     * list. It returns null when none does.
     */
    private String getUrl(String id, List<SettingFile> settingFiles) {
        for (SettingFile settingFile : settingFiles) {
            if (settingFile.getId().equals(id)) {
                List<String> urls = settingFile.getUrls();
                if (urls != null && !urls.isEmpty()) {
                    return urls.get(0);
                }
            }
        }
        return null;
    }

    /**
     * 提交报名
     */
    private void submitEnroll() {
        // The dialog shown here must be hidden by whichever step of the chain ends it, either on
        // error or in enrollLatestEnrollments.
        showLoadingDialog();

        // With an existing enrollment only the form answers are updated; otherwise an enrollment
        // is created first and the answers are sent for it.
        if (mUserEnroll != null) {
            updateEnrollForms();
        } else {
            ActionEnrollStore
                    .get(mLearningUnitId)
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserEnroll>() {
                        @Override
                        public void call(UserEnroll userEnroll) {
                            // Other screens are told the enrollment state changed as soon as the
                            // enrollment exists, even before the form is saved.
                            TriggerEventUtil.triggerEnrollStateChange(getActivity());
                            mUserEnroll = userEnroll;
                            updateEnrollForms();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showSignToast(throwable.getMessage());
                            hideLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Checks the answers, uploads any pictures, then sends the answers. Items are checked in list
     * order, and the first e-mail that fails the matcher or the first empty required item stops
     * the submit with a toast.
     */
    private void updateEnrollForms() {
        // Maps each picture item's code to its list of local picture paths, gathered for upload.
        final Map<String, List<String>> infoMap = new HashMap<>();
        final UserEnrollFormParam userEnrollFormParam = new UserEnrollFormParam();
        final Map<String, Object> settings = new HashMap<>();

        for (EnrollFormItem enrollFormItem : mEnrollFromIntermediary.getItems()) {
            Object value = enrollFormItem.getValue();
            // Only non-null values are checked and sent; a null value fails only if the item is
            // required and is not an attachment.
            if (value != null) {

                String code = enrollFormItem.getCode();

                String inputType = enrollFormItem.getInputType();

                if (inputType.equals("e-mail")) {
                    if (!EnrollMatcherUtil.matcherEmail((String) value)) {
                        ToastUtil.showSignToast(R.string.e_enroll_email_matcher_error);
                        hideLoadingDialog();
                        return;
                    }

                } else if (inputType.equals("picture")){
                    List<String> values = (List<String>) value;
                    infoMap.put(code, values);
                }

                // Picture items are stored with their local paths for now; the upload chain later
                // overwrites each such code with the uploaded ids.
                settings.put(code, value);
            } else if(!enrollFormItem.getInputType().equals("attachment") &&
                    enrollFormItem.isRequired()){
                String name = enrollFormItem.getName();
                ToastUtil.showSignToast(getContext().getString(R.string.e_enroll_not_filled_tip, name));
                hideLoadingDialog();
                return;
            }
        }

        // The settings map is handed over here, and the upload chain later puts the new picture
        // ids into this same map before the update request is made.
        userEnrollFormParam.setSettings(settings);

        if (!infoMap.isEmpty()) {
            // An upload session is requested once, and all pictures of this submit share its path
            // and session.
            EnrollUploadSessionsStore.get()
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollSessions>() {
                        @Override
                        public void call(EnrollSessions enrollSessions) {
                            String path = enrollSessions.getPath();
                            // The session string from the server is parsed as a UUID for the file
                            // uploads.
                            UUID session = UUID.fromString(enrollSessions.getSession());
                            final Iterator<Map.Entry<String, List<String>>> iter = infoMap.entrySet().iterator();

                            updateImage(iter, path, session, settings, new UpdateAllImgListener() {
                                @Override
                                public void updateAllImgEnd() {
                                    // Runs only after every picture of every code has uploaded; a
                                    // failed upload never reaches this, so the form is not sent.
                                    requestUpdateEnrollForms(userEnrollFormParam);
                                }
                            });

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showSignToast(throwable.getMessage());
                            hideLoadingDialog();
                        }
                    });
        } else {
            requestUpdateEnrollForms(userEnrollFormParam);
        }
    }

    /**
     * Sends the answers for mUserEnroll's id, which submitEnroll has set by this point.
     */
    private void requestUpdateEnrollForms(final UserEnrollFormParam userEnrollForm) {
        UpdateEnrollFormsStore.get(mUserEnroll.getId(), userEnrollForm)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnrollForm>() {
                    @Override
                    public void call(UserEnrollForm userEnrollForm) {
                        TriggerEventUtil.triggerEnrollStateChange(getActivity());
                        // On success the dialog stays up until the latest enrollment has been
                        // fetched.
                        EnrollFormsFragment.this.enrollLatestEnrollments();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Uploads the picture lists one code at a time by recursion on a shared iterator. Each code's
     * new id list replaces its entry in settings before the next code starts, and the final
     * callback fires once the iterator is empty.
     */
    private void updateImage(final Iterator<Map.Entry<String, List<String>>> iter, final String path, final UUID session, final Map<String, Object> settings, final UpdateAllImgListener updateAllImgListener) {
        if (iter.hasNext()) {
            Map.Entry<String, List<String>> entry = iter.next();
            final String code = entry.getKey();

            updateImage(path, session, entry.getValue(), new UpdateImgListener() {
                @Override
                public void updateImgEnd(List<String> newValues) {
                    settings.put(code, newValues);
                    updateImage(iter, path, session, settings, updateAllImgListener);
                }
            });

        } else if (updateAllImgListener != null) {
            updateAllImgListener.updateAllImgEnd();
        }
    }

    /**
     * Callback fired once, after every picture list has been uploaded.
     */
    interface UpdateAllImgListener {
        void updateAllImgEnd();
    }

    /**
     * Starts a fresh result list and works on a copy of the paths, since the recursive step
     * removes from the list it is given.
     */
    private void updateImage(String path, UUID session, List<String> paths, UpdateImgListener updateImgListener) {
        List<String> newValues = new ArrayList<>();
        updateImage(path, session, new ArrayList<String>(paths), newValues, updateImgListener);
    }
    /**
     * Uploads paths front to back, one at a time, so the ids are added in the same order as the
     * pictures. For example, ["/a.jpg", "/b.jpg"] gives ["CS:id1", "CS:id2"], and that list is
     * passed to the listener once paths is empty.
     */
    private void updateImage(final String path, final UUID session, final List<String> paths, final List<String> newValues, final UpdateImgListener updateImgListener) {
        if (!paths.isEmpty()) {
            // remove(0) changes the caller's list in place; this is a copy of the item's value
            // list, so the item keeps its pictures after upload.
            final String oldValue = paths.remove(0);

            updateImage(path, session, oldValue, new UpLoadImageSuccess() {
                @Override
                public void onSuccess(String dentryId) {
                    // The "CS:" prefix stored here is what refreshEnrollForm cuts off before it
                    // looks up a file record by id.
                    newValues.add("CS:" + dentryId);
                    updateImage(path, session,  paths, newValues, updateImgListener);
                }
            });

        } else {
            if (updateImgListener != null) {
                updateImgListener.updateImgEnd(newValues);
            }
        }
    }


    /**
     * Callback that receives the uploaded id list for one picture item.
     */
    interface UpdateImgListener {
        void updateImgEnd(List<String> newValues);
    }

    /**
     * Callback that receives the dentry id of one uploaded picture.
     */
    interface UpLoadImageSuccess {
        void onSuccess(String dentryId);
    }

    /**
     * 上传单张图片
     * @param path      图片保存要到的服务器指定目录
     * @param session   上传session
     * @param value     值
     * @param successListener
     */
    private void updateImage(String path, UUID session, String value, final UpLoadImageSuccess successListener) {
        // The file name given to the upload is the last path segment of the picture's URI.
        Uri uri = Uri.parse(value);
        String fileName = uri.getLastPathSegment();
        final Dentry dentry = (new Dentry.DentryBuilder()).setName(fileName).setScope(1).setPath(path).build();
        try {
            dentry.upload(value, new ExtendUploadData(), getContext(), session, new IDataProcessListener() {
                @Override
                public void onNotifyBeginExecute(String s, String s1, boolean b) {

                }

                @Override
                public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                    // A null result or a Boolean result counts as failure; any other object is
                    // parsed as a Dentry to get the new id.
                    if (o != null) {
                        if (o instanceof Boolean) {
                            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                            hideLoadingDialog();
                        } else {
                            Dentry resultDentry = readResultDentry(o);
                            if (resultDentry != null) {
                                String id = resultDentry.getDentryId().toString();
                                if (successListener != null) {
                                    // Only this success path moves the upload chain forward; every
                                    // failure branch shows a toast and hides the dialog, and the
                                    // chain stops there.
                                    successListener.onSuccess(id);
                                }
                            } else {
                                ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                                hideLoadingDialog();
                            }
                        }
                    } else {
                        ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                    ToastUtil.showSignToast(e.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

                }
            });
        } catch (DaoException e) {
            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
            hideLoadingDialog();
        }
    }

    /**
     * 解析上传成功后返回值
     * @param o 返回值
     * @return Dentry
     */
    private Dentry readResultDentry(Object o) {
        // Returns null for a null result or for text that Jackson cannot parse into a Dentry, and
        // the caller treats either as a failed upload.
        Dentry dentry = null;
        if (o != null) {
            String json = o.toString();
            try {
                dentry = ObjectMapperUtils.getMapperInstance().readValue(json, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dentry;
    }

    /**
     * 注册事件
     * @param formEnrollItem 从recyclerview item传递过来的总线数据
     */
    @ReceiveEvents(name = {"event_form_item_change"})
    public void formItemChange(EnrollFormItem formEnrollItem) {

        // Clears any sticky copy of this event, so the same change is not delivered again.
        EventBus.clearStickyEvents("event_form_item_change");

        // Copies the new value onto the first shown item with the same code and redraws; a code
        // that matches no item is ignored.
        for (EnrollFormItem enrollFormItem : mEnrollFromIntermediary.getItems()) {
            if (enrollFormItem.getCode().equals(formEnrollItem.getCode())) {
                enrollFormItem.setValue(formEnrollItem.getValue());
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * 显示进度条dialog
     */
    private void showLoadingDialog() {
        // 防止dialog重叠出现
        if (mEnrollLoadingDialogFragment == null) {
            // The field is set inside build, so the null check above stops a second dialog until
            // hideLoadingDialog clears it.
            EnrollDialogUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new
                    EnrollDialogUtil.IDialogBuilder<EnrollLoadingDialogFragment>() {
                        @Override
                        public EnrollLoadingDialogFragment build() {
                            mEnrollLoadingDialogFragment = new EnrollLoadingDialogFragment();
                            return mEnrollLoadingDialogFragment;
                        }
                    }, EnrollLoadingDialogFragment.TAG);
        }
    }

    /**
     * Last step of a successful submit: it fetches the latest enrollment for the unit, hides the
     * dialog, opens the result screen with the type from the intent and finishes this activity.
     */
    private void enrollLatestEnrollments() {
        EnrollLatestEnrollmentsStore
                .get(mLearningUnitId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        hideLoadingDialog();

                        StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                        finishActivity();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 关闭进度条dialog
     */
    private void hideLoadingDialog() {
        // Resetting the field to null lets the next showLoadingDialog show a new dialog.
        if (mEnrollLoadingDialogFragment != null) {
            mEnrollLoadingDialogFragment.dismiss();
            mEnrollLoadingDialogFragment = null;
        }
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker results go to a compression task; image viewer results report which image
        // URLs the user deleted.
        switch (requestCode) {
            case RESULT_CODE_PICKER_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog covers the compression and is hidden in the task's onSuccess.
                    showLoadingDialog();
                    new CompressUrlPhotoAsyncTask(data).execute();
                }
                break;
            case ImageViewerActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ImageConfig imageData = ImageViewerActivity.getImageData(data);
                    if (imageData != null) {
                        List<ImageConfig.Image> images = imageData.getImages();
                        List<String> deletedImages = new ArrayList<>();

                        for (ImageConfig.Image image : images) {
                            // Only images marked DELETED are passed on; the intermediary removes
                            // them from its picture items.
                            if (image.getImageState() == ImageConfig.ImageState.DELETED){
                                deletedImages.add(image.getUrl());
                            }
                        }

                        if (mEnrollFromIntermediary != null) {
                            mEnrollFromIntermediary.onImageDeleted(deletedImages);
                        }
                    }
                }
        }
    }

    /**
     * Compresses each picked photo and passes the resulting paths to the intermediary to add to
     * the picture item.
     */
    private class CompressUrlPhotoAsyncTask extends SafeAsyncTask<List<String>> {

        private Intent intent;

        public CompressUrlPhotoAsyncTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public List<String> call() throws Exception {

            // Returns null when there is no result intent or no picker result, and onSuccess then
            // adds nothing.
            if (intent != null) {
                PhotoPickerResult pickerResult = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
                if (pickerResult != null) {
                    List<String> pathList = pickerResult.getPathList();

                    List<String> compressedPathList = new ArrayList<>();
                    for (String s : pathList) {
                        s = CompressImageUtil.CompressImage(getContext(), s, MAXSIZE);
                        // A photo whose compression gives an empty path is left out, so the list
                        // can be shorter than the number picked.
                        if (!TextUtils.isEmpty(s)) {
                            compressedPathList.add(s);
                        }
                    }
                    return compressedPathList;
                }
            }
            return null;
        }

        @Override
        protected void onSuccess(List<String> list) throws Exception {
            hideLoadingDialog();
            if (list != null && mEnrollFromIntermediary != null) {
                mEnrollFromIntermediary.onImageAdd(list);
            }
        }
    }
}
