/*
 * Creates, looks up and annotates download tasks for course resources through the shared
 * DownloadManager. Each task carries the process-wide task filter as its extra data and a TYPE_id
 * rule as its description, and the duplicate checker and the getDownloadTask queries match on
 * exactly that pair. Per-task data lives in each repository's extra data as one JSON object:
 * createDownloadTask writes the type, course info, resource and merged persistent data,
 * getExtendDataFromTask reads one key back, and updateTaskExtendData overwrites one. The static
 * ObjectMapper does all nested serialisation.
 */
package com.nd.hy.android.platform.course.core.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {
    public static final String REPO_EXTRA_DATA_DOCUMENT = "repoExtraDataDocument";
    public static final String REPO_EXTRA_DATA_DOWNLOAD_TASK_ID = "repoExtraDataDownloadTaskId";
    public static final String REPO_EXTRA_DATA_PLATFORM_COURSEINFO =
            "repoExtraDataPlatformCourseInfo";
    public static final String REPO_EXTRA_DATA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";
    public static final String REPO_EXTRA_DATA_TYPE = "repoExtraDataType";
    public static final String REPO_EXTRA_DATA_VIDEO = "repoExtraDataVideo";
    public static final String RES_TYPE_DOCUMENT = "document";
    public static final String RES_TYPE_EXERCISE = "exercise";
    public static final String RES_TYPE_SUBTITLE = "subtitle";
    public static final String RES_TYPE_VIDEO = "video";
    public static final String RES_TYPE_VIDEO_EXERCISE = "videoExercise";
    /**
     * This is separate from mDocType: setDocType does not change it, and it starts as image.
     */
    private static String mVideoDocType = "image";

    private static Document.Type mDocType = Document.Type.IMAGE;

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Set through setTaskFilter, which turns null into an empty string; it is null until that
     * first call. Tasks are stored and queried with it, so tasks created under one filter are not
     * found under another.
     */
    private static String sTaskFilter;

    static {
        // Ignoring unknown properties lets JSON saved with extra fields still be read back, and
        // control characters are accepted unquoted inside JSON strings.
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        OBJECT_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    public DownloadHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the repository JSON, adds a task to the manager and starts it unless it is already
     * complete. A JSON or Jackson error is only printed, and the task is still added with the keys
     * written before the failure.
     */
    private static void createDownloadTask(final PlatformCourseInfo courseInfo,
            final PlatformResource resource, HashMap<String, Serializable> exData) {
        // This is built from the resource uuid, whereas getDownloadTask builds it from the id its
        // caller passes, so lookups must pass the uuid value.
        final String resourceDuplicateRule = genResourceDuplicateRule(resource.getType(),
                resource.getUuid());

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(REPO_EXTRA_DATA_TYPE, resource.getType().name());
            jSONObject.put(REPO_EXTRA_DATA_PLATFORM_COURSEINFO,
                    getMapperInstance().writeValueAsString(courseInfo));
            jSONObject.put(REPO_EXTRA_DATA_PLATFORM_RESOURCE, getMapperInstance().writeValueAsString(resource));
            if (exData != null) {
                for (String key : exData.keySet()) {
                    // Strings and boxed primitives go into the JSON as raw values; other values
                    // are stored as JSON text. getExtendDataFromTask reads a raw string back as it
                    // is and parses every other key with Jackson. A null map value throws
                    // NullPointerException here.
                    if (exData.get(key) instanceof String || isWrapClass(exData.get(key).getClass())) {
                        jSONObject.put(key, exData.get(key));
                    } else {
                        jSONObject.put(key, getMapperInstance().writeValueAsString(exData.get(key)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The repository key joins the course and resource ids: course c1 and resource r9 give
        // c1,r9.
        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator()
                .setTitle(resource.getTitle())
                .setDescription(resourceDuplicateRule)
                .setExtraData(sTaskFilter)
                .addRepository(resource.getType().name(), courseInfo.getCourseId() + "," + resource.getResourceId(),
                        jSONObject.toString())
                .setDuplicateChecker(new TaskCreator.DuplicateChecker() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<SQLCondition> getConditions() {
                        List<SQLCondition> sqlConditions = new ArrayList<>();
                        // Existing tasks with the same filter and description are the candidates,
                        // and isDuplicated answers true for all of them, so any such task counts
                        // as a duplicate of the new one.
                        sqlConditions.add(DownloadTask_Table.extraData.eq(sTaskFilter));
                        sqlConditions.add(DownloadTask_Table.description.eq(resourceDuplicateRule));
                        return sqlConditions;
                    }

                    @Override
                    public boolean isDuplicated(DownloadTask originalTask, DownloadTask newTask) {
                        return true;
                    }
                }));

        // add may return null, and a completed task is left alone rather than restarted.
        if (task != null && task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            DownloadManager.getInstance().start(task.getTaskId());
        }
    }

    public static void download(PlatformCourseInfo courseInfo, PlatformResource resource, DownloadListener downloadListener) {
        List<Pair<PlatformCourseInfo, PlatformResource>> resourceList = new ArrayList<>();
        resourceList.add(new Pair<>(courseInfo, resource));
        download(resourceList, downloadListener);
    }

    /**
     * The listener is registered on the shared manager on each call and is not removed here.
     */
    public static void download(final List<Pair<PlatformCourseInfo, PlatformResource>> resourceList, DownloadListener downloadListener) {
        if (downloadListener != null) {
            DownloadManager.getInstance().addDownloadListener(downloadListener);
        }
        for (Pair<PlatformCourseInfo, PlatformResource> pair : resourceList) {
            HashMap<String, Serializable> exData = new HashMap<>();
            // Resource data is put after course data, so on a shared key the resource's value
            // wins: course {k: a} and resource {k: b} give {k: b}.
            exData.putAll(pair.first.getExData().getPersistentData());
            exData.putAll(pair.second.getExData().getPersistentData());
            createDownloadTask(pair.first, pair.second, exData);
        }
    }

    /**
     * Example: VIDEO and 42 give VIDEO_42. This string is both the task description and the
     * duplicate key.
     */
    public static String genResourceDuplicateRule(@NonNull ResourceType resourceType, @NonNull String resourceId) {
        return resourceType.name() + "_" + resourceId;
    }

    /**
     * Falls back to unknown for any type other than IMAGE, PDF or HTML, including null.
     */
    public static String getDocType() {
        String docType;
        if (mDocType == Document.Type.IMAGE) {
            docType = "image";
        } else if (mDocType == Document.Type.PDF) {
            docType = "pdf";
        } else if (mDocType == Document.Type.HTML) {
            docType = "html";
        } else {
            docType = "unknown";
        }
        return docType;
    }

    /**
     * Returns null when either argument is null; otherwise it queries one task matching both the
     * TYPE_id description and the current task filter.
     */
    public static DownloadTask getDownloadTask(@Nullable ResourceType resourceType, @Nullable String resourceId) {
        DownloadTask task = null;
        if (resourceType != null && resourceId != null) {
            String description = genResourceDuplicateRule(resourceType, resourceId);
            task = SQLite.select().from(DownloadTask.class)
                    .where(DownloadTask_Table.description.eq(description),
                            DownloadTask_Table.extraData.eq(sTaskFilter))
                    .querySingle();
        }
        return task;
    }

    public static List<DownloadTask> getDownloadTask(@Nullable List<Pair<ResourceType, String>> resourceTypeIds) {
        List<DownloadTask> tasks = null;
        // A null or empty list yields null, not an empty list.
        if (resourceTypeIds != null && !resourceTypeIds.isEmpty()) {
            String[] descriptions = new String[resourceTypeIds.size()];
            for (int i = 0; i < resourceTypeIds.size(); i++) {
                descriptions[i] = genResourceDuplicateRule(resourceTypeIds.get(i).first,
                        resourceTypeIds.get(i).second);
            }
            tasks = SQLite.select().from(DownloadTask.class)
                    .where(DownloadTask_Table.description.in(descriptions[0], descriptions),
                            DownloadTask_Table.extraData.eq(sTaskFilter))
                    .queryList();
        }
        return tasks;
    }

    /**
     * Scans repositories in order and returns the value from the first whose JSON holds the key,
     * skipping any repository whose JSON or value fails to parse; null when none matches. Example:
     * an Integer 5 stored raw comes back as 5 from getString, and Jackson turns that into 5 for
     * Integer.class. The cast to T is unchecked, so a wrong T fails at the caller.
     */
    public static <T> T getExtendDataFromTask(DownloadTask downloadTask, String key, Class clazz) {
        List<ResourceRepository> repos = downloadTask.getRepositories();
        if (repos != null && !repos.isEmpty()) {
            for (ResourceRepository repo : repos) {
                String extraData = repo.getExtraData();
                try {
                    JSONObject jSONObject = new JSONObject(extraData);
                    if (jSONObject.has(key)) {
                        String extendJsonStr = jSONObject.getString(key);
                        // A string stored raw by createDownloadTask is not JSON text; one stored by
                        // updateTaskExtendData is, and starts with a quote.
                        if (clazz == String.class && !extendJsonStr.startsWith("\"")) {
                            return (T) extendJsonStr;
                        }
                        // For course info this parses the JSON text createDownloadTask wrote. A
                        // raw string requested as another class fails here and moves on to the
                        // next repository.
                        return (T) getMapperInstance().readValue(extendJsonStr, clazz);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static ObjectMapper getMapperInstance() {
        return OBJECT_MAPPER;
    }

    public static String getVideoDocType() {
        return mVideoDocType;
    }

    /**
     * True only when a handler is registered under the EXERCISE name; initMore registers only
     * video and document handlers.
     */
    public static boolean isSupportExercise() {
        return DownloadManager.getInstance().hasRepositoryHandler(ResourceType.EXERCISE.name());
    }

    /**
     * Detects boxed primitives by their public static TYPE field: Integer.TYPE is int.class, which
     * is primitive, so Integer passes. String has no such field, so the lookup throws and the
     * answer is false.
     */
    private static boolean isWrapClass(Class clazz) {
        try {
            return ((Class) clazz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDocType(Document.Type docType) {
        mDocType = docType;
    }

    public static void setTaskFilter(@Nullable String taskFilter) {
        sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    public static void setVideoDocType(String videoDocType) {
        mVideoDocType = videoDocType;
    }

    /**
     * Writes the value, always as JSON text, into the first repository whose extra data parses,
     * saves it and returns true; returns false when there are no repositories or none parses. A
     * string abc is stored with its quotes, so getExtendDataFromTask hands it to Jackson and gets
     * abc back.
     */
    public static boolean updateTaskExtendData(DownloadTask downloadTask, String key, Object value) {
        List<ResourceRepository> repos = downloadTask.getRepositories();
        if (repos != null && !repos.isEmpty()) {
            for (ResourceRepository repo : repos) {
                String extraData = repo.getExtraData();
                try {
                    JSONObject jSONObject = new JSONObject(extraData);
                    jSONObject.put(key, getMapperInstance().writeValueAsString(value));
                    repo.setExtraData(jSONObject.toString());
                    repo.save();
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
