/*
 * Downloads one resource to a local file, resuming a partial copy when the server honours byte
 * ranges. download() tries three outcomes in order: reuse another completed record with the same
 * md5, accept an existing local file that a header check reports unchanged, or fetch the size and
 * stream the body into a ".download" temp file that is then renamed into place. Every step reads
 * and writes the shared mDownloadResource, persists it with update(), and reports through the
 * inherited onNext, onCompleted and onError callbacks. The small helpers read single headers from
 * Retrofit responses and turn them into sizes, range decisions and timestamps.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.FileSizeInvalidException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.retrofit.DownloadApi;
import com.nd.sdp.ele.android.download.core.service.thread.retrofit.RetrofitProvider;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.DefaultFileNamingStrategy;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.IFileNamingStrategy;
import com.nd.sdp.ele.android.download.core.utils.FileUtil;
import com.nd.sdp.ele.android.download.core.utils.IOUtils;
import com.nd.sdp.ele.android.download.core.utils.MD5;
import com.nd.sdp.ele.android.download.core.utils.UserAgentUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * The protected steps and header helpers can be overridden by subclasses, while download() fixes
 * the order in which they run.
 */
public class ResEmitter extends AbsResEmitter {
    /**
     * Range value asking for the whole file from byte 0, sent on header probes so a range-capable
     * server can answer with partial-content headers.
     */
    protected static final String TEST_RANGE_SUPPORT = "bytes=0-";

    /**
     * Bytes read per loop pass in downloadFile; progress is recomputed and reported once per
     * chunk.
     */
    protected static final int BUFFER_SIZE = 8192;
    /**
     * Static, so it is shared by every instance; it is filled lazily on the first downloadFile
     * call and reused afterwards.
     */
    protected static String sUserAgent;

    private static final String TAG = "AbsResourceEmitter";

    /**
     * Each emitter gets its own API proxy from the shared Retrofit provider, and every network
     * call in this class goes through it.
     */
    protected DownloadApi mDownloadApi = RetrofitProvider.getInstance().create(DownloadApi.class);
    /**
     * Decides the local path and conflict renaming; setFileNamingStrategy replaces it but never
     * leaves it null.
     */
    protected IFileNamingStrategy mFileNamingStrategy = new DefaultFileNamingStrategy();


    public ResEmitter(Context context, DownloadResource resource) {
        super(context, resource);
    }

    /**
     * Fetches remote size and type before streaming, so downloadFile has a stored length to
     * compute progress from; the interrupt checks on both sides of the blocking header call stop a
     * cancelled task before the next step.
     */
    protected void beforeDownloadFile() throws DownloadException {
        // check if task is interrupted.
        checkInterrupt();

        // upadte resource info from net.
        getFileSize();

        // check if task is interrupted.
        checkInterrupt();

        onNext(); // notify update.
    }

    /**
     * check if exist same file by md5 code.
     *
     * @return md5存在返回true
     */
    protected boolean checkExistMd5File() {
        // Without an md5 there is nothing to match, so the method returns false and the normal
        // path runs.
        if (!TextUtils.isEmpty(mDownloadResource.getMd5())) {
            // A non-null record here lets this resource reuse that record's file instead of
            // downloading anything.
            DownloadResource existResource = DownloadTaskDao.getOtherCompleteResourceWithMd5(mDownloadResource.getResId(), mDownloadResource.getMd5());
            if (existResource != null) {
                // This resource's own file and temp file are deleted only when it has a path and
                // no other record points at that same path, so a file still used elsewhere is
                // kept.
                if (!TextUtils.isEmpty(mDownloadResource.getLocalPath()) && !DownloadTaskDao.containsOtherResource(mDownloadResource.getResId(), mDownloadResource.getLocalPath())) {
                    Logger.getLogger().info(TAG, "delete file due to exist md5 file, path ==> " + mDownloadResource.getLocalPath());

                    new File(mDownloadResource.getLocalPath() + ".download").delete();
                    new File(mDownloadResource.getLocalPath()).delete();

                }

                // Type, size and path are copied from the matching record, so the completed
                // resource points at the existing file.
                mDownloadResource.setContentType(existResource.getContentType());
                mDownloadResource.setFileSize(existResource.getFileSize());
                mDownloadResource.setLocalPath(existResource.getLocalPath());

                Logger.getLogger().debug(TAG, "find same md5 code, complete right now");

                // Completes synchronously; download() then skips path generation and the network
                // entirely.
                onDownloadCompleted();

                return true;
            }
        }
        return false;
    }

    /**
     * check if file exist.
     *
     * @return local file exist and complete.
     */
    protected boolean checkLocalFile() throws DownloadException {

        // check if local file exist.
        String path = mDownloadResource.getLocalPath();

        // Only an existing final file, not the temp file, triggers the remote check; otherwise the
        // method returns false and a download follows.
        if (isFileExists(path)) {

            // local file exist. check if remote file changed.
            if (isRemoteFileChanged(new File(path), mDownloadResource.getUri())) {
                // A changed remote file moves this resource to a new path when the strategy
                // renames on conflict; the method then returns false, so downloadFile writes to
                // the path now stored in the resource.
                onConflictLocalPath(path);
            }
            // Remote File doesn't changed.
            else {
                Logger.getLogger().info(TAG, "Complete right not due to remote file isn't changed.");

                // With size and type already recorded there is nothing left to learn, so the
                // resource completes at once.
                if (mDownloadResource.getFileSize() > 0 && !TextUtils.isEmpty(mDownloadResource.getContentType())) {
                    onDownloadCompleted();
                } else {
                    // Size and MD5 are filled in from the file on disk.
                    mDownloadResource.setFileSize(new File(mDownloadResource.getLocalPath()).length());
                    // Recording the md5 lets checkExistMd5File match this file for later
                    // resources.
                    mDownloadResource.setMd5(MD5.getFileMd5(mDownloadResource.getLocalPath()));
                    // firstOrDefault(null) always emits one item, either a match or null. So
                    // onNext runs and then the completion callback, which only ends the stream.
                    Observable.just(DownloadTaskDao.getOtherCompleteResource(mDownloadResource.getResId(), mDownloadResource.getLocalPath()))
                            .filter(otherRes -> otherRes != null && !TextUtils.isEmpty(otherRes.getContentType()))
                            .firstOrDefault(null)
                            .subscribe(otherRes -> {
                                // Null here means no other completed record at this path had a
                                // non-empty content type, so the type has to come from the
                                // server's headers.
                                if (otherRes == null) {
                                    // This header request runs on its own, and a failure in it
                                    // is reported as an error.
                                    mDownloadApi.getHttpHeader(TEST_RANGE_SUPPORT, mDownloadResource.getUri())
                                            .map(response -> getContentType(response))
                                            .subscribe(contentType -> {
                                                mDownloadResource.setContentType(contentType);
                                                onDownloadCompleted();
                                            }, throwable -> onError(throwable));
                                } else {
                                    mDownloadResource.setContentType(otherRes.getContentType());
                                    onDownloadCompleted();
                                }
                            }, throwable -> {
                                // do nothing
                            }, () -> {
                                // completion is reported from onNext.
                            });
                }

                // True is returned whether completion already happened or is still waiting on the
                // header callback, so download() never starts a transfer for an unchanged file.
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes whatever path it is given; downloadFile passes it the temp path.
     */
    protected void deleteTempLocalFile(String path) {
        new File(path).delete();
    }

    @Override
    public void download() throws Exception {
        // Each check that returns true has already completed the resource, so the later steps are
        // skipped.
        if (!checkExistMd5File()) {
            // The local path must be fixed before checkLocalFile and downloadFile, which both read
            // it from the resource.
            generateLocalPath();
            if (!checkLocalFile()) {
                beforeDownloadFile();
                downloadFile();
            }
        }
    }

    protected void downloadFile() throws DownloadException {
        checkInterrupt();

        // Partial data lives at the target path plus ".download", so an interrupted run leaves it
        // for the next attempt to resume from.
        File tempFile = new File(generateTempLocalPath(mDownloadResource.getLocalPath()));

        // get useragent
        if (sUserAgent == null){
            sUserAgent = UserAgentUtils.get(mContext);
        }


        // get localFileLength.
        long localFileLength = 0;
        // Example: a 4096-byte temp file gives a probe with Range bytes=4096-; if the server
        // honours it, the transfer resumes at byte 4096.
        if (tempFile.exists()) {
            localFileLength = tempFile.length();

            // check if support Range.
            Response<Void> headerResponse = mDownloadApi
                    .getHttpHeader(getRange(localFileLength), mDownloadResource.getUri())
                    .toBlocking().firstOrDefault(null) ;
            // A null header response means the probe produced no item, which is reported as a
            // network error rather than silently restarting.
            if (headerResponse == null) {
                throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
            } else {
                // don't support range. delete exist local file.
                if (!isSupportRange(headerResponse) || !isHeaderRangeValid(headerResponse)) {
                    localFileLength = 0;
                    // The old temp file is deleted, so the append stream below starts an
                    // empty file.
                    deleteTempLocalFile(tempFile.getPath());
                }
            }
        }

        // download file.
        Logger.getLogger().info(TAG, "start to download file " + mDownloadResource.getUri());

        // u must set final value for a inner class.
        final long localFileLength2 = localFileLength;

        // The Range header is null when starting from zero, so a fresh download asks for the full
        // body.
        mDownloadApi.download(sUserAgent, localFileLength == 0 ? null : getRange(localFileLength), mDownloadResource.getUri())

                .flatMap(body -> Observable.create(new Observable.OnSubscribe<Pair<File, Long>>() {
                    @Override
                    public void call(Subscriber<? super Pair<File, Long>> subscriber) {
                        if (body != null) {
                            // Content type is taken from the body only when the earlier header
                            // fetch did not supply one.
                            if (TextUtils.isEmpty(mDownloadResource.getContentType())) {
                                mDownloadResource.setContentType(getContentType(body));
                            }

                            InputStream input = null;
                            FileOutputStream output = null;
                            try {
                                long total = 0;

                                long fileLength = mDownloadResource.getFileSize();

                                byte data[] = new byte[BUFFER_SIZE];

                                int count;
                                input = body.body().byteStream();

                                try {
                                    // Append mode makes new bytes follow the resumed prefix; after
                                    // a reset the temp file was deleted, so appending starts from
                                    // empty.
                                    output = new FileOutputStream(tempFile, true);
                                } catch (FileNotFoundException e) {
                                    // parent directory may be missing; create it and retry.
                                    File parentDir = tempFile.getParentFile();
                                    // If the parent already is a directory or can be created, the
                                    // open is retried; otherwise the original
                                    // FileNotFoundException is rethrown to the IOException handler
                                    // below.
                                    if ((!parentDir.exists() || !parentDir.isDirectory()) && !parentDir.mkdirs()) {
                                        Logger.getLogger().error(TAG, "Unable to create directory: " + parentDir.getAbsolutePath());
                                        throw e;
                                    }

                                    // When the parent directory was missing there could be no temp
                                    // file to resume, so opening without append loses nothing.
                                    output = new FileOutputStream(tempFile);
                                }

                                while (true) {

                                    // interrupt task.
                                    checkInterrupt();

                                    // checkInterrupt runs before each read, so a cancel takes
                                    // effect within one buffer; its InterruptTaskException is
                                    // caught below and passed to onError.
                                    if ((count = input.read(data)) == -1) {
                                        break;
                                    }

                                    output.write(data, 0, count);

                                    total += count;

                                    // Progress counts the resumed prefix plus bytes read this run
                                    // against the stored size; offset 1000, 500 new bytes and size
                                    // 3000 give (1000+500)*100/3000 = 50. getFileSize has made the
                                    // stored size non-zero before this runs.
                                    int progress = (int) ((localFileLength2 + total) * 100 / fileLength);

                                    mDownloadResource.setProgress(progress);
                                    // Progress is persisted on every chunk, before the onNext
                                    // notification.
                                    mDownloadResource.update(); // update progress.

                                    onNext();
                                }

                                output.flush();

                                // The pair hands the temp file and the server's Last-Modified time
                                // in milliseconds to the subscriber, which renames and timestamps
                                // the file.
                                subscriber.onNext(new Pair<>(tempFile, lastModifyGMTToLong(getLastModify(body))));

                                subscriber.onCompleted();
                                Logger.getLogger().info(TAG, "download file complete");
                            } catch (IOException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            } catch (InterruptTaskException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            } finally {
                                // Both streams and the response body are closed on every path,
                                // including errors and interrupts.
                                IOUtils.silentlyClose(input);
                                IOUtils.silentlyClose(output);

                                // close response body.
                                IOUtils.silentlyClose(body.body());
                            }
                        } else {
                            subscriber.onError(new DownloadException(Constants.EXCEPTION_NETWORK_ERROR));
                        }
                    }

                }))
                .subscribe(o -> {
                            try {
                                // A rename failure is turned into onError here; the target path is
                                // read from the resource at this point, so it reflects any
                                // conflict rename made earlier.
                                onFileDownloadCompleted(o.first, mDownloadResource.getLocalPath(), o.second);
                            } catch (DownloadException e) {
                                onError(e);
                            }
                        }, throwable -> onError(throwable),
                        () -> onDownloadCompleted()
                );
    }

    /**
     * The path is computed once and persisted, so a later retry or resume reuses the same target
     * and temp file.
     */
    protected String generateLocalPath() throws DownloadException {
        String path = "";
        if (TextUtils.isEmpty(mDownloadResource.getLocalPath())) {
            ServicePrefCache prefCache = new ServicePrefCache(mContext);
            path = mFileNamingStrategy.getFilePath(prefCache.getRootDir(), mDownloadResource);
            mDownloadResource.setLocalPath(path);
            mDownloadResource.update();
        } else {
            path = mDownloadResource.getLocalPath();
        }

        return path;
    }

    protected String generateTempLocalPath(String localPath) {
        return localPath + ".download";
    }

    protected long getContentLength(Response body) {
        // A missing Content-Length yields 0, not -1; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        return body.headers().get("Content-Length") == null ? 0 : Long.valueOf(body.headers().get("Content-Length"));
    }

    protected String getContentRange(Response body) {
        return body.headers().get("Content-Range");
    }

    protected String getContentType(Response body) {
        return body.headers().get("Content-Type");
    }

    @Override
    public void getFileSize() throws DownloadException {
        // Only an unknown size of 0 triggers the header request; a positive size or the chunked
        // marker -2 is kept from an earlier run.
        if (mDownloadResource.getFileSize() == 0) {
            Response<Void> response = mDownloadApi.getHttpHeader(null, mDownloadResource.getUri())
                    .toBlocking().firstOrDefault(null) ;
            if (response == null) {
                throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
            }

            // Non-2xx codes are mapped by their hundreds digit: 503 / 100 = 5 gives a server error
            // and 404 / 100 = 4 an unreachable resource, while redirects are not followed and end
            // as unknown errors.
            if (!response.isSuccessful()) {
                int code = response.code();
                Logger.getLogger().error(TAG, "response code = " + code);
                if (code / 100 == 5) {
                    throw new DownloadException(Constants.EXCEPTION_SERVER_ERROR);
                } else if (code / 100 == 4) {
                    throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
                } else if (code / 100 == 3) {
                    Logger.getLogger().error(TAG, "response code = " + code + ", doesn't handle redirect url: " + mDownloadResource.getUri());
                    throw new DownloadException(Constants.EXCEPTION_UNKNOWN_ERROR);
                } else {
                    throw new DownloadException(Constants.EXCEPTION_UNKNOWN_ERROR);
                }
            } else {
                mDownloadResource.setContentType(getContentType(response));

                long fileSize;
                String transferEncoding = getTransferEncoding(response);
                // Without Transfer-Encoding the size must come from a positive Content-Length, and
                // a missing or zero value throws FileSizeInvalidException. The match on "chunked"
                // is exact and case-sensitive, and any other encoding is rejected.
                if (TextUtils.isEmpty(transferEncoding)) {
                    // Transfer-Encoding is empty.
                    // Get file size by header content-length.
                    long contentLength = getContentLength(response);
                    if (contentLength <= 0) {

                        // Don't support file size.
                        throw new FileSizeInvalidException();
                    }

                    fileSize = contentLength;
                } else if (transferEncoding.equals("chunked")) {
                    // Transfer-Encoding is chunked, real size unknown.
                    fileSize = -2L;
                } else {
                    // Don't support file size.
                    throw new FileSizeInvalidException();
                }

                // The size, including -2 for chunked, is persisted so the next call skips this
                // request.
                mDownloadResource.setFileSize(fileSize);
                mDownloadResource.update();
            }
        }
    }

    protected String getLastModify(Response body) {
        return body.headers().get("Last-Modified");
    }

    /**
     * Open-ended byte range from start to the end of the file, e.g. getRange(4096) gives
     * "bytes=4096-".
     */
    protected String getRange(long start) {
        return "bytes=" + start + "-";
    }

    protected String getTransferEncoding(Response body) {
        return body.headers().get("Transfer-Encoding");
    }

    protected boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 416 means the requested range cannot be served, for example when the temp file already
     * reaches the remote length; downloadFile then discards the temp file and starts over.
     */
    protected boolean isHeaderRangeValid(Response body) {
        return body.code() != 416;
    }

    protected boolean isRemoteFileChanged(File localFile, String url) throws DownloadException {
        // The probe sends bytes=0- together with the local file's modification time. Only a 200
        // answer counts as a change, so 206 or any error code leaves the file treated as
        // unchanged.
        Response<Void> response = mDownloadApi.getHttpHeaderWithIfRange(TEST_RANGE_SUPPORT, FileUtil.getLastModify(localFile), url)
                .toBlocking().firstOrDefault(null);

        if (response == null) {
            throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
        }

        return response.code() == 200;
    }

    /**
     * Needs both a Content-Range header and a length other than -1; because getContentLength
     * returns 0 for a missing header, the length test fails only on a literal -1, so in practice
     * Content-Range decides.
     */
    protected boolean isSupportRange(Response body) {
        return !TextUtils.isEmpty(getContentRange(body)) && getContentLength(body) != -1;
    }

    /**
     * Parses an HTTP date such as the Last-Modified header, using US locale and GMT, into epoch
     * milliseconds.
     */
    protected long lastModifyGMTToLong(String lastModi) {
        Date date;
        if (lastModi != null && !"".equals(lastModi)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = null;
            try {
                date = dateFormat.parse(lastModi);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.getLogger().warn(TAG, e.getMessage());
            }
        } else {
            date = new Date();
        }

        // An absent, empty or unparseable header all fall back to the current time, so the renamed
        // file is then stamped with the download time.
        return date == null ? new Date().getTime() : date.getTime();
    }

    /**
     * Its body is empty, so calling it changes nothing.
     */
    @Deprecated
    public void setLimitSpeed(long limitByte) {
    }

    /*
     *  file name conflict.
     */
    protected String onConflictLocalPath(String localPath) throws DownloadException {
        // The rename happens only if the file is still there and the strategy allows it; otherwise
        // the original path is returned unchanged.
        if (new File(localPath).exists() && mFileNamingStrategy.isRenameOnConflict()) {
            localPath = mFileNamingStrategy.onConflict(localPath);
            mDownloadResource.setLocalPath(localPath);
            mDownloadResource.update();
        }

        return localPath;
    }

    /**
     * The finished state is persisted before onCompleted is called, so the stored record already
     * reads completed at 100 when that callback runs.
     */
    protected void onDownloadCompleted() {
        // update status
        mDownloadResource.setProgress(100);
        mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadResource.update();

        onCompleted();
    }

    /**
     * Rename file.
     * @param tempFile downloaded temp file
     * @param localPath target path
     * @param lastModi last modified time to set on the target file
     * @throws DownloadException if renaming fails
     */
    protected void onFileDownloadCompleted(File tempFile, String localPath, long lastModi) throws DownloadException {
        // rename new file to source file.
        File targetFile = new File(localPath);
        // renameTo signals failure by returning false, which becomes a DownloadException for the
        // caller's onError.
        if (tempFile.renameTo(targetFile)) {
            //set last modifed
            targetFile.setLastModified(lastModi);
            // Size and md5 are recomputed from the renamed file, so the on-disk figures replace
            // the header values; a chunked download stored as -2 gets its real size here.
            mDownloadResource.setFileSize(targetFile.length());
            mDownloadResource.setMd5(MD5.getFileMd5(localPath));

        } else {
            throw new DownloadException("Rename file failed.");
        }
    }

    /**
     * Passing null restores the default strategy, so mFileNamingStrategy is never null after this
     * call.
     */
    public void setFileNamingStrategy(IFileNamingStrategy fileNamingStrategy) {
        mFileNamingStrategy = fileNamingStrategy;

        if (mFileNamingStrategy == null) {
            mFileNamingStrategy = new DefaultFileNamingStrategy();
        }
    }
}
