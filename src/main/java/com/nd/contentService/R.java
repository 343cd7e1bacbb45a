package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public static final class drawable {
        public static final int contentservice_ic_circle_default = 2130838905;
        public static final int contentservice_ic_default = 2130838906;

        public drawable() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class string {
        public static final int contentservicesdk_app_name = 2131298414;
        public static final int contentservicesdk_download_fail_file_empty = 2131298415;
        public static final int contentservicesdk_download_fail_url_empty = 2131298416;
        public static final int contentservicesdk_is_download_fail = 2131298417;
        public static final int contentservicesdk_is_downloading = 2131298418;
        public static final int contentservicesdk_is_upload_fail = 2131298419;
        public static final int contentservicesdk_is_uploading = 2131298420;
        public static final int contentservicesdk_network_unavailable = 2131298421;
        public static final int contentservicesdk_unknownhost = 2131298422;
        public static final int contentservicesdk_upload_file_is_empty = 2131298423;
        public static final int contentservicesdk_upload_file_name_path_empty = 2131298424;
        public static final int contentservicesdk_upload_info_is_empty = 2131298425;
        public static final int CS_CHECK_DENTRY_NAME_FAILED = 2131297725;
        public static final int CS_CHUNK_NOT_FOUND = 2131297726;
        public static final int CS_CREATE_DENTRY_FAILED = 2131297727;
        public static final int CS_CREATE_SERVICE_FAILED = 2131297728;
        public static final int CS_DELETE_DENTRY_FAILED = 2131297729;
        public static final int CS_DELETE_SERVICE_FAILED = 2131297730;
        public static final int CS_DENTRY_CANNOT_BE_DELETED = 2131297731;
        public static final int CS_DENTRY_EXIST_SAME_NAME = 2131297732;
        public static final int CS_DENTRY_EXPIRED = 2131297733;
        public static final int CS_DENTRY_NOT_ALLOWED_MOVE = 2131297734;
        public static final int CS_DENTRY_NOT_BE_DELETED = 2131297735;
        public static final int CS_DENTRY_NOT_FOUND = 2131297736;
        public static final int CS_DENTRY_NOT_NEED_MOVE = 2131297737;
        public static final int CS_DENTRY_NOT_SHARE = 2131297738;
        public static final int CS_DENTRY_TYPE_NOT_CORRECT = 2131297739;
        public static final int CS_DOMAIN_FORBIDDEN = 2131297740;
        public static final int CS_DOWNLOAD_DENTRY_IS_PACKING = 2131297741;
        public static final int CS_DOWNLOAD_DENTRY_NOT_FOUND = 2131297742;
        public static final int CS_FILESTREAM_NOT_FOUND = 2131297743;
        public static final int CS_FILE_COUNTNOT_COVER = 2131297744;
        public static final int CS_FILE_IS_EXIST = 2131297745;
        public static final int CS_FILE_NAME_IS_EXIST = 2131297746;
        public static final int CS_FILE_NOT_EXIST = 2131297747;
        public static final int CS_FILE_NOT_PACKING = 2131297748;
        public static final int CS_FILE_PROCESS_NOT_FOUND = 2131297749;
        public static final int CS_FILE_TYPE_NOT_CORRECT = 2131297750;
        public static final int CS_IMAGE_CONVERT_FAILED = 2131297751;
        public static final int CS_INFOJSON_CONVERT_FAILED = 2131297752;
        public static final int CS_INODE_NOT_FOUND = 2131297753;
        public static final int CS_INVALID_ARGUMENT = 2131297754;
        public static final int CS_METAJSON_CONVERT_FAILED = 2131297755;
        public static final int CS_MONGODB_OPTION_FAILED = 2131297756;
        public static final int CS_NOT_IN_COMMON_DENTRY = 2131297757;
        public static final int CS_PASSWORD_NOT_CORRECT = 2131297758;
        public static final int CS_RANGE_NG_THUMBNAIL = 2131297759;
        public static final int CS_READ_DENTRY_FAILED = 2131297760;
        public static final int CS_READ_FROM_GRIDFS_FAILED = 2131297761;
        public static final int CS_READ_FROM_S3_FAILER = 2131297762;
        public static final int CS_READ_MONOGODB_CONFIG_FAILED = 2131297763;
        public static final int CS_READ_S3_CONFIG_FAILED = 2131297764;
        public static final int CS_READ_SERVICE_FAILED = 2131297765;
        public static final int CS_REQUIRE_ARGUMENT = 2131297766;
        public static final int CS_REQUIRE_PASSWORD = 2131297767;
        public static final int CS_REQUIRE_TWO_SELECT_ONE = 2131297768;
        public static final int CS_REQUIRE_UPLOAD_FILE = 2131297769;
        public static final int CS_SERVICE_FORBIDDEN = 2131297770;
        public static final int CS_SERVICE_NAME_IS_EXIST = 2131297771;
        public static final int CS_SERVICE_NAME_LENGTH_CROSSED = 2131297772;
        public static final int CS_SERVICE_NOT_FOUND = 2131297773;
        public static final int CS_SESSION_EXPIRED = 2131297774;
        public static final int CS_SESSION_FORBIDDEN = 2131297775;
        public static final int CS_SESSION_IS_EMPTY = 2131297776;
        public static final int CS_SESSION_NOT_FOUND = 2131297777;
        public static final int CS_THUMBNAIL_ERROR = 2131297778;
        public static final int CS_UNKNOWN_DENTRY_TYPE = 2131297779;
        public static final int CS_UNKNOWN_ROLE = 2131297780;
        public static final int CS_UNSUPPORTED_DOWNLOAD_FOLDER = 2131297781;
        public static final int CS_UPDATE_DENTRY_FAILED = 2131297782;
        public static final int CS_UPDATE_SERVICE_FAILED = 2131297783;
        public static final int CS_UPLOAAD_FILE_FAILED = 2131297784;
        public static final int CS_UPLOAD_TO_GRIDFS_FAILED = 2131297785;
        public static final int CS_UPLOAD_TO_S3_FAILED = 2131297786;

        public string() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }
}
