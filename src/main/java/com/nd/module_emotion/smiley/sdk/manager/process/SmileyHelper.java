/*
 * Answers lookups on an EmotionPackage built by EmotionParser: finding a smiley by id, choosing a
 * language entry with a def fallback, and building local file paths or network URLs for package
 * images and smileys. Local paths join the package root, the res or thumbnail_res folder and the
 * package's file extensions, while network URLs come from EmotionMallHostDispatcher for the given
 * environment. Several results are returned as JSON strings built with fastjson, and a null
 * package or empty id yields an empty string.
 */
package com.nd.module_emotion.smiley.sdk.manager.process;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.dispatcher.EmotionMallHostDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

public final class SmileyHelper {

    /**
     * Subfolder names under the package root for full-size smileys and for thumbnails.
     */
    private static final String RES = "res";
    private static final String THUMBNAIL_RES = "thumbnail_res";

    private SmileyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查找指定的smiley
     *
     * @param pkg EmotionPackage
     * @param smileyId smileyId
     * @return Smiley
     */
    public static Smiley findSmiley(EmotionPackage pkg, String smileyId) {
        // Linear scan that keeps the first smiley whose id equals smileyId exactly,
        // case-sensitively; null entries and entries without an id are skipped, and null is
        // returned when nothing matches.
        Smiley smiley = null;

        if (pkg != null && !TextUtils.isEmpty(smileyId)) {
            List<Smiley> smileys = pkg.getSmileys();
            if (smileys != null && !smileys.isEmpty()) {
                for (Smiley item : smileys) {
                    if (item != null && !TextUtils.isEmpty(item.getId()) && item.getId().equals(smileyId)) {
                        smiley = item;
                        break;
                    }
                }
            }
        }

        return smiley;
    }

    /**
     * 提供表情包"名称"，"介绍"，"标签"
     *
     * @param pkg EmotionPackage
     * @param language language代码
     * @return 表情包名称、介绍和标签 json格式的表情包名称、介绍和标签
     */
    public static String getEmotionDescribe(EmotionPackage pkg, String language) {
        String pkgNameText = "";
        String descText = "";
        String labelText = "";

        // A null package returns "" rather than a JSON object.
        if (pkg == null) {
            return pkgNameText;
        }

        // A language entry from getEmotionLanguage, including its def fallback, supplies all three
        // values; only when no entry exists are the package's own name, intro and label used.
        EmotionLanguage l = getEmotionLanguage(pkg, language);
        if (l != null) {
            pkgNameText = l.getName();
            descText = l.getIntro();
            labelText = l.getLabel();
        } else {
            pkgNameText = pkg.getPkgName();
            descText = pkg.getIntro();
            labelText = pkg.getLabel();
        }
        // fastjson leaves keys with null values out of the output by default, so for example a
        // language without a label produces no label key.
        JSONObject json = new JSONObject();
        json.put("name", pkgNameText);
        json.put("intro", descText);
        json.put("label", labelText);

        return json.toJSONString();
    }

    /**
     * 获取表情包图片
     *
     * @param pkg EmotionPackage
     * @return json格式的normamImg、selectedImg、banner、cover
     */
    public static String getEmotionImageResourcePath(EmotionPackage pkg) {
        if (pkg == null) {
            return "";
        }

        String normamImg = "";
        String selectedImg = "";
        String banner = "";
        String cover = "";

        // Each image name present is joined to the package root, and absent or empty names stay
        // "", so all four keys always appear; root /sd/p1 with cover c.png gives cover
        // /sd/p1/c.png.
        EmotionImgs imgs = pkg.getImgs();
        if (imgs != null) {
            String pkgPath = pkg.getPath();
            if (!TextUtils.isEmpty(imgs.getNormalImg())) {
                normamImg = pkgPath + File.separator + imgs.getNormalImg();
            }
            if (!TextUtils.isEmpty(imgs.getSelectedImg())) {
                selectedImg = pkgPath + File.separator + imgs.getSelectedImg();
            }
            if (!TextUtils.isEmpty(imgs.getBanner())) {
                banner = pkgPath + File.separator + imgs.getBanner();
            }
            if (!TextUtils.isEmpty(imgs.getCover())) {
                cover = pkgPath + File.separator + imgs.getCover();
            }
        }
        JSONObject json = new JSONObject();
        json.put("normal_img", normamImg);
        json.put("selected_img", selectedImg);
        json.put("banner", banner);
        json.put("cover", cover);

        return json.toJSONString();
    }

    /**
     * 查找指定表情包的名字、介绍和标签的语言包
     *
     * @param pkg EmotionPackage
     * @param language 语言
     */
    public static EmotionLanguage getEmotionLanguage(EmotionPackage pkg, String language) {
        // Returns null when the package has no language entries at all.
        EmotionLanguage lang = null;
        EmotionLanguage def = null;
        if (pkg == null || pkg.getLanguages() == null || pkg.getLanguages().isEmpty()) {
            return lang;
        }
        // The first entry whose code equals the request ignoring case wins at once; otherwise def
        // is used, and with several def entries the last one is kept. For entries [def, en], "EN"
        // gives en, while "fr" or null gives def.
        for (EmotionLanguage temp : pkg.getLanguages()) {
            if (TextUtils.isEmpty(temp.getLanguage())) {
                continue;
            }

            if (temp.getLanguage().equalsIgnoreCase("def")) {
                def = temp;
            }
            if (temp.getLanguage().equalsIgnoreCase(language)) {
                lang = temp;
                break;
            }
        }
        if (lang == null) {
            lang = def;
        }
        return lang;
    }

    /**
     * 查找指定表情的网络路径
     *
     * @param pkgId 包id
     * @param smileyId 表情id
     */
    public static JSONObject getNetworkSmileyResourcePath(String pkgId, String smileyId, String env) {
        // Builds the code in the same [pkg:id] form that parserEmotCode splits.
        String codeId = "[" + pkgId + ":" + smileyId + "]";

        String smileyUrl = null;
        String thumbnailUrl = null;
        smileyUrl = EmotionMallHostDispatcher.getBaseUrl(env);

        smileyUrl = smileyUrl + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", codeId);

        // 图片
        thumbnailUrl = smileyUrl + "&thumb=1";

        JSONObject json = new JSONObject();
        json.put("smiley", smileyUrl);
        json.put("thumbnail", thumbnailUrl);

        return json;
    }

    /**
     * 查找大表情文件
     *
     * @param pkg EmotionPackage
     * @param smileyId 表情id
     */
    public static String getSmileyPath(EmotionPackage pkg, String smileyId) {
        if (pkg == null || TextUtils.isEmpty(smileyId)) {
            return "";
        }

        String fullFileName = "";

        Smiley smiley = findSmiley(pkg, smileyId);
        if (smiley != null && !TextUtils.isEmpty(smiley.getId())) {
            String pkgPath = pkg.getPath();

            // Builds root/res/<filename>.<smileyExt> without checking that the file exists; root
            // /sd/p1, filename f1 and extension gif give /sd/p1/res/f1.gif.
            fullFileName =
                    pkgPath + File.separator + RES + File.separator + smiley.getFilename() + "." + pkg.getSmileyExt();
        }
        return fullFileName;
    }

    /**
     * 查找小表情文件
     */
    public static String getSmileyThumbnailPath(EmotionPackage pkg, String smileyId) {
        if (pkg == null || TextUtils.isEmpty(smileyId)) {
            return "";
        }

        String fullFileName = "";

        Smiley smiley = findSmiley(pkg, smileyId);
        if (smiley != null && !TextUtils.isEmpty(smiley.getId())) {
            String pkgPath = pkg.getPath();

            // Same layout as getSmileyPath, but with thumbnail_res, the smiley's thumbnail name
            // and the package's thumbnail extension.
            fullFileName =
                    pkgPath + File.separator + THUMBNAIL_RES + File.separator + smiley.getThumbnail() + "."
                            + pkg.getThumbExt();
        }
        return fullFileName;
    }

    /**
     * 获取表情文件路径，优先返回本地路径，如果本地路径表情文件不存在，则返回网络路径
     *
     * @param pkg EmotionPackage
     * @param smileyId 表情id
     * @return 表情包信息
     */
    public static String getSmileyResourcePath(EmotionPackage pkg, String smileyId, String env) {
        if (pkg == null || TextUtils.isEmpty(smileyId)) {
            return "";
        }

        Smiley smiley = findSmiley(pkg, smileyId);
        if (smiley != null && !TextUtils.isEmpty(smiley.getId())) {
            // 优先返回本地路径，如果本地路径表情文件不存在，则返回网络路径
            String pkgPath = pkg.getPath();

            // Local candidates follow the same layout as getSmileyPath and getSmileyThumbnailPath;
            // the network object is built first and its entries are overwritten below.
            String fullSmileyFileName =
                    pkgPath + File.separator + RES + File.separator + smiley.getFilename() + "." + pkg.getSmileyExt();
            String fullThumbnailFileName =
                    pkgPath + File.separator + THUMBNAIL_RES + File.separator + smiley.getThumbnail() + "."
                            + pkg.getThumbExt();

            // 网络路径
            JSONObject json = getNetworkSmileyResourcePath(pkg.getPkgId(), smileyId, env);

            // 判断本地文件是否存在
            if (isFileExists(fullSmileyFileName)) {
                json.put("smiley", "file://" + fullSmileyFileName);
            }
            if (isFileExists(fullThumbnailFileName)) {
                json.put("thumbnail", "file://" + fullThumbnailFileName);
            }
            return json.toJSONString();
        }

        // Returned when no smiley in the package has this id; no network URL is produced in that
        // case.
        return "";
    }

    /**
     * False for a null or empty name; otherwise the result of File.exists, which is also true for
     * a directory.
     */
    private static boolean isFileExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean result = false;
        File file = new File(fileName);
        if (file.exists()) {
            result = true;
        }
        return result;
    }
}
