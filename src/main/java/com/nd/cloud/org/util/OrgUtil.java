/*
 * Static helpers for the organisation screens that hold no state of their own; most work on their
 * arguments in place. The department-tree helpers recurse through getChildItems.
 * calcDepPeopleCount folds each subtree's people count into its root. removeAllDepPeople and
 * resumeAllDepPeople strip member entries from children lists and rebuild those lists. The lOrder
 * helpers repair a person list's sort values and report which entries they changed. scaleBitmap
 * reads image bounds through calcBitmapSize before deciding whether to downsample into a cache-dir
 * JPEG.
 */
package com.nd.cloud.org.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrgUtil {

    public OrgUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Decodes bounds only, so no pixels are allocated. The passed options are left with
     * inJustDecodeBounds true, and a caller must reset it before a full decode.
     */
    public static void calcBitmapSize(BitmapFactory.Options options, String fileName, Point outPoint) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        outPoint.set(options.outWidth, options.outHeight);
    }

    public static void calcBitmapSize(String fileName, Point outPoint) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        calcBitmapSize(options, fileName, outPoint);
    }

    /**
     * Post-order walk, so each child's total is finished before it is added. For example, a
     * department with its own count 1 and children holding 2 and 3 becomes 6. Departments with
     * null childItems keep their count. Sums are added to the stored values, so a second call on
     * the same tree counts descendants again.
     */
    public static void calcDepPeopleCount(OrgDepartment dep) {
        List<OrgDepartment> childItems = dep.getChildItems();
        if (childItems != null) {
            int count = 0;
            for (OrgDepartment d : childItems) {
                calcDepPeopleCount(d);
                count += d.getPCount();
            }
            count += dep.getPCount();
            dep.setPCount(count);
        }
    }

    /**
     * The float is truncated, not rounded: 5dp at density 1.5 gives 7.5 and returns 7.
     */
    public static int dp2px(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * 返回需要重新排序的元素集合
     */
    @Deprecated
    public static List<OrgPeople> getNeedReorderItems(List<OrgPeople> datas) {
        if (datas == null) {
            return null;
        }
        // A set, so an element changed from two positions is reported once; the returned order
        // follows the set, not the input.
        Set<OrgPeople> needReorderItems = new HashSet<OrgPeople>();
        int count = datas.size();
        // Only indices 1..count-2 are checked, so lists under three elements give an empty result.
        // Earlier changes are seen by later steps. For example, {10, 50, 20, 40} turns 50 into
        // (10+20)/2 = 15, then 15 < 20 < 40 passes.
        for (int i = 1, max = count - 1; i < max; i++) {
            OrgPeople cur = datas.get(i);
            OrgPeople prev = datas.get(i - 1);
            OrgPeople next;
            if (i + 1 >= count) {
                next = new OrgPeople();
                next.setLOrder(cur.getLOrder() + 1000L);
            } else {
                next = datas.get(i + 1);
            }
            if (prev.getLOrder() < cur.getLOrder() && cur.getLOrder() < next.getLOrder()) {
                continue;
            }
            OrgPeople prevPrev = i - 1 > 0 ? datas.get(i - 2) : null;
            OrgPeople nextNext = i + 2 < count ? datas.get(i + 2) : null;
            // A peak or dip moves to the integer mean of its neighbours. A value equal to a
            // neighbour matches no branch and is left unchanged.
            if ((cur.getLOrder() > prev.getLOrder() && cur.getLOrder() > next.getLOrder())
                    ||
                    (cur.getLOrder() < prev.getLOrder() && cur.getLOrder() < next.getLOrder())) {
                cur.setLOrder((prev.getLOrder() + next.getLOrder()) / 2);
                needReorderItems.add(cur);//重排普通元素
            }
            else if (prev.getLOrder() > cur.getLOrder() && cur.getLOrder() < next.getLOrder()) {
                if (prevPrev != null) {
                    prev.setLOrder((prevPrev.getLOrder() + cur.getLOrder()) / 2);
                }
                else {
                    prev.setLOrder(cur.getLOrder() / 2);
                }
                needReorderItems.add(prev);//重排化小为大的元素
            }
            else if (prev.getLOrder() < cur.getLOrder() && cur.getLOrder() > next.getLOrder()) {
                if (nextNext != null) {
                    next.setLOrder((cur.getLOrder() + nextNext.getLOrder()) / 2);
                }
                else {
                    next.setLOrder(cur.getLOrder() * 2);
                }
                needReorderItems.add(next);//重排化大为小的元素
            }
        }
        return new ArrayList<OrgPeople>(needReorderItems);//只返回需要修改排序的元素
    }

    /**
     * Builds one map per person, in list order, with keys PersonId and lOrder; a null list gives
     * an empty list.
     */
    public static List<Map<String, Long>> getSimpleReorderItems(List<OrgPeople> datas) {
        List<Map<String, Long>> items = new ArrayList<Map<String, Long>>();
        if (datas != null) {
            for (OrgPeople p : datas) {
                Map<String, Long> map = new HashMap<String, Long>();
                map.put("PersonId", p.getPersonId());
                map.put("lOrder", p.getLOrder());
                items.add(map);
            }
        }
        return items;
    }

    /**
     * frame.top is taken as the status bar height. When it is 0, the height is read by reflection
     * from the platform's internal status_bar_height dimension. Any failure there is printed and 0
     * is returned.
     */
    public static int getStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        if (statusHeight == 0) {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                Object obj = cls.newInstance();
                Field field = cls.getField("status_bar_height");
                int temp = Integer.parseInt(field.get(obj).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(temp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    public static <T> boolean isEmptyCollection(Collection<T> c) {
        return c == null || c.size() <= 0;
    }

    /**
     * 比如数字Long类型, 强制转成字符串List
     */
    public static <T> ArrayList<String> objs2StrList(List<T> objs) {
        ArrayList<String> resutlt = new ArrayList<String>();
        if (objs != null) {
            for (T t : objs) {
                resutlt.add(t.toString());
            }
        }
        return resutlt;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks. The input stream is closed even when a read
     * throws the IOException.
     */
    public static byte[] readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        FileInputStream fis = new FileInputStream(file);
        int len;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            fis.close();
        }

        byte[] fileBuffer = bos.toByteArray();
        bos.close();

        return fileBuffer;
    }

    /**
     * Removes this department's member objects from its children list, matched by equals, and
     * leaves sub-departments in place. If either list is null nothing is removed, but recursion
     * into childItems still runs.
     */
    public static void removeAllDepPeople(OrgDepartment dep) {
        if (dep.getDepartmentMembers() != null && dep.getChildren() != null) {
            dep.getChildren().removeAll(dep.getDepartmentMembers());
        }
        List<OrgDepartment> childItems = dep.getChildItems();
        if (childItems != null) {
            for (OrgDepartment d : childItems) {
                removeAllDepPeople(d);
            }
        }
    }

    /**
     * Changes lOrder values in place and returns the same list, dropping the changed-items list.
     */
    public static List<OrgPeople> reorderAll(List<OrgPeople> items) {
        reorderIfNeed(items);
        return items;
    }

    /**
     * 如果重新依赖的序号小于已知序号，则强制修改为基于当前已知最大值的新增值
     * 已知最大值指前面所有已知序号中的最大值,次大等忽略。e.g. {30, 60, 20} then {30, 60, 90}
     */
    public static List<OrgPeople> reorderIfNeed(List<OrgPeople> reorderItems) {
        if (reorderItems == null) {
            return null;
        }
        List<OrgPeople> unknownItems = new ArrayList<OrgPeople>();
        // Keeps the running maximum; any value not strictly above it becomes max + 30 and is
        // collected. For example, {50, 50, 10} becomes {50, 80, 110} and the last two are
        // returned. A leading Long.MIN_VALUE becomes 60.
        long max = Long.MIN_VALUE;
        for (OrgPeople p : reorderItems) {
            if (p.getLOrder() > max) {
                max = p.getLOrder();
            }
            else {
                if (max == Long.MIN_VALUE) {
                    max = 30;
                }
                max += 30;
                p.setLOrder(max);
                unknownItems.add(p);
            }
        }
        return unknownItems;
    }

    /**
     * With a member list, children are rebuilt as members first, then sub-departments. Without
     * one, the department is hidden. Each department reachable through childItems is visited
     * either way.
     */
    public static void resumeAllDepPeople(OrgDepartment dep) {
        if (dep.getDepartmentMembers() != null) {
            dep.clear();
            dep.addChildren(dep.getDepartmentMembers());
            if (dep.getChildItems() != null) {
                dep.addChildren(dep.getChildItems());
            }
        }
        else {
            if (!dep.hide()) {
                dep.hide(true);
            }
        }
        List<OrgDepartment> childItems = dep.getChildItems();
        if (childItems != null) {
            for (OrgDepartment d : childItems) {
                resumeAllDepPeople(d);
            }
        }
    }

    /**
     * @return 超过指定尺寸则缩小，否则还是原路径返回
     */
    public static String scaleBitmap(Context ctx, String inFile, int reqSize) throws IOException {
        Point size = new Point();
        calcBitmapSize(inFile, size);
        // inSampleSize rises by one per pass, re-reading bounds each time, until either side fits.
        // The other side may stay larger. An image with one oversized side, such as 1000x200 for
        // reqSize 300, skips the loop and is re-encoded at full size.
        if (size.x > reqSize || size.y > reqSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            while (size.x > reqSize && size.y > reqSize) {
                options.inSampleSize++;
                calcBitmapSize(options, inFile, size);
            }
            options.inJustDecodeBounds = false;
            Bitmap scaledBitmap = BitmapFactory.decodeFile(inFile, options);
            // Writes a new JPEG at quality 80 in the cache directory; the input file is left as it
            // is.
            File outFile = File.createTempFile("temp", ".jpg", ctx.getCacheDir());
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
            scaledBitmap.recycle();
            return outFile.getAbsolutePath();
        }
        return inFile;
    }

    /**
     * Empty str gives an empty list, and an empty delimiter a one-item list. Otherwise the
     * delimiter is a regex and trailing empty pieces are dropped ("a,b,," by "," gives [a, b]).
     * That result is fixed-size, so add throws UnsupportedOperationException.
     */
    public static List<String> splitBy(String str, String delimiter) {
        List<String> items;
        if (TextUtils.isEmpty(str)) {
            items = new ArrayList<String>();
        }
        else if (TextUtils.isEmpty(delimiter)) {
            items = new ArrayList<String>();
            items.add(str);
        }
        else {
            items = Arrays.asList(str.split(delimiter));
        }
        return items;
    }

    /**
     * @param datas 有序的人员列表
     * @return 按部门分好的人员列表
     */
    public static HashMap<Long, List<OrgPeople>> splitPeopleByDep(List<OrgPeople> datas) {
        // Groups by getLDepCode, keeping each group in input order; datas must not be null.
        HashMap<Long, List<OrgPeople>> items = new HashMap<Long, List<OrgPeople>>();
        for (OrgPeople p : datas) {
            List<OrgPeople> cache = items.get(p.getLDepCode());
            if (cache == null) {
                cache = new ArrayList<OrgPeople>();
                items.put(p.getLDepCode(), cache);
            }
            cache.add(p);
        }
        return items;
    }
}
