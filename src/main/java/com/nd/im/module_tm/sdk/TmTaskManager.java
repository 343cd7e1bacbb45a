/*
 * Creates, lists, updates and deletes scheduled conversation tasks, each as a chain of RxJava
 * steps over a local TaskDao and the remote task service from TmManager. Create and update run in
 * the same order: network check, file upload, building a TmTaskEntity, a local write, a remote
 * call, ending the network watch, and then a ChangeEvent on TaskEventBus. The single enum constant
 * holds shared state: the application context, the DAO and one network-watch Subscription, which
 * observeNetworkState sets and unsubscribeNetwork and release clear. Listing turns stored entities
 * back into TmTask objects, and deletion looks up the id locally before removing the task
 * remotely.
 */
package com.nd.im.module_tm.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.module_tm.sdk.dao.TmSdkProvider;
import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.TaskDao;
import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.events.NetworkStateMonitor;
import com.nd.im.module_tm.sdk.events.TaskEventBus;
import com.nd.im.module_tm.sdk.model.ChangeEvent;
import com.nd.im.module_tm.sdk.model.ChangeKind;
import com.nd.im.module_tm.sdk.model.MessageFactory2;
import com.nd.im.module_tm.sdk.model.PathCollector;
import com.nd.im.module_tm.sdk.model.RepeatMode;
import com.nd.im.module_tm.sdk.model.SwitchState;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.message.TmTaskImpl;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.MediaTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.im.module_tm.sdk.exception.TmErrorCode;
import com.nd.im.module_tm.sdk.util.CollectionUtils;
import com.nd.im.module_tm.sdk.util.CronUtils;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single-constant enum, so one shared instance serves every caller; all methods share its fields,
 * including the one network-watch subscription.
 */
public enum TmTaskManager implements TmSdkProvider {
    INSTANCE;

    /**
     * Log tag used by the debug calls in getTasks and getTasksCount.
     */
    private static final String TAG = TmTaskManager.class.getSimpleName();

    /**
     * Captured once when the constant is initialised; getContext hands it to the network checks
     * and to TmManager.
     */
    private Context context = AppFactory.instance().getApplicationContext();
    /**
     * Holds the current NetworkStateMonitor subscription; each subscription to observeNetworkState
     * overwrites it, and unsubscribeNetwork cancels and clears it.
     */
    private Subscription subscription;

    /**
     * Taken from TmManager once at initialisation; every local insert, update, lookup, list and
     * count goes through it.
     */
    private TaskDao taskDao = TmManager.INSTANCE.getRepository();

    TmTaskManager() {
        // Registers this instance as TmManager's SdkProvider, so TmManager can call back
        // getContext and getCurrentUserId.
        TmManager.INSTANCE.setSdkProvider(this);
    }

    /**
     * Uploads each attached FileTransferTask one at a time and emits the same task once, with its
     * messages replaced by the objects the uploads returned.
     */
    private Observable<TmTask> uploadFiles(final TmTask task) {
        // A null or empty message list passes the task through unchanged, so text-only tasks skip
        // uploading.
        if(CollectionUtils.isEmpty(task.getMessages())) {
            return Observable.just(task);
        }

        return Observable.create(new Observable.OnSubscribe<TmTask>() {
            @Override
            public void call(final Subscriber<? super TmTask> subscriber) {
                // Results land here in the original order, because concatWith subscribes to the
                // next upload only after the previous one completes.
                final List<FileTransferTask> uploaded = new ArrayList<>();
                List<FileTransferTask> messages = task.getMessages();

                Observable<FileTransferTask> observable = null;
                // For messages [a, b, c] this builds
                // a.upload().concatWith(b.upload()).concatWith(c.upload()), so the uploads run one
                // after another.
                for (FileTransferTask message: messages) {
                    if(observable == null) {
                        observable = message.upload();
                    } else {
                        observable = observable.concatWith(message.upload());
                    }
                }

                // Only reached if the list has no elements when this runs; the isEmpty check above
                // normally returns first.
                if (observable == null) {
                    throw new IllegalStateException("Should at least have one file to upload.");
                }

                observable.subscribe(new Subscriber<FileTransferTask>() {
                    @Override
                    public void onCompleted() {
                        // The task is emitted only when the result count equals the message count;
                        // with three messages and three results it is emitted, but with two
                        // results the outer subscriber gets neither an item nor completion.
                        if(uploaded.size() == messages.size()) {
                            task.setMessages(uploaded);

                            subscriber.onNext(task);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any single upload error ends the whole concatenated sequence, so later
                        // uploads are not started and the task is not emitted.
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(FileTransferTask fileTransferTask) {
                        uploaded.add(fileTransferTask);
                    }
                });
            }
        });

    }

    /**
     * 监控设备网络状态
     * @return 是否可用
     */
      public Observable<SwitchState> observeNetworkState() {
        // Cancels any earlier watch at call time, before the new observable is even subscribed.
        unsubscribeNetwork();
        // Each subscription starts a NetworkStateMonitor watch and stores it in the shared field;
        // the returned observable never completes on its own and only stops when
        // unsubscribeNetwork cancels it.
        return Observable.create(new Observable.OnSubscribe<SwitchState>() {
            @Override
            public void call(final Subscriber<? super SwitchState> subscriber) {
                // 成功的回调
                subscription = NetworkStateMonitor.observeNetworkState(getContext()).subscribe(new Action1<SwitchState>() {
                    @Override
                    public void call(SwitchState switchState) {
                        // Forwards every state change, on and off, to the subscriber.
                        subscriber.onNext(switchState);
                    }
                });
            }
        }).observeOn(Schedulers.io());
    }

    /**
     * 创建手机通知任务
     * @param task 通知实体
     * @return 返回创建结果
     */
    public Observable<TmTask> createTask(final TmTask task) {
        // These argument checks throw at call time, not through the returned observable.
        if(task == null) {
            throw new IllegalArgumentException("Param task can not be null.");
        }
        // A task needs either a text task kind or at least one media message; for example, a null
        // kind with an empty list is rejected.
        if(task.getTaskKind() == null && CollectionUtils.isEmpty(task.getMessages())) {
            throw new IllegalArgumentException("Param task should at least have one text message or other.");
        }

        return Observable.just(task)
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(final TmTask tmTask) {
                        return Observable.create(new Observable.OnSubscribe<TmTask>() {
                            @Override
                            public void call(final Subscriber<? super TmTask> subscriber) {
                                // 成功的回调
                                observeNetworkState().subscribe(new Action1<SwitchState>() {
                                    @Override
                                    public void call(SwitchState state) {
                                        // While the watch is active, an OFF state reports
                                        // NETWORK_UNAVAILABLE into this step's subscriber, even
                                        // after the task has already been passed on.
                                        if (state == SwitchState.OFF) {
                                            subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                        }
                                    }
                                });

                                // 同步判断网络
                                if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                                    subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                    return;
                                }
                                // Reached only when the synchronous check finds a network; the
                                // task moves on to the upload step.
                                subscriber.onNext(tmTask);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        // Files are uploaded before the entity is built, so the path list below is
                        // collected from the upload results.
                        return uploadFiles(tmTask);
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTask tmTask) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
                            @Override
                            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                                try {
                                    TmTaskEntity entity = new TmTaskEntity();
                                    // convId must be a decimal number string; Long.valueOf throws
                                    // NumberFormatException otherwise, which the IMException catch
                                    // below does not handle.
                                    entity.setConvid(Long.valueOf(tmTask.getConvId()));
                                    // 构建时间表达式
                                    if(RepeatMode.NONE != tmTask.getConversation()) {
                                        // A cron expression is set only for repeating tasks; with
                                        // RepeatMode.NONE the entity keeps no expression.
                                        String cronExpression = CronUtils.buildCronExpression(tmTask.getSendTime(), tmTask.getConversation());
                                        entity.setCronExpression(cronExpression);
                                    }

                                    // Cyclic is 1 for any repeat mode other than NONE and 0 for
                                    // NONE.
                                    entity.setCyclic(RepeatMode.NONE == tmTask.getConversation() ? 0 : 1);
                                    entity.setStartTime(TimeUtils2.formatTime(tmTask.getSendTime()));

                                    // 构造消息列表
                                    entity.setMessages(PathCollector.collectPaths(tmTask.getTaskKind(), tmTask.getMessages()));

                                    // Exactly one entity is emitted per task, followed by
                                    // completion.
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                } catch (IMException e) {
                                    // An IMException while building the entity ends the chain
                                    // before any local or remote write.
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(TmTaskEntity entity) {
                        LogUtils2.debug("Manager", "before create");
                        // The local insert runs before the remote add, and nothing in this chain
                        // undoes it if the remote call fails.
                        return taskDao.insertTask(entity);
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTaskEntity entity) {
                        // The response body is not read; the locally inserted entity is passed on
                        // in its place.
                        return TmManager.INSTANCE.getTaskRemote().addTask(entity.getConvid() + "", entity)
                                .map(new Func1<TmTaskListResponse, TmTaskEntity>() {
                                    @Override
                                    public TmTaskEntity call(TmTaskListResponse tmTaskListResponse) {
                                        return entity;
                                    }
                                });
                    }
                })
                .map(new Func1<TmTaskEntity, TmTask>() {
                    @Override
                    public TmTask call(TmTaskEntity tmTaskEntity) {
                        // Attaches the stored entity to the task given to createTask, which is the
                        // same object the earlier steps passed along, and returns it.
                        task.setEntity(tmTaskEntity);
                        return task;
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        // 解除监控
                        unsubscribeNetwork();
                        // The network watch ends here, only after both writes succeed; if an
                        // earlier step fails, this step is skipped and the watch stays active
                        // until unsubscribeNetwork or release runs.
                        return Observable.just(tmTask);
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        // A CREATED event carrying the TmTask is published before the task reaches
                        // the caller.
                        ChangeEvent event = new ChangeEvent();
                        event.setType(ChangeKind.CREATED);
                        event.setData(tmTask);

                        TaskEventBus.INSTANCE.publish(event);

                        return Observable.just(tmTask);
                    }
                });
    }

    /**
     * 获取会话里的通知列表
     * @param convId 会话id
     * @return 返回所有通知列表
     */
    public Observable<List<TmTask>> getTasks(final String convId) {
        LogUtils2.debug(TAG, "getTasks");

        // A null or empty convId throws at call time.
        if(TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be null.");
        }

        // Each stored entity becomes a TmTaskImpl, with its repeat mode, text kind and media
        // messages filled from the stored fields.
        return taskDao.listTasks(convId)
                .map(new Func1<List<TmTaskEntity>, List<TmTask>>() {
                    @Override
                    public List<TmTask> call(List<TmTaskEntity> entities) {
                        List<TmTask> tasks = new ArrayList<>();
                        for(TmTaskEntity entity: entities) {
                            TmTask task = new TmTaskImpl(entity);
                            // The repeat mode is parsed from the cron expression only for timer
                            // tasks; every other task gets RepeatMode.NONE.
                            task.setConversation(task.isTimer() ? CronUtils.parseCycleType(entity.getCronExpression()) : RepeatMode.NONE);
                            
                            // The text message, if one is found among the stored messages, becomes
                            // the task kind.
                            TextMessageTask textMessageTask = MessageFactory2.findTextMessage(convId, entity.getMessages());
                            if(textMessageTask != null) {
                                task.setTaskKind(textMessageTask);
                            }

                            // Media messages replace the task's list only when at least one was
                            // built; otherwise the list TmTaskImpl built from the entity stays.
                            List<FileTransferTask> mediaTasks = MessageFactory2.buildMediaMessages(entity.getConvid() + "", entity.getMessages());
                            if(mediaTasks != null && mediaTasks.size() > 0) {
                                task.setMessages(mediaTasks);
                            }

                            tasks.add(task);
                        }
                        
                        return tasks;
                    }
                })
                .flatMap(new Func1<List<TmTask>, Observable<List<TmTask>>>() {
                    @Override
                    public Observable<List<TmTask>> call(List<TmTask> tmTasks) {
                        // A REFRESHLIST event carrying the whole list is published each time a
                        // list is emitted, before the caller receives it.
                        ChangeEvent event = new ChangeEvent();
                        event.setType(ChangeKind.REFRESHLIST);
                        event.setData(tmTasks);

                        TaskEventBus.INSTANCE.publish(event);

                        return Observable.just(tmTasks);
                    }
                });
    }

    /**
     * 删除提醒
     * @param taskId 提醒id
     * @return 是否已删除
     */
    public Observable<Long> deleteTask(final String convId, final long taskId) {

        // Ids of zero or below throw at call time; convId is not checked here.
        if(taskId <= 0) {
            throw new IllegalArgumentException("Param task id illegal.");
        }

        // The remote delete runs once for each id the local lookup emits, so a lookup that emits
        // nothing triggers no remote delete.
        return taskDao.getTaskId(taskId)
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(final Long entity) {
                        // The response is not read; the id from the local lookup is passed on
                        // instead.
                        return TmManager.INSTANCE.getTaskRemote().deleteTask(convId, taskId)
                                .map(new Func1<TmTaskListResponse, Long>() {
                                    @Override
                                    public Long call(TmTaskListResponse tmTaskListResponse) {
                                        return entity;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long tmTaskEntity) {
                        // The DELETED event carries the Long id, not a task object.
                        ChangeEvent event = new ChangeEvent();
                        event.setType(ChangeKind.DELETED);
                        event.setData(tmTaskEntity);

                        TaskEventBus.INSTANCE.publish(event);

                        return Observable.just(tmTaskEntity);
                    }
                });
    }

    /**
     * 修改提醒
     * @param task 提醒实体
     * @return 修改结果
     */
    public Observable<TmTask> updateTask(final TmTask task) {
        // Only null is rejected here; unlike createTask, a task with no kind and no messages is
        // accepted.
        if(task == null) {
            throw new IllegalArgumentException("Param task can not be null.");
        }

        return Observable.just(task)
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(final TmTask tmTask) {
                        // Same network gate as in createTask: a synchronous availability check,
                        // plus a watch that can report NETWORK_UNAVAILABLE until it is cancelled.
                        return Observable.create(new Observable.OnSubscribe<TmTask>() {
                            @Override
                            public void call(final Subscriber<? super TmTask> subscriber) {
                                // 成功的回调
                                observeNetworkState().subscribe(new Action1<SwitchState>() {
                                    @Override
                                    public void call(SwitchState state) {
                                        if (state == SwitchState.OFF) {
                                            subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                        }
                                    }
                                });

                                // 同步判断网络
                                if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                                    subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                    return;
                                }
                                subscriber.onNext(tmTask);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        // Uploads any attached files before the entity is rebuilt from the
                        // results.
                        return uploadFiles(tmTask);
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTask tmTask) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
                            @Override
                            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                                try {
                                    TmTaskEntity entity = new TmTaskEntity();
                                    // Unlike createTask, the task id is copied so that the local
                                    // and remote updates can find the existing task.
                                    entity.setTaskId(tmTask.getTaskId());
                                    entity.setConvid(Long.valueOf(tmTask.getConvId()));
                                    // 构建时间表达式
                                    if(RepeatMode.NONE != tmTask.getConversation()) {
                                        String cronExpression = CronUtils.buildCronExpression(tmTask.getSendTime(), tmTask.getConversation());
                                        entity.setCronExpression(cronExpression);
                                    }

                                    entity.setCyclic(RepeatMode.NONE == tmTask.getConversation() ? 0 : 1);
                                    entity.setStartTime(TimeUtils2.formatTime(tmTask.getSendTime()));

                                    // 构造消息列表
                                    entity.setMessages(PathCollector.collectPaths(tmTask.getTaskKind(), tmTask.getMessages()));

                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(TmTaskEntity entity) {
                        // The local update runs before the remote update.
                        return taskDao.updateTask(entity);
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTaskEntity entity) {
                        // The response is not read; the updated entity is passed on.
                        return TmManager.INSTANCE.getTaskRemote().updateTask("" + entity.getConvid(), entity)
                                .map(new Func1<TmTaskListResponse, TmTaskEntity>() {
                                    @Override
                                    public TmTaskEntity call(TmTaskListResponse tmTaskListResponse) {
                                        return entity;
                                    }
                                });
                    }
                })
                .map(new Func1<TmTaskEntity, TmTask>() {
                    @Override
                    public TmTask call(final TmTaskEntity entity) {
                        TmManager.INSTANCE.getTaskRemote().updateTask("" + entity.getConvid(), entity).toBlocking().first();
                        // Attaches the updated entity to the task object the caller passed in.
                        task.setEntity(entity);
                        return task;
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        // 解除监控
                        unsubscribeNetwork();
                        // The network watch is released only after the update steps succeed.
                        return Observable.just(tmTask);
                    }
                })
                .flatMap(new Func1<TmTask, Observable<TmTask>>() {
                    @Override
                    public Observable<TmTask> call(TmTask tmTask) {
                        ChangeEvent event = new ChangeEvent();
                        // A MODIFIED event carrying the task is published before the caller
                        // receives it.
                        event.setType(ChangeKind.MODIFIED);
                        event.setData(tmTask);

                        TaskEventBus.INSTANCE.publish(event);

                        return Observable.just(tmTask);
                    }
                });
    }

    /**
     * Cancels the current network watch and clears the field; with no active watch it does
     * nothing.
     */
    public void unsubscribeNetwork() {
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Returns false for an empty convId without contacting the service; otherwise it returns the
     * remote hasPendingTask answer synchronously.
     */
    public boolean hasTasks(String convId) {
        if(TextUtils.isEmpty(convId)) {
            return false;
        }
        return TmManager.INSTANCE.getTaskRemote().hasPendingTask(convId);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Deletes a task on the remote service only, with no local lookup, then publishes a DELETED
     * event carrying the task id.
     */
    public Observable<Void> deleteTaskRemote(final TmTask task) {
        return TmManager.INSTANCE.getTaskRemote().deleteTask(task.getConvId(), task.getTaskId())
                .flatMap(new Func1<TmTaskListResponse, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(TmTaskListResponse tmTaskListResponse) {
                        ChangeEvent event = new ChangeEvent();
                        event.setType(ChangeKind.DELETED);
                        event.setData(task.getTaskId());

                        TaskEventBus.INSTANCE.publish(event);

                        // Emits a single null item and completes, so subscribers see onNext(null)
                        // before onCompleted.
                        return Observable.just(null);
                    }
                });
    }

    /**
     * An empty convId throws at call time; otherwise the count comes from the local DAO.
     */
    public Observable<Integer> getTasksCount(String convId) {
        LogUtils2.debug(TAG, "getTasksCount");
        if(TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Conversation id can not be empty.");
        }

        return taskDao.getTaskTotal(convId);
    }

    @Override
    public long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    /**
     * Sends the task's text kind and media messages to the conversation and emits each MediaTask
     * returned by send; everything runs on the io scheduler.
     */
    public Observable<MediaTask> uploadTaskFiles(final TmTask task) {
        if(task == null) {
            throw new IllegalArgumentException("Task can not be null.");
        }

        return Observable.just(task)
                .flatMap(new Func1<TmTask, Observable<MediaTask>>() {
                    @Override
                    public Observable<MediaTask> call(TmTask tmTask) {
                        // The text kind goes first, then the media messages in list order.
                        List<MediaTask> urls = new ArrayList<>();
                        if(tmTask.getTaskKind() != null) {
                            urls.add(tmTask.getTaskKind());
                        }
                        if(!CollectionUtils.isEmpty(tmTask.getMessages())) {
                            urls.addAll(tmTask.getMessages());
                        }

                        // A task with neither a kind nor messages gives an empty list, so the
                        // observable completes with no items.
                        return Observable.from(urls);
                    }
                })
                .flatMap(new Func1<MediaTask, Observable<MediaTask>>() {
                    @Override
                    public Observable<MediaTask> call(MediaTask mediaTask) {
                        // flatMap subscribes to every send without waiting, so results arrive in
                        // completion order rather than list order.
                        return mediaTask.send(task.getConvId() + "");
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * An empty or null url throws; otherwise the url is passed to TmManager unchanged.
     */
    public void setBaseUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Base url can not be empty.");
        }

        TmManager.INSTANCE.setBaseUrl(url);
    }

    public Observable<MediaTask> deleteAndUploadTask(TmTask task) {
        // Runs deleteTask first (local id lookup, then remote delete); the same task is resent
        // only for each id that deleteTask emits.
        return deleteTask(task.getConvId(), task.getTaskId()).map(new Func1<Long, TmTask>() {
            @Override
            public TmTask call(Long aLong) {
                return task;
            }
        }).flatMap(new Func1<TmTask, Observable<MediaTask>>() {
            @Override
            public Observable<MediaTask> call(TmTask tmTask) {
                return uploadTaskFiles(tmTask);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Stops the network watch and asks TmManager to reset its remote task service.
     */
    public void release() {
        unsubscribeNetwork();
        TmManager.INSTANCE.resetTaskRemote();
    }
}
