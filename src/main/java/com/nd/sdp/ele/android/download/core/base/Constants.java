/*
 * Holds user-visible texts for download failures and download states as public static strings,
 * read from the app's string resources. Every field stays null until initConstants runs with a
 * Context, so it must be called before any of them is read. Calling it again reloads all nineteen
 * texts from that Context's resources.
 */
package com.nd.sdp.ele.android.download.core.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The fields are not final and get no value at class load; initConstants is their only writer
 * here.
 */
public class Constants {
    /**
     * Messages describing why a download failed; each is null until initConstants assigns it.
     */
    public static String EXCEPTION_FILE_INCOMPLETE;
    public static String EXCEPTION_FILE_SIZE_ERROR;
    public static String EXCEPTION_NETWORK_ERROR;
    public static String EXCEPTION_NETWORK_STATE_ERROR;
    public static String EXCEPTION_REPOSITORY_ERROR;
    public static String EXCEPTION_RESOURCE_CANNOT_REACH;
    public static String EXCEPTION_SERVER_ERROR;
    public static String EXCEPTION_STORAGE_NOT_ENOUGH;
    public static String EXCEPTION_UNKNOWN_ERROR;

    /**
     * Labels for the states a download can be in, filled the same way as the messages above.
     */
    public static String STATUS_COMPLETED;
    public static String STATUS_DOWNLOADING;
    public static String STATUS_ERROR;
    public static String STATUS_PAUSE;
    public static String STATUS_PAUSE_FOR_NETWORK;
    public static String STATUS_PAUSE_FOR_NETWORK_CHANGE;
    public static String STATUS_PAUSE_FOR_SHUTDOWN;
    public static String STATUS_PREPARING;
    public static String STATUS_UNDEFINED;
    public static String STATUS_WAITING;

    /**
     * Private, so the class is used only through its static members.
     */
    private Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each text is resolved by Context.getString for that Context's current configuration, so
     * passing a Context again after a locale change refreshes them. A missing resource id makes
     * getString throw, leaving every field after it unassigned.
     */
    public static void initConstants(Context context) {
        EXCEPTION_FILE_INCOMPLETE = context.getString(R.string.ele_dl_ex_file_incomplete);
        EXCEPTION_NETWORK_ERROR = context.getString(R.string.ele_dl_ex_network_error);
        EXCEPTION_RESOURCE_CANNOT_REACH = context.getString(R.string.ele_dl_ex_resource_cannot_reach);
        EXCEPTION_SERVER_ERROR = context.getString(R.string.ele_dl_ex_server_error);
        EXCEPTION_STORAGE_NOT_ENOUGH = context.getString(R.string.ele_dl_ex_storage_not_enough);
        EXCEPTION_REPOSITORY_ERROR = context.getString(R.string.ele_dl_ex_repository_error);
        EXCEPTION_NETWORK_STATE_ERROR = context.getString(R.string.ele_dl_ex_network_state_error);
        EXCEPTION_FILE_SIZE_ERROR = context.getString(R.string.ele_dl_ex_file_size_error);
        EXCEPTION_UNKNOWN_ERROR = context.getString(R.string.ele_dl_ex_unknown_error);

        // The status assignments are independent of each other and of the messages above; their
        // order carries no meaning.
        STATUS_WAITING = context.getString(R.string.ele_dl_status_waiting);
        STATUS_PREPARING = context.getString(R.string.ele_dl_status_preparing);
        STATUS_DOWNLOADING = context.getString(R.string.ele_dl_status_downloading);
        STATUS_PAUSE = context.getString(R.string.ele_dl_status_pause);
        STATUS_PAUSE_FOR_NETWORK_CHANGE = context.getString(R.string.ele_dl_status_pause_for_network_change);
        STATUS_PAUSE_FOR_NETWORK = context.getString(R.string.ele_dl_status_pause_for_network);
        STATUS_PAUSE_FOR_SHUTDOWN = context.getString(R.string.ele_dl_status_pause_for_shutdown);
        STATUS_ERROR = context.getString(R.string.ele_dl_status_error);
        STATUS_COMPLETED = context.getString(R.string.ele_dl_status_completed);
        STATUS_UNDEFINED = context.getString(R.string.ele_dl_status_undefined);
    }
}
