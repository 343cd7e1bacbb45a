/*
 * Maps content URIs under the authority built in getPackageName onto tables of the DBFlow database
 * ForceLearningNew, and runs SQLite insert, update, delete and query calls on those tables.
 * onCreate must fill the shared static UriMatcher before the data methods are used. Each data
 * method turns the URI into one of the integer codes and switches on it to pick a hard-coded table
 * name. Inserts and updates use the conflict action configured on that table's DBFlow
 * ModelAdapter, and writes call notifyChange on the same URI. query attaches that URI to its
 * cursor as the notification URI, so a cursor on a table is marked changed after writes through
 * that table's URI. Every table has its own case with identical logic, so adding a table needs a
 * new code, an addURI line and a case in each of the six switches.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Routing depends on three things staying in step: the path strings passed to addURI, the switch
 * labels, and the table-name literals inside each case. A table added to only some of them is
 * reachable through some methods and rejected by others.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider {

    /**
     * Static, so one matcher is shared by every instance and is filled by onCreate. Until then,
     * match returns NO_MATCH (-1) for every URI, which lands in the default or unmatched branch of
     * each method.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Match codes only need to be distinct ints. They serve purely as switch labels and are never
     * stored or returned to callers. A code that is never passed to addURI can never come back
     * from match.
     */
    private static final int StudyStat_CONTENT_URI = 0;
    private static final int CommonTask_CONTENT_URI = 1;
    private static final int RankReportInfo_CONTENT_URI = 2;
    private static final int RecommendsBannerItem_CONTENT_URI = 3;
    private static final int RecommendsBannerItemV2_CONTENT_URI = 4;
    private static final int TaskRank_CONTENT_URI = 5;
    private static final int TaskResource_CONTENT_URI = 6;
    private static final int RankChangeinfo_CONTENT_URI = 7;
    private static final int StudyTaskInfo_CONTENT_URI = 8;
    private static final int TaskResourceV2_CONTENT_URI = 9;
    private static final int TaskDetailInfo_CONTENT_URI = 10;
    private static final int StudyLog_CONTENT_URI = 11;
    private static final int ModuleSetting_CONTENT_URI = 12;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The block only gives the class a
     * compile-time reference to Hack.
     */
    public CompulsoryBase_Provider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPackageName() {
        return getContext().getPackageName() + ".compulsorynew_provider";
    }

    /**
     * Registers one exact single-segment path per table under the authority. A URI with extra
     * segments, such as the id-suffixed URI that insert returns, matches none of them. The matcher
     * is filled before the super call runs, and the base class's result is what the provider
     * reports from onCreate.
     */
    @Override
    public boolean onCreate() {
        // RecommendsBannerItem is not registered, so its cases are never matched.
        MATCHER.addURI(getPackageName(), "StudyStat", StudyStat_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "CommonTask", CommonTask_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RankReportInfo", RankReportInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskRank", TaskRank_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskResource", TaskResource_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RankChangeinfo", RankChangeinfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskResourceV2", TaskResourceV2_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "StudyLog", StudyLog_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "ModuleSetting", ModuleSetting_CONTENT_URI);
        return super.onCreate();
    }

    /**
     * Must equal the database-name literal used in every FlowManager.getDatabase and
     * getTableClassForName call below. Those calls repeat the string instead of calling this
     * method, so renaming the database means changing all of them together.
     */
    @Override
    public final String getDatabaseName() {
        return "ForceLearningNew";
    }

    /**
     * Inserts one row into the matched table and reports how many rows that added: 1 when SQLite
     * hands back a positive row id, otherwise 0. An unknown URI raises IllegalStateException here,
     * whereas getType and delete use IllegalArgumentException.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues values) {
        // Each case repeats the same steps for its own table: read the model's insert conflict
        // action, insert, notify, and turn the id into a count.
        switch(MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI : {
                // The ModelAdapter is fetched only to read the insert conflict action declared for
                // the model. ConflictAction.getSQLiteDatabaseAlgorithmInt turns that action into
                // the SQLiteDatabase CONFLICT_* int that insertWithOnConflict expects.
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // The notification goes out before the result is checked, so observers of this
                // table URI hear about the call even when no row was added.
                getContext().getContentResolver().notifyChange(uri, null);
                // For example, a new row that receives id 12 counts as 1, while an insert that
                // returns -1 counts as 0.
                return id > 0 ? 1 : 0;
            }
            case CommonTask_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RankReportInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RecommendsBannerItem_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RecommendsBannerItemV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskRank_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskResource_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RankChangeinfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case StudyTaskInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskResourceV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskDetailInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case StudyLog_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case ModuleSetting_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                long id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            default:
                // Reached for any URI not registered in onCreate, including a table URI with a row
                // id appended.
                throw new IllegalStateException("Unknown Uri" + uri);

        }
    }

    /**
     * Every table reports a directory MIME type of the form vnd.android.cursor.dir/<table>, for
     * example vnd.android.cursor.dir/TaskRank. There is no single-row item type because no
     * registered path addresses one row. Only the match code matters here, and the database is
     * never opened.
     */
    @Override
    public final String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI : 
                return "vnd.android.cursor.dir/StudyStat";

            case CommonTask_CONTENT_URI : 
                return "vnd.android.cursor.dir/CommonTask";

            case RankReportInfo_CONTENT_URI : 
                return "vnd.android.cursor.dir/RankReportInfo";

            case RecommendsBannerItem_CONTENT_URI : 
                return "vnd.android.cursor.dir/RecommendsBannerItem";

            case RecommendsBannerItemV2_CONTENT_URI : 
                return "vnd.android.cursor.dir/RecommendsBannerItemV2";

            case TaskRank_CONTENT_URI : 
                return "vnd.android.cursor.dir/TaskRank";

            case TaskResource_CONTENT_URI : 
                return "vnd.android.cursor.dir/TaskResource";

            case RankChangeinfo_CONTENT_URI : 
                return "vnd.android.cursor.dir/RankChangeinfo";

            case StudyTaskInfo_CONTENT_URI : 
                return "vnd.android.cursor.dir/StudyTaskInfo";

            case TaskResourceV2_CONTENT_URI : 
                return "vnd.android.cursor.dir/TaskResourceV2";

            case TaskDetailInfo_CONTENT_URI : 
                return "vnd.android.cursor.dir/TaskDetailInfo";

            case StudyLog_CONTENT_URI : 
                return "vnd.android.cursor.dir/StudyLog";

            case ModuleSetting_CONTENT_URI : 
                return "vnd.android.cursor.dir/ModuleSetting";

        }
        // URIs that match no case fall out of the switch to this IllegalArgumentException.
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Assigned in every case. The default branch throws, so returnUri is definitely assigned
        // at the return.
        Uri returnUri;
        // Matched once before the switch. The result is either a code registered in onCreate or
        // NO_MATCH (-1), which goes to default.
        int match = MATCHER.match(uri);
        long id;
        switch(match) {
            case StudyStat_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyStat", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // The notification targets the table URI rather than the new row URI, which is the
                // URI query registers on its cursors.
                getContext().getContentResolver().notifyChange(uri, null);
                // The resulting URI has two path segments, so passing it back to update, delete or
                // query finds no entry in MATCHER.
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case CommonTask_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("CommonTask", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RankReportInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RecommendsBannerItem_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskRank_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskRank", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskResource_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResource", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RankChangeinfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case StudyTaskInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskResourceV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskDetailInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case StudyLog_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyLog", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case ModuleSetting_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                // ModuleSetting follows the same pattern as every other table: its own insert
                // conflict action, then notify on the table URI, then append the id.
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("ModuleSetting", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                returnUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            default:
                // Nothing is written for an unknown URI, because the exception comes before any
                // database access.
                throw new IllegalStateException("Unknown Uri" + uri);
        }

        return returnUri;
    }

    /**
     * Deletes the rows that match selection and selectionArgs from the matched table; a null
     * selection deletes every row, as SQLiteDatabase.delete does. A notification is sent only when
     * at least one row was removed, so a delete that matches nothing stays silent.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // SQLiteDatabase.delete returns an int, so holding it in a long and casting it back to int
        // loses nothing.
        long rowsUpdated;
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI : 
                // The selection string is passed to SQLite unchanged, and selectionArgs fill its ?
                // placeholders in order. For example, selection "id=?" with args ["7"] removes the
                // row whose id is 7.
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyStat", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case CommonTask_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("CommonTask", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case RankReportInfo_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RankReportInfo", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case RecommendsBannerItem_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RecommendsBannerItem", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case RecommendsBannerItemV2_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RecommendsBannerItemV2", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case TaskRank_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskRank", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case TaskResource_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskResource", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case RankChangeinfo_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RankChangeinfo", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case StudyTaskInfo_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyTaskInfo", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case TaskResourceV2_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskResourceV2", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case TaskDetailInfo_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskDetailInfo", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case StudyLog_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyLog", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

            case ModuleSetting_CONTENT_URI : 
                rowsUpdated = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("ModuleSetting", selection, selectionArgs);
                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) rowsUpdated;

        }

        // Unknown URIs, including the id-suffixed URI from insert, end here and the DELETE
        // statement never runs.
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    /**
     * Applies contentValues to the rows that match selection, using the table's update conflict
     * action. That action is read separately from the insert one used by insert and bulkInsert and
     * may differ from it. A notification is sent only when the count is positive. Unlike the other
     * data methods, this one is not declared final.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int rowsUpdated;
        int match = MATCHER.match(uri);
        // updateWithOnConflict returns an int, so widening it to long and casting back for
        // rowsUpdated is lossless.
        long rowUpdateCount;
        switch(match) {
            case StudyStat_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                // A null selection updates every row of the table. The conflict action decides
                // what happens when the new values break a unique or not-null constraint: REPLACE
                // removes the clashing row, while ABORT, FAIL or ROLLBACK make the statement fail.
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyStat", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case CommonTask_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("CommonTask", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case RankReportInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RankReportInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case RecommendsBannerItem_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RecommendsBannerItem", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RecommendsBannerItemV2", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case TaskRank_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskRank", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case TaskResource_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskResource", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case RankChangeinfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RankChangeinfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case StudyTaskInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyTaskInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case TaskResourceV2_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskResourceV2", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case TaskDetailInfo_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskDetailInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case StudyLog_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyLog", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            case ModuleSetting_CONTENT_URI : {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                rowUpdateCount = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("ModuleSetting", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (rowUpdateCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                rowsUpdated = (int) rowUpdateCount;
                break;
            }
            default:
                // Unknown URIs throw IllegalStateException before any database access.
                throw new IllegalStateException("Unknown Uri" + uri);
        }

        // Holds the row count from the matched case. A count of 0 means no row matched selection,
        // and in that case no notification was sent.
        return rowsUpdated;

    }

    /**
     * Runs a plain SELECT on the matched table with no GROUP BY or HAVING (the two nulls), and
     * passes projection, selection, selectionArgs and sortOrder straight to SQLite; a null
     * projection selects all columns. It reads through the handle returned by getWritableDatabase,
     * which serves queries as well.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the URI matches no case, because this switch has no default. An unknown
        // URI therefore returns null here, where the other data methods throw.
        Cursor cursorResult = null;
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyStat", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case CommonTask_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("CommonTask", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case RankReportInfo_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankReportInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case RecommendsBannerItem_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItem", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case RecommendsBannerItemV2_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItemV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case TaskRank_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskRank", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case TaskResource_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResource", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case RankChangeinfo_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankChangeinfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case StudyTaskInfo_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyTaskInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case TaskResourceV2_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResourceV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case TaskDetailInfo_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskDetailInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case StudyLog_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyLog", projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case ModuleSetting_CONTENT_URI : 
                cursorResult = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("ModuleSetting", projection, selection, selectionArgs, null, null, sortOrder);
                break;

        }

        // Registers the request URI on the cursor, so the notifyChange calls that insert,
        // bulkInsert, update and delete make on the same table URI mark this cursor as changed.
        // The step is skipped for the null result of an unknown URI.
        if (cursorResult != null) {
            cursorResult.setNotificationUri(getContext().getContentResolver(), uri);
        }

        // The caller owns the returned cursor and must close it. A null result means the URI
        // matched no table.
        return cursorResult;
    }
}
