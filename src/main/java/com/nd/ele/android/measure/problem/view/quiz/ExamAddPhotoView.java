/*
 * Renders the photo answer of an exam quiz as a row of up to four thumbnails followed by an add
 * button, and keeps it in step with the user's answer. onCreateView loads the attachment list from
 * the answer, registers mDramaViewer with the host and draws the existing photos. Tapping add
 * launches the picker; its result returns as an activity-result event, and UpdatePhotoAsyncTask
 * then compresses the images, queues CS uploads and draws the thumbnails. Upload events copy each
 * finished task's id into its attachment and switch the success or fail icons. Child i of
 * mllPhotoLayout stays matched to attachment i, with the add button last, so index-based updates
 * and deletes line up.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.photo.CompressImageHelper;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.cs.wrap.CsContext;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ExamAddPhotoView implements QuizView {
    /**
     * Caps attachments per quiz. It also sets the thumbnail size, limits the picker count and
     * hides the add button once reached.
     */
    private static final int MAX_PHOTO_NUM = 4;
    private Context mContext;
    private ProblemContext mProblemContext;
    private NotifyListener mNotifyListener;
    private Answer mUserAnswer;
    /**
     * This one list is both the row's data source and the value stored on mUserAnswer under
     * USER_ANSWER_ATTACHMENT. Its indices must stay aligned with the row's children.
     */
    private ArrayList<UserAnswerAttachment> mAnswerAttachmentList;
    //Photo
    private LinearLayout mllPhotoLayout;
    /**
     * Derived from the quiz position, so different quiz positions on a page get different picker
     * request codes.
     */
    private int mPickerPhotoRequestCode;
    /**
     * Set when the picker or image viewer is launched and cleared by the next activity-result
     * event. Only a view that launched something handles a result.
     */
    private boolean mIsPhotoReceive;
    private View mAddPhotoView;
    //CS
    private boolean mIsUploadReceive;
    private int mQuizPosition;
    private int mSubQuizPosition;

    public ExamAddPhotoView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_add_photo;
    }

    @Override
    public View onCreateView(Context mContext, ProblemContext mProblemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // 初始化用户答案对象
        mUserAnswer = mProblemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        mAnswerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(mUserAnswer);
        // 答案解析情况下, 答案空 || 图片空 --> 一道都不要!
        if (mProblemContext.isResponseType(quizPosition)) {
            // In answering mode a missing list becomes an empty one so photos can be added.
            if (mAnswerAttachmentList == null) {
                mAnswerAttachmentList = new ArrayList<>();
            }
        } else {
            if (mAnswerAttachmentList == null || mAnswerAttachmentList.isEmpty()) {
                // In viewing mode, having no photos returns null, so no photo section is shown for
                // this quiz.
                return null;
            }
        }

        // 初始化参数
        this.mContext = mContext;
        this.mProblemContext = mProblemContext;
        mQuizPosition = quizPosition;
        mSubQuizPosition = subQuizPosition;
        // Position 0 gives request code 1, and position 3 gives 4.
        mPickerPhotoRequestCode = mQuizPosition + 1;
        // 初始化UI
        View rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mllPhotoLayout = (LinearLayout) rootView.findViewById(R.id.ll_photo_view);

        // Events reach this view only when the host is a NotifyListener. Otherwise mDramaViewer is
        // never registered, and picker and upload results are not handled.
        if (mContext instanceof NotifyListener) {
            mNotifyListener = (NotifyListener) mContext;
            mNotifyListener.registerViewer(mDramaViewer);
        }

        initPhotoView();
        return rootView;
    }

    private void initPhotoView() {
        // Draws one thumbnail per stored attachment. An attachment without an id is drawn without
        // the success mark and counts as not yet uploaded.
        if (!mAnswerAttachmentList.isEmpty()) {
            // 是否需要上传， true;false
            boolean isNeedUpload = false;
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                boolean isSuccess = !TextUtils.isEmpty(answerAttachment.getAttachmentId());
                updatePhotoView(answerAttachment.getAttachmentUrl(), isSuccess);
                if (!isSuccess) {
                    isNeedUpload = true;
                }
            }
            // 如果需要上传，则更新上传状态
            if (mProblemContext.isNormalResponseType() && isNeedUpload) {
                // In normal answering, a pending photo triggers an immediate sync with the CS
                // tasks, so a task that already finished is applied now rather than at the next
                // upload event.
                updateAnswerAttachments();
            }
        }
        // 答案解析，不显示添加
        if (mProblemContext.isNormalResponseType()) {
            // Called after the thumbnails so the add button ends up as the last child.
            checkAddPhotoBtn();
        }
    }

    /**
     * 触发拍照或选择照片事件
     *
     * @param context 上下文
     */
    private void startTakePhoto(Context context) {
        // A non-Activity context cannot start the picker, so nothing happens and mIsPhotoReceive
        // stays unchanged.
        if (context instanceof Activity) {
            // The max count is the remaining room: with 3 attachments the picker allows 1 more.
            // The camera is on, video is off, and images are not kept at original size.
            PickerConfig config = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    // 是否原图
                    .setSelectImagesOriginal(false)
                    .setMaxCount(MAX_PHOTO_NUM - mAnswerAttachmentList.size())
                    .setDoneTextRes(R.string.hy_pbm_confirm)
                    .build();
            PhotoPickerActivity.startWithConfig((Activity) context, mPickerPhotoRequestCode, config);
            mIsPhotoReceive = true;
        }
    }

    /**
     * 更新添加照片按钮位置
     */
    private void checkAddPhotoBtn() {
        // 问题可编辑&& 题目下拍照个数小于4
        if (mProblemContext.isResponseType(mQuizPosition) && mAnswerAttachmentList.size() < MAX_PHOTO_NUM) {
            // Inflated once and cached, so repeated calls reuse the same button and its click
            // listener.
            if (mAddPhotoView == null) {
                mAddPhotoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);
                ImageView imageView = (ImageView) mAddPhotoView.findViewById(R.id.iv_photo);
                initPhotoViewSize(imageView);
                imageView.setImageResource(R.drawable.hyee_ic_add_attachment);
                imageView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps so the picker is not launched twice.
                        if (!FastClickUtil.isFastDoubleClick()) {
                            startTakePhoto(mContext);
                        }
                    }
                });
            }

            // Removing and then re-adding moves the button behind any thumbnails added since,
            // keeping child indices aligned with the list.
            mllPhotoLayout.removeView(mAddPhotoView);
            mllPhotoLayout.addView(mAddPhotoView);
        }
    }

    /**
     * 设置每个PhotoView大小
     *
     * @param imageView imageView
     */
    private void initPhotoViewSize(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        int screenWith = AndroidUtil.getScreenDimention(context)[0];
        int photoViewMarge = context.getResources().getDimensionPixelSize(R.dimen.hyee_photo_view_marge);
        int photoViewItemMarge = context.getResources().getDimensionPixelSize(R.dimen.hyee_photo_view_item_marge);
        // Four equal squares fill the screen width after the outer margin on both sides and the
        // item margin on both sides of each square. For example, width 1080, outer 24 and item 8
        // give (1080 - 48 - 64) / 4 = 242 px for both width and height.
        int photoViewWidth = (screenWith - (photoViewMarge * 2) - (photoViewItemMarge * MAX_PHOTO_NUM * 2)) / MAX_PHOTO_NUM;
        // Depends on the inflated view already having layout params to overwrite.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = photoViewWidth;
        params.height = photoViewWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * call compresses the picked images; onSuccess then turns them into attachments, queues CS
     * uploads and draws the thumbnails.
     */
    private class UpdatePhotoAsyncTask extends SafeAsyncTask<List<String>> {

        Intent intent;

        public UpdatePhotoAsyncTask(Intent intent) {
            this.intent = intent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public List<String> call() throws Exception {
            // A missing picker result returns null, which onSuccess treats as nothing to add.
            PhotoPickerResult photoPickerResult = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (photoPickerResult == null) {
                return null;
            }

            List<String> imagePaths = photoPickerResult.getPathList();
            List<String> compressPaths = new ArrayList<>();
            for (String imagePath : imagePaths) {
                // 有临时文件
                String compressUrl = CompressImageHelper.CompressImage(mContext, imagePath, 150 * 1024);//150k
                if (!TextUtils.isEmpty(compressUrl)) {
                    compressPaths.add(compressUrl);
                }
            }
            return compressPaths;
        }

        @Override
        protected void onSuccess(List<String> compressPaths) throws Exception {
            // Uploads need the cached CS session and path. Without them the compressed images are
            // not added at all.
            UploadInfo uploadInfo = ExamCacheManager.getInstance().getUploadInfo();
            // 无新增图片或者无CS缓存信息, 直接返回
            if (compressPaths == null || compressPaths.isEmpty() || uploadInfo == null) {
                return;
            }
            // 限制图片数量 4
            if (mAnswerAttachmentList.size() >= MAX_PHOTO_NUM) {
                return;
            }
            //CS
            CsContext csContext = new CsContext(uploadInfo.getSession(), uploadInfo.getPath());
            for (int i = 0; i < compressPaths.size(); i++) {
                String compressUrl = compressPaths.get(i);
                if (TextUtils.isEmpty(compressUrl)) {
                    continue;
                }

                Ln.d("compressUrl:" + compressUrl);
                UserAnswerAttachment answerAttachment = new UserAnswerAttachment(compressUrl);
                mAnswerAttachmentList.add(answerAttachment);
                // The list is stored back on the answer after each addition, so the answer holds
                // the new attachment before its upload is queued.
                mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);

                //CS
                int quizIndex = mProblemContext.getQuizIndexByPosition(mQuizPosition);
                String quizId = ExamPaperManager.getQuizIdByIndex(quizIndex);
                // The key joins the loop index, exam id, quiz id and local path, for example
                // 0_e1_q9_/a.jpg. The local path given to the task is what updateAnswerAttachments
                // later matches against.
                String taskKey = createCsKey(i, uploadInfo.getExamId(), quizId, compressUrl);
                Ln.d("taskKey:" + taskKey);
                CsWrapperManager.putUploadTask(csContext, taskKey, compressUrl);
                mIsUploadReceive = true;

                // Drawn without the success mark; the mark appears once an upload event reports
                // success.
                updatePhotoView(compressUrl, false);
            }

            // Puts the add button back at the end, or leaves it out once four photos exist.
            checkAddPhotoBtn();
        }

        @Override
        protected void onThrowable(Throwable e) throws RuntimeException {
            super.onThrowable(e);
        }
    }

    /**
     * Receives events posted through the host NotifyListener; this view acts only on CS upload
     * progress and activity results.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext mProblemContext, IEvent event) {
            switch (event.getName()) {
                case "ele.exam.ON_CS_UPLOAD_TASK":
                    if (mIsUploadReceive) {
                        updateAnswerAttachments();
                        // Keeps listening to upload events while any attachment still lacks an id.
                        mIsUploadReceive = hasPendingUpload();
                    }
                    break;
                case "problem.ON_ACTIVITY_RESULT":
                    if (mIsPhotoReceive) {
                        // Cleared before anything else, so one launch handles at most one result
                        // event, even one without data.
                        mIsPhotoReceive = false;
                        Bundle bundle = event.getData();
                        int requestCode = bundle.getInt("ProblemHomeActivity.KEY_REQUEST_CODE");
                        int resultCode = bundle.getInt("ProblemHomeActivity.KEY_RESULT_CODE");
                        Intent resultData = bundle.getParcelable("ProblemHomeActivity.KEY_RESULT_DATA");

                        if (resultData == null) {
                            return;
                        }

                        // Picker results are recognised by this view's request code and viewer
                        // results by the viewer's own code. From the viewer, only images marked
                        // DELETED are removed from the list and the row.
                        if (requestCode == mPickerPhotoRequestCode && resultCode == Activity.RESULT_OK) {
                            new UpdatePhotoAsyncTask(resultData).execute();
                        } else if (requestCode == ImageViewerActivity.REQUEST_CODE
                                && resultCode == Activity.RESULT_OK) {
                            // 删除图片需要更新UI
                            ImageConfig imageData = ImageViewerActivity.getImageData(resultData);
                            if (imageData != null) {
                                List<ImageConfig.Image> changedList = imageData.getImages();
                                // 1.先确定是否有图片被删除
                                // 2.获取被删除的图片 -> 更新本地数据源
                                for (ImageConfig.Image image : changedList) {
                                    if (image.getImageState() == ImageConfig.ImageState.DELETED) {
                                        deleteUserAnswerImageUrl(image.getUrl());
                                    }
                                }
                                // 图片数量变化 -> 更新"添加图片"按钮位置
                                if (changedList.size() == MAX_PHOTO_NUM) {
                                    checkAddPhotoBtn();
                                }
                            }
                        }
                    }
                    break;
                default:
            }
        }
    };


    /**
     * 开启相册Viewer
     * @param position 点击照片位置
     */
    private void startPhotoViewer(int position) {
        // Passes every attachment URL in list order, sets the start index to position + 1
        // (position 0 gives 1), and allows deleting only in answering mode.
        if (mContext instanceof Activity) {
            // 初始化参数
            List<ImageConfig.Image> imageList = new ArrayList<>();
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                imageList.add(new ImageConfig.Image(answerAttachment.getAttachmentUrl()));
            }

            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(imageList)
                    .setCurrentIndex(position + 1)
                    .setDeletable(mProblemContext.isResponseType(mQuizPosition))
                    .build();

            ImageViewerActivity.launch((Activity) mContext, imageConfig);
            mIsPhotoReceive = true;
        }
    }

    /**
     * 根据本地路径返回其在list中的位置
     *
     * @param localImageUrl localImageUrl
     * @return 位置
     */
    private int getPhotoViewPosition(String localImageUrl) {
        // Null attachments and null URLs are skipped. With duplicate URLs the first index wins,
        // and -1 means not found.
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment attachment = mAnswerAttachmentList.get(i);
            if (attachment == null) {
                continue;
            }

            String imageUrl = attachment.getAttachmentUrl();
            if (imageUrl == null) {
                continue;
            }

            // 找到其在list中位置
            if (localImageUrl.equals(imageUrl)) {
                return i;
            }
        }

        // 找不到其在list中位置
        return -1;
    }

    /**
     * 更新UI
     *
     * @param localImagePath 本地路径
     * @param isUploadSuccess 是否上传成功
     */
    private void updatePhotoView(String localImagePath, final boolean isUploadSuccess) {
        // The add button is taken out first so the new thumbnail lands where the list index
        // expects; checkAddPhotoBtn puts the button back at the end.
        mllPhotoLayout.removeView(mAddPhotoView);

        final View photoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);

        //1.初始化PhotoView大小
        ImageView imageView = (ImageView) photoView.findViewById(R.id.iv_photo);
        initPhotoViewSize(imageView);

        //2.拍照
        Glide.with(mContext)
                .load(localImagePath)
                .placeholder(R.drawable.hyee_default_photo)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                        super.onResourceReady(resource, animation);
                        // 上传成功的显示上传成功标志
                        // 答案查看不显示上传成功标志
                        if (isUploadSuccess && mProblemContext.isResponseType(mQuizPosition)) {
                            photoView.findViewById(R.id.iv_upload_success).setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The tag carries the path, so the click handler finds the current index even after
        // earlier photos were deleted.
        imageView.setTag(localImagePath);
        imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    // 通过tag记录图片路径, 要展示的点击图片位置
                    String localImageUrl = (String) v.getTag();
                    int position = getPhotoViewPosition(localImageUrl);
                    // viewer
                    if (position >= 0) {
                        startPhotoViewer(position);
                    } else {
                        Ln.e("localImageUrl is no exit int mSubUserAnswer.getAttachments()");
                    }
                }
            }
        });

        mllPhotoLayout.addView(photoView);
    }

    /**
     * 删除UserAnswerAttachment
     *
     * @param imageUrl imageUrl
     */
    private void deleteUserAnswerImageUrl(String imageUrl) {
        // Removes only the first match, together with the child at the same index, which relies on
        // row order matching list order. It then republishes the answer.
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment attachment = mAnswerAttachmentList.get(i);
            if (attachment != null && imageUrl.equals(attachment.getAttachmentUrl())) {
                mAnswerAttachmentList.remove(i);
                mllPhotoLayout.removeViewAt(i);
                updateUserAnswerChange();
                return;
            }
        }
    }

    /**
     * 生成CS的taskKey，格式：1_examId_quizId_path
     *
     * @param id      id
     * @param examId  examId
     * @param quizId  quizId
     * @param csLoc cs路径
     * @return key
     */
    private String createCsKey(int id, String examId, String quizId, String csLoc) {
        // No escaping is done, so an underscore inside an id or path stays as it is in the key.
        return id + "_" + examId + "_" + quizId + "_" + csLoc;
    }

    private boolean hasPendingUpload() {
        // True while any non-null attachment has no attachment id yet; an empty list gives false.
        for (UserAnswerAttachment attachment : mAnswerAttachmentList) {
            if (attachment != null && TextUtils.isEmpty(attachment.getAttachmentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据cs上传结果更新小题dentryId
     */
    private void updateAnswerAttachments() {
        // Without a cached upload session, or with no tasks for it, nothing changes.
        String uploadSession = ExamCacheManager.getInstance().getUploadSession();
        if (TextUtils.isEmpty(uploadSession)) {
            return;
        }

        List<UploadTask> tasks = CsUploadPhoto.getUploadTask(uploadSession);
        if (mAnswerAttachmentList == null || tasks == null || tasks.isEmpty()) {
            return;
        }

        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment attachment = mAnswerAttachmentList.get(i);
            // cs结果需要匹配, task->root->layout->success/failView
            for (UploadTask task : tasks) {
                ImageView successView = null;
                ImageView failView = null;
                // Tasks are matched to attachments by local file path. Icons are looked up only
                // while the row is visible, through the child at the same index as the attachment.
                if (task != null && attachment.getAttachmentUrl().equals(task.getLocalFile())) {
                    if (mllPhotoLayout != null && mllPhotoLayout.getVisibility() == View.VISIBLE) {
                        View positionView = mllPhotoLayout.getChildAt(i);
                        if (positionView != null) {
                            successView = (ImageView) positionView.findViewById(R.id.iv_upload_success);
                            failView = (ImageView) positionView.findViewById(R.id.iv_upload_fail);
                        }
                    }
                } else {
                    continue;
                }

                // On success the task's dentry id becomes the attachment id and the answer is
                // republished. A failure only switches the icons, and a task that has neither
                // succeeded nor failed leaves everything as it is.
                if (task.isSuccess()) {
                    // CS任务成功、小题上传成功
                    mAnswerAttachmentList.get(i).setAttachmentId(task.getDentryId());
                    updateUserAnswerChange();
                    if (successView != null) {
                        successView.setVisibility(View.VISIBLE);
                    }
                    if (failView != null) {
                        failView.setVisibility(View.GONE);
                    }
                } else if (task.isFail()) {
                    // CS任务失败
                    if (successView != null) {
                        successView.setVisibility(View.GONE);
                    }
                    if (failView != null) {
                        failView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void updateUserAnswerChange() {
        // Stores the list on the sub-quiz answer and marks the quiz-level answer, if any, as
        // changed. It then posts problem.ON_UPDATE_ANSWER with both positions, which requires
        // mNotifyListener; that is set only when the host implements NotifyListener.
        mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);
        final Answer onlyUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        if (onlyUserAnswer != null) {
            onlyUserAnswer.updateDataChange();
        }

        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
        arguments.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
        mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));
    }

}
