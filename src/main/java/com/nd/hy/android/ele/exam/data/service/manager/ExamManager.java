/*
 * Implements the exam service by passing each call to the exam client API that BaseManager
 * exposes, and returns that API's Observable. Nothing is cached, mapped or retried. Only
 * getExamList supplies its own arguments; every other method forwards the caller's arguments as
 * they are.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {
    @Override
    public Observable<ExercisePageResult> getExerciseList(int page, int pageSize) {
        return getExamApi().getExerciseList(page, pageSize);
    }

    @Override
    public Observable<ExamList> getExamList() {
        // Fixed query of page 0 with page size 100 and exam items excluded, so only that one page
        // is ever requested and callers cannot page further through this method.
        int PAGE = 0;
        int PAGE_SIZE = 100;
        boolean EXCLUDE_EXAM_ITEM = true;
        return getExamApi().getExamList(PAGE, PAGE_SIZE, EXCLUDE_EXAM_ITEM);

    }

    @Override
    public Observable<ExamCandidate> enrollExam(String projectId, ExamCandidateCreate examCandidateCreate) {
        return getExamApi().enrollExam(projectId, examCandidateCreate);
    }

    @Override
    public Observable<ExamRankingPageResult> getExamRankingList(String projectId, int recordCount, int century, int year) {
        return getExamApi().getExamRankingList(projectId, recordCount, century, year);
    }

    @Override
    public Observable<HistoryPageResult> getHistoryResultList(String projectId, String examId, int page, int pageSize) {
        return getExamApi().getHistoryResultList(projectId, examId, page, pageSize);
    }

    @Override
    public Observable<UserExamRanking> getUserMaxScoreRanking(String projectId, String examId) {
        return getExamApi().getExamUserRanking(projectId, examId);
    }

    @Override
    public Observable<UserExamRanking> getChallengeUserRanking(String projectId, String examId) {
        return getExamApi().getChallengeUserRanking(projectId, examId);
    }

}
