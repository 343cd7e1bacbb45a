/*
 * Comparator for sorting PhotoExt items by their photo's create time, newest first. The raw
 * compare casts both arguments to PhotoExt and delegates to compareCreateTime, which parses the
 * time strings with one shared format. A null item, a null photo or an unparsable time makes the
 * pair compare as equal, so such items keep no defined place in the order.
 */
package com.nd.module_cloudalbum.sdk.upload.sort;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class PhotoComparator implements Comparator {

    /**
     * Strings must carry milliseconds and a numeric zone offset such as +0800; a value without
     * them fails to parse and the pair is treated as equal.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public PhotoComparator() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Orders photos by create time, newest first.
     */
    public int compareCreateTime(PhotoExt photoExt1, PhotoExt photoExt2) {
        int rt = 0;
        if (photoExt1 != null && photoExt2 != null) {
            Photo photo1 = photoExt1.getPhoto();
            Photo photo2 = photoExt2.getPhoto();
            if (photo1 != null && photo2 != null) {
                // A photo with an empty create time sorts after one that has it, and a pair with
                // both empty compares as equal.
                if (!TextUtils.isEmpty(photo1.getCreateTime())) {
                    if (!TextUtils.isEmpty(photo2.getCreateTime())) {
                        try {
                            Date date1 = dateFormat.parse(photo1.getCreateTime());
                            Date date2 = dateFormat.parse(photo2.getCreateTime());
                            long time1 = date1.getTime();
                            long time2 = date2.getTime();
                            // Older sorts later: with time1 = 1000 ms and time2 = 2000 ms the
                            // difference is negative and the result is 1, placing the first photo
                            // after the second.
                            if (time1 - time2 == 0) {
                                rt = 0;
                            } else if (time1 - time2 < 0) {
                                rt = 1;
                            } else {
                                rt = -1;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            rt = 0;
                        }
                    } else {
                        rt = 1;
                    }
                } else {
                    rt = TextUtils.isEmpty(photo2.getCreateTime()) ? 0 : -1;
                }
            } else {
                rt = 0;
            }
        } else {
            rt = 0;
        }
        return rt;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Every element passed to a sort with this comparator must be a PhotoExt, or the cast
        // throws ClassCastException.
        return compareCreateTime((PhotoExt) o1, (PhotoExt) o2);
    }
}
