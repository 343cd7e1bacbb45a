/*
 * Maps one row of the pictures table. A row records a picture's conversation, time, local path,
 * thumbnail, size, md5, URL and whether an original exists, keyed by pictureId. The ORM
 * annotations bind the fields to columns. INDEX_SQL, a pair of statements with four %s
 * placeholders, is attached to the table for after creation. createTableIfNotExist builds the
 * table with hand-written SQL. Rows sort by time through compareTo but are equal only when
 * pictureId and conversation id match.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 图片消息
 */
@Table(name = PictureKeyMessage.TABLE_NAME, execAfterTableCreated = PictureKeyMessage.INDEX_SQL)
public class PictureKeyMessage implements Comparable<PictureKeyMessage> {
    
    /**
     *  消息表名称
     */
    public static final String TABLE_NAME = "pictures";
    
    /**
     * 会话Id
     */
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    
    /**
     * 创建唯一索引和普通索引
     */
    public static final String INDEX_SQL = "CREATE UNIQUE INDEX if not exists unique_index_%s ON %s (conversationId,time,path,url);"
    		+ "create index if not exists index_%s on %s (conversationId,time)";
    
    /**
     * 没有RAW图
     */
    public static final int NO_ORIGIN = 0;
    
    /**
     * 有Raw图
     */
    public static final int HAS_ORIGIN = 1;

    /**id*/
    @Id(column = "pictureId")
    @NoAutoIncrement
    @NotNull
    protected String pictureId;

    /**会话id*/
    @Column(column = COLUMN_CONVERSATION_ID)
    @NoAutoIncrement
    protected String mConversationId;
    
    /**  时间 */
    @Column(column = "time")
    protected long time;
    
    /** path */
    @Column(column = "path")
    protected String mPath;
    
    /** 文件名字 */
    @Column(column = "name")
    protected String mName;
    
    /** 是否有raw图 */
    @Column(column = "hasorigin")
    protected int mHasOrigin;
    
    /** 大小 */
    @Column(column = "size")
    protected long mSize;
    
    /** 缩略图 */
    @Column(column = "thumb")
    protected String mThumb;
    
    /** 缩略图路径 */
    @Column(column = "thumbpath")
    protected String mThumbPath;

    /** md5*/
    @Column(column = "md5")
    protected String mMd5;
    
    /**  url */
    @Column(column = "url")
    protected String mUrl;

    public PictureKeyMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(PictureKeyMessage pictureKeyMessage) {
        // Sorts by time in ascending order. A row at time 200 compared with one at time 100
        // returns 1. Equal times return 0 whatever the ids are, so this ordering does not agree
        // with equals.
        if (time > pictureKeyMessage.time) {
            return 1;
        } else if (time == pictureKeyMessage.time) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object other){
        // The same instance is equal without any field checks.
        if(this == other){
            return true;
        }
        if(!(other instanceof PictureKeyMessage)){
            return false;
        }
        PictureKeyMessage item = (PictureKeyMessage)other;
        // this.pictureId is dereferenced directly, so it must be non-null or a
        // NullPointerException is thrown. A null id on the other object just gives false.
        if(!this.pictureId.equals(item.pictureId)){
            return false;
        }
        // Conversation ids match when both are null or when they are equal strings.
        if(this.mConversationId != null){
            return this.mConversationId.equals(item.mConversationId);
        } else {
        	return item.mConversationId == null;
        }
    }

    @Override
    public int hashCode(){
    	// Combines the same two fields that equals uses, with 31 as the multiplier and 0 for a
    	// null conversation id, so equal rows hash alike. pictureId must be non-null here too.
    	int result = this.pictureId.hashCode();
    	result = 31 * result + (this.mConversationId != null ? this.mConversationId.hashCode() : 0);
    	return result;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public String getMd5(){
        return mMd5;
    }

    public String getName() {
        return mName;
    }
    
    public String getPath(){
        return mPath;
    }
    
    public String getPictureId() {
        return pictureId;
    }

    public long getSize(){
        return mSize;
    }

    public String getThumb() {
        return mThumb;
    }
    
    public String getThumbPath(){
        return mThumbPath;
    }

    public long getTime() {
        return time;
    }

    public String getUrl(){
        return mUrl;
    }
    
    /**
     * Returns the stored int as is. NO_ORIGIN and HAS_ORIGIN are the named values, but the setter
     * accepts any int.
     */
    public int hasOrigin() {
        return mHasOrigin;
    }

    public void setConversationId(String mbConversationId) {
        this.mConversationId = mbConversationId;
    }

    public void setMd5(String md5){
        mMd5 = md5;
    }
    
    public void setName(String mName) {
        this.mName = mName;
    }

    public void setHasOrigin(int hasOrigin) {
        this.mHasOrigin = hasOrigin;
    }
    
    public void setPath(String path){
        this.mPath = path;
    }

    public void setPictureId(String id) {
        this.pictureId = id;
    }

    public void setSize(long size){
        this.mSize = size;
    }

    public void setThumb(String base64) {
        this.mThumb = base64;
    }
    
    public void setThumbPath(String thumbPath){
        this.mThumbPath = thumbPath;
    }
    
    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url){
        this.mUrl =  url;
    }

    /**
     * 创表
     * @param db 数据库
     */
    public static void createTableIfNotExist(SQLiteDatabase db) {
    	// Column names match the @Column names and pictureId is the primary key, so inserting a
    	// duplicate id violates the key constraint.
    	StringBuffer sb = new StringBuffer();
    	sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ");
    	sb.append("('pictureId'  varchar(50) PRIMARY KEY,");
    	sb.append("'name'  varchar(100),");
    	sb.append("'conversationId'  varchar(20),");
    	sb.append("'time'  INTEGER,");
    	sb.append("'path'  varchar(200),");
    	sb.append("'hasorigin'  INTEGER,");
    	sb.append("'size'  BIGINT,");
    	sb.append("'thumb'  varchar(100),");
    	sb.append("'thumbPath'  varchar(100),");
    	sb.append("'md5'  varchar(100),");
    	sb.append("'url'  varchar(100) )");
    	
    	// IF NOT EXISTS makes this statement do nothing when the table is already there, so the
    	// method can be called repeatedly.
    	db.execSQL(sb.toString());
    	// This index is created with "if not exists", so it may run again when the table already
    	// exists.
    	db.execSQL("CREATE INDEX IF NOT EXISTS index_" + TABLE_NAME + " ON " + TABLE_NAME + " (conversationId,time)");
    }
}
