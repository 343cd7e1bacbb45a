/*
 * Runs one image upload for an owner id and reports its outcome. run() hands the file and listener
 * to the activity SDK's image service; when the caller gives no listener, the inner UploadListener
 * is used. That listener posts android.os.Message objects on the default EventBus, with what 257
 * for progress, 258 for success and 259 for failure and the path and owner id in the bundle, and
 * it sends a bare 258 or 259 to mHandler, which shows a toast. On success it registers the
 * uploaded image id with the activity on a new thread before posting. Both outcome paths clear the
 * upload's record through ActGlobalVariable.removeUploadData.
 */
package com.nd.sdf.activityui.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.common.util.ToastUtil;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActUploadImageRunnable implements Runnable {

    private Context mContext;
    private String mFilePath;
    private ContentServiceTransmitListener mListener;
    private String mActivity_id;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this runnable, so
     * the object must be built on a thread with a Looper, and the toasts appear on that thread.
     */
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions from showing the toast, such as one caused by a null mContext after
            // recycle, are printed and dropped.
            try {
                switch (msg.what) {

                case 258: // 上传成功
                    ToastUtil.showSingleToast(mContext, Toast.LENGTH_SHORT,
                            mContext.getString(R.string.act_str_img_upload_success));
                    break;
                case 259: // 上传失败
                    ToastUtil.showSingleToast(mContext, Toast.LENGTH_SHORT,
                            mContext.getString(R.string.act_str_img_upload_fail));
                    break;
                default:
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

   /**
    * 构造一个ActUploadImageRunnable线程的构造函数
    * 
    * @param inContext
    *            上下文
    * @param inOwner_id
    *            上传图片所属主体ID
    * @param inFilePath
    *            要上传的图片文件路径
    * @param inListener
    *            监听上传情况的listener
    */
    public ActUploadImageRunnable(Context inContext, String inOwner_id, String inFilePath, ContentServiceTransmitListener inListener) {
        mContext = inContext;
        mFilePath = inFilePath;
        // The default listener gets the owner id as given, even when it is empty.
        if (inListener == null) {
            mListener = new UploadListener(inOwner_id);
        } else {
            mListener = inListener;
        }
        // mActivity_id stays null for a null or empty owner id; the thread pool manager reads this
        // value to clear its path list after the task ends.
        if (!TextUtils.isEmpty(inOwner_id)) {
            mActivity_id = inOwner_id;
        }

        Logger.e("HYK", "======================================================================");
        Logger.e("HYK", "ActUploadImageRunnable :  mActivity_id = " + mActivity_id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回所属主体ID
     * 
     * @return 所属主体ID
     */
    public String getActivity_id() {
        return mActivity_id;
    }
    /**
     * 返回当前图片文件路径
     * 
     * @return 图片文件路径
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 清除资源
     */
    public void recycle() {
        // Call this only once the task will not run again, because run() reads mFilePath and
        // mListener.
        mContext = null;
        mListener = null;
        mActivity_id = null;
        mFilePath = null;
    }
    /**
     * 开始上传
     */
    @Override
    public void run() {
        try {
            // Only a ResourceException is caught here; progress and results reach mListener
            // through its callbacks.
            ActivitySdkFactory.getInstance().getActImageService().upLoadImages(mContext, new File(mFilePath), mListener);
        } catch (ResourceException e) {
            e.printStackTrace();
            // The failure text prefers the extra error info's message and falls back to the
            // exception's toString; this class always passes 0 as the third onFail argument.
            if (e.getExtraErrorInfo() != null) {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                mListener.onFail(mFilePath, e.getExtraErrorInfo().getMessage(),0);
            } else {
                Logger.e("UploadImageRunnable", "upLoadImages error : " + e.toString());
                mListener.onFail(mFilePath, e.toString(),0);
            }
        }

    }

    /**
     * 定义监听图片上传情况的listener
     */
    private class UploadListener implements ContentServiceTransmitListener {

        /**
         * The owner id is copied into every posted bundle as "activity_id" and is the key for
         * removeUploadData.
         */
        private String mActId;
        /**
         * 构造函数
         * 
         * @param inActId
         */
        public UploadListener(String inActId) {
            mActId = inActId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        /**
         * 是否取消上传
         * 
         * @param url
         *            上传图片文件路径
         */
        @Override
        public boolean isCancelled(String url) {
            // Never asks the service to cancel.
            return false;
        }
        /**
         * 上传图片失败
         * 
         * @param inParam
         *            图片文件本地路径
         * @param mIsCancel
         *            失败信息
         * @return 无
         */

        @Override
        public void onFail(String inParam, String mIsCancel,int mShort) {
            Logger.e("HYK", "======================================================================");
            Logger.e("HYK", "uploadListener onFail : inParam =" + inParam + " , mActId = " + mActId);

            // msg carries the path, the owner id and the failure text under "FAILED_MSG" for
            // EventBus subscribers, while a separate bare Message with the same what only selects
            // the toast in mHandler.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", inParam);
            bundle.putString("activity_id", mActId);
            bundle.putString("FAILED_MSG", mIsCancel);
            msg.setData(bundle);
            msg.what = 259;


            Message message = new Message();
            message.what = 259;
            mHandler.sendMessage(message);

            EventBus.getDefault().post(msg);

            // Clears the global record of this upload after the failure is posted; mShort is not
            // used.
            ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);

        }
        /**
         * 传递上传进度的信息
         * 
         * @param path
         *            图片文件本地路径
         * @param loaded
         *            已经完成的进度
         * @param total
         *            需完成上传的文件大小
         * @return 无
         */
        @Override
        public void onProgressed(String path, long loaded, long total) {
            Logger.e("HYK", "======================================================================");
            Logger.e("HYK", "uploadListener onFail : inParam =" + path + " , mActId = " + mActId);

            // Progress goes only to EventBus, not to mHandler, so no toast is shown; loaded 512
            // and total 2048 arrive under PROGRESS and TOTAL, and subscribers work out the ratio.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putString("activity_id", mActId);
            bundle.putLong("PROGRESS", loaded);
            bundle.putLong("TOTAL", total);
            msg.setData(bundle);
            msg.what = 257;

            EventBus.getDefault().post(msg);
        }
        /**
         * 传递上传文件的session信息
         * 
         * @param inEntity
         *            Content上传文件的实体类。key-value信息
         * @return 无
         */
        @Override
        public void onRefreshSession(ContentServiceUploadEntity inEntity) throws ResourceException {

            // The cached session is used when it has a non-empty value; otherwise a fresh one is
            // requested over HTTP.
            ActCSession session = ActGlobalVariable.getInstance().getCSession();

            if (session == null || TextUtils.isEmpty(session.getSession())) {
                try {
                    session = new ActUserHttpDao().getSession();
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }

            if (session != null) {
                // Both session and path are filled in from the same session object.
                inEntity.session = session.getSession();
                inEntity.path = session.getPath();
            }

        }
        /**
         * 上传图片成功
         * 
         * @param inParam
         *            图片文件本地路径
         * @param outParam
         *            上传后的图片ID
         * @param mResult
         *            上传成功内容
         * @return 无
         */
        @Override
        public void onSuccess(final String inParam, final String outParam, String mResult) {

            Logger.e("HYK", "======================================================================");
            Logger.e("HYK", "uploadListener onSuccess : inParam =" + inParam + " , mActId = " + mActId);

            // addActImage runs on a new thread, not on the thread that invoked this callback;
            // inParam and outParam are final so the inner Runnable can read them.
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {

                    String path = inParam;

                    ActActivityImageModule module = new ActActivityImageModule();

                    module.setActivity_id(mActId);
                    module.setImage_id(outParam);
                    // The uid comes from the user signed in at the moment the thread runs.
                    module.setUid(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));

                    try {
                        module = ActivitySdkFactory.getInstance().getActImageService().addActImage(ActActivityImageModule.class, module);

                        // The global record is cleared as soon as addActImage returns, before its
                        // result is checked.
                        ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);

                        // Success is announced only when the returned module has image id,
                        // activity id and uid all non-empty; otherwise neither a toast nor an
                        // event is posted.
                        if (!TextUtils.isEmpty(module.getImage_id())
                                && (!TextUtils.isEmpty(module.getActivity_id()))
                                && (!TextUtils.isEmpty(module.getUid()))) {

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            // The returned module goes into the bundle as a Parcelable under
                            // "activity", with what 258.
                            bundle.putParcelable("activity", module);
                            msg.setData(bundle);
                            msg.what = 258;

                            Message message = new Message();
                            message.what = 258;
                            mHandler.sendMessage(message);

                            EventBus.getDefault().post(msg);
                        }
                    } catch (ResourceException e) {
                        
                        // On failure the record is cleared here, and because UploadListener is
                        // only created by the constructor as mListener, onFail clears it again and
                        // posts a 259 event and toast for mFilePath.
                        ActGlobalVariable.getInstance().removeUploadData(mActId, inParam);
                        if (e.getExtraErrorInfo() != null) {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.getExtraErrorInfo().getMessage());
                            mListener.onFail(mFilePath, e.getExtraErrorInfo().getMessage(),0);
                        } else {
                            Logger.e("UploadImageRunnable", "UploadListener upLoadImages error : " + e.toString());
                            mListener.onFail(mFilePath, e.toString(),0);
                        }
                    }
                }
            }).start();
        }
    }
}
