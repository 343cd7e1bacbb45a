package com.nd.smartcan.frame.commonUpFile;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.commonUpFile.Bean.BaseWantUpDataTask;
import com.nd.smartcan.frame.commonUpFile.Bean.DbDataTask;
import com.nd.smartcan.frame.commonUpFile.Bean.FileDataTask;
import com.nd.smartcan.frame.commonUpFile.Bean.InputStreamDataTask;

/**
 * The Class CommonUpFileServiceManager.
 */
public final class CommonUpFileServiceManager {

    /**
     * volatile is required for the double-checked locking in instance to publish a fully built
     * object.
     */
    private static volatile CommonUpFileServiceManager mManager;

    /**
     *  不允许直接实例化
     */
    private CommonUpFileServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Method generateTaskId.
     * @param task BaseWantUpDataTask
     * @return String
     */
    private String generateTaskId(BaseWantUpDataTask task) {

        return null;
    }

    /**
     * Method instance.
     * @return CommonUpFileServiceManager
     */
    public static CommonUpFileServiceManager instance() {

        // The second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (null == mManager) {
            synchronized (CommonUpFileServiceManager.class) {
                if (null == mManager) {
                    mManager = new CommonUpFileServiceManager();
                }
            }
        }

        return mManager;
    }

    /**
     * Method saveTaskToDb.
     * @param task DbDataTask
     * @return boolean
     */
    private boolean saveTaskToDb(DbDataTask task) {

        return false;
    }

    /**
     * Method saveTaskToDb.
     * @param task FileDataTask
     * @return boolean
     */
    private boolean saveTaskToDb(FileDataTask task) {

        return false;
    }

    /**
     * Method updataTaskStatus.
     * @param taskID String
     * @param status String
     * @return boolean
     */
    private boolean updataTaskStatus(String taskID, String status) {

        return false;
    }

    /**
     * Method addTask.
     * @param task BaseWantUpDataTask
     * @return String
     */
    public String addTask(BaseWantUpDataTask task) {

        // A null task gets null and nothing is saved.
        if (null == task) {
            return null;
        }
        // Input stream tasks are rejected with null before an id is generated or anything is
        // stored.
        if (task instanceof InputStreamDataTask) {
            return null;
        }

        // The generated id is returned only when the task was saved; any other task type is not
        // saved and gets null.
        String taskId = generateTaskId(task);
        boolean saved = false;
        if (task instanceof DbDataTask) {
            saved = saveTaskToDb((DbDataTask) task);
        } else if (task instanceof FileDataTask) {
            saved = saveTaskToDb((FileDataTask) task);
        }

        // Success is signalled by the task id; null is used for rejected or unsaved tasks.
        return saved ? taskId : null;
    }

    /**
     * Method queryTask.
     * @param taskId String
     * @return BaseWantUpDataTask
     */
    public BaseWantUpDataTask queryTask(String taskId) {

        return null;
    }

    /**
     * Method startTask.
     * @param task BaseWantUpDataTask
     * @return boolean
     */
    public boolean startTask(BaseWantUpDataTask task) {

        return false;
    }

}
