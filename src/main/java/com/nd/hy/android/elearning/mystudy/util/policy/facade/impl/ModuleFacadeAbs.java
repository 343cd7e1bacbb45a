/*
 * Stores one MethodProtocol for each facade entry and returns it from the matching getter;
 * subclasses fill the fields in buildMethods. A field that buildMethods leaves unset makes its
 * getter return null.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;

public abstract class ModuleFacadeAbs implements IModuleFacade {

    /**
     * 排行榜
     */
    protected MethodProtocol ranklist;

    /**
     * 问答
     */
    protected MethodProtocol questionAnswer;

    /**
     * 下载管理
     */
    protected MethodProtocol downloadManager;

    /**
     * 课程学习
     */
    protected MethodProtocol courseStudy;

    /**
     * 课程自动播放
     */
    protected MethodProtocol courseStudyAutoPlay;

    /**
     * 培训证书
     */
    protected MethodProtocol trainCertification;

    /**
     * 学兑换证书
     */
    protected MethodProtocol coinCertificate;

    /**
     * 考试准备
     */
    protected MethodProtocol examReady;

    {
        // This instance initializer runs while the base class is being constructed, before any
        // subclass field initializer or constructor body. buildMethods should therefore only
        // assign these inherited fields and not rely on subclass state.
        buildMethods();
    }

    /**
     * 构造门面的服务
     */
    public abstract void buildMethods();

    @Override
    public MethodProtocol getRanklist() {
        return ranklist;
    }

    @Override
    public MethodProtocol getQuestionAnswer() {
        return questionAnswer;
    }

    @Override
    public MethodProtocol getDownloadManager() {
        return downloadManager;
    }

    @Override
    public MethodProtocol getCourseStudy(boolean autoPlay) {
        // true returns courseStudyAutoPlay, false returns courseStudy.
        return autoPlay?courseStudyAutoPlay:courseStudy;
    }

    @Override
    public MethodProtocol getTrainCertification() {
        return trainCertification;
    }

    @Override
    public MethodProtocol getCoinCertificate() {
        return coinCertificate;
    }

    @Override
    public MethodProtocol getExamReady() {
        return examReady;
    }
}
