/*
 * Does the same row mapping as ResourceRepository_Adapter, but against a ModelContainer, a
 * key-value holder read with getStringValue, getLngValue and getBoolValue, instead of model
 * fields. The constructor registers each key's Java type in columnMap. The key for the task link
 * is downloadTaskContainer, while the SQL column stays task. Values go to ContentValues or
 * statement parameters in the same order as in the adapter, loadFromCursor fills the container
 * from a row, and toModel and toForeignKeyContainer convert between container and model.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ResourceRepository_Container extends ModelContainerAdapter<ResourceRepository> {
  public ResourceRepository_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Download) {

    super(databaseDefinition_Download);

    // Keys follow the model's field names, not the column names, and the foreign key is registered
    // as a ForeignKeyContainer under downloadTaskContainer.
    columnMap.put("_id", long.class);
    columnMap.put("name", String.class);
    columnMap.put("uri", String.class);
    columnMap.put("consume", boolean.class);
    columnMap.put("extraData", String.class);
    columnMap.put("downloadTaskContainer", ForeignKeyContainer.class);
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
  public final void bindToInsertValues(ContentValues contentValues, ModelContainer<ResourceRepository, ?> model) {
    // A null string becomes SQL NULL, as in the adapter.
    String strFooName = model.getStringValue("name");
    if (strFooName != null) {
      contentValues.put(ResourceRepository_Table.name.getCursorKey(), strFooName);
    } else {
      contentValues.putNull(ResourceRepository_Table.name.getCursorKey());
    }

    String strFooUri = model.getStringValue("uri");
    if (strFooUri != null) {
      contentValues.put(ResourceRepository_Table.uri.getCursorKey(), strFooUri);
    } else {
      contentValues.putNull(ResourceRepository_Table.uri.getCursorKey());
    }

    // consume goes in as a boxed Boolean here, while the adapter writes 1 or 0.
    contentValues.put(ResourceRepository_Table.consume.getCursorKey(), model.getBoolValue("consume"));

    String strFooExtraData = model.getStringValue("extraData");
    if (strFooExtraData != null) {
      contentValues.put(ResourceRepository_Table.extraData.getCursorKey(), strFooExtraData);
    } else {
      contentValues.putNull(ResourceRepository_Table.extraData.getCursorKey());
    }

    // getInstance wraps the stored link value as a container for DownloadTask. Only its _id
    // reaches the task column, and NULL is written when getInstance returns null.
    ModelContainer downloadTaskContainer = model.getInstance(model.getValue("downloadTaskContainer"), DownloadTask.class);
    if (downloadTaskContainer != null) {
      contentValues.put(ResourceRepository_Table.task.getCursorKey(), downloadTaskContainer.getLngValue("_id"));
    } else {contentValues.putNull("`task`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<ResourceRepository, ?> model) {
    // The key goes in first, followed by the five insert columns.
    contentValues.put(ResourceRepository_Table._id.getCursorKey(), model.getLngValue("_id"));
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<ResourceRepository, ?> model) {
    // With _id at 1 and start 1, the other columns land on parameters 2 to 6, as in the full
    // insert query.
    statement.bindLong(1, model.getLngValue("_id"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<ResourceRepository, ?> model,
      int start) {
    String strFooName = model.getStringValue("name");
    if (strFooName != null) {
      statement.bindString(start + 1, strFooName);
    } else {
      statement.bindNull(start + 1);
    }

    String strFooUri = model.getStringValue("uri");
    if (strFooUri != null) {
      statement.bindString(start + 2, strFooUri);
    } else {
      statement.bindNull(start + 2);
    }

    // The boolean is bound as 1 or 0, so after a round trip loadFromCursor stores the integer 1
    // for true.
    statement.bindLong(start + 3, model.getBoolValue("consume") ? 1 : 0);

    String strFooExtraData = model.getStringValue("extraData");
    if (strFooExtraData != null) {
      statement.bindString(start + 4, strFooExtraData);
    } else {
      statement.bindNull(start + 4);
    }

    // Uses the same link lookup as bindToInsertValues and binds the result at start+5.
    ModelContainer downloadTaskContainer = model.getInstance(model.getValue("downloadTaskContainer"), DownloadTask.class);
    if (downloadTaskContainer != null) {
      statement.bindLong(start + 5, downloadTaskContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 5);
    }

  }

  @Override
  public final boolean exists(ModelContainer<ResourceRepository, ?> model, DatabaseWrapper wrapper) {
    // The _id value is checked first, so a container whose _id is 0 or less returns false with no
    // count query.
    return model.getLngValue("_id") > 0 && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<ResourceRepository, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only _id identifies the row.
    clause.and(ResourceRepository_Table._id.eq(model.getLngValue("_id")));

    return clause;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<ResourceRepository, ?> model) {
    // A missing or NULL column gets putDefault instead of being left unset, so each load writes
    // every key.
    final int indexFoo_id = cursor.getColumnIndex("_id");
    if (indexFoo_id != -1 && !cursor.isNull(indexFoo_id)) {
      model.put("_id", cursor.getLong(indexFoo_id));
    } else {
      model.putDefault("_id");
    }


    final int indexFooname = cursor.getColumnIndex("name");
    if (indexFooname != -1 && !cursor.isNull(indexFooname)) {
      model.put("name", cursor.getString(indexFooname));
    } else {
      model.putDefault("name");
    }

    final int indexFooi_uri = cursor.getColumnIndex("uri");
    if (indexFooi_uri != -1 && !cursor.isNull(indexFooi_uri)) {
      model.put("uri", cursor.getString(indexFooi_uri));
    } else {
      model.putDefault("uri");
    }

    final int indexFoo_consume = cursor.getColumnIndex("consume");
    if (indexFoo_consume != -1 && !cursor.isNull(indexFoo_consume)) {
      // The raw integer is stored here, and toModel reads it back through getBoolValue.
      model.put("consume", cursor.getInt(indexFoo_consume));
    } else {
      model.putDefault("consume");
    }

    final int indexFooextraData = cursor.getColumnIndex("extraData");
    if (indexFooextraData != -1 && !cursor.isNull(indexFooextraData)) {
      model.put("extraData", cursor.getString(indexFooextraData));
    } else {
      model.putDefault("extraData");
    }

    final int indexDownloadTaskContainer_Id = cursor.getColumnIndex("task");
    if (indexDownloadTaskContainer_Id != -1 && !cursor.isNull(indexDownloadTaskContainer_Id)) {
      // Only the task id is put into a new container; the DownloadTask row is not read.
      ForeignKeyContainer<DownloadTask> downloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      downloadTaskContainer.put("_id", cursor.getLong(indexDownloadTaskContainer_Id));
      model.put("downloadTaskContainer", downloadTaskContainer);
    } else {
      model.putDefault("downloadTaskContainer");
    }

  }

  @Override
  public final ForeignKeyContainer<ResourceRepository> toForeignKeyContainer(ResourceRepository model) {
    // A reference container needs only the primary key, so _id is the one value set.
    ForeignKeyContainer<ResourceRepository> container = new ForeignKeyContainer<>(ResourceRepository.class);

    container.put(ResourceRepository_Table._id, model._id);
    return container;
  }

  @Override
  public final ResourceRepository toModel(ModelContainer<ResourceRepository, ?> container) {
    ResourceRepository model = new ResourceRepository();

    // Each field is read by its key; if no downloadTaskContainer is found, the model's link field
    // is left unset.
    model._id = container.getLngValue("_id");
    model.name = container.getStringValue("name");
    model.uri = container.getStringValue("uri");
    model.consume = container.getBoolValue("consume");
    model.extraData = container.getStringValue("extraData");
    BaseModelContainer downloadTaskContainer = container.getInstance(container.getValue("downloadTaskContainer"), DownloadTask.class);
    if (downloadTaskContainer != null){
      // The model gets a new ForeignKeyContainer built from the container that was found.
      model.downloadTaskContainer = new ForeignKeyContainer<>(downloadTaskContainer);
    }


    return model;
  }


}
