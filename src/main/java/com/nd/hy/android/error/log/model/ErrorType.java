/*
 * Lists resource and video-playback failure kinds and turns a kind into a numeric code or a
 * localized description string. Both methods read only their type argument and never the constant
 * they are called on. So RESOURCE_READ_TIMEOUT.getCode(RESOURCE_NOT_FOUND) returns 1001.
 * Descriptions depend on a Context, and the method returns an empty string when none is given.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.nd.hy.android.error.log.R;

public enum ErrorType {
    RESOURCE_MALFORMED_URL,
    RESOURCE_RESPONSE_CODE_ERROR,
    RESOURCE_CONTENT_TYPE_CHECK_FAIL,
    RESOURCE_UNKNOWN_HOST,
    RESOURCE_CONNECT_TIMEOUT,
    RESOURCE_READ_TIMEOUT,
    RESOURCE_READ_DATA_FAIL,
    RESOURCE_NOT_FOUND,
    RESOURCE_PLAY_FAIL,
    VIDEO_PLAY_NOT_SMOOTH,
    VIDEO_PLAY_ONLY_IMAGE,
    VIDEO_PLAY_ONLY_VOICE;

    /**
     * Only two kinds get their own code: RESOURCE_NOT_FOUND gives 1001 and RESOURCE_PLAY_FAIL
     * gives 1002. Every other constant, including the timeouts and all VIDEO_PLAY_ kinds, falls
     * through to 1005. A null type makes the switch throw NullPointerException.
     */
    public int getCode(ErrorType type) {

        switch (type) {

            case RESOURCE_NOT_FOUND:
                return 1001;

            case RESOURCE_PLAY_FAIL:
                return 1002;

            default:
                return 1005;

        }
    }

    public String getDescription(Context context, ErrorType type) {

        String description;
        // The context is checked before the switch. With a null context the result is "" even when
        // type is null, because the switch that would throw on null is never reached.
        if (context == null) {
            description = "";
        } else {

            switch (type) {

                case RESOURCE_CONNECT_TIMEOUT:
                    description = context.getString(R.string.plt_elg_error_desc_resource_connect_timeout);
                    break;

                case RESOURCE_CONTENT_TYPE_CHECK_FAIL:

                    description = context.getString(R.string.plt_elg_error_desc_resource_content_type_check_fail);
                    break;

                case RESOURCE_MALFORMED_URL:
                    description = context.getString(R.string.plt_elg_error_desc_resource_malformed_url);
                    break;

                case RESOURCE_NOT_FOUND:
                    description = context.getString(R.string.plt_elg_error_desc_file_no_found);
                    break;

                case RESOURCE_PLAY_FAIL:
                    description = context.getString(R.string.plt_elg_error_desc_play_fail);
                    break;

                case RESOURCE_READ_DATA_FAIL:
                    description = context.getString(R.string.plt_elg_error_desc_resource_read_data_fail);
                    break;

                case RESOURCE_READ_TIMEOUT:
                    description = context.getString(R.string.plt_elg_error_desc_resource_read_timeout);
                    break;

                case RESOURCE_RESPONSE_CODE_ERROR:
                    description = context.getString(R.string.plt_elg_error_desc_resource_response_code_error);
                    break;

                case RESOURCE_UNKNOWN_HOST:
                    description = context.getString(R.string.plt_elg_error_desc_resource_content_unknown_host);
                    break;

                // Reached by the three VIDEO_PLAY_ constants and by VIDEO_PLAY_NOT_SMOOTH, so all
                // video kinds share the generic "other" text.
                default:
                    description = context.getString(R.string.plt_elg_error_desc_other);
                    break;

            }
        }


        return description;

    }

}
