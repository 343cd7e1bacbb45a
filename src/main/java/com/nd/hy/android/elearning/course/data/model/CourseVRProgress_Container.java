/*
 * Maps the same course_vr_progress table as CourseVRProgress_Adapter, but for DBFlow
 * ModelContainers, which hold a model's values in a map instead of in fields. Values are read from
 * the container under field-style keys (vrId, id, courseId, userId, progressData) and written to
 * the columns named in CourseVRProgress_Table, with progress_data passed through a
 * ProgressData.ListConverter. toModel copies a container into a new CourseVRProgress.
 * toForeignKeyContainer reduces a model to just its _id so that another row can reference it.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseVRProgress_Container extends ModelContainerAdapter<CourseVRProgress> {
    private final ProgressData.ListConverter listConverter = new ProgressData.ListConverter();

    public CourseVRProgress_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Declares each column's Java type, keyed by column name; progress_data is declared as
        // ProgressData even though the table stores it as TEXT.
        this.columnMap.put("vr_id", String.class);
        this.columnMap.put("_id", long.class);
        this.columnMap.put("course_id", String.class);
        this.columnMap.put("user_id", String.class);
        this.columnMap.put("progress_data", ProgressData.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseVRProgress> getModelClass() {
        return CourseVRProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_vr_progress`";
    }

    /**
     * Writes the four non-key columns and leaves _id to AUTOINCREMENT; a null string value becomes
     * SQL NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<CourseVRProgress, ?> model) {
        String vrId = model.getStringValue("vrId");
        if (vrId != null) {
            values.put(CourseVRProgress_Table.vr_id.getCursorKey(), vrId);
        } else {
            values.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
        }

        String courseId = model.getStringValue("courseId");
        if (courseId != null) {
            values.put(CourseVRProgress_Table.course_id.getCursorKey(), courseId);
        } else {
            values.putNull(CourseVRProgress_Table.course_id.getCursorKey());
        }

        String userId = model.getStringValue("userId");
        if (userId != null) {
            values.put(CourseVRProgress_Table.user_id.getCursorKey(), userId);
        } else {
            values.putNull(CourseVRProgress_Table.user_id.getCursorKey());
        }

        // Unlike the adapter, this path has no null check before the converter, so getDBValue
        // itself receives a missing progressData value, and the column is NULL only if the
        // converter returns null.
        String progressData = listConverter.getDBValue((ProgressData) model.getValue("progressData"));
        if (progressData != null) {
            values.put(CourseVRProgress_Table.progress_data.getCursorKey(), progressData);
        } else {
            values.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
        }
    }

    /**
     * Uses the same slot layout as the adapter: the id goes in slot 1 and the rest in slots 2 to 5
     * via start 1, matching the compiled INSERT that names _id first.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<CourseVRProgress, ?> model) {
        statement.bindLong(1, model.getLngValue("id"));
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<CourseVRProgress, ?> model, int start) {
        String vrId = model.getStringValue("vrId");
        if (vrId != null) {
            statement.bindString(start + 1, vrId);
        } else {
            statement.bindNull(start + 1);
        }

        String courseId = model.getStringValue("courseId");
        if (courseId != null) {
            statement.bindString(start + 2, courseId);
        } else {
            statement.bindNull(start + 2);
        }

        String userId = model.getStringValue("userId");
        if (userId != null) {
            statement.bindString(start + 3, userId);
        } else {
            statement.bindNull(start + 3);
        }

        String progressData = listConverter.getDBValue((ProgressData) model.getValue("progressData"));
        if (progressData != null) {
            statement.bindString(start + 4, progressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    /**
     * Adds _id to the insert values so the full row, key included, can be written.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<CourseVRProgress, ?> model) {
        values.put(CourseVRProgress_Table._id.getCursorKey(), model.getLngValue("id"));
        bindToInsertValues(values, model);
    }

    /**
     * Columns are looked up by name; a present, non-NULL value is stored under the field-style
     * key, while an absent or NULL column calls putDefault with the column name instead.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseVRProgress, ?> model) {
        int index_vr_id = cursor.getColumnIndex("vr_id");
        if (index_vr_id != -1 && !cursor.isNull(index_vr_id)) {
            model.put("vrId", cursor.getString(index_vr_id));
        } else {
            model.putDefault("vr_id");
        }

        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            // Boxed so the map holds a Long, which getLngValue("id") later reads for exists and
            // for the primary-key clause.
            model.put("id", Long.valueOf(cursor.getLong(index_id)));
        } else {
            model.putDefault("_id");
        }

        int index_course_id = cursor.getColumnIndex("course_id");
        if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
            model.put("courseId", cursor.getString(index_course_id));
        } else {
            model.putDefault("course_id");
        }

        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.put("userId", cursor.getString(index_user_id));
        } else {
            model.putDefault("user_id");
        }

        int index_progress_data = cursor.getColumnIndex("progress_data");
        if (index_progress_data != -1 && !cursor.isNull(index_progress_data)) {
            // Decoded with the converter, so the container holds the ProgressData form of the
            // stored text.
            model.put("progressData", listConverter.getModelValue(cursor.getString(index_progress_data)));
        } else {
            model.putDefault("progress_data");
        }
    }

    /**
     * As in the adapter, an id of 0 or less returns false at once; otherwise the COUNT on _id
     * decides.
     */
    @Override
    public final boolean exists(ModelContainer<CourseVRProgress, ?> model, DatabaseWrapper wrapper) {
        return model.getLngValue("id") > 0 && new Select(Method.count()).from(CourseVRProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseVRProgress, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseVRProgress_Table._id.eq(model.getLngValue("id")));
        return clause;
    }

    /**
     * Holds only the primary key, which is enough for DBFlow to point at this row from a
     * foreign-key column.
     */
    @Override
    public final ForeignKeyContainer<CourseVRProgress> toForeignKeyContainer(CourseVRProgress model) {
        ForeignKeyContainer<CourseVRProgress> foreignKeyContainer = new ForeignKeyContainer<>(CourseVRProgress.class);
        foreignKeyContainer.put(CourseVRProgress_Table._id, Long.valueOf(model.getId()));
        return foreignKeyContainer;
    }

    /**
     * Builds a standalone model from the container's values; progressData is read as a string and
     * then decoded with the converter.
     */
    @Override
    public final CourseVRProgress toModel(ModelContainer<CourseVRProgress, ?> model) {
        CourseVRProgress courseVRProgress = new CourseVRProgress();
        courseVRProgress.setVrId(model.getStringValue("vrId"));
        courseVRProgress.setId(model.getLngValue("id"));
        courseVRProgress.setCourseId(model.getStringValue("courseId"));
        courseVRProgress.setUserId(model.getStringValue("userId"));
        courseVRProgress.setProgressData(listConverter.getModelValue(model.getStringValue("progressData")));
        return courseVRProgress;
    }
}
