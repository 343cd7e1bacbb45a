/*
 * Runs one upload task on a shared executor and keeps its state in an UploadTask row. call loads
 * that row by task id, or on first submission builds and inserts it from the CsContext and local
 * file. Offline, it sets state 5 and stops; otherwise it sets state 1 and starts a Dentry upload
 * whose callbacks write progress and the final state back to the row. The states written are 1
 * before the upload, 2 on success with the dentry id stored, 3 on failure, and 5 when waiting for
 * the network, which NetStateHandler picks up later.
 */
package com.nd.hy.android.cs.wrap;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.SafeAsyncTask;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.IOException;
import java.util.concurrent.Executor;

class UploadAsyncTask extends SafeAsyncTask<Void> {

    /**
     * Passed as the upload's extra data; the name and path come instead from the task's stored
     * ExtendUploadData through the builder.
     */
    private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();
    private static Executor sUploadExecutor =
            new BackgroundThreadExecutor(1, "ContentService Upload Threads");
    private String mTaskId;
    /**
     * 为UploadTask准备的临时数据
     */
    private CsContext mCsContext;
    private String mLocalFile;

    private UploadTask mTaskData;

    /**
     * Only the id is known here, so the row must already exist: creating a new row needs the
     * context and file.
     */
    public UploadAsyncTask(String taskId) {
        super(sUploadExecutor);
        this.mTaskId = taskId;
    }

    public UploadAsyncTask(String taskId, CsContext csContext, String localFile) {
        super(sUploadExecutor);
        this.mTaskId = taskId;
        this.mCsContext = csContext;
        this.mLocalFile = localFile;
    }

    @Override
    public Void call() throws Exception {
        // A model with only the id set, used just to check whether the row is stored.
        UploadTask taskData = new UploadTask(mTaskId);
        boolean exists = taskData.exists();
        if (exists) {
            // Loads the stored row into mTaskData; in that case the constructor's context and file
            // are not used.
            readyTask();
        } else {
            createTask(taskData);
        }

        // A task the row marks as cancelled or working is not started again, so a repeated submit
        // or a network retry does not begin a second upload.
        if (mTaskData.isCancel() || mTaskData.isWorking()) {
            return null;
        }

        // no network: mark as waiting (state 5)
        if (!NetStateManager.onNet2()) {
            mTaskData.setState(5);
            mTaskData.update();
            return null;
        }

        // Progress 0 and state 1 are written before the upload begins, so observers see the
        // restart.
        mTaskData.setProgress(0L);
        mTaskData.setState(1);
        mTaskData.update();
        new Dentry
                .DentryBuilder()
                .setName(mTaskData.getExtendUploadData().getOtherName())
                .setScope(1)
                .setPath(mTaskData.getExtendUploadData().getFilePath())
                .build()
                .upload(mTaskData.getLocalFile(),
                        EMPTY_EXTEND_UPLOAD_DATA,
                        ContextUtil.getContext(),
                        mTaskData.getUuid(),
                        new IDataProcessListener() {
                            @Override
                            public void onNotifyBeginExecute(String s, String s1, boolean b) {
                            }

                            @Override
                            public void onNotifyPostExecute(String s, String s1, boolean b,
                                                            Object o) {
                                // A null or unparseable result ends in state 3; otherwise the
                                // dentry id is stored and the state is set to 2.
                                Dentry dentry = readResultDentry(o);
                                if (dentry == null) {
                                    mTaskData.setState(3);
                                } else {
                                    mTaskData.setDentryId(dentry.getDentryId().toString());
                                    mTaskData.setState(2);
                                }
                                mTaskData.update();
                            }

                            @Override
                            public void onNotifyPostFail(String s, String s1, boolean b,
                                                         Exception e) {
                                // IO and DAO errors count as network problems and set state 5, so
                                // the next network change retries them; any other error ends in
                                // state 3.
                                if (e instanceof IOException || e instanceof DaoException) {
                                    mTaskData.setState(5);
                                } else {
                                    mTaskData.setState(3);
                                    e.printStackTrace();
                                }
                                mTaskData.update();
                            }

                            @Override
                            public void onNotifyProgress(String s, String s1, boolean b,
                                                         long current, long total) {
                                // Example: current 512 of total 2048 gives 100*512/2048 = 25. The
                                // clamp keeps the value within 0–100, and a zero total is skipped
                                // so there is no division by zero.
                                if (total > 0) {
                                    int currentProgress = (int) (100 * current / total);
                                    currentProgress = Math.min(100, Math.max(0, currentProgress));
                                    mTaskData.setProgress(currentProgress);
                                    mTaskData.update();
                                }
                            }
                        });
        return null;
    }

    private void createTask(UploadTask taskData) {
        setupTask(taskData, mCsContext, mLocalFile);
        taskData.insert();
        mTaskData = taskData;
    }

    private static String generateFileName(String localFile) {
        // The key is the Base64 form of the local path plus ".jpg", so the same file always maps
        // to the same remote name.
        return Base64Coder.encodeString(localFile) + ".jpg";
    }

    @Override

    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        e.printStackTrace();
        if (mTaskData != null) {
            mTaskData.setState(3);
            mTaskData.update();
        }
    }

    /**
     * Parses the result's toString as JSON into a Dentry; a null input or a parse error gives
     * null.
     */
    public static Dentry readResultDentry(Object object) {
        Dentry dentry = null;
        if (object != null) {
            String str = object.toString();
            try {
                dentry = ObjectMapperUtils.getMapperInstance().readValue(str, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dentry;
    }

    public void readyTask() {
        // querySingle gives null when no row has this id.
        mTaskData = new Select()
                .from(UploadTask.class)
                .where(UploadTask_Table.mTaskId.eq(mTaskId))
                .querySingle();
    }

    private static void setupTask(UploadTask taskData,
                                  CsContext csContext,
                                  String localFile) {
        String pathKey = generateFileName(localFile);
        // Example: context path "docs" and key K give "docs/K"; both the path and the key are
        // passed to ExtendUploadData.
        String path = csContext.getPath() + '/' + pathKey;

        ExtendUploadData extendData = new ExtendUploadData(
                null,
                path,
                null,
                null,
                pathKey,
                0,
                null);

        taskData.setExtendUploadData(extendData);
        taskData.setLocalFile(localFile);
        taskData.setSession(csContext.getSession());
    }

}
