/*
 * Holds the state of one QTI paper session behind one shared instance. It stores the reference
 * path, the project code, the problem config, the answer-card sections, the error-only sections
 * and a map from sequential quiz index to quiz id and type. QtiPaperManager fills the map and card
 * list while walking the paper, then reads them back for paging and index lookups.
 * QtiExplainManager reads the module type from the stored config. Each collection is created on
 * its first add, so its getter returns null until then.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.qti.data.model.QtiQuizIdInfo;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class QtiCacheManager implements Serializable {
    private String mRefPath;
    private String mProjectCode;
    private MeasureProblemConfig mMeasureProblemConfig;
    /**
     * 所有答题卡列表
     */
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    /**
     * 错题答题卡列表
     */
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;
    /**
     * QuizId是所有试卷题目的唯一标志
     */
    private HashMap<Integer, QtiQuizIdInfo> mQuizIdInfoMap;


    /**
     * Shared instance handed out by getInstance. setInstance replaces it wholesale and clearCache
     * drops it, after which the next getInstance call builds a new, empty one.
     */
    private static QtiCacheManager mInstance;

    public QtiCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QtiCacheManager getInstance() {
        if (null == mInstance) {
            synchronized (QtiCacheManager.class) {
                if (null == mInstance) {
                    mInstance = new QtiCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void setInstance(QtiCacheManager cacheManager) {
        mInstance = cacheManager;
    }

    public static void clearCache() {
        mInstance = null;
    }

    /**
     * Null until addAnswerCardInfo has run at least once; callers that iterate it must have
     * initialised the paper first.
     */
    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    /**
     * Null until addErrorAnswerCardInfo has run, which only happens when some section holds at
     * least one wrong or unanswered quiz.
     */
    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo errorAnswerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<>();
        }
        mErrorAnswerCardInfoList.add(errorAnswerCardInfo);
    }

    public String getRefPath() {
        return mRefPath;
    }

    public String getProjectCode() {
        return mProjectCode;
    }

    public void setProjectCode(String projectCode) {
        this.mProjectCode = projectCode;
    }

    public void setRefPath(String refPath) {
        this.mRefPath = refPath;
    }

    public MeasureProblemConfig getMeasureProblemConfig() {
        return mMeasureProblemConfig;
    }

    public void setMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        this.mMeasureProblemConfig = measureProblemConfig;
    }

    /**
     * Requires setMeasureProblemConfig to have been called first, since the config is dereferenced
     * without a null check.
     */
    public MeasureModuleType getMeasureType() {
        return mMeasureProblemConfig.getMeasureModuleType();
    }

    public HashMap<Integer, QtiQuizIdInfo> getQuizIdInfoMap() {
        return mQuizIdInfoMap;
    }

    /**
     * Keys are the sequential indexes assigned while walking the paper; putting an index that
     * already exists overwrites its entry instead of adding a second one.
     */
    public void putQuizId(Integer index, QtiQuizIdInfo quizIdInfo) {
        if (mQuizIdInfoMap == null) {
            mQuizIdInfoMap = new HashMap<>();
        }
        mQuizIdInfoMap.put(index, quizIdInfo);
    }

    /**
     * Returns 0 instead of failing when no quiz id has been put yet, so a paper with no items
     * reports a total of zero.
     */
    public int getQuizIdMapSize() {
        return mQuizIdInfoMap == null ? 0 : mQuizIdInfoMap.size();
    }

}
