package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片排序方式: the field photos are sorted by and the direction.
 */
public class OrderTypePhotos {

    public OrderTypePhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public enum PhotosType {
        /** by upload time */
        time("create_time"),
        /** by likes */
        hot("like");

        private final String field;

        PhotosType(String field) {
            this.field = field;
        }

        public String getField() {
            return field;
        }
    }

    public enum OrderType {
        asc, desc
    }

    /**
     * The server's order_by value, e.g. "create_time desc".
     */
    public static String getOrderBy(PhotosType photosType, OrderType orderType) {
        return photosType.getField() + " " + orderType.name();
    }
}
