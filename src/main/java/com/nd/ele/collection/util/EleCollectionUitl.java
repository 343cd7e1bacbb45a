/*
 * Builds a parameter map for each kind of collected item, fires it as a synchronous app event
 * through AppFactory, and turns the first returned map into a ResultEntry via
 * TransferResultEntryUtil. Every add method sets title, icon, source, source_id and content_type,
 * then adds fields for its type. Image and link items resolve their picture through
 * TransferFilePathUtil, while audio, file and video items parse their path prefix inline. Deletion
 * uses a separate event and reads no id back. The last methods open the collection page by a cmp
 * URL and check whether the collection component is registered.
 */
package com.nd.ele.collection.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.constant.TypeEnum;
import com.nd.ele.collection.data.AudioCollection;
import com.nd.ele.collection.data.FileCollection;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleCollectionUitl {

    public EleCollectionUitl() {
    }

    /**
     * Maps an audio item to the save event; duration goes under "dura", and on success the result
     * carries the new fav_id as its collection id.
     */
    public static ResultEntry addAudioCollection(Context context, AudioCollection audioCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", audioCollection.getTitle());
        param.put("icon", audioCollection.getIcon());
        param.put("source", audioCollection.getSource());
        param.put("source_id", audioCollection.getSourceId());
        param.put("content_type", TypeEnum.AUDIO.getType());

        String path = audioCollection.getAudioPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://")) {
                param.put("md5", path.substring(6));
            } else if (path.startsWith("file://")) {
                param.put("local_path", path.substring(7));
            } else if (path.startsWith("dentryid://")) {
                param.put("dentryid", path.substring(11));
            }
        }

        param.put("filename", audioCollection.getFileName());
        param.put("mime", audioCollection.getMime());
        param.put("size", audioCollection.getFileSize());
        param.put("dura", audioCollection.getDura());

        // The event is triggered synchronously, so this returns only once the handler has
        // answered; a null or empty answer becomes a failure carrying the unknown-error message.
        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Same key layout as the audio case minus duration, with the path taken from getFilePath.
     */
    public static ResultEntry addFileCollection(Context context, FileCollection fileCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", fileCollection.getTitle());
        param.put("icon", fileCollection.getIcon());
        param.put("source", fileCollection.getSource());
        param.put("source_id", fileCollection.getSourceId());
        param.put("content_type", TypeEnum.FILE.getType());

        String path = fileCollection.getFilePath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://")) {
                param.put("md5", path.substring(6));
            } else if (path.startsWith("file://")) {
                param.put("local_path", path.substring(7));
            } else if (path.startsWith("dentryid://")) {
                param.put("dentryid", path.substring(11));
            }
        }

        param.put("filename", fileCollection.getFileName());
        param.put("mime", fileCollection.getMime());
        param.put("size", fileCollection.getFileSize());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Unlike audio, file and video, the image path goes through TransferFilePathUtil, so an http
     * or https URL is synced first and sent as an md5 before the event fires.
     */
    public static ResultEntry addImageCollection(Context context, ImageCollection imageCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", imageCollection.getTitle());
        param.put("icon", imageCollection.getIcon());
        param.put("source", imageCollection.getSource());
        param.put("source_id", imageCollection.getSourceId());
        param.put("content_type", TypeEnum.IMAGE.getType());

        TransferFilePathUtil.handleImagePath(param, imageCollection.getImagePath());

        param.put("filename", imageCollection.getFileName());
        param.put("mime", imageCollection.getMime());
        param.put("size", imageCollection.getFileSize());
        param.put("width", imageCollection.getWidth());
        param.put("height", imageCollection.getHeight());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Link items carry text and link, and their picture comes from getImgUrl rather than a file
     * path.
     */
    public static ResultEntry addLinkCollection(Context context, LinkCollection linkCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", linkCollection.getTitle());
        param.put("icon", linkCollection.getIcon());
        param.put("source", linkCollection.getSource());
        param.put("source_id", linkCollection.getSourceId());
        param.put("text", linkCollection.getText());
        param.put("content_type", TypeEnum.LINK.getType());
        param.put("link", linkCollection.getLink());

        // The tags key is left out entirely when there are no tags, instead of being sent as null
        // or an empty array.
        if (linkCollection.getTags() != null && linkCollection.getTags().length > 0) {
            param.put("tags", linkCollection.getTags());
        }

        // An http image URL here runs the image sync call on the calling thread before the save
        // event is triggered.
        TransferFilePathUtil.handleImagePath(param, linkCollection.getImgUrl());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Text items send only the shared keys plus text; no path or file fields are set.
     */
    public static ResultEntry addTextCollection(Context context, TextCollection textCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", textCollection.getTitle());
        param.put("icon", textCollection.getIcon());
        param.put("source", textCollection.getSource());
        param.put("source_id", textCollection.getSourceId());
        param.put("text", textCollection.getText());
        param.put("content_type", TypeEnum.TEXT.getType());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Video adds duration, width, height and capture on top of the usual file fields.
     */
    public static ResultEntry addVideoCollection(Context context, VideoCollection videoCollection) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("title", videoCollection.getTitle());
        param.put("icon", videoCollection.getIcon());
        param.put("source", videoCollection.getSource());
        param.put("source_id", videoCollection.getSourceId());
        param.put("content_type", TypeEnum.VIDEO.getType());

        String path = videoCollection.getVideoPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://")) {
                param.put("md5", path.substring(6));
            } else if (path.startsWith("file://")) {
                param.put("local_path", path.substring(7));
            } else if (path.startsWith("dentryid://")) {
                param.put("dentryid", path.substring(11));
            }
        }

        param.put("filename", videoCollection.getFileName());
        param.put("mime", videoCollection.getMime());
        param.put("size", videoCollection.getFileSize());
        param.put("dura", videoCollection.getDura());
        param.put("width", videoCollection.getWidth());
        param.put("height", videoCollection.getHeight());
        param.put("capture", videoCollection.getCapture());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param));
    }

    /**
     * Uses a different event name and only the fav_id key; passing true tells the converter not to
     * read fav_id back, so a successful result has no collection id set.
     */
    public static ResultEntry deleteCollection(Context context, long collectionId) {
        MapScriptable<String, Object> param = new MapScriptable<>();

        param.put("fav_id", collectionId);

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory.instance().triggerEventSync(context, "collection_delete_event", param), true);
    }

    /**
     * Opens the collection main page with an empty tag.
     */
    public static void goCollectionsActivity(Context context) {
        goCollectionsActivity(context, "");
    }

    public static void goCollectionsActivity(Context context, String tag) {
        // A null or empty tag is turned into "" because String.format would otherwise write the
        // text "null"; e.g. tag "work" gives the query "?tag=work".
        String url = String.format("cmp://com.nd.social.collection/collection_main_page?tag=%s", TextUtils.isEmpty(tag) ? "" : tag);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * Reports whether AppFactory's component lookup returns anything for the collection component
     * id.
     */
    public static boolean hasCollectionComponent() {
        return AppFactory.instance().getComponent("com.nd.social.collection") != null;
    }

}
