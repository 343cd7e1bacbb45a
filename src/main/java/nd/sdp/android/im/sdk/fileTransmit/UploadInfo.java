/*
 * Stored record of one file upload, mapped by the ORM annotations to a table with an index on
 * uploadId. The primary key is recordId, built as md5_uploadId and stored in the column named md5.
 * equals and hashCode use only that key, so two records with the same md5 and uploadId are equal
 * whatever their path or progress. The uploading flag and the md5 field are not stored: uploading
 * starts false on a record read from storage, and getMD5 rebuilds md5 from recordId when it is
 * empty.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * 文件上传信息（记录，存放在数据库)
 */
@Table(name = UploadInfo.TABLE_NAME, execAfterTableCreated = UploadInfo.INDEX_SQL)
public class UploadInfo implements IUploadInfo {

    public static final String TABLE_NAME = "UploadInfo";

    public static final String COLUMN_UPLOAD_ID = "uploadId";

    public static final String COLUMN_MD5 = "md5";

    public static final String COLUMN_DENTRY_ID = "dentryId";

    public static final String COLUMN_PATH = "path";

    public static final String COLUMN_NOW = "now";

    public static final String COLUMN_TIME = "time";

    public static final String COLUMN_TOTAL = "total";

    /**
     * Format string with two %s placeholders, for the index name suffix and the table name,
     * building an index on the uploadId column.
     */
    public static final String INDEX_SQL = "create index index_%s on %s (" + UploadInfo.COLUMN_UPLOAD_ID + ")";

    // 文件身份id
    @Column(column = COLUMN_UPLOAD_ID)
    @NonNull
    private String uploadId = "";

    // 文件路径
    @Column(column = COLUMN_PATH)
    private String path;

    // 当前进度
    @Column(column = COLUMN_NOW)
    private long now;

    // 总进度
    @Column(column = COLUMN_TOTAL)
    private long total;

    /**
     * Not stored, so it is false on every record read from the database; only setIsUploading
     * changes it.
     */
    @Transient
    private boolean uploading;

    // 服务端openApi dentryId
    @Column(column = COLUMN_DENTRY_ID)
    private String dentryId;

    // 记录id：md5_uploadId
    @Column(column = COLUMN_MD5)
    @Id
    @NoAutoIncrement
    @NonNull
    private String recordId = "";

    // 记录创建时间
    @Column(column = COLUMN_TIME)
    private long time;

    /**
     * Not stored; set by the two-argument constructor, or filled by getMD5 from recordId.
     */
    @Transient
    private String md5;

    /**
     * Leaves uploadId and recordId as empty strings, not null, so equals, hashCode and getMD5 work
     * before the fields are set.
     */
    public UploadInfo() {

    }

    public UploadInfo(@NonNull String uploadId, @NonNull String md5) {
        this.uploadId = uploadId;
        this.md5 = md5;
        // Example: md5 ab12 and uploadId 42 give recordId ab12_42.
        recordId = getId(md5, uploadId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getId(String md5, String uploadId) {
        return md5 + "_" + uploadId;
    }


    boolean isUploading() {
        return uploading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadInfo)) return false;

        UploadInfo that = (UploadInfo) o;

        // Only recordId is compared; path, progress and dentryId do not affect equality.
        return recordId.equals(that.recordId);
    }

    @Override
    public String getDentryId() {
        return dentryId;
    }

    @Override
    public String getMD5() {
        // Takes the text before the first underscore of recordId and caches it. Example: recordId
        // ab12_42 gives ab12; a recordId without an underscore is used whole.
        if (TextUtils.isEmpty(md5)) {
            int index = recordId.indexOf("_");
            if (index >= 0) {
                md5 = recordId.substring(0, index);
            } else {
                md5 = recordId;
            }
        }
        return md5;
    }

    @Override
    public long getNow() {
        return now;
    }

    @Override
    public String getPath() {
        return path;
    }

    public int getProgress() {
        int progress = 0;
        // Float division and then truncation; 0 when total is 0 or negative. Example: now 512 and
        // total 2048 give 25, and now 1 and total 3 give 33.
        if (total > 0) {
            progress = (int) ((1.0f * now / total) * 100);
        }
        return progress;
    }


    @Override
    public long getTotal() {
        return total;
    }

    @NonNull
    public String getUploadId() {
        return uploadId;
    }

    @Override
    public int hashCode() {
        return recordId.hashCode();
    }

    @Override
    public boolean isUploadSuccess() {
        // A record counts as uploaded once it has a non-empty dentryId, whatever now and total
        // say.
        return !TextUtils.isEmpty(dentryId);
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setIsUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[UploadInfo:");
        builder.append(recordId);
        builder.append(",");
        builder.append("path=");
        builder.append(path);
        builder.append(",dentryId=");
        builder.append(dentryId);
        builder.append(",md5=");
        // Prints the md5 field as it is, so it shows null until the constructor or getMD5 has
        // filled it.
        builder.append(md5);
        builder.append(",now=");
        builder.append(now);
        builder.append(",time=");
        builder.append(time);
        builder.append(",total=");
        builder.append(total);
        builder.append(",uploadId=");
        builder.append(uploadId);
        builder.append("]");
        return builder.toString();
    }

}
