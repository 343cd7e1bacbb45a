/*
 * Exam service that forwards exam list and exercise list requests to the injected ExamClientApi.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {

    @Override
    public Observable<ExamList> getExamList() {
        // Fixed arguments 0, 50 and true are always sent, so callers cannot page this list or
        // change the flag.
        return getExamApi().getExamList(0, 50, true);
    }

    @Override
    public Observable<ExamList> getExerciseList(int pageNumber, int pageSize) {
        return getExamApi().getExerciseList(pageNumber, pageSize);
    }
}
