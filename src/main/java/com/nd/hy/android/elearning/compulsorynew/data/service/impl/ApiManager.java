/*
 * Wraps the remote client returned by getApiV2 and, for most calls, writes each response into
 * local DBFlow tables before sending a reduced value downstream. The common shape is a doOnNext
 * step and a map step. The doOnNext step turns a null payload into EmptyDataException, stamps
 * ownership fields such as user id, project id, task id or a type value onto the rows, and writes
 * them through a DbBaseModelDao whose condition matches those same fields. The map step then emits
 * a total count, a list size or the model itself. Paged calls treat page zero differently from
 * later pages.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.excption.EmptyDataException;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBaseModelDao;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TaskListTotalCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds no fields of its own. The user id is read from UCManagerUtil.INSTANCE inside each
 * callback, so rows are stamped with whichever user is signed in when the response arrives, not
 * when the call was made.
 */
public class ApiManager extends BaseManager implements DataLayer.ApiService {

    /**
     * Fetches one page of the ranking across all tasks for a date type and rank type, caches it,
     * and emits the server's total count. The rows share the TaskRank table with single-task
     * rankings and are told apart by the literal task id "-1".
     */
    @Override
    public Observable<Integer> getAllTaskRankList(final int dateType,final int rankType ,final int mPageIndex, final int mPageSize) {
        return getApiV2().getAllTaskRankList(dateType,rankType, mPageIndex, mPageSize)
                .doOnNext(new Action1<StudyRankEntity<TaskRank>>() {
                    @Override
                    public void call(StudyRankEntity<TaskRank> taskRankEntity) {
                        // An exception thrown inside an RxJava doOnNext is delivered as onError. A
                        // null envelope therefore reaches subscribers as EmptyDataException, and
                        // nothing is written.
                        if (taskRankEntity == null) {
                            throw new EmptyDataException();
                        }
                        List<TaskRank> rankList = taskRankEntity.getListData();
                        // A null or empty page skips the stamping loop but still goes on to the
                        // DAO below unchanged.
                        if (rankList != null && rankList.size() > 0) {
                            for (TaskRank taskRank : rankList) {
                                taskRank.setProjectId(Config.getProjectId());
                                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                                // The "-1" here must equal the like("-1") term in the DAO
                                // condition, or the written rows would fall outside the scope the
                                // DAO is built for. updateTime comes from the envelope, so every
                                // row of one page carries the same value.
                                taskRank.setTaskId("-1");
                                taskRank.setDateType(dateType);
                                taskRank.setRankType(rankType);
                                taskRank.setUpdateTime(taskRankEntity.getUpdateTime());
                            }
                        }
                        // Each term repeats a stamped field: project, signed-in user, the "-1"
                        // task, date type and rank type. The scope therefore selects exactly the
                        // kind of rows this response produces. isSelf is not part of it.
                        DbBaseModelDao<TaskRank> taskRankBaseModelDao2 =
                                new DbBaseModelDao<>(TaskRank.class, ConditionGroup.clause()
                                        .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                        .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                        .and(TaskRank_Table.taskId.like("-1"))
                                        .and(TaskRank_Table.dateType.eq(dateType))
                                        .and(TaskRank_Table.rankType.eq(rankType))
                                );
                        // Page zero uses the plain overload. Later pages pass the size and an
                        // offset of index times size, so page 3 with size 20 gives offset 60. This
                        // makes page indexes zero-based.
                        if (mPageIndex == 0) {
                            taskRankBaseModelDao2.updateList(rankList);
                        } else {
                            taskRankBaseModelDao2.updateList(rankList, mPageSize, mPageIndex * mPageSize);
                        }
                    }
                }).map(new Func1<StudyRankEntity, Integer>() {
                    @Override
                    public Integer call(StudyRankEntity studyRankEntity) {
                        return studyRankEntity.getTotalCount();
                    }
                });
    }

    /**
     * Fetches study statistics for a date range, writes them through a DAO scoped by user id, and
     * re-emits the same object.
     */
    @Override
    public Observable<StudyStat> geStudyStat(String startDate, String endDate) {
        return getApiV2()
                .getStudyStat(startDate, endDate)
                .doOnNext(new Action1<StudyStat>() {

                    @Override
                    public void call(StudyStat studyTaskInfo) {
                        if (studyTaskInfo == null) {
                            throw new EmptyDataException();
                        }
                        // Only the user id is in the scope. The start and end dates play no part,
                        // so results for different ranges are written under the same scope.
                        DbBaseModelDao<StudyStat> studyTaskInfoBaseModelDao =
                                new DbBaseModelDao<>(StudyStat.class, StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                        studyTaskInfoBaseModelDao.update(studyTaskInfo);
                    }
                })
                .map(new Func1<StudyStat, StudyStat>() {
                    @Override
                    public StudyStat call(StudyStat studyStat) {
                        return studyStat;
                    }
                });
    }

    /**
     * Reads a task status value without touching the database. A null payload maps to 0 instead of
     * an error, unlike the calls that throw EmptyDataException.
     */
    @Override
    public Observable<Integer> getInfoForTask() {
        return getApiV2().getInfoForTask().map(new Func1<TaskStatus, Integer>() {
            @Override
            public Integer call(TaskStatus taskStatus) {
                if (taskStatus == null) {
                    return 0;
                }
                return taskStatus.getStatus();
            }
        });
    }

    /**
     * Fetches module settings, stamps each with the signed-in user id, writes the whole list under
     * a user-only scope, and re-emits the list.
     */
    @Override
    public Observable<List<ModuleSetting>> getModuleSettings() {
        return getApiV2()
                .getModuleSettings()
                .doOnNext(new Action1<List<ModuleSetting>>() {
                    @Override
                    public void call(List<ModuleSetting> settings) {
                        if (settings == null) {
                            throw new EmptyDataException();
                        }
                        // An empty list passes the null check, skips this loop, and is still
                        // handed to updateList.
                        for (ModuleSetting setting : settings) {
                            setting.setUserId(UCManagerUtil.INSTANCE.getUserId());
                        }
                        DbBaseModelDao<ModuleSetting> moduleSettingDbBaseModelDao = new DbBaseModelDao<>(ModuleSetting.class, ModuleSetting_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                        moduleSettingDbBaseModelDao.updateList(settings);
                    }
                })
                .map(new Func1<List<ModuleSetting>, List<ModuleSetting>>() {
                    @Override
                    public List<ModuleSetting> call(List<ModuleSetting> settings) {
                        return settings;
                    }
                });
    }

    /**
     * Fetches rank changes of the given type, stores them tagged with user and type, and emits how
     * many entries came back.
     */
    @Override
    public Observable<Integer> getRankChange(final int type) {
        return getApiV2()
                .getRankChange(type)
                .doOnNext(new Action1<List<RankChangeinfo>>() {


                    @Override
                    public void call(List<RankChangeinfo> rankChangeinfos) {
                        if (rankChangeinfos == null) {
                            throw new EmptyDataException();
                        }
                        for (RankChangeinfo rankChangeinfo : rankChangeinfos) {
                            rankChangeinfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            // The type is copied onto every row so that they match the
                            // rank_change_type term of the DAO scope. Each type is written under
                            // its own scope.
                            rankChangeinfo.setRankChangeType(type);
                        }

                        DbBaseModelDao<RankChangeinfo> rankChangeinfoDbBaseModelDao = new DbBaseModelDao<>(RankChangeinfo.class,
                                RankChangeinfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()), RankChangeinfo_Table.rank_change_type.eq(type));

                        rankChangeinfoDbBaseModelDao.updateList(rankChangeinfos);
                    }
                }).map(new Func1<List<RankChangeinfo>, Integer>() {
                    @Override
                    public Integer call(List<RankChangeinfo> rankChangeinfos) {
                        // For example, a response of 5 entries emits 5. A null list never gets
                        // here, because doOnNext has already raised EmptyDataException.
                        return rankChangeinfos.size();
                    }
                });
    }

    /**
     * Fetches the recommendation banners, caches them per user, and emits how many there are.
     */
    @Override
    public Observable<Integer> getRecommendsBanner() {
        return getApiV2()
                .getRecommendsBanner()
                .doOnNext(new Action1<BaseListEntryV2<RecommendsBannerItemV2>>() {
                    @Override
                    public void call(BaseListEntryV2<RecommendsBannerItemV2> bannerItemBaseListEntryV2) {
                        if (bannerItemBaseListEntryV2 == null) {
                            throw new EmptyDataException();
                        }
                        List<RecommendsBannerItemV2> bannerItems = bannerItemBaseListEntryV2.getListData();
                        // A present envelope with null listData is tolerated: stamping is skipped
                        // and null is passed to updateList.
                        if (bannerItems != null) {
                            for (RecommendsBannerItemV2 bannerItem : bannerItems) {
                                bannerItem.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            }
                        }
                        // The scope is the user id alone, wrapped in a condition group with a
                        // single term.
                        DbBaseModelDao<RecommendsBannerItemV2> bannerItemDbBaseModelDao = new DbBaseModelDao<>(RecommendsBannerItemV2.class,
                                ConditionGroup.clause()
                                        .and(RecommendsBannerItemV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
                        );
                        bannerItemDbBaseModelDao.updateList(bannerItems);
                    }
                })
                .map(new Func1<BaseListEntryV2<RecommendsBannerItemV2>, Integer>() {
                    @Override
                    public Integer call(BaseListEntryV2<RecommendsBannerItemV2> bannerItemBaseListEntryV2) {
                        // Matches the tolerance above, so null listData emits 0 instead of
                        // failing.
                        List<RecommendsBannerItemV2> bannerItems = bannerItemBaseListEntryV2.getListData();
                        return bannerItems == null ? 0 : bannerItems.size();
                    }
                });

    }

    /**
     * Fetches one page of the ranking within a single task and emits the server total. Rows are
     * stored with dateType and rankType -1 and isSelf false. This keeps them apart from all-task
     * rows, which use task id "-1", and from the user's own row written by getUserTaskRankData.
     */
    @Override
    public Observable<Integer> getSingleTaskRankList(final String taskId,
                                                     final int mPageIndex,
                                                     final int mPageSize) {
        return getApiV2()
                .getSingleTaskRankList(taskId, mPageIndex, mPageSize)
                .doOnNext(new Action1<StudyRankEntity<TaskRank>>() {
                    @Override
                    public void call(StudyRankEntity<TaskRank> taskRankEntity) {
                        if (taskRankEntity == null) {
                            throw new EmptyDataException();
                        }
                        List<TaskRank> rankList = taskRankEntity.getListData();
                        if (rankList != null && rankList.size() > 0) {
                            for (TaskRank taskRank : rankList) {
                                taskRank.setProjectId(Config.getProjectId());
                                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                                taskRank.setTaskId(taskId);
                                taskRank.setDateType(-1);
                                taskRank.setRankType(-1);
                                taskRank.setIsSelf(false);
                                taskRank.setUpdateTime(taskRankEntity.getUpdateTime());
                            }
                        }
                        // The isSelf false term keeps the current user's own row, stored with
                        // isSelf true, outside this scope. The two scopes never overlap.
                        DbBaseModelDao<TaskRank> taskRankBaseModelDao =
                                new DbBaseModelDao<>(TaskRank.class, ConditionGroup.clause()
                                        .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                        .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                        .and(TaskRank_Table.taskId.like(taskId))
                                        .and(TaskRank_Table.dateType.eq(-1))
                                        .and(TaskRank_Table.rankType.eq(-1))
                                        .and(TaskRank_Table.isSelf.eq(false))
                                );
                        // Same paging rule as the all-task ranking: page zero uses the plain
                        // overload, and later pages use offset pageIndex times pageSize.
                        if (mPageIndex == 0) {
                            taskRankBaseModelDao.updateList(rankList);
                        } else {
                            taskRankBaseModelDao.updateList(rankList, mPageSize, mPageIndex * mPageSize);
                        }
                    }
                }).map(new Func1<StudyRankEntity, Integer>() {
                    @Override
                    public Integer call(StudyRankEntity studyRankEntity) {
                        return studyRankEntity.getTotalCount();
                    }
                });
    }

    /**
     * Fetches one page of study logs for a task within a start and end range, caches it under task
     * and user, and emits the total count. The parameters are not declared final; the anonymous
     * class may capture them only because they are never reassigned.
     */
    @Override
    public Observable<Integer> getStudyLogList(String taskId,
                                               int pageIndex,
                                               int pageSize,
                                               String start,
                                               String end) {
        return getApiV2()
                .getTaskDetailLogList(taskId, pageIndex, pageSize, start, end)
                .doOnNext(new Action1<StudyLogEntity<StudyLog>>() {
                    @Override
                    public void call(StudyLogEntity<StudyLog> studyLogEntity) {
                        if (studyLogEntity == null) {
                            throw new EmptyDataException();
                        }
                        List<StudyLog> logs = studyLogEntity.getListData();
                        if (logs != null && logs.size() > 0) {
                            for (StudyLog studyLog : logs) {
                                // Every log takes the envelope's week-finished value when the
                                // envelope is a week task. Otherwise it takes -1, whatever
                                // getWeekIsFinish returns.
                                studyLog.setIsWeekFinished(studyLogEntity.isWeekTask() ? studyLogEntity.getWeekIsFinish() : -1);
                            }
                        }
                        // The scope uses task id and user id only, so the start and end range does
                        // not separate cached pages.
                        DbBaseModelDao<StudyLog> studyLogBaseModelDao =
                                new DbBaseModelDao<>(StudyLog.class, ConditionGroup.clause()
                                        .and(StudyLog_Table.taskId.like(taskId))
                                        .and(StudyLog_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                );

                        // Page zero uses the plain overload. Page 2 with size 10 passes size 10
                        // and offset 20.
                        if (pageIndex == 0) {
                            studyLogBaseModelDao.updateList(logs);
                        } else {
                            studyLogBaseModelDao.updateList(logs, pageSize, pageIndex * pageSize);
                        }
                    }
                }).map(new Func1<StudyLogEntity<StudyLog>, Integer>() {
                    @Override
                    public Integer call(StudyLogEntity<StudyLog> studyLogStudyLogEntity) {
                        return studyLogStudyLogEntity.getTotalCount();
                    }
                });
    }

    /**
     * Fetches a rank report of the given type, stamps each entry with user and report type, writes
     * it under a scope on those two fields, and re-emits the list.
     */
    @Override
    public Observable<List<RankReportInfo>> getStudyRankReport(final int type) {
        return getApiV2()
                .getStudyRankReport(type)
                .doOnNext(new Action1<List<RankReportInfo>>() {
                    @Override
                    public void call(List<RankReportInfo> rankReportInfos) {
                        if (rankReportInfos == null) {
                            throw new EmptyDataException();
                        }
                        for (RankReportInfo rankReportInfo : rankReportInfos) {
                            rankReportInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            // The type is stored on each entry so that it matches the ReportType
                            // term of the scope below.
                            rankReportInfo.setReportType(type);
                        }
                        DbBaseModelDao<RankReportInfo> rankReportInfoDbBaseModelDao = new DbBaseModelDao<>(RankReportInfo.class,
                                RankReportInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()),
                                RankReportInfo_Table.ReportType.eq(type)
                        );
                        rankReportInfoDbBaseModelDao.updateList(rankReportInfos);
                    }
                }).map(new Func1<List<RankReportInfo>, List<RankReportInfo>>() {
                    @Override
                    public List<RankReportInfo> call(List<RankReportInfo> rankReportInfos) {
                        return rankReportInfos;
                    }
                });
    }

    /**
     * Fetches one page of study tasks of a type and emits the server total. The client takes
     * pageIndex, pageSize and typeValue, which is a different order from this method's parameters.
     */
    @Override
    public Observable<Integer> getStudyTaskList(final int typeValue,
                                                final int pageIndex,
                                                final int pageSize,
                                                final boolean isOperationDb) {
        return getApiV2()
                .getStudyTaskList(pageIndex, pageSize, typeValue)
                .doOnNext(new Action1<BaseListEntity<StudyTaskInfo>>() {
                    @Override
                    public void call(BaseListEntity<StudyTaskInfo> listEntity) {
                        if (listEntity == null) {
                            throw new EmptyDataException();
                        }
                        // When isOperationDb is false, nothing is stamped, cached or written, and
                        // only the total count is emitted.
                        if (isOperationDb) {
                            List<StudyTaskInfo> studyTaskInfoList = listEntity.getListData();
                            // The DAO is scoped on task type and user id. The loop below fills
                            // those same fields, so the page falls inside the scope.
                            DbBaseModelDao<StudyTaskInfo> studyTaskInfoBaseModelDao =
                                    new DbBaseModelDao<>(StudyTaskInfo.class, StudyTaskInfo_Table.TaskType.eq(typeValue),
                                            StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                            if (studyTaskInfoList != null && studyTaskInfoList.size() > 0) {
                                for (StudyTaskInfo studyTaskInfo : studyTaskInfoList) {
                                    studyTaskInfo.setTaskType(typeValue);
                                    // A user id of 0 from the server is replaced with the
                                    // signed-in user. Any non-zero id is kept as sent.
                                    if (studyTaskInfo.getUserId() == 0) {
                                        studyTaskInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                                    }
                                }
                            }
                            // The key is built from the type, so typeValue 3 gives
                            // "StudytaskList3" and totals for different types do not overwrite
                            // each other. The save runs for every page, not only page zero.
                            TaskListTotalCache.save("StudytaskList" + String.valueOf(typeValue), listEntity.getTotalCount());

                            // Page zero uses the plain overload. A later page passes pageSize and
                            // the offset pageIndex times pageSize.
                            if (pageIndex == 0) {
                                studyTaskInfoBaseModelDao.updateList(studyTaskInfoList);
                            } else {
                                studyTaskInfoBaseModelDao.updateList(studyTaskInfoList, pageSize, pageIndex * pageSize);
                            }
                        }
                    }
                }).map(new Func1<BaseListEntity<StudyTaskInfo>, Integer>() {
                    @Override
                    public Integer call(BaseListEntity<StudyTaskInfo> listEntity) {
                        return listEntity.getTotalCount();
                    }
                });
    }

    /**
     * Fetches one task and copies only its rank number onto the matching cached row. The emitted
     * StudyTaskInfo is the server's object, not the cached row.
     */
    @Override
    public Observable<StudyTaskInfo> getStudyTaskSingle(final String taskId) {
        return getApiV2()
                .getStudyTaskSingle(taskId)
                .doOnNext(new Action1<StudyTaskInfo>() {
                    @Override
                    public void call(StudyTaskInfo studyTaskInfo) {
                        if (studyTaskInfo == null) {
                            throw new EmptyDataException();
                        }
                        // The update is started as an asynchronous DBFlow transaction, so the task
                        // is emitted without waiting for the write. A query right afterwards may
                        // still see the old rank. If no row matches both user id and task id, the
                        // SQL update changes nothing.
                        FlowManager.getDatabase(CompulsoryBase.class)
                                .beginTransactionAsync(new QueryTransaction.Builder<>(
                                        SQLite.update(StudyTaskInfo.class)
                                                .set(StudyTaskInfo_Table.rankNum.eq(studyTaskInfo.getRankNum()))
                                                .where(StudyTaskInfo_Table.userId.is(UCManagerUtil.INSTANCE.getUserId()))
                                                .and(StudyTaskInfo_Table.taskId.is(taskId))
                                ).build())
                                .build()
                                .execute();

                    }
                });
    }

    /**
     * Fetches task detail, writes it under a project, task and user scope, and emits the server's
     * object.
     */
    @Deprecated
    @Override
    public Observable<TaskDetailInfo> getTaskInfo(final String taskId) {
        return getApiV2()
                .getTaskInfo(taskId)
                .doOnNext(new Action1<TaskDetailInfo>() {
                    @Override
                    public void call(TaskDetailInfo taskDetailInfo) {
                        if (taskDetailInfo == null) {
                            throw new EmptyDataException();
                        }

                        DbBaseModelDao<TaskDetailInfo> taskDetailModelDao =
                                new DbBaseModelDao<>(TaskDetailInfo.class, ConditionGroup.clause()
                                        .and(TaskDetailInfo_Table.projectId.eq(Config.getProjectId()))
                                        .and(TaskDetailInfo_Table.taskId.like("" + taskId))
                                        .and(TaskDetailInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                );
                        taskDetailModelDao.update(taskDetailInfo);
                    }
                });
    }

    /**
     * Fetches one page of a task's resources, tags each with the task id and user id, caches the
     * page under that scope, and emits the server total.
     */
    @Override
    public Observable<Integer> getTaskResourceList(final String taskId,
                                                   final int pageIndex,
                                                   final int pageSize) {
        return getApiV2()
                .getTaskDetailResourceList(taskId, pageIndex, pageSize)
                .doOnNext(new Action1<BaseListEntity<TaskResourceV2>>() {
                    @Override
                    public void call(BaseListEntity<TaskResourceV2> taskResourceListEntity) {
                        if (taskResourceListEntity == null) {
                            throw new EmptyDataException();
                        }
                        List<TaskResourceV2> taskResourceList = taskResourceListEntity.getListData();
                        if (taskResourceList != null && taskResourceList.size() > 0) {
                            for (TaskResourceV2 taskResource : taskResourceList) {
                                // These two fields are the same ones the scope below matches on,
                                // so the written rows fall inside it.
                                taskResource.setTaskId(taskId);
                                taskResource.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            }
                        }
                        DbBaseModelDao<TaskResourceV2> taskResourceBaseModelDao =
                                new DbBaseModelDao<>(TaskResourceV2.class, ConditionGroup.clause()
                                        .and(TaskResourceV2_Table.taskId.like(taskId))
                                        .and(TaskResourceV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                );

                        // Page zero uses the plain overload. Page 1 with size 15 passes size 15
                        // and offset 15.
                        if (pageIndex == 0) {
                            taskResourceBaseModelDao.updateList(taskResourceList);
                        } else {
                            taskResourceBaseModelDao.updateList(taskResourceList, pageSize, pageIndex * pageSize);
                        }
                    }
                })
                .map(new Func1<BaseListEntity<TaskResourceV2>, Integer>() {
                    @Override
                    public Integer call(BaseListEntity<TaskResourceV2> taskResourceListEntity) {
                        return taskResourceListEntity.getTotalCount();
                    }
                });
    }

    /**
     * The project id and user id are passed to the client directly, and they are read when this
     * method runs rather than inside a callback.
     */
    @Override
    public Observable<Integer> getTodayUnFinishCount() {
        return getApiV2().getTodayUnFinishCount(Config.getProjectId(), UCManagerUtil.INSTANCE.getUserId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String count) {
                    }
                }).map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String count) {
                        return null;
                    }
                });
    }

    /**
     * Only checks the response. A null becomes EmptyDataException; anything else passes through
     * without being stored.
     */
    @Override
    public Observable<UserStudyTaskToalert> getUserStudyTaskToalert(String studyTaskId) {
        return getApiV2().getUserStudyTaskToalert(studyTaskId)
                .doOnNext(new Action1<UserStudyTaskToalert>() {
                    @Override
                    public void call(UserStudyTaskToalert toalert) {
                        if (toalert == null) {
                            throw new EmptyDataException();
                        }
                    }
                }).map(new Func1<UserStudyTaskToalert, UserStudyTaskToalert>() {
                    @Override
                    public UserStudyTaskToalert call(UserStudyTaskToalert toalert) {
                        return toalert;
                    }
                });
    }

    /**
     * Fetches the signed-in user's own rank within a task and stores it with isSelf true and
     * dateType and rankType -1. Because doOnNext changes the object in place, subscribers receive
     * it with these stamped fields.
     */
    @Override
    public Observable<TaskRank> getUserTaskRankData(final String taskId) {
        return getApiV2().getUserTaskRankData(taskId)
                .doOnNext(new Action1<TaskRank>() {
                    @Override
                    public void call(TaskRank taskRank) {
                        if (taskRank == null) {
                            throw new EmptyDataException();
                        }
                        taskRank.setProjectId(Config.getProjectId());
                        taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                        taskRank.setTaskId(taskId);
                        taskRank.setDateType(-1);
                        taskRank.setRankType(-1);
                        taskRank.setIsSelf(true);
                        // Matches every stamped field including isSelf true. This makes the scope
                        // disjoint from the isSelf false scope used for the pages of the same
                        // task's ranking.
                        DbBaseModelDao<TaskRank> taskRankBaseModelDao =
                                new DbBaseModelDao<>(TaskRank.class, ConditionGroup.clause()
                                        .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                        .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                        .and(TaskRank_Table.taskId.like(taskId))
                                        .and(TaskRank_Table.dateType.eq(-1))
                                        .and(TaskRank_Table.rankType.eq(-1))
                                        .and(TaskRank_Table.isSelf.eq(true))
                                );
                        taskRankBaseModelDao.update(taskRank);
                    }
                });
    }
}
