/*
 * Performs the same table mapping as CourseVideoProgress_Adapter, but reads and writes values held
 * in a DBFlow ModelContainer instead of a CourseVideoProgress object. Container values are keyed
 * by model field name (videoId, id, courseId, userId, progressData), while the SQL columns use
 * snake_case names. The bind methods read those keys, loadFromCursor writes them, and toModel
 * turns them into a new model. columnMap, filled in the constructor, records the Java type
 * expected for each column, and a ProgressData.ListConverter converts progress data to and from
 * the TEXT column.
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

/**
 * This is generated code. Please do not modify
 */
public final class CourseVideoProgress_Container extends ModelContainerAdapter<CourseVideoProgress> {
    private final ProgressData.ListConverter listConverter;
    public CourseVideoProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        listConverter = new ProgressData.ListConverter();
        // The keys here are column names, not the field-name keys used for the container's values.
        columnMap.put("video_id",String.class);
        columnMap.put("_id",long.class);
        columnMap.put("course_id",String.class);
        columnMap.put("user_id",String.class);
        // progress_data is registered with its model type, ProgressData, rather than the String it
        // has in the database.
        columnMap.put("progress_data",ProgressData.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseVideoProgress> getModelClass() { return CourseVideoProgress.class; }

    @Override
    public final String getTableName() { return "`course_video_progress`"; }

    @Override
    public final boolean exists(ModelContainer<CourseVideoProgress, ?> container, DatabaseWrapper wrapper) {
        // getLngValue("id") is checked first, so a container whose id is 0 or less is reported as
        // missing without running a query.
        return (container.getLngValue("id") > 0 && new Select(Method.count()).from(CourseVideoProgress.class)
                .where(getPrimaryConditionClause(container)).count(wrapper) > 0);
    }

    @Override
    public final ForeignKeyContainer<CourseVideoProgress> toForeignKeyContainer(CourseVideoProgress model) {
        // Only the model's primary key is copied into the foreign-key container; its other fields
        // are not carried over.
        ForeignKeyContainer<CourseVideoProgress> container = new ForeignKeyContainer<>(CourseVideoProgress.class);
        container.put(CourseVideoProgress_Table._id, model.getId());
        return container;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<CourseVideoProgress, ?> container) {
        // Same layout as in the adapter: _id goes at index 1, and starting at 1 places the other
        // four columns at indices 2 through 5.
        statement.bindLong(1, container.getLngValue("id"));
        bindToInsertStatement(statement, container, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<CourseVideoProgress, ?> container, int start) {
        // Values are read by field name; a missing or null value binds SQL NULL.
        String refVideoId = container.getStringValue("videoId");
        if (refVideoId != null) {
            statement.bindString(start + 1, refVideoId);
        } else {
            statement.bindNull(start + 1);
        }
        String refCourseId = container.getStringValue("courseId");
        if (refCourseId != null) {
            statement.bindString(start + 2, refCourseId);
        } else {
            statement.bindNull(start + 2);
        }
        String refUserId = container.getStringValue("userId");
        if (refUserId != null) {
            statement.bindString(start + 3, refUserId);
        } else {
            statement.bindNull(start + 3);
        }
        // The stored value is cast to ProgressData and handed to the converter; if the converter
        // returns null, the column is bound as NULL.
        String refProgressData=listConverter.getDBValue((ProgressData)container.getValue("progressData"));
        if (refProgressData != null) {
            statement.bindString(start + 4, refProgressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<CourseVideoProgress, ?> container) {
        // Includes _id, while bindToInsertValues leaves it out so that SQLite assigns the key.
        contentValues.put(CourseVideoProgress_Table._id.getCursorKey(), container.getLngValue("id"));
        bindToInsertValues(contentValues, container);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<CourseVideoProgress, ?> container) {
        String refVideoId = container.getStringValue("videoId");
        if (refVideoId != null) {
            contentValues.put(CourseVideoProgress_Table.video_id.getCursorKey(), refVideoId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        String refCourseId = container.getStringValue("courseId");
        if (refCourseId != null) {
            contentValues.put(CourseVideoProgress_Table.course_id.getCursorKey(), refCourseId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        String refUserId = container.getStringValue("userId");
        if (refUserId != null) {
            contentValues.put(CourseVideoProgress_Table.user_id.getCursorKey(), refUserId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        String refProgressData=listConverter.getDBValue((ProgressData)container.getValue("progressData"));
        if (refProgressData != null) {
            contentValues.put(CourseVideoProgress_Table.progress_data.getCursorKey(), refProgressData);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseVideoProgress, ?> container) {
        // Present, non-null columns are stored under the field-name keys, the same keys that
        // toModel and the bind methods read back.
        int indexVideoId = cursor.getColumnIndex("video_id");
        if(indexVideoId != -1 && !cursor.isNull(indexVideoId)) {
            container.put("videoId", cursor.getString(indexVideoId));
        } else {
            container.putDefault("video_id");
        }
        int index_mID = cursor.getColumnIndex("_id");
        if(index_mID != -1 && !cursor.isNull(index_mID)) {
            // The id goes in as a long, matching the long.class entry in columnMap and the
            // getLngValue reads elsewhere.
            container.put("id", cursor.getLong(index_mID));
        } else {
            container.putDefault("_id");
        }
        int indexCourseId = cursor.getColumnIndex("course_id");
        if(indexCourseId != -1 && !cursor.isNull(indexCourseId)) {
            container.put("courseId", cursor.getString(indexCourseId));
        } else {
            container.putDefault("course_id");
        }
        int indexUserId = cursor.getColumnIndex("user_id");
        if(indexUserId != -1 && !cursor.isNull(indexUserId)) {
            container.put("userId", cursor.getString(indexUserId));
        } else {
            container.putDefault("user_id");
        }
        int refIndexProgressData = cursor.getColumnIndex("progress_data");
        if(refIndexProgressData != -1 && !cursor.isNull(refIndexProgressData)) {
            // The text is converted before it is stored, so the container holds the converted
            // value rather than the raw column string.
            container.put("progressData", listConverter.getModelValue(cursor.getString(refIndexProgressData)));
        } else {
            container.putDefault("progress_data");
        }
    }

    @Override
    public final CourseVideoProgress toModel(ModelContainer<CourseVideoProgress, ?> container) {
        // Builds a fresh model on each call and only reads from the container, so the container is
        // left unchanged.
        CourseVideoProgress model = new CourseVideoProgress();
        model.setVideoId(container.getStringValue("videoId"));
        model.setId(container.getLngValue("id"));
        model.setCourseId(container.getStringValue("courseId"));
        model.setUserId(container.getStringValue("userId"));
        model.setProgressData(listConverter.getModelValue(container.getStringValue("progressData")));
        return model;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseVideoProgress, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on _id alone, using the container's id value; exists() uses this clause for its
        // count.
        clause.and(CourseVideoProgress_Table._id.eq(container.getLngValue("id")));
        return clause;
    }
}
