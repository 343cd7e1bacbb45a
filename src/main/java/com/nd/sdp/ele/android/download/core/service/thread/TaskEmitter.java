/*
 * Drives one download task through three ordered stages: turning unconsumed repositories into
 * resource rows, settling the task's total file size, then downloading the resources one at a time
 * while reporting progress, completion or error through the base-class callbacks. A file size of
 * -2 means unknown. While the task's size stays -2, it is worked out again from resource sizes
 * each time a resource finishes. Resource downloads retry only on socket timeouts, with growing
 * delays. If the stream is unsubscribed before the task is complete, unfinished resources are
 * stored as paused.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public class TaskEmitter extends AbsTaskEmitter {
    protected static final String TAG = "TaskEmitter";

    /**
     * The retry stream zips errors with the range 1..RETRY_TIMES+1. Attempts 1 to 3 schedule a
     * retry and the fourth timeout is passed on as an error, so a resource chain is tried at most
     * four times.
     */
    protected static final int RETRY_TIMES = 3;
    /**
     * times to wait for next retry = RETRY_BACKOFF_MULTIPLIER ^ numRetry
     */
    protected static final int RETRY_BACKOFF_MULTIPLIER = 4;

    public TaskEmitter(Context ctx, DownloadTask downloadTask) {
        super(ctx, downloadTask);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * called when a resource completes, updates the task progress
     * while the task's file size is unknown
     */
    private void checkTaskProgress() {
        // Runs only while the task size is the unknown marker -2. Once a real total is stored,
        // later calls do nothing.
        if (mDownloadTask.getFileSize() == -2L) {
            // unknown file size
            List<DownloadResource> resources = mDownloadTask.getResources();
            // takeFirst finds the first resource still at -2 and maps it to false. If there is
            // none, firstOrDefault yields true. For example, sizes [100, -2] give false.
            boolean allSizeKnown = Observable.from(resources)
                    .takeFirst(resource -> resource.getFileSize() == -2L)
                    .map(resource -> false)
                    .toBlocking()
                    .firstOrDefault(true);

            if (allSizeKnown) {
                // when all resources have known fileSize, publicTotalSize
                Observable.from(resources)
                        .scan(new Long[]{0L, 0L}, (ls, resource) -> {
                            if (resource.getStatus().isCompleted()) {
                                ls[0] = ls[0] + resource.getFileSize();
                            }
                            ls[1] = ls[1] + resource.getFileSize();
                            return ls;
                        })
                        .last()
                        .subscribe(ls -> {
                            // This stores the sum of all resources as the
                            // task file size. Once it is no longer -2, this method stops
                            // recomputing.
                            mDownloadTask.setFileSize(ls[1]);
                            mDownloadTask.update();
                            onProgress((int) (ls[0] * 100 / ls[1]));
                        });
            } else {
                // With some sizes still unknown, progress is the share of completed resources by
                // count. For example, 1 of 4 completed gives 25.
                Observable.from(resources)
                        .filter(resource -> resource.getStatus().isCompleted())
                        .count()
                        .subscribe(integer -> onProgress(integer * 100 / resources.size()));
            }
        }
    }

    /**
     * Inserts each resource produced by the repository handler with status UNDEFINED, linked to
     * the repository and its task. It then marks the repository consumed so processRepository
     * skips it on later runs. All of these writes run inside one database transaction.
     */
    private void createResources(@NonNull ResourceRepository repository, @NonNull AbsRepositoryHandler.ResourceCreator creator) throws DownloadException {
        DbflowBrite.transaction("hy_download", () -> {
            List<DownloadResource> resources = creator.getResources();
            for (DownloadResource resource : resources) {
                resource.setRepository(repository);
                resource.setDownloadTask(repository.getDownloadTask());
                resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                resource.insert();
            }

            if (mDownloadTask.getTaskId() == 0) {
                mDownloadTask.getResources().addAll(resources);
            }
            if (repository.getRepositoryId() == 0) {
                repository.getResources().addAll(resources);
            }

            repository.setConsume(true);
            repository.update();
        });
    }

    /**
     * Wraps one resource thread as an Observable that buffers its emissions. sample and
     * throttleLast each let through at most one status per second. When the resource finishes,
     * checkTaskProgress refreshes the task size and progress.
     */
    private Observable<AbsResEmitter.ResourceStatus> getResEmitter(DownloadResource resource) {
        return Observable.fromEmitter(DownloadThreadConfig.createResourceThread(mContext, resource), Emitter.BackpressureMode.BUFFER)
                .sample(1, TimeUnit.SECONDS)
                .throttleLast(1, TimeUnit.SECONDS)
                .doOnCompleted(this::checkTaskProgress);
    }

    /**
     * A DownloadException passes through unchanged. Any other failure is printed and rethrown as a
     * repository-error DownloadException, so callers only ever see DownloadException.
     */
    private AbsRepositoryHandler.ResourceCreator queryRepository(@NonNull ResourceRepository repository) throws DownloadException {
        try {
            return RepositoryManager.getInstance().query(repository);
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
    }

    @Override
    public void onDownload() throws Exception {
        // The order matters. Resources must exist before sizes can be summed, and the total must
        // be set before downloading so that processResource can weight progress by size.
        processRepository();
        // publicTotalSize , every download task need a totalSize
        processTotalSize();
        // download resources
        processResource();
    }

    /**
     * process repository ,and create resource
     */
    protected void processRepository() throws DownloadException {
        // A task with no repositories needs no repository handler. Interrupts are checked before
        // the loop and after each repository, consumed ones included.
        checkInterrupt();
        List<ResourceRepository> repositories = mDownloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return;
        }

        // Readiness is checked only when at least one repository exists. A handler that is not
        // ready fails the whole task.
        if (!RepositoryManager.getInstance().isReady()) {
            Logger.getLogger().error(TAG, "repository handler is not ready!");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        for (ResourceRepository repository : repositories) {
            if (repository.isConsume()) {
                checkInterrupt();
                continue;
            }

            Logger.getLogger().info(TAG, "repository(" + repository.getName() + ") is running");
            AbsRepositoryHandler.ResourceCreator creator = queryRepository(repository);

            // A null or empty result aborts the remaining repositories. Repositories handled
            // earlier in the loop stay consumed.
            if (creator == null || creator.getResources().isEmpty()) {
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }

            createResources(repository, creator);
            checkInterrupt();
        }
    }

    protected void processResource() throws InterruptTaskException {
        checkInterrupt();

        // must run before download，once task pause or error，need set all
        // resource to STATUS_WAITING, like same resource link in other task
        // , once task start, other task will wait
        onDownloading();
        // Sets every non-completed resource row of this task to WAITING in the database before any
        // download starts.
        new Update<>(DownloadResource.class)
                .set(DownloadResource_Table.status.eq(DownloadStatus.STATUS_WAITING))
                .where(DownloadResource_Table.status.notEq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.task.eq(mDownloadTask.getTaskId()))
                .query();

        List<DownloadResource> sp = mDownloadTask.getResources();
        // A task without resources completes at once.
        if (sp.isEmpty()) {
            onComplete();
            return;
        }
        // concatMap subscribes to each resource's emitter only after the previous one completes,
        // so resources download one after another in list order.
        Observable.from(sp)
                .concatMap(this::getResEmitter)
                .compose(bindLifeCycle())
                .retryWhen(errors -> {
                    // Pairs each error with its attempt number, from 1 to RETRY_TIMES+1. A retry
                    // resubscribes the whole concatenated chain.
                    return errors.zipWith(Observable.range(1, RETRY_TIMES + 1), (e, integer) -> {
                        Logger.getLogger().info(TAG, "Task#" + getTaskId() + " ready to retry time " + integer);
                        return new Pair<>(e, integer);

                    }).flatMap(new Func1<Pair<? extends Throwable, Integer>, Observable<?>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<?> call(Pair<? extends Throwable, Integer> pair) {
                            // A cancelled task or any error other than SocketTimeoutException ends
                            // the stream at once through onError. Timeouts on attempts 1, 2 and 3
                            // wait 4, 16 and 64 seconds (4^n) before resubscribing.
                            if (isCancelled() || !(pair.first instanceof SocketTimeoutException)) {
                                return Observable.error(pair.first);
                            }

                            return pair.second != RETRY_TIMES + 1 ?
                                    Observable.timer((long) Math.pow(RETRY_BACKOFF_MULTIPLIER, pair.second), TimeUnit.SECONDS) :
                                    Observable.error(pair.first);
                        }
                    });
                })
                .doOnUnsubscribe(() -> {
                    // If the task is not completed when the chain is unsubscribed, every resource
                    // that is not already completed, failed or paused is saved as PAUSE.
                    if (!mDownloadTask.isCompleted()) {
                        Logger.getLogger().debug(TAG, "reset resource status to STATUS_PAUSE");
                        Observable.from(mDownloadTask.getResources())
                                .filter(resource -> {
                                    return !resource.getStatus().isCompleted()
                                            && !resource.getStatus().isError()
                                            && !resource.getStatus().isPause();
                                })
                                .subscribe(resource -> {
                                    resource.setStatus(DownloadStatus.STATUS_PAUSE);
                                    resource.update();
                                });
                    }
                })
                .subscribe(status -> {
                    // Progress is weighted by size only when the task total is known and positive.
                    // Each resource adds its progress times its share of the total. For example,
                    // sizes 100 and 300 of 400 with progress 50 and 100 give 12.5 + 75 = 87.5,
                    // reported as 87.
                    if (mDownloadTask.getFileSize() > 0) {
                        float progress = 0;
                        for (DownloadResource resource : mDownloadTask.getResources()) {
                            progress += (resource.getProgress() * resource.getFileSize()) / mDownloadTask.getFileSize();
                        }
                        onProgress((int) progress);
                    }
                }, this::onError, () -> {
                    // The chain completing is not enough on its own. onComplete is called only if
                    // every resource in the task list reports completed; otherwise no completion
                    // callback is made.
                    Observable.from(mDownloadTask.getResources())
                            .filter(resource -> resource.getStatus().isCompleted())
                            .count()
                            .filter(integer -> integer == mDownloadTask.getResources().size())
                            .subscribe(integer -> onComplete());
                });
    }

    /**
     * A positive size is kept as it is. A size of -2 is left for checkTaskProgress to resolve. Any
     * other value is recomputed from the resources.
     */
    protected void processTotalSize() throws Exception {
        checkInterrupt();
        Logger.getLogger().debug(TAG, "begin  publicTotalSize");
        if (mDownloadTask.getFileSize() > 0) {
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        Logger.getLogger().info(TAG, "reset download task file size");
        if (mDownloadTask.getFileSize() == -2L) {
            Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        List<DownloadResource> resources = mDownloadTask.getResources();
        if (resources.isEmpty()) {
            Logger.getLogger().warn(TAG, "task#" + mDownloadTask.getTaskId() + "'s resources is empty");
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        // First pass: a single resource already at -2 makes the total -2 without probing the
        // others.
        long totalSize = 0;
        boolean containUnknownSize = false;
        Iterator<DownloadResource> iterator = resources.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getFileSize() == -2L) {
                containUnknownSize = true;
                break;
            }
        }
        if (containUnknownSize) {
            totalSize = -2L;
        } else {
            // A resource with no positive size is probed through a resource thread's getFileSize,
            // and its size is read back afterwards. If the size is still -2, the total becomes -2
            // and the loop stops. For example, [100, 0 probed to 250] gives 350.
            for (DownloadResource resource : resources) {
                checkInterrupt();
                if (resource.getFileSize() > 0) {
                    totalSize += resource.getFileSize();
                } else {
                    // don't known resource fileSize, call thread getFileSize
                    AbsResEmitter absTask = DownloadThreadConfig.createResourceThread(mContext, resource);
                    absTask.getFileSize();
                    if (resource.getFileSize() == -2L) {
                        Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
                        totalSize = -2L;
                        break;
                    } else {
                        totalSize += resource.getFileSize();
                    }
                }
            }
        }

        // The result is stored even when it is -2. Later runs then return early at the -2 check,
        // and checkTaskProgress computes the total as resources finish.
        mDownloadTask.setFileSize(totalSize);
        mDownloadTask.update();
        Logger.getLogger().debug(TAG, "end  publicTotalSize");
    }

}
