/*
 * Maps ResourceRepository objects to rows of the ResourceRepository table for DBFlow. It binds
 * fields into ContentValues or numbered statement parameters, reads them back from a Cursor, and
 * supplies the table's SQL. Insert binding covers five columns and leaves _id to the database, and
 * updateAutoIncrement can later write the assigned id into the model; full binding puts _id first.
 * The task column holds the _id of a linked DownloadTask, carried as a ForeignKeyContainer. Both
 * delete overloads first delete each model returned by getResources and then the row itself.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ResourceRepository_Adapter extends ModelAdapter<ResourceRepository> {
  public ResourceRepository_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Download) {

    super(databaseDefinition_Download);
    // Never runs; keeps a class reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<ResourceRepository> getModelClass() {
    return ResourceRepository.class;
  }

  @Override
  public final String getTableName() {
    return "`ResourceRepository`";
  }

  @Override
  public final Number getAutoIncrementingId(ResourceRepository model) {
    // This is the same field that updateAutoIncrement writes, and exists treats a value of 0 or
    // less as not stored.
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ResourceRepository_Table.getAllColumnProperties();
  }

  /**
   * Fills the five non-key columns. A null string is written with putNull rather than skipped, so
   * the column is still present and holds NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, ResourceRepository model) {
    if (model.name != null) {
      contentValues.put(ResourceRepository_Table.name.getCursorKey(), model.name);
    } else {
      contentValues.putNull(ResourceRepository_Table.name.getCursorKey());
    }

    if (model.uri != null) {
      contentValues.put(ResourceRepository_Table.uri.getCursorKey(), model.uri);
    } else {
      contentValues.putNull(ResourceRepository_Table.uri.getCursorKey());
    }

    // consume is stored as the INTEGER 1 or 0, and loadFromCursor reads only 1 back as true.
    contentValues.put(ResourceRepository_Table.consume.getCursorKey(), model.consume ? 1 : 0);

    if (model.extraData != null) {
      contentValues.put(ResourceRepository_Table.extraData.getCursorKey(), model.extraData);
    } else {
      contentValues.putNull(ResourceRepository_Table.extraData.getCursorKey());
    }

    // Only the _id of the linked DownloadTask is stored; with no container the task column is
    // NULL.
    if (model.downloadTaskContainer != null) {
      contentValues.put(ResourceRepository_Table.task.getCursorKey(), model.downloadTaskContainer.getLngValue("_id"));
    } else {contentValues.putNull("`task`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ResourceRepository model) {
    // _id is written ahead of the insert columns, so a row that already has a key carries all six
    // columns.
    contentValues.put(ResourceRepository_Table._id.getCursorKey(), model._id);

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ResourceRepository model) {
    // Parameter 1 is _id, and passing start 1 shifts the rest to parameters 2 to 6, the column
    // order of getCompiledStatementQuery.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds parameters start+1 to start+5 in the column order of getInsertStatementQuery; for
   * example, start 0 gives name 1, uri 2, consume 3, extraData 4 and task 5.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResourceRepository model,
      int start) {
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.uri != null) {
      statement.bindString(start + 2, model.uri);
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.consume ? 1L : 0L);

    if (model.extraData != null) {
      statement.bindString(start + 4, model.extraData);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.downloadTaskContainer != null) {
      statement.bindLong(start + 5, model.downloadTaskContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final boolean exists(ResourceRepository model, DatabaseWrapper wrapper) {
    // The _id > 0 test short-circuits, so a model with _id 0 returns false without a query;
    // otherwise it counts the rows that match the primary key clause.
    return model._id > 0 && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ResourceRepository model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on _id alone, the only primary key column.
    clause.and(ResourceRepository_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ResourceRepository`(`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ResourceRepository`(`_id`,`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(ResourceRepository model, Number id) {
    // Narrows whatever Number is passed to a long; for example, an Integer 7 becomes 7L.
    model._id = id.longValue();

  }

  @Override
  public final void loadFromCursor(Cursor cursor, ResourceRepository model) {
    // Each column is looked up by name, so a cursor that lacks a column (index -1) or holds NULL
    // in it sets the field to 0, null or false.
    final int indexFoo_id = cursor.getColumnIndex("_id");
    if (indexFoo_id != -1 && !cursor.isNull(indexFoo_id)) {
      model._id = cursor.getLong(indexFoo_id);
    } else {
      model._id = 0;
    }


    final int indexFooname = cursor.getColumnIndex("name");
    if (indexFooname != -1 && !cursor.isNull(indexFooname)) {
      model.name = cursor.getString(indexFooname);
    } else {
      model.name = null;
    }

    final int indexFooi_uri = cursor.getColumnIndex("uri");
    if (indexFooi_uri != -1 && !cursor.isNull(indexFooi_uri)) {
      model.uri = cursor.getString(indexFooi_uri);
    } else {
      model.uri = null;
    }

    final int indexFoo_consume = cursor.getColumnIndex("consume");
    if (indexFoo_consume != -1 && !cursor.isNull(indexFoo_consume)) {
      // Any integer other than 1, such as 2, reads as false.
      model.consume = cursor.getInt(indexFoo_consume) == 1;
    } else {
      model.consume = false;
    }

    final int indexFooextraData = cursor.getColumnIndex("extraData");
    if (indexFooextraData != -1 && !cursor.isNull(indexFooextraData)) {
      model.extraData = cursor.getString(indexFooextraData);
    } else {
      model.extraData = null;
    }

    final int indexDownloadTask_Id = cursor.getColumnIndex("task");
    if (indexDownloadTask_Id != -1 && !cursor.isNull(indexDownloadTask_Id)) {
      // Builds a container that holds only the task id; the DownloadTask row itself is not read
      // here.
      ForeignKeyContainer<DownloadTask> downloadTaskContainer = new ForeignKeyContainer<>(
          DownloadTask.class);
      downloadTaskContainer.put("_id", cursor.getLong(indexDownloadTask_Id));
      model.downloadTaskContainer = downloadTaskContainer;
    }

  }

  @Override
  public final void update(ResourceRepository model, DatabaseWrapper wrapper) {
    super.update(model, wrapper);

  }

  @Override
  public final void delete(ResourceRepository model, DatabaseWrapper wrapper) {
    // Each child from getResources is deleted through the same wrapper before this row is deleted.
    if (model.getResources() != null) {
      for(BaseModel resource:model.getResources()){
        resource.delete(wrapper);
      }
    }
    
    // downloadResources is cleared after the child deletes and before the row delete.
    model.downloadResources= null;
    super.delete(model, wrapper);
  }

  @Override
  public final void delete(ResourceRepository model){
    // Follows the same order as the wrapper overload, but each child delete is called without a
    // wrapper.
    if (model.getResources() != null) {
      for(BaseModel resource:model.getResources()){
        resource.delete();
      }
    }
    model.downloadResources= null;
    super.delete(model);
  }

  @Override
  public final void insert(ResourceRepository model){
    super.insert(model);

  }

  @Override
  public final void insert(ResourceRepository model, DatabaseWrapper wrapper){
    super.insert(model, wrapper);

  }

  @Override
  public final void save(ResourceRepository model, DatabaseWrapper wrapper){
    super.save(model, wrapper);

  }

  @Override
  public final void save(ResourceRepository model){
    super.save(model);

  }

  @Override
  public final void update(ResourceRepository model){
    super.update(model);

  }

  

  @Override
  public final String getCreationQuery() {
    // task references DownloadTask(_id) with ON DELETE CASCADE, so SQLite removes these rows when
    // their task row is deleted, provided foreign key enforcement is on.
    return "CREATE TABLE IF NOT EXISTS `ResourceRepository`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`uri` TEXT,`consume` INTEGER,`extraData` TEXT,`task` INTEGER, FOREIGN KEY(`task`) REFERENCES "+ FlowManager.getTableName(DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to ResourceRepository_Table, which throws for names it does not know.
    return ResourceRepository_Table.getProperty(columnName);
  }

  @Override
  public final ResourceRepository newInstance() {
    return new ResourceRepository();
  }


}
