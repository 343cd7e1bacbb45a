/*
 * One accessor for each module the my-study pages open, each returning the MethodProtocol that
 * reaches it. getCourseStudy picks between the normal course entry and the auto-play entry.
 * Implementations decide whether an entry opens a component URI or makes a direct call.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

public interface IModuleFacade {

    /**
     * 获取排行榜
     */
    MethodProtocol getRanklist();

    /**
     * 获取问答
     */
    MethodProtocol getQuestionAnswer();

    /**
     * 获取下载管理
     */
    MethodProtocol getDownloadManager();

    /**
     * 获取课程学习
     */
    MethodProtocol getCourseStudy(boolean autoPlay);

    /**
     * 获取培训证书
     */
    MethodProtocol getTrainCertification();

    /**
     * 获取学兑换证书
     */
    MethodProtocol getCoinCertificate();

    /**
     * 获取考试准备
     */
    MethodProtocol getExamReady();

}
