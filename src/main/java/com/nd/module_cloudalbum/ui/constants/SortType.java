package com.nd.module_cloudalbum.ui.constants;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;

import java.util.Comparator;

/**
 * 图片列表的排序: by upload time or by likes. Both orders put the newest / most liked photo first.
 */
public enum SortType {
    ByTime(new TimeComparator()),
    ByHot(new HotComparator());

    private final Comparator<PhotoExt> comparator;

    SortType(Comparator<PhotoExt> comparator) {
        this.comparator = comparator;
    }

    public Comparator<PhotoExt> getComparator() {
        return comparator;
    }

    /** Create time is an ISO-8601 string, so comparing the strings orders by time. */
    static String createTime(PhotoExt photoExt) {
        Photo photo = photoExt == null ? null : photoExt.getPhoto();
        String time = photo == null ? null : photo.getCreateTime();
        return time == null ? "" : time;
    }

    static long likes(PhotoExt photoExt) {
        PhotoInteraction interaction = photoExt == null ? null : photoExt.getInteraction();
        return interaction == null ? 0 : interaction.getLike();
    }

    static class TimeComparator implements Comparator<PhotoExt> {
        @Override
        public int compare(PhotoExt lhs, PhotoExt rhs) {
            return createTime(rhs).compareTo(createTime(lhs));
        }
    }

    /** Most liked first; equal counts fall back to newest first. */
    static class HotComparator implements Comparator<PhotoExt> {
        @Override
        public int compare(PhotoExt lhs, PhotoExt rhs) {
            long left = likes(lhs);
            long right = likes(rhs);
            if (left != right) {
                return left > right ? -1 : 1;
            }
            return createTime(rhs).compareTo(createTime(lhs));
        }
    }
}
