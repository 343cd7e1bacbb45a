/*
 * Maps DownloadResource objects to and from rows of the `DownloadResource` SQLite table for
 * DBFlow's ModelAdapter machinery. Writes go through bindToInsertStatement and bindToInsertValues,
 * which lay out the eleven non-id columns from uri through task, in the column order that
 * getCreationQuery and DownloadResource_Table.getAllColumnProperties also use. bindToStatement and
 * bindToContentValues put the `_id` column first and then reuse those two methods. Reads go
 * through loadFromCursor, which fills an existing model by looking up each column by name. The
 * status enum is stored as its constant name, and the repository and task references are stored as
 * the long `_id` held in each ForeignKeyContainer.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadResource_Adapter extends ModelAdapter<DownloadResource> {

  /**
   * Creates an adapter with a customized {@link DatabaseDefinition}
   */
  public DownloadResource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Only the database definition reaches the superclass; the holder argument is not used here.
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<DownloadResource> getModelClass() {
    return DownloadResource.class;
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted form matches the quoting that DownloadResource_Table.getProperty expects
    // for column names.
    return "`DownloadResource`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DownloadResource_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return DownloadResource_Table.getProperty(columnName);
  }

  @Override
  public final void updateAutoIncrement(DownloadResource model, Number id) {
    // Receives the row id of a new insert and narrows the Number to the long `_id` field.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DownloadResource model) {
    // exists() treats an id of 0 or less as a row that has not been saved yet.
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final String getCreationQuery() {
    // Both foreign keys use ON DELETE CASCADE, so deleting a referenced ResourceRepository or
    // DownloadTask row also removes its DownloadResource rows. The referenced table names are
    // resolved through FlowManager each time this is called.
    return "CREATE TABLE IF NOT EXISTS `DownloadResource`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`uri` TEXT,`localPath` TEXT,`title` TEXT,`fileSize` INTEGER,`contentType` TEXT,`progress` INTEGER,`status` "
       + "null" + ",`extraData` TEXT,`md5` TEXT,`repository` INTEGER,`task` INTEGER, FOREIGN KEY(`repository`) REFERENCES " + FlowManager.getTableName(ResourceRepository.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`task`) REFERENCES " + FlowManager.getTableName(DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  /**
   * Binds positions start+1 to start+11 in a fixed order. With start 0, uri goes to index 1 and
   * task to index 11. With start 1, as passed by bindToStatement, they shift to 2 and 12 so that
   * `_id` can sit at 1. Null object fields become SQL NULL, while fileSize and progress are always
   * bound as numbers.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadResource model,
      int start) {
    if (model.uri != null) {
      statement.bindString(start + 1, model.uri);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.localPath != null) {
      statement.bindString(start + 2, model.localPath);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.title != null) {
      statement.bindString(start + 3, model.title);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.fileSize);
    if (model.contentType != null) {
      statement.bindString(start + 5, model.contentType);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.progress);
    // The status is stored as its enum name, so STATUS_PAUSE is written as the text "STATUS_PAUSE"
    // and read back by valueOf in loadFromCursor. Renaming a constant would make existing rows
    // unreadable.
    String storstatus;
    if (model.status != null) {
      storstatus = model.status.name();
    } else {
      storstatus = null;
    }
    if (storstatus != null) {
      statement.bindString(start + 7, storstatus);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.extraData != null) {
      statement.bindString(start + 8, model.extraData);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.md5 != null) {
      statement.bindString(start + 9, model.md5);
    } else {
      statement.bindNull(start + 9);
    }
    // Only the referenced row's `_id`, as held in the container, is written, not the referenced
    // object itself.
    if (model.repositoryContainer != null) {
      statement.bindLong(start + 10, model.repositoryContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 10);
    }
    if (model.downloadTaskContainer != null) {
      statement.bindLong(start + 11, model.downloadTaskContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 11);
    }
  }

  @Override
  public final boolean exists(DownloadResource model, DatabaseWrapper wrapper) {
    // The `_id > 0` test short-circuits, so an unsaved model returns false without running the
    // COUNT query against its primary key.
    return model._id > 0 && new Select(Method.count()).from(DownloadResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DownloadResource model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DownloadResource_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadResource model) {
    // `_id` takes index 1, and the offset of 1 moves the remaining columns to indexes 2 through
    // 12.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DownloadResource model) {
    // Mirrors bindToStatement for ContentValues, keyed by each property's cursor key rather than
    // by position.
    values.put(DownloadResource_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DownloadResource model) {
    if (model.uri != null) {
      values.put(DownloadResource_Table.uri.getCursorKey(), model.uri);
    } else {
      values.putNull(DownloadResource_Table.uri.getCursorKey());
    }
    if (model.localPath != null) {
      values.put(DownloadResource_Table.localPath.getCursorKey(), model.localPath);
    } else {
      values.putNull(DownloadResource_Table.localPath.getCursorKey());
    }
    if (model.title != null) {
      values.put(DownloadResource_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(DownloadResource_Table.title.getCursorKey());
    }
    values.put(DownloadResource_Table.fileSize.getCursorKey(), model.fileSize);
    if (model.contentType != null) {
      values.put(DownloadResource_Table.contentType.getCursorKey(), model.contentType);
    } else {
      values.putNull(DownloadResource_Table.contentType.getCursorKey());
    }
    values.put(DownloadResource_Table.progress.getCursorKey(), model.progress);
    String storstatus;
    if (model.status != null) {
      storstatus = model.status.name();
    } else {
      storstatus = null;
    }
    if (storstatus != null) {
      values.put(DownloadResource_Table.status.getCursorKey(), storstatus);
    } else {
      values.putNull(DownloadResource_Table.status.getCursorKey());
    }
    if (model.extraData != null) {
      values.put(DownloadResource_Table.extraData.getCursorKey(), model.extraData);
    } else {
      values.putNull(DownloadResource_Table.extraData.getCursorKey());
    }
    if (model.md5 != null) {
      values.put(DownloadResource_Table.md5.getCursorKey(), model.md5);
    } else {
      values.putNull(DownloadResource_Table.md5.getCursorKey());
    }
    if (model.repositoryContainer != null) {
      values.put(DownloadResource_Table.repository.getCursorKey(), model.repositoryContainer.getLngValue("_id"));
    } else {
      values.putNull("`repository`");
    }
    if (model.downloadTaskContainer != null) {
      values.put(DownloadResource_Table.task.getCursorKey(), model.downloadTaskContainer.getLngValue("_id"));
    } else {
      values.putNull("`task`");
    }
  }

  @Override
  public final DownloadResource newInstance() {
    return new DownloadResource();
  }

  /**
   * Each column is found by name. A column that is missing (index -1) or NULL resets its field to
   * 0 or null, so a reused model keeps no stale values. The two foreign-key containers are the
   * exception: they are set only when their column holds a value and are otherwise left as they
   * were.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, DownloadResource model) {
    int index__id = cursor.getColumnIndex("_id");
    if(index__id != -1 && !cursor.isNull(index__id)) {
      model._id = cursor.getLong(index__id);
    } else {
      model._id = 0;
    }
    int indexuri = cursor.getColumnIndex("uri");
    if(indexuri != -1 && !cursor.isNull(indexuri)) {
      model.uri = cursor.getString(indexuri);
    } else {
      model.uri = null;
    }
    int indexlocalPath = cursor.getColumnIndex("localPath");
    if(indexlocalPath != -1 && !cursor.isNull(indexlocalPath)) {
      model.localPath = cursor.getString(indexlocalPath);
    } else {
      model.localPath = null;
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexfileSize = cursor.getColumnIndex("fileSize");
    if(indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
      model.fileSize = cursor.getLong(indexfileSize);
    } else {
      model.fileSize = 0;
    }
    int indexcontentType = cursor.getColumnIndex("contentType");
    if(indexcontentType != -1 && !cursor.isNull(indexcontentType)) {
      model.contentType = cursor.getString(indexcontentType);
    } else {
      model.contentType = null;
    }
    int indexprogress = cursor.getColumnIndex("progress");
    if(indexprogress != -1 && !cursor.isNull(indexprogress)) {
      model.progress = cursor.getInt(indexprogress);
    } else {
      model.progress = 0;
    }
    int indexstatus = cursor.getColumnIndex("status");
    if(indexstatus != -1 && !cursor.isNull(indexstatus)) {
      // valueOf throws IllegalArgumentException if the stored text is not the name of a
      // DownloadStatus constant.
      model.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
    } else {
      model.status = null;
    }
    int indexextraData = cursor.getColumnIndex("extraData");
    if(indexextraData != -1 && !cursor.isNull(indexextraData)) {
      model.extraData = cursor.getString(indexextraData);
    } else {
      model.extraData = null;
    }
    int indexmd5 = cursor.getColumnIndex("md5");
    if(indexmd5 != -1 && !cursor.isNull(indexmd5)) {
      model.md5 = cursor.getString(indexmd5);
    } else {
      model.md5 = null;
    }
    int indexrepository = cursor.getColumnIndex("repository");
    if(indexrepository != -1 && !cursor.isNull(indexrepository)) {
      // A fresh container holds only the referenced `_id`; the ResourceRepository row itself is
      // not loaded here.
      model.repositoryContainer = new ForeignKeyContainer<>(ResourceRepository.class);
      model.repositoryContainer.put("_id", cursor.getLong(indexrepository));
    }
    int indextask = cursor.getColumnIndex("task");
    if(indextask != -1 && !cursor.isNull(indextask)) {
      // Same for the owning DownloadTask. The task's own getResources query matches on this
      // column.
      model.downloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      model.downloadTaskContainer.put("_id", cursor.getLong(indextask));
    }
  }
}
