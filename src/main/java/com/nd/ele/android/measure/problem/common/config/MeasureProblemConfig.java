/*
 * Holds the settings for one measurement run: exam and session ids, paper data, response and
 * module types, timing, video settings, the upload flag and the result page target. The fields are
 * private and have no setters, so values only arrive through Builder, whose build copies every
 * builder field into a new instance. The class is Serializable, but writing an instance also needs
 * each non-null UserExam, QtiPaper, paper part, video config and type value to be serializable at
 * runtime. Otherwise serialization fails with NotSerializableException.
 */
package com.nd.ele.android.measure.problem.common.config;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("PMD.ExcessiveParameterList")
public class MeasureProblemConfig implements Serializable {

  private String mExamId;
  private String mExamName;
  private UserExam mUserExam;
  private String mSessionId;
  private String mPaperId;
  private QtiPaper mQtiPaper;
  private List<Paper.PaperPart> mPaperParts;
  private MeasureResponseType mMeasureResponseType;
  private MeasureModuleType mMeasureModuleType;
  /**
   * Stays 0 when the builder never sets it.
   */
  private long mUserFinishTime;
  /**
   * Duration in seconds; stays 0 if it is not set.
   */
  private long mExamDurationSecond;
  private VideoProblemConfig mVideoProblemConfig;
  private String mCustomData;
  /**
   * False unless the builder sets it.
   */
  private boolean mForbidUpload;
  private String mResultPageBaseCmp;
  //试卷类型
  private PaperType mPaperType;
  /**
   * May be null when no result activity class was given.
   */
  private Class<?> mMeasureResultActivityClass;
  private boolean mIsNeedGetPrepareInfo;

  public MeasureProblemConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public List<Paper.PaperPart> getPaperParts() {
    // Returns the stored list reference itself, so changes a caller makes to it show up in this
    // config; null if it was never set.
    return mPaperParts;
  }

  public String getExamId() {
    return mExamId;
  }

  public String getSessionId() {
    return mSessionId;
  }

  public String getPaperId() {
    return mPaperId;
  }

  public MeasureResponseType getMeasureResponseType() {
    return mMeasureResponseType;
  }

  public MeasureModuleType getMeasureModuleType() {
    return mMeasureModuleType;
  }

  public long getUserFinishTime() {
    return mUserFinishTime;
  }

  public long getExamDurationSecond() {
    return mExamDurationSecond;
  }

  public VideoProblemConfig getVideoProblemConfig() {
    return mVideoProblemConfig;
  }

  public String getCustomData() {
    return mCustomData;
  }

  public boolean isForbidUpload() {
    return mForbidUpload;
  }

  public String getResultPageBaseCmp() {
    return mResultPageBaseCmp;
  }

  public Class<?> getMeasureResultActivityClass() {
    return mMeasureResultActivityClass;
  }

  public PaperType getPaperType() {
    return mPaperType;
  }

  public QtiPaper getQtiPaper() {
    return mQtiPaper;
  }

  public boolean isNeedGetPrepareInfo() {
    return mIsNeedGetPrepareInfo;
  }

  public UserExam getUserExam() {
    return mUserExam;
  }

  public String getExamName() {
    return mExamName;
  }

  public static class Builder {

    private String mExamId;
    private UserExam mUserExam;
    private String mSessionId;
    private String mPaperId;
    private List<Paper.PaperPart> mPaperParts;
    private MeasureResponseType mMeasureResponseType;
    /**
     * This is the builder's only non-zero default: without a call to setMeasureModuleType the
     * config gets EXAM, while every other reference is null and every number or flag is 0 or
     * false.
     */
    private MeasureModuleType mMeasureModuleType = MeasureModuleType.EXAM;
    private long mUserFinishTime;
    private long mExamDurationSecond;
    private VideoProblemConfig mVideoProblemConfig;
    private String mCustomData;
    private boolean mForbidUpload;
    private String mResultPageBaseCmp;
    private Class<?> mMeasureResultActivityClass;
    //试卷类型
    private PaperType mPaperType;

    private QtiPaper mQtiPaper;
    private boolean mIsNeedGetPrepareInfo;
    private String mExamName;

    public Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Copies all 18 fields by reference, not by content. The list, UserExam, QtiPaper and video
     * config are therefore shared between the builder and every config it builds. A field added to
     * both classes must also be copied here, or it stays at its default in built configs.
     */
    private void applyConfig(MeasureProblemConfig config) {
      config.mExamId = mExamId;
      config.mSessionId = mSessionId;
      config.mPaperId = mPaperId;
      config.mPaperParts = mPaperParts;
      config.mMeasureResponseType = mMeasureResponseType;
      config.mMeasureModuleType = mMeasureModuleType;
      config.mUserFinishTime = mUserFinishTime;
      config.mExamDurationSecond = mExamDurationSecond;
      config.mForbidUpload = mForbidUpload;
      config.mVideoProblemConfig = mVideoProblemConfig;
      config.mCustomData = mCustomData;
      config.mResultPageBaseCmp = mResultPageBaseCmp;
      config.mMeasureResultActivityClass = mMeasureResultActivityClass;
      config.mPaperType = mPaperType;
      config.mQtiPaper = mQtiPaper;
      config.mIsNeedGetPrepareInfo = mIsNeedGetPrepareInfo;
      config.mExamName = mExamName;
      config.mUserExam = mUserExam;
    }

    /**
     * Each setter returns the builder so calls can be chained. None validates its argument, so a
     * null id or a negative duration is passed on unchanged.
     */
    public Builder setExamId(String examId) {
      mExamId = examId;
      return this;
    }

    public Builder setSessionId(String sessionId) {
      mSessionId = sessionId;
      return this;
    }

    public Builder setPaperId(String paperId) {
      mPaperId = paperId;
      return this;
    }

    public Builder setPaperParts(List<Paper.PaperPart> paperParts) {
      mPaperParts = paperParts;
      return this;
    }

    public Builder setMeasureResponseType(MeasureResponseType answerResponseType) {
      mMeasureResponseType = answerResponseType;
      return this;
    }

    /**
     * Passing null overrides the EXAM default and leaves the module type null in the built config.
     */
    public Builder setMeasureModuleType(MeasureModuleType measureModuleType) {
      mMeasureModuleType = measureModuleType;
      return this;
    }

    public Builder setUserFinishTime(long userFinishTime) {
      mUserFinishTime = userFinishTime;
      return this;
    }

    public Builder setExamDurationSecond(long examDurationSecond) {
      mExamDurationSecond = examDurationSecond;
      return this;
    }

    public Builder setVideoProblemConfig(VideoProblemConfig videoProblemConfig) {
      mVideoProblemConfig = videoProblemConfig;
      return this;
    }

    public Builder setCustomData(String customData) {
      mCustomData = customData;
      return this;
    }

    public Builder setForbidUpload(boolean forbidUpload) {
      mForbidUpload = forbidUpload;
      return this;
    }

    public Builder setResultPageBaseCmp(String resultPageBaseCmp) {
      mResultPageBaseCmp = resultPageBaseCmp;
      return this;
    }

    public Builder setMeasureResultActivityClass(Class<?> measureResultActivityClass) {
      mMeasureResultActivityClass = measureResultActivityClass;
      return this;
    }

    public Builder setPaperType(PaperType paperType) {
      mPaperType = paperType;
      return this;
    }

    public Builder setNeedGetPrepareInfo(boolean needGetPrepareInfo) {
      mIsNeedGetPrepareInfo = needGetPrepareInfo;
      return this;
    }

    public Builder setUserExam(UserExam userExam) {
      mUserExam = userExam;
      return this;
    }

    public Builder setQtiPaper(QtiPaper qtiPaper) {
      mQtiPaper = qtiPaper;
      return this;
    }

    public Builder setExamName(String examName) {
      mExamName = examName;
      return this;
    }

    /**
     * Every call creates a new config from the builder's current values, so a builder can be
     * reused. For example, build, then setSessionId("s2"), then build again gives two configs that
     * differ only in session id but still share list and object references.
     */
    public MeasureProblemConfig build() {
      MeasureProblemConfig config = new MeasureProblemConfig();
      applyConfig(config);
      return config;
    }

  }
}
