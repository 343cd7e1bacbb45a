package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.platform.data.model.converter.StringListConverter;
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

/**
 * This is generated code. Please do not modify
 */
public final class VideoFileUrl_Adapter extends ModelAdapter<VideoFileUrl> {
  /**
   * Stores the urls list as a single TEXT column and rebuilds it on load; reads and writes must
   * use the same converter.
   */
  private final StringListConverter
      typeConverterStringListConverter = new StringListConverter();

  /**
   * Creates an Adapter for the {@link VideoFileUrl} class.
   * @param databaseDefinition
   */
  public VideoFileUrl_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Get the table name for {@link VideoFileUrl} class.
   * @return table name
   */
  @Override
  public final String getTableName() {
    return "`video_url`";
  }

  /**
   * Get the available properties for the {@link VideoFileUrl} class.
   * @return properties for all columns
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return VideoFileUrl_Table.getAllColumnProperties();
  }

  /**
   * Update a {@link VideoFileUrl}'s auto-incrementing
   * {@link IProperty} with the specified id.
   * @param model
   * @param id
   */
  @Override
  public final void updateAutoIncrement(VideoFileUrl model, Number id) {
    // Called after insert to copy the generated row id into the model.
    model.setId(id.longValue());
  }

  /**
   * Returns auto-incrementing {@link IProperty} of a {@link VideoFileUrl}.
   * @param model
   * @return Number
   */
  @Override
  public final Number getAutoIncrementingId(VideoFileUrl model) {
    return model.getId();
  }

  /**
   * Get the column name that is auto-incrementing for the {@link VideoFileUrl} table.
   * @return column name
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  /**
   * Load a {@link VideoFileUrl} from Cursor.
   * @param cursor
   * @param model
   */
  @Override
  public final void loadFromCursor(Cursor cursor, VideoFileUrl model) {
    // A missing column (index -1) or SQL NULL resets the id to 0, which exists() then treats as
    // not yet saved.
    int index__id = cursor.getColumnIndex("_id");
    if(index__id != -1 && !cursor.isNull(index__id)) {
      model.setId(cursor.getLong(index__id));
    } else {
      model.setId(0);
    }
    // Column names here must match the creation query, otherwise getColumnIndex returns -1 and the
    // field silently becomes null.
    int indexvideoId = cursor.getColumnIndex("video_id");
    if(indexvideoId != -1 && !cursor.isNull(indexvideoId)) {
      model.setVideoId(cursor.getString(indexvideoId));
    } else {
      model.setVideoId(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if(indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getInt(indextype));
    } else {
      model.setType(null);
    }
    int indexquality = cursor.getColumnIndex("quality");
    if(indexquality != -1 && !cursor.isNull(indexquality)) {
      model.setQuality(cursor.getInt(indexquality));
    } else {
      model.setQuality(null);
    }
    int indexaudioIndex = cursor.getColumnIndex("audioIndex");
    if(indexaudioIndex != -1 && !cursor.isNull(indexaudioIndex)) {
      model.setAudioIndex(cursor.getInt(indexaudioIndex));
    } else {
      model.setAudioIndex(null);
    }
    // The text is turned back into a list by the same converter that getDBValue used when writing.
    int indexurls = cursor.getColumnIndex("urls");
    if(indexurls != -1 && !cursor.isNull(indexurls)) {
      model.setUrls(typeConverterStringListConverter.getModelValue(cursor.getString(indexurls)));
    } else {
      model.setUrls(null);
    }
  }

  /**
   * Binds the {@link VideoFileUrl} to the {@link DatabaseStatement}
   * @param sqLiteStatement
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      VideoFileUrl model) {
    // Slot 1 holds _id, so the shared insert binder is given start = 1 and the remaining columns
    // begin at slot 2.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Binds the {@link VideoFileUrl} to the {@link DatabaseStatement} for insert.
   * @param sqLiteStatement
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      VideoFileUrl model, int start) {
    // Slots are start+1 through start+5, matching the column order of both INSERT queries. With
    // start = 0 the video_id goes to slot 1; with start = 1 it goes to slot 2.
    if (model.getVideoId() != null) {
      sqLiteStatement.bindString(start + 1, model.getVideoId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getType() != null) {
      sqLiteStatement.bindLong(start + 1 + 1, model.getType());
    } else {
      sqLiteStatement.bindNull(start + 1 + 1);
    }
    if (model.getQuality() != null) {
      sqLiteStatement.bindLong(start + 1 + 2, model.getQuality());
    } else {
      sqLiteStatement.bindNull(start + 1 + 2);
    }
    if (model.getAudioIndex() != null) {
      sqLiteStatement.bindLong(start + 1 + 3, model.getAudioIndex());
    } else {
      sqLiteStatement.bindNull(start + 1 + 3);
    }
    // A null list, or a converter that returns null, is stored as SQL NULL rather than an empty
    // string.
    String refurls = model.getUrls() != null ? typeConverterStringListConverter.getDBValue(model.getUrls()) : null;
    if (refurls != null) {
      sqLiteStatement.bindString(start + 1 + 4, refurls);
    } else {
      sqLiteStatement.bindNull(start + 1 + 4);
    }
  }

  /**
   * Binds the {@link VideoFileUrl} to the {@link ContentValues}.
   * @param contentValues
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues,
      VideoFileUrl model) {
    // Includes _id, unlike bindToInsertValues, so these values can target an existing row.
    contentValues.put(VideoFileUrl_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the {@link VideoFileUrl} to the {@link ContentValues} for insert.
   * @param contentValues
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      VideoFileUrl model) {
    if (model.getVideoId() != null) {
      contentValues.put(VideoFileUrl_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      contentValues.putNull(VideoFileUrl_Table.video_id.getCursorKey());
    }
    if (model.getType() != null) {
      contentValues.put(VideoFileUrl_Table.type.getCursorKey(), model.getType());
    } else {
      contentValues.putNull(VideoFileUrl_Table.type.getCursorKey());
    }
    if (model.getQuality() != null) {
      contentValues.put(VideoFileUrl_Table.quality.getCursorKey(), model.getQuality());
    } else {
      contentValues.putNull(VideoFileUrl_Table.quality.getCursorKey());
    }
    if (model.getAudioIndex() != null) {
      contentValues.put(VideoFileUrl_Table.audioIndex.getCursorKey(), model.getAudioIndex());
    } else {
      contentValues.putNull(VideoFileUrl_Table.audioIndex.getCursorKey());
    }
    String refurls = model.getUrls() != null ? typeConverterStringListConverter.getDBValue(model.getUrls()) : null;
    if (refurls != null) {
      contentValues.put(VideoFileUrl_Table.urls.getCursorKey(), refurls);
    } else {
      contentValues.putNull(VideoFileUrl_Table.urls.getCursorKey());
    }
  }

  /**
   * Returns the model class.
   * @return model class
   */
  @Override
  public final Class<VideoFileUrl> getModelClass() {
    return VideoFileUrl.class;
  }

  /**
   * Returns the specified {@link ConditionGroup} of {@link VideoFileUrl} by primary keys of model.
   * @param videoFileUrl
   * @return query on model
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoFileUrl videoFileUrl) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoFileUrl_Table._id.eq(videoFileUrl.getId()));
    return clause;
  }

  /**
   * Get the property reference for {@code fieldName}
   * @param fieldName
   * @return BaseProperty
   */
  @Override
  public final BaseProperty getProperty(String fieldName) {
    return VideoFileUrl_Table.getProperty(fieldName);
  }

  /**
   * Get the CREATION query for the {@link VideoFileUrl} table.
   * @return creation query
   */
  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on _id means the database assigns ids, so the model's id 0 marks a row that
    // has never been inserted.
    return "CREATE TABLE IF NOT EXISTS `video_url`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`video_id` TEXT,`type` INTEGER,`quality` INTEGER,`audioIndex` INTEGER,`urls` TEXT);";
  }

  /**
   * Get the non auto-incrementing compiled INSERT statement query for the {@link VideoFileUrl} table.
   * @return INSERT statement query
   */
  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so the database generates it; the column order must match
    // bindToInsertStatement with start = 0.
    return "INSERT INTO `video_url`(`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?)";
  }

  /**
   * Get the auto-incrementing compiled INSERT statement query for the {@link VideoFileUrl} table.
   * @return INSERT statement query
   */
  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id as the first parameter, matching bindToStatement.
    return "INSERT INTO `video_url`(`_id`,`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Gets a new {@link VideoFileUrl}
   * @return model
   */
  @Override
  public final VideoFileUrl newInstance() {
    return new VideoFileUrl();
  }

  /**
   * Checks if model exists or not.
   * @return true if exists
   */
  @Override
  public final boolean exists(VideoFileUrl model,
      DatabaseWrapper wrapper) {
    // Short-circuits on id <= 0 so unsaved models never trigger a count query. Otherwise the row
    // exists only if a row with that _id is still present.
    return model.getId() > 0 && new Select(Method.count()).from(VideoFileUrl.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
}
