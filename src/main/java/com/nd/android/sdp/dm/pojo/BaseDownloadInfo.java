/*
 * Holds the state of one download (URL, file path, state, sizes, stored MD5, HTTP status and
 * speed) in public fields that the IDownloadInfo getters and setters read and write directly. It
 * can be built empty, from explicit values, or from a DownloadRecord, where the extra start size
 * lets speed be derived as the bytes gained since an earlier reading.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.provider.model.DownloadRecord;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

public class BaseDownloadInfo implements IDownloadInfo {
    /**
     * 下载文件的url
     */
    public String url;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 状态
     */
    public State state;
    /**
     * 当前大小
     */
    public long currentSize;
    /**
     * 总大小
     */
    public  long totalSize;

    /**
     * 数据库中存储文件的md5
     */
    public String md5;
    /**
     * http状态码
     */
    public int httpState;

    /**
     * 下载速度
     */
    public long speed;

    public BaseDownloadInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies a stored record; startSize is the size seen at an earlier reading, used only to
     * derive speed.
     */
    public BaseDownloadInfo(DownloadRecord record, long startSize) {
        url = record.getUrl();
        filePath = record.getFilePath();
        // The record keeps state as an integer, which State.fromInt turns back into the enum.
        state = State.fromInt(record.getState());
        currentSize = record.getCurrentSize();
        totalSize = record.getTotalSize();
        md5 = record.getMd5();
        Integer integer = record.getHttpState();
        // A record with no HTTP status yields 0 rather than failing on unboxing.
        httpState = integer == null? 0 : integer;
        // Speed is a byte difference, not a rate over time: currentSize 5000 with startSize 3000
        // gives speed 2000.
        speed = currentSize-startSize;
    }

    /**
     * httpState and speed are not passed here, so both stay at 0.
     */
    public BaseDownloadInfo(String url, State state, String md5, String filePath, long currentSize, long totalSize) {
        this.url = url;
        this.state = state;
        this.currentSize = currentSize;
        this.md5 = md5;
        this.filePath = filePath;
        this.totalSize = totalSize;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getHttpState() {
        return httpState;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void setHttpState(int httpState) {
        this.httpState = httpState;
    }

    @Override
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public void setState(State state) {
        this.state = state;
    }

    @Override
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

}
