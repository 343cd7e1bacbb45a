/*
 * Maps VideoResource objects to and from rows of the video_resource SQLite table through DBFlow's
 * ModelAdapter contract. Writes go either through a prepared statement, where
 * bindToInsertStatement binds by position, or through ContentValues, where bindToInsertValues
 * binds by column name. Reads go through loadFromCursor. All three walk the same seventeen columns
 * in the same order. Strings and ints map one to one, while the files, subtitles and attachments
 * lists are turned into TEXT by the three converter fields on write and parsed back by the same
 * converters on read. Column names and order must agree among these methods, the SQL strings at
 * the end and VideoResource_Table.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class VideoResource_Adapter extends ModelAdapter<VideoResource> {
  /**
   * One converter instance per list column, created with the adapter and shared by every bind and
   * load call; it turns the files list into the string stored in the files column and back again.
   */
  private final VideoResource.FilesEntity.FilesConverter typeConverterFilesConverter = new VideoResource.FilesEntity.FilesConverter();

  /**
   * Same role for the subtitles column: getDBValue on write, getModelValue on read.
   */
  private final VideoResource.SubtitlesEntity.SubtitlesConverter typeConverterSubtitlesConverter = new VideoResource.SubtitlesEntity.SubtitlesConverter();

  /**
   * Same role for the attachments column, again used on both the write and the read path.
   */
  private final VideoResource.AttachmentsEntity.AttachmentsConver typeConverterAttachmentsConver = new VideoResource.AttachmentsEntity.AttachmentsConver();

  public VideoResource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<VideoResource> getModelClass() {
    return VideoResource.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already wrapped in backticks, the same quoted form that
    // getCreationQuery and the insert queries use.
    return "`video_resource`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to the table class, whose array lists the columns in the same order as the insert
    // placeholders.
    return VideoResource_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    // Resolves a column name, quoted or not; an unknown name throws IllegalArgumentException from
    // VideoResource_Table.getProperty.
    return VideoResource_Table.getProperty(s);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      VideoResource videoResource) {
    // Plain statement binding is the insert binding with no offset, so the model's values fill
    // placeholders 1 through 17.
    bindToInsertStatement(databaseStatement, videoResource, 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, VideoResource videoResource) {
    // ContentValues binding reuses the insert mapping unchanged.
    bindToInsertValues(contentValues, videoResource);
  }

  /**
   * Binds the seventeen columns to placeholders 1+i through 17+i, in the column order of
   * getInsertStatementQuery. The offset i shifts every position, so the values can start after
   * placeholders a caller has already used in the same statement. For example, with i = 0 the
   * title goes to placeholder 3, and with i = 2 it goes to placeholder 5. Adding or reordering a
   * column needs the same change here, in the SQL strings, in bindToInsertValues and in
   * loadFromCursor.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      VideoResource videoResource, int i) {
    // Each nullable string column checks for null and binds SQL NULL in its place, so a missing
    // video id, title, URL, path or link id is stored as NULL rather than as text.
    if (videoResource.getVideoId() != null) {
      databaseStatement.bindString(1 + i, videoResource.getVideoId());
    } else {
      databaseStatement.bindNull(1 + i);
    }
    // Int-typed fields are bound directly with bindLong, with no null branch.
    databaseStatement.bindLong(2 + i,videoResource.getVideoType());


    if (videoResource.getTitle() != null) {
      databaseStatement.bindString(3 + i, videoResource.getTitle());
    } else {
      databaseStatement.bindNull(3 + i);
    }
    databaseStatement.bindLong(4 + i,videoResource.getResourceStatus());

    databaseStatement.bindLong(5 + i,videoResource.getDefaultAudioIndex());

    databaseStatement.bindLong(6 + i,videoResource.getAppId());

    databaseStatement.bindLong(7 + i,videoResource.getDuration());

    if (videoResource.getFrontCoverUrl() != null) {
      databaseStatement.bindString(8 + i, videoResource.getFrontCoverUrl());
    } else {
      databaseStatement.bindNull(8 + i);
    }
    databaseStatement.bindLong(9 + i,videoResource.getScreenshotInterval());

    if (videoResource.getScreenshotPath() != null) {
      databaseStatement.bindString(10 + i, videoResource.getScreenshotPath());
    } else {
      databaseStatement.bindNull(10 + i);
    }
    databaseStatement.bindLong(11 + i,videoResource.getScreenshotWidth());

    databaseStatement.bindLong(12 + i,videoResource.getScreenshotHeight());

    if (videoResource.getLinkDocumentId() != null) {
      databaseStatement.bindString(13 + i, videoResource.getLinkDocumentId());
    } else {
      databaseStatement.bindNull(13 + i);
    }
    if (videoResource.getLinkWordId() != null) {
      databaseStatement.bindString(14 + i, videoResource.getLinkWordId());
    } else {
      databaseStatement.bindNull(14 + i);
    }
    // List columns take two steps. A null list skips the converter, and either a null list or a
    // null result from getDBValue binds SQL NULL at position 15+i.
    String refFiles = null;
    if (videoResource.getFiles() != null) {
      refFiles = typeConverterFilesConverter.getDBValue(videoResource.getFiles());
    }
    if (refFiles != null) {
      databaseStatement.bindString(15 + i, refFiles);
    } else {
      databaseStatement.bindNull(15 + i);
    }
    // Subtitles follow the same two-step null handling at position 16+i, and attachments below do
    // the same at 17+i.
    String refSubtitles = null;
    if (videoResource.getSubtitles() != null) {
      refSubtitles = typeConverterSubtitlesConverter.getDBValue(videoResource.getSubtitles());
    }
    if (refSubtitles != null) {
      databaseStatement.bindString(16 + i, refSubtitles);
    } else {
      databaseStatement.bindNull(16 + i);
    }
    String refAttachments = null;
    if (videoResource.getAttachments() != null) {
      refAttachments = typeConverterAttachmentsConver.getDBValue(videoResource.getAttachments());
    }
    if (refAttachments != null) {
      databaseStatement.bindString(17 + i, refAttachments);
    } else {
      databaseStatement.bindNull(17 + i);
    }
  }

  /**
   * Fills ContentValues keyed by each property's cursor key instead of by position, so order does
   * not matter on this path, but every column still gets an entry. Null strings, and null lists or
   * null converter output, become explicit putNull entries, so the key is present with a NULL
   * value.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, VideoResource videoResource) {
    if (videoResource.getVideoId() != null) {
      contentValues.put(VideoResource_Table._id.getCursorKey(), videoResource.getVideoId());
    } else {
      contentValues.putNull(VideoResource_Table._id.getCursorKey());
    }
    // Int fields are put directly, with no null check, mirroring the bindLong calls on the
    // statement path.
    contentValues.put(VideoResource_Table.video_type.getCursorKey(), videoResource.getVideoType());
    if (videoResource.getTitle() != null) {
      contentValues.put(VideoResource_Table.title.getCursorKey(), videoResource.getTitle());
    } else {
      contentValues.putNull(VideoResource_Table.title.getCursorKey());
    }
    contentValues.put(VideoResource_Table.resource_status.getCursorKey(), videoResource.getResourceStatus());
    contentValues.put(VideoResource_Table.default_audio_index.getCursorKey(), videoResource.getDefaultAudioIndex());
    contentValues.put(VideoResource_Table.app_id.getCursorKey(), videoResource.getAppId());
    contentValues.put(VideoResource_Table.duration.getCursorKey(), videoResource.getDuration());
    if (videoResource.getFrontCoverUrl() != null) {
      contentValues.put(VideoResource_Table.front_cover_url.getCursorKey(), videoResource.getFrontCoverUrl());
    } else {
      contentValues.putNull(VideoResource_Table.front_cover_url.getCursorKey());
    }
    contentValues.put(VideoResource_Table.screenshot_interval.getCursorKey(), videoResource.getScreenshotInterval());
    if (videoResource.getScreenshotPath() != null) {
      contentValues.put(VideoResource_Table.screenshot_path.getCursorKey(), videoResource.getScreenshotPath());
    } else {
      contentValues.putNull(VideoResource_Table.screenshot_path.getCursorKey());
    }
    contentValues.put(VideoResource_Table.screenshot_width.getCursorKey(), videoResource.getScreenshotWidth());
    contentValues.put(VideoResource_Table.screenshot_height.getCursorKey(), videoResource.getScreenshotHeight());
    if (videoResource.getLinkDocumentId() != null) {
      contentValues.put(VideoResource_Table.link_document_id.getCursorKey(), videoResource.getLinkDocumentId());
    } else {
      contentValues.putNull(VideoResource_Table.link_document_id.getCursorKey());
    }
    if (videoResource.getLinkWordId() != null) {
      contentValues.put(VideoResource_Table.link_word_id.getCursorKey(), videoResource.getLinkWordId());
    } else {
      contentValues.putNull(VideoResource_Table.link_word_id.getCursorKey());
    }
    // This is the same conversion as on the statement path: the converter runs only on a non-null
    // list, and a null outcome is stored as an explicit NULL.
    String refFiles = null;
    if (videoResource.getFiles() != null) {
      refFiles = typeConverterFilesConverter.getDBValue(videoResource.getFiles());
    }
    if (refFiles != null) {
      contentValues.put(VideoResource_Table.files.getCursorKey(), refFiles);
    } else {
      contentValues.putNull(VideoResource_Table.files.getCursorKey());
    }
    String refSubtitles = null;
    if (videoResource.getSubtitles() != null) {
      refSubtitles = typeConverterSubtitlesConverter.getDBValue(videoResource.getSubtitles());
    }
    if (refSubtitles != null) {
      contentValues.put(VideoResource_Table.subtitles.getCursorKey(), refSubtitles);
    } else {
      contentValues.putNull(VideoResource_Table.subtitles.getCursorKey());
    }
    String refAttachments = null;
    if (videoResource.getAttachments() != null) {
      refAttachments = typeConverterAttachmentsConver.getDBValue(videoResource.getAttachments());
    }
    if (refAttachments != null) {
      contentValues.put(VideoResource_Table.attachments.getCursorKey(), refAttachments);
    } else {
      contentValues.putNull(VideoResource_Table.attachments.getCursorKey());
    }
  }

  /**
   * Copies one cursor row into an existing VideoResource and overwrites every field. Columns are
   * looked up by name, so the cursor's column order need not match the table's. A column that is
   * missing from the cursor (index -1) or holds NULL resets its field: strings and lists become
   * null, and ints become 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, VideoResource videoResource) {
    // Example: for a cursor whose projection is only _id and title, the two strings are set from
    // the row, duration, app id and the other ints are set to 0, and the URL, path, link ids and
    // all three lists are set to null.
    int index_VideoId = cursor.getColumnIndex("_id");
    // Checking for -1 first keeps isNull from being called with an invalid index when the column
    // is not in the projection.
    if (index_VideoId != -1 && !cursor.isNull(index_VideoId)) {
      videoResource.setVideoId(cursor.getString(index_VideoId));
    } else {
      videoResource.setVideoId(null);
    }
    int index_VideoType = cursor.getColumnIndex("video_type");
    if (index_VideoType != -1 && !cursor.isNull(index_VideoType)) {
      videoResource.setVideoType(cursor.getInt(index_VideoType));
    } else {
      // A NULL or absent integer is read as 0, so after loading, a stored 0 and a missing value
      // cannot be told apart.
      videoResource.setVideoType(0);
    }
    int index_Title = cursor.getColumnIndex("title");
    if (index_Title != -1 && !cursor.isNull(index_Title)) {
      videoResource.setTitle(cursor.getString(index_Title));
    } else {
      videoResource.setTitle(null);
    }
    int index_ResourceStatus = cursor.getColumnIndex("resource_status");
    if (index_ResourceStatus != -1 && !cursor.isNull(index_ResourceStatus)) {
      videoResource.setResourceStatus(cursor.getInt(index_ResourceStatus));
    } else {
      videoResource.setResourceStatus(0);
    }
    int index_DefaultAudioIndex = cursor.getColumnIndex("default_audio_index");
    if (index_DefaultAudioIndex != -1 && !cursor.isNull(index_DefaultAudioIndex)) {
      videoResource.setDefaultAudioIndex(cursor.getInt(index_DefaultAudioIndex));
    } else {
      videoResource.setDefaultAudioIndex(0);
    }
    int index_AppId = cursor.getColumnIndex("app_id");
    if (index_AppId != -1 && !cursor.isNull(index_AppId)) {
      videoResource.setAppId(cursor.getInt(index_AppId));
    } else {
      videoResource.setAppId(0);
    }
    int index_Duration = cursor.getColumnIndex("duration");
    if (index_Duration != -1 && !cursor.isNull(index_Duration)) {
      videoResource.setDuration(cursor.getInt(index_Duration));
    } else {
      videoResource.setDuration(0);
    }
    int index_FrontCoverUrl = cursor.getColumnIndex("front_cover_url");
    if (index_FrontCoverUrl != -1 && !cursor.isNull(index_FrontCoverUrl)) {
      videoResource.setFrontCoverUrl(cursor.getString(index_FrontCoverUrl));
    } else {
      videoResource.setFrontCoverUrl(null);
    }
    int index_ScreenshotInterval = cursor.getColumnIndex("screenshot_interval");
    if (index_ScreenshotInterval != -1 && !cursor.isNull(index_ScreenshotInterval)) {
      videoResource.setScreenshotInterval(cursor.getInt(index_ScreenshotInterval));
    } else {
      videoResource.setScreenshotInterval(0);
    }
    int index_ScreenshotPath = cursor.getColumnIndex("screenshot_path");
    if (index_ScreenshotPath != -1 && !cursor.isNull(index_ScreenshotPath)) {
      videoResource.setScreenshotPath(cursor.getString(index_ScreenshotPath));
    } else {
      videoResource.setScreenshotPath(null);
    }
    int index_ScreenshotWidth = cursor.getColumnIndex("screenshot_width");
    if (index_ScreenshotWidth != -1 && !cursor.isNull(index_ScreenshotWidth)) {
      videoResource.setScreenshotWidth(cursor.getInt(index_ScreenshotWidth));
    } else {
      videoResource.setScreenshotWidth(0);
    }
    int index_ScreenshotHeight = cursor.getColumnIndex("screenshot_height");
    if (index_ScreenshotHeight != -1 && !cursor.isNull(index_ScreenshotHeight)) {
      videoResource.setScreenshotHeight(cursor.getInt(index_ScreenshotHeight));
    } else {
      videoResource.setScreenshotHeight(0);
    }
    int index_LinkDocumentId = cursor.getColumnIndex("link_document_id");
    if (index_LinkDocumentId != -1 && !cursor.isNull(index_LinkDocumentId)) {
      videoResource.setLinkDocumentId(cursor.getString(index_LinkDocumentId));
    } else {
      videoResource.setLinkDocumentId(null);
    }
    int index_LinkWordId = cursor.getColumnIndex("link_word_id");
    if (index_LinkWordId != -1 && !cursor.isNull(index_LinkWordId)) {
      videoResource.setLinkWordId(cursor.getString(index_LinkWordId));
    } else {
      videoResource.setLinkWordId(null);
    }
    // List columns are parsed back with the same converter instance used on write; NULL skips the
    // converter, so getModelValue is only called with a non-null string.
    int index_Files = cursor.getColumnIndex("files");
    if (index_Files != -1 && !cursor.isNull(index_Files)) {
      videoResource.setFiles(typeConverterFilesConverter.getModelValue(cursor.getString(index_Files)));
    } else {
      videoResource.setFiles(null);
    }
    int index_Subtitles = cursor.getColumnIndex("subtitles");
    if (index_Subtitles != -1 && !cursor.isNull(index_Subtitles)) {
      videoResource.setSubtitles(typeConverterSubtitlesConverter.getModelValue(cursor.getString(index_Subtitles)));
    } else {
      videoResource.setSubtitles(null);
    }
    int index_Attachments = cursor.getColumnIndex("attachments");
    if (index_Attachments != -1 && !cursor.isNull(index_Attachments)) {
      videoResource.setAttachments(typeConverterAttachmentsConver.getModelValue(cursor.getString(index_Attachments)));
    } else {
      videoResource.setAttachments(null);
    }
  }

  @Override
  public final boolean exists(VideoResource videoResource, DatabaseWrapper databaseWrapper) {
    // Runs SELECT COUNT(*) over the table, filtered by the primary-key clause, against the given
    // database wrapper; any count above zero means the row exists.
    return new Select(Method.count()).from(VideoResource.class).where(getPrimaryConditionClause(videoResource)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoResource videoResource) {
    // The key is the single _id column compared with the model's video id, so whatever id is set
    // on the model decides which row is matched.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoResource_Table._id.eq(videoResource.getVideoId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // _id is a TEXT primary key with no NOT NULL. IF NOT EXISTS makes the statement do nothing
    // when the table is already present, so it does not alter an existing table whose columns
    // differ.
    return "CREATE TABLE IF NOT EXISTS `video_resource`(`_id` TEXT,`video_type` INTEGER,`title` TEXT,`resource_status` INTEGER,`default_audio_index` INTEGER,`app_id` INTEGER,`duration` INTEGER,`front_cover_url` TEXT,`screenshot_interval` INTEGER,`screenshot_path` TEXT,`screenshot_width` INTEGER,`screenshot_height` INTEGER,`link_document_id` TEXT,`link_word_id` TEXT,`files` TEXT,`subtitles` TEXT,`attachments` TEXT, PRIMARY KEY(`_id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // A plain INSERT with seventeen placeholders in bind order. It has no conflict clause, so
    // inserting a video id that already has a row violates the primary key instead of replacing
    // that row.
    return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as the insert query, so the compiled statement accepts exactly the
    // same bindings.
    return "INSERT INTO `video_resource`(`_id`,`video_type`,`title`,`resource_status`,`default_audio_index`,`app_id`,`duration`,`front_cover_url`,`screenshot_interval`,`screenshot_path`,`screenshot_width`,`screenshot_height`,`link_document_id`,`link_word_id`,`files`,`subtitles`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final VideoResource newInstance() {
    // Creates the empty model that loadFromCursor then fills; VideoResource needs a no-argument
    // constructor for this.
    return new VideoResource();
  }
}
