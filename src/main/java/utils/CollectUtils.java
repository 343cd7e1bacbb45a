/*
 * Wraps favorite ("collection") operations by building MapScriptable request maps, firing them as
 * synchronous events through AppFactory and reading the first returned map as the answer. Each
 * favorited item is keyed by a source id made by appending an item key to the user id. Batch
 * lookups map the returned source ids back to the caller's item keys. The icon helpers copy an
 * asset or raw resource into a "collect" cache directory, replacing any earlier copy, so that a
 * save request can point at a local file. FavoriteInfo carries the favorite id, count and
 * favorited flag for each result.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectUtils {
    /**
     * Component namespace checked by isCollectComponentRegistered.
     */
    private static final String CMP_COLLECT_NAMESPACE = "com.nd.social.collection";
    private static final String KEY_COLLECTION_ID = "fav_id";
    private static final String KEY_RESULT = "result";

    public CollectUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only puts a
        // reference to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Serializable holder for one item's favorite state: the favorite id, the favorite count and
     * the favorited flag.
     */
    public static class FavoriteInfo implements Serializable{
        private long count;
        private long favId;
        private boolean isFavorite;

        public FavoriteInfo(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getCount() {
            return count;
        }

        public long getFavId() {
            return favId;
        }

        public boolean isFavorite() {
            //FavoriteInfo实例是否代表已经收藏了
            return isFavorite;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setFavId(long favId) {
            this.favId = favId;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        /**
         * Null-safe check that derives the state from the favorite id alone, ignoring the stored
         * flag; a favId of 0, which optLong yields when fav_id is absent, gives false.
         */
        public static boolean isFavorite(FavoriteInfo info) {
            //info是否代表已经收藏了
            return info != null && info.getFavId() > 0;
        }
    }

    /**
     * Sends the id under fav_id in a synchronous delete event and returns the "result" flag of the
     * first response; returns false when the event yields null or no responses.
     */
    public static boolean cancelFavorite(long favoriteId) {
        MapScriptable map = new MapScriptable();
        map.put(KEY_COLLECTION_ID, favoriteId);
        MapScriptable[] mapScriptable = AppFactory.instance().triggerEventSync(AppFactory.instance()
                .getApplicationContext(), "collection_delete_event", map);
        if (mapScriptable != null && mapScriptable.length > 0) {
            return (boolean) mapScriptable[0].get(KEY_RESULT);
        }
        return false;
    }

    /**
     * Streams the asset in 1024-byte chunks and returns true only after every byte has been
     * written and flushed. Any exception is printed and yields false. Both streams are closed in
     * finally, each in its own try, so a failing close on one does not skip the other.
     */
    private static boolean copyFilesFromAssets(Context context, String fileAsstesPath, String oldPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean returnVal = false;
        try {
            is = context.getAssets().open(fileAsstesPath);
            fos = new FileOutputStream(new File(oldPath));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            returnVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnVal;
    }

    /**
     * Same copy loop and close handling as copyFilesFromAssets, but the source is a raw resource
     * opened by id.
     */
    private static boolean copyFilesFromRes(Context context, int id, String oldPath) {
        boolean returnVal = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().openRawResource(id);
            fos = new FileOutputStream(oldPath);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            returnVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnVal;
    }

    /**
     * Saves a LINK favorite and returns its FavoriteInfo, or null on an empty link, a failed save
     * or no response. Optional fields are put into the request only when non-empty.
     */
    public static FavoriteInfo doFavorite(String uid, String str, String content, String icon,
                                         String link, String link_web, String title, String dentryid, int icon_Res, String extro) {
        if (TextUtils.isEmpty(link)) {
            Log.w(CollectUtils.class.getSimpleName(), "doFavorite(): linkUri must not be empty");
            return null;
        }

        MapScriptable map = new MapScriptable();
        map.put("content_type", "LINK");
        map.put("link", link);
        // The source id is "" when uid is empty, otherwise uid followed by str; for example, "u1"
        // and "v9" give "u1v9".
        String sourceId = generateSourceId(uid, str);
        map.put("source_id", sourceId);
        if (!TextUtils.isEmpty(link_web)) {
            map.put("link_web", link_web);
        }

        if (!TextUtils.isEmpty(content)) {
            map.put("source", content);
        }

        String iconPath = getDefaultIconPath(icon);
        if (!TextUtils.isEmpty(iconPath)) {
            map.put("icon", iconPath);
        }

        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }

        // A dentryid takes precedence; the raw-resource icon is copied and sent as local_path only
        // when there is no dentryid and icon_Res is positive.
        if (!TextUtils.isEmpty(dentryid)) {
            map.put("dentryid", dentryid);
        }else if(icon_Res > 0){
            iconPath = getDefaultIconPath(icon_Res);
            if (!TextUtils.isEmpty(iconPath)) {
                map.put("local_path", iconPath);
            }
        }

        if (!TextUtils.isEmpty(extro)) {
            map.put("text", extro);
        }

        MapScriptable[] result = AppFactory.instance().triggerEventSync(
                AppFactory.instance().getApplicationContext(), "collection_save_event_sync", map);
        // Success requires a non-empty response whose "result" is true. The count is fixed at 1
        // for a new save, and the flag is set after favId because it is derived from it.
        if (result != null && result.length > 0 && (boolean) result[0].get("result")) {
            FavoriteInfo info = new FavoriteInfo();
            info.setFavId((long) result[0].get("fav_id"));
            info.setCount(1);
            info.setIsFavorite(FavoriteInfo.isFavorite(info));
            return info;
        } else if (result != null && result.length > 0 && result[0].get("error") != null) {
            Log.w(CollectUtils.class.getSimpleName(), result[0].get("error").toString());
        }
        return null;
    }

    private static String generateSourceId(String uid, String str) {
        return TextUtils.isEmpty(uid) ? "" : new StringBuilder(uid).append(str).toString();
    }

    /**
     * 获取赞收藏的本地默认图标文件路径
     */
    public static String getDefaultIconPath(int iconResId) {
        String fileName = AppFactory.instance().getApplicationContext().getResources().getResourceEntryName(iconResId);
        String defaultIconPath = StorageUtils.getIndividualCacheDirectory(AppFactory.instance()
                .getApplicationContext(), "collect").getAbsolutePath() + File.separator + fileName + ".png";
        File file = new File(defaultIconPath);
        // Any earlier copy is deleted first, so the file always reflects the current resource
        // content.
        if (file.exists()) {
            file.delete();
        }

        boolean success = copyFilesFromRes(AppFactory.instance().getApplicationContext(), iconResId, defaultIconPath);
        if (!success) {
            return null;
        }

        return defaultIconPath;
    }

    /**
     * 获取赞收藏的本地默认图标文件路径
     */
    public static String getDefaultIconPath(String defaultIcon) {
        // An empty name returns "" rather than null, so callers can tell "no icon" apart from a
        // failed copy.
        if (TextUtils.isEmpty(defaultIcon)) {
            return "";
        }

        String tmp = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "collect")
                .getAbsolutePath() + File.separator;

        // Only the text before the first separator is removed; for example, "icons/star.png" is
        // stored as ".../collect/star.png". The asset itself is still opened with its full
        // original name.
        int index = defaultIcon.indexOf(File.separator);
        String defaultIconPath = (index != -1) ? (tmp + defaultIcon.substring(index + 1)) : tmp + defaultIcon;
        File file = new File(defaultIconPath);
        if (file.exists()) {
            file.delete();
        }

        boolean success = copyFilesFromAssets(AppFactory.instance().getApplicationContext(), defaultIcon,
                defaultIconPath);
        if (!success) {
            return null;
        }

        // Returned as a file URI, the form doFavorite puts into the request's icon field.
        return "file://" + defaultIconPath;
    }

    /**
     * Single-item form of getFavoriteInfoList; it returns null when uid is empty or when the
     * lookup found nothing for str.
     */
    public static FavoriteInfo getFavoriteInfo(String uid, String str) {
        List<String> list = new ArrayList<String>();
        list.add(str);
        HashMap<String, FavoriteInfo> map = getFavoriteInfoList(uid, list);
        if (map != null && !map.isEmpty()) {
            return map.get(str);
        }
        return null;
    }

    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(String uid, List<String> strList) {
        // Returns null for an empty uid, a null or empty key list, no response or an empty items
        // array. The returned map holds only keys the response actually covered.
        if (TextUtils.isEmpty(uid) || strList == null || strList.isEmpty()) {
            return null;
        }

        MapScriptable map = new MapScriptable();
        // Reverse index from each generated source id to the caller's key, used to key the
        // results. Duplicate keys produce duplicate ids in the request but share one entry here.
        HashMap<String, String> targetMap = new HashMap<String, String>();
        int n = strList.size();
        List<String> multipleIds = new ArrayList<String>(n);
        for (int i = 0; i < n; i++) {
            String str = strList.get(i);
            String targetId = generateSourceId(uid, str);
            multipleIds.add(targetId);
            targetMap.put(targetId, str);
        }

        map.put("source_ids", multipleIds);

        MapScriptable[] mapScriptable = AppFactory.instance().triggerEventSync(AppFactory.instance()
                .getApplicationContext(), "collection_batch_get_event", map);
        if (mapScriptable != null && mapScriptable.length > 0) {
            // The first response's "items" entry is cast directly to a JSONArray of per-source
            // records.
            JSONArray favNumberInfoArray = (JSONArray) mapScriptable[0].get("items");
            if (favNumberInfoArray != null && favNumberInfoArray.length() > 0) {
                HashMap<String, FavoriteInfo> returnMap = new HashMap<String, FavoriteInfo>();
                int count = favNumberInfoArray.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject favNumberInfo = favNumberInfoArray.optJSONObject(i);
                    if (null != favNumberInfo) {
                        FavoriteInfo info = new FavoriteInfo();
                        // A record without fav_id yields 0 and therefore an unfavorited flag; the
                        // flag is set after favId because it depends on it.
                        info.setFavId(favNumberInfo.optLong(KEY_COLLECTION_ID));
                        info.setIsFavorite(FavoriteInfo.isFavorite(info));
                        info.setCount(favNumberInfo.optLong("count"));

                        String sourceId = favNumberInfo.optString("source_id");
                        if (!TextUtils.isEmpty(sourceId)) {
                            // Records whose source id was not requested have no key in targetMap;
                            // they are dropped and logged at debug level.
                            String videoId = targetMap.get(sourceId);
                            if (!TextUtils.isEmpty(videoId)) {
                                returnMap.put(videoId, info);
                            } else {
                                Log.d(CollectUtils.class.getSimpleName(), "getFavoriteInfoList(): uid is empty");
                            }
                        } else {
                            Log.d(CollectUtils.class.getSimpleName(), "getFavoriteInfoList(): sourceId is empty");
                        }
                    }
                }

                return returnMap;
            }
        }

        return null;
    }

    public static void goToLogin(Context context) {
        // Opens the login page of the user-center component through a cmp URI routed by
        // AppFactory.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    public static boolean isCollectComponentRegistered() {
        // True when AppFactory returns a component for the collection namespace.
        return AppFactory.instance().getComponent(CMP_COLLECT_NAMESPACE) != null;
    }
}
