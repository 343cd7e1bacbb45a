/*
 * Keeps one exam session's data in a process-wide singleton: the upload info, a map from question
 * position to quiz id, the answer card groups, and the answer card groups that hold only wrong
 * questions. create stores the config and, when given a saved Bundle, restores the four data
 * fields under fixed keys. onSaveInstanceState writes the same fields back under those keys, so
 * the two methods must stay in step. The add and put methods create their collections on first
 * use, and clearCache resets them to empty. The config queries read the MeasureProblemConfig
 * passed to create.
 */
package com.nd.ele.android.measure.problem.manager;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * exam数据缓存
 */
public class ExamCacheManager {

    /**
     * Set only by create; getMeasureType dereferences it without a null check, so create must run
     * before that call, while isForbidUpload and isVideoExercise return false until then.
     */
    private MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Bundle keys shared by create and onSaveInstanceState; a value saved under one key is only
     * restored if both methods use the same string.
     */
    private static final String UPLOAD_INFO = "UPLOAD_INFO";
    private static final String QUIZ_ID_MAP = "QUIZ_ID_MAP";
    private static final String ANSWER_CARD_INFO_LIST = "ANSWER_CARD_INFO_LIST";
    private static final String ERROR_ANSWER_CARD_INFO_LIST = "ERROR_ANSWER_CARD_INFO_LIST";

    private UploadInfo mUploadInfo;
    /**
     * Keys are zero-based question positions counted across the whole paper, and values are quiz
     * ids.
     */
    private HashMap<Integer, String> mQuizIdMap;
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;
    private boolean mIsVideoExercise;


    private static ExamCacheManager mInstance;

    public ExamCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks again inside the class lock so two threads racing on first use still end up with a
     * single instance.
     */
    public static ExamCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExamCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExamCacheManager();
                }
            }

        }
        return mInstance;
    }

    /**
     * Collections become empty instead of null, so getters return empty collections after a reset
     * and the size is 0; the config is left as it was.
     */
    public void clearCache() {
        mUploadInfo = null;
        mQuizIdMap = new HashMap<Integer, String>();
        mAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
        mErrorAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
    }

    /**
     * Without a bundle the data fields keep their current values; with one, each field is replaced
     * by the stored value, which is null for a key that was never saved.
     */
    public void create(MeasureProblemConfig param, Bundle bundle) {
        this.mMeasureProblemConfig = param;

        if (bundle != null) {
            mUploadInfo = (UploadInfo) bundle.getSerializable(UPLOAD_INFO);
            mQuizIdMap = (HashMap<Integer, String>) bundle.getSerializable(QUIZ_ID_MAP);
            mAnswerCardInfoList = (ArrayList<AnswerCardInfo>) bundle.getSerializable(ANSWER_CARD_INFO_LIST);
            mErrorAnswerCardInfoList = (ArrayList<AnswerCardInfo>) bundle.getSerializable(ERROR_ANSWER_CARD_INFO_LIST);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            bundle.putSerializable(UPLOAD_INFO, mUploadInfo);
            bundle.putSerializable(QUIZ_ID_MAP, mQuizIdMap);
            bundle.putSerializable(ANSWER_CARD_INFO_LIST, mAnswerCardInfoList);
            bundle.putSerializable(ERROR_ANSWER_CARD_INFO_LIST, mErrorAnswerCardInfoList);
        }
    }

    /**
     * Gives the paper's question count once the map is filled, and 0 before any id is put.
     */
    public int getQuizIdMapSize() {
        return mQuizIdMap == null ? 0 : mQuizIdMap.size();
    }

    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }

    public void setUploadInfo(UploadInfo uploadInfo) {
        mUploadInfo = uploadInfo;
    }

    /**
     * Returns null when no upload info has been cached yet, instead of throwing.
     */
    public String getUploadSession() {
        return mUploadInfo == null ? null : mUploadInfo.getSession();
    }

    public String getUploadPath() {
        return mUploadInfo == null ? null : mUploadInfo.getPath();
    }


    public MeasureModuleType getMeasureType() {
        return mMeasureProblemConfig.getMeasureModuleType();
    }

    public HashMap<Integer, String> getQuizIdMap() {
        return mQuizIdMap;
    }

    public void putQuizId(Integer index, String quizId) {
        if (mQuizIdMap == null) {
            mQuizIdMap = new HashMap<Integer, String>();
        }
        mQuizIdMap.put(index, quizId);
    }

    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
        }
        mErrorAnswerCardInfoList.add(answerCardInfo);
    }

    public boolean isForbidUpload() {
        return mMeasureProblemConfig != null && mMeasureProblemConfig.isForbidUpload();
    }

    public boolean isVideoExercise() {
        // True whenever the config carries a video problem config, and false with no config.
        return mMeasureProblemConfig != null && mMeasureProblemConfig.getVideoProblemConfig() != null;
    }
}
