/*
 * Reads an installed emotion package from disk. hasEmotionInstalledPathAvailable checks that the
 * directory is non-empty and holds smiley.xml, and parserLocal then streams that file through an
 * XML pull parser to fill an EmotionPackage with package attributes, image names, smileys with
 * their tips, and per-language names. parserEmotCode separately splits a code of the form
 * [pkg:id]. Parsing relies on a map of currently open tag names, so that language elements are
 * routed to tips or to i18n entries depending on which enclosing element is open.
 */
package com.nd.module_emotion.smiley.sdk.manager.process;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Tip;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 本地表情包xml解析器
 */
public class EmotionParser {
    private static final String LOG_TAG = "EmotionMallOperator";

    private static final String CONFIG_FILE_SMILEY = "smiley.xml";

    public EmotionParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询路径下是否有可访问的表情包
     *
     * @param path 本地表情包根路径
     * @return true: 有表情包可用； false: 没有表情包可用
     */
    public static final boolean hasEmotionInstalledPathAvailable(String path) {
        boolean anyAvailable = false;

        // A null path throws a NullPointerException from the File constructor before any check.
        File f = new File(path);

        // f.list() returns null on an I/O error, which is treated the same as an empty directory.
        if (f.exists() && f.isDirectory()) {
            // 至少有1个文件
            if (f.list() != null && f.list().length > 0) {
                anyAvailable = true;
            }
        }

        // 至少有一个文件，才有可能具有可用的表情包
        if (anyAvailable) {
            final String smileyFile = f.getAbsolutePath() + File.separator + CONFIG_FILE_SMILEY;
            // A non-empty directory is not enough on its own: the result is true only when
            // smiley.xml sits directly inside it.
            anyAvailable = new File(smileyFile).exists();
        }

        return anyAvailable;
    }

    /**
     * 通过表情code获取pkg id和wid
     *
     * @param code 表情code
     * @return [0]-> pkg, [1] ->wid
     */
    public static String[] parserEmotCode(String code) {
        // Both slots stay null when the code does not match, so callers must check them before
        // use.
        String[] result = new String[2];
        // find matches the first [a:b] anywhere in the string, where each side is zero or more
        // word characters; for "hi [p1:s_2] x" the result is {"p1","s_2"}, and "[:]" gives two
        // empty strings.
        final String reg = "\\[(\\w*):(\\w*)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(code);
        if (m.find()) {
            result[0] = m.group(1);
            result[1] = m.group(2);
        }
        return result;
    }

    /**
     * 解析xml文件
     *
     * @param path 本地表情包根路径
     * @return EmotionPackage
     */
    public static EmotionPackage parserLocal(String path) {
        // Stays null when the path check fails or the config file cannot be opened; once the
        // stream is open, a package object exists and is returned.
        EmotionPackage EmotionPackage = null;
        if (hasEmotionInstalledPathAvailable(path)) {
            FileInputStream parseConfigFIS = null;
            XmlPullParser xmlParser = null;
            try {
                String configFile = path + File.separator + CONFIG_FILE_SMILEY;
                parseConfigFIS = new FileInputStream(configFile);

                EmotionPackage = new EmotionPackage();
                // The root path is stored so that SmileyHelper can build file paths relative to
                // it.
                EmotionPackage.setPath(path);

                // smileys and languages are created lazily and attached on first use, tips is
                // replaced at each tip element, and language points at the most recent i18n
                // language entry so that later message elements fill it.
                List<Smiley> smileys = null;
                List<Tip> tips = null;

                List<EmotionLanguage> languages = null;
                EmotionLanguage language = null;

                xmlParser = Xml.newPullParser();
                xmlParser.setInput(parseConfigFIS, "UTF-8");

                // Records, per tag name, whether an element with that name is open: true on its
                // start tag, false on its end tag.
                Map<String, Boolean> bool = new HashMap<String, Boolean>();

                // The smiley most recently started; a tip element attaches its new list to this
                // one, so tips are expected after their smiley element has started.
                Smiley smi = null;

                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String name = xmlParser.getName();
                            bool.put(name, true);

                            // The group attributes set package-level fields; getAttributeValue
                            // returns null for an absent attribute, and that null is stored as is.
                            if (name.equalsIgnoreCase("group")) {
                                String pkgId = xmlParser.getAttributeValue(null, "id");
                                String pkgName = xmlParser.getAttributeValue(null, "name");
                                String pkgType = xmlParser.getAttributeValue(null, "type");
                                String smileyExt = xmlParser.getAttributeValue(null, "smiley_ext");
                                String thumbExt = xmlParser.getAttributeValue(null, "thumb_ext");
                                String visable = xmlParser.getAttributeValue(null, "visable");
                                String version = xmlParser.getAttributeValue(null, "version");
                                String order = xmlParser.getAttributeValue(null, "order");
                                String intro = xmlParser.getAttributeValue(null, "intro");
                                String label = xmlParser.getAttributeValue(null, "label");

                                String normal_img = xmlParser.getAttributeValue(null, "normal_img");
                                String selected_img = xmlParser.getAttributeValue(null, "selected_img");
                                String banner = xmlParser.getAttributeValue(null, "banner");
                                String cover = xmlParser.getAttributeValue(null, "cover");

                                EmotionPackage.setPkgId(pkgId);
                                EmotionPackage.setPkgName(pkgName);
                                EmotionPackage.setType(pkgType);
                                EmotionPackage.setSmileyExt(smileyExt);
                                EmotionPackage.setThumbExt(thumbExt);
                                EmotionPackage.setVisable(visable);
                                EmotionPackage.setVersion(version);
                                EmotionPackage.setOrder(order);
                                EmotionPackage.setIntro(intro);
                                EmotionPackage.setLabel(label);

                                EmotionImgs imgs = new EmotionImgs();
                                imgs.setNormalImg(normal_img);
                                imgs.setSelectedImg(selected_img);
                                imgs.setBanner(banner);
                                imgs.setCover(cover);

                                EmotionPackage.setImgs(imgs);

                            } else if (name.equalsIgnoreCase("smiley")) {
                                // The list is attached to the package once, on the first smiley,
                                // and every later smiley is appended to that same instance.
                                if (smileys == null) {
                                    smileys = new ArrayList<Smiley>();
                                    EmotionPackage.setSmileys(smileys);
                                }
                                smi = new Smiley();
                                String id = xmlParser.getAttributeValue(null, "id");
                                String filename = xmlParser.getAttributeValue(null, "filename");
                                String thumbnail = xmlParser.getAttributeValue(null, "thumbnail");
                                String shortcuts = xmlParser.getAttributeValue(null, "shortcuts");
                                smi.setId(id);
                                smi.setFilename(filename);
                                smi.setThumbnail(thumbnail);
                                smi.setShortcuts(shortcuts);
                                smileys.add(smi);
                            } else if (name.equalsIgnoreCase("tip")) {
                                // Each tip element starts a fresh list on the current smiley, so a
                                // second tip element for the same smiley replaces the earlier list
                                // on it.
                                tips = new ArrayList<Tip>();
                                smi.setTips(tips);
                            } else if (name.equalsIgnoreCase("i18n")) {
                                if (languages == null) {
                                    languages = new ArrayList<EmotionLanguage>();
                                    EmotionPackage.setLanguages(languages);
                                }
                            } else if (name.equalsIgnoreCase("def") || name.equalsIgnoreCase("cn") || name.equalsIgnoreCase("tw")
                                    || name.equalsIgnoreCase("en") || name.equalsIgnoreCase("th") || name.equalsIgnoreCase("in")) {

                                // A language element inside an open tip becomes a Tip holding its
                                // text; nextText consumes the element through its end tag, so the
                                // loop's next call continues after it.
                                if (bool.containsKey("tip") && bool.get("tip") && tips != null) {
                                    Tip t = new Tip();
                                    t.setLanguage(name);
                                    t.setContent(xmlParser.nextText());
                                    tips.add(t);
                                }
                                // Inside an open i18n element the same tag names start a new
                                // EmotionLanguage, which the nested message elements then fill;
                                // for example <i18n><en><message
                                // id="name">Smile</message></en></i18n> yields language "en" with
                                // name "Smile".
                                if (bool.containsKey("i18n") && bool.get("i18n") && languages != null) {
                                    language = new EmotionLanguage();
                                    language.setLanguage(name);
                                    languages.add(language);
                                }
                            } else if (name.equalsIgnoreCase("message") && language != null) {
                                // 是否为表情包、表情的语言支持文件的解析
                                String id = xmlParser.getAttributeValue(null, "id");
                                // Only the ids name, intro and label are read, compared ignoring
                                // case; other ids are ignored, and message elements seen before
                                // any i18n language entry exists are skipped.
                                if (!TextUtils.isEmpty(id)) {
                                    if ("name".equalsIgnoreCase(id)) {
                                        language.setName(xmlParser.nextText());
                                    } else if ("intro".equalsIgnoreCase(id)) {
                                        language.setIntro(xmlParser.nextText());
                                    } else if ("label".equalsIgnoreCase(id)) {
                                        language.setLabel(xmlParser.nextText());
                                    }
                                }
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            name = xmlParser.getName();
                            // Clearing the flag stops later def, cn and similar elements from
                            // being read as tips or languages once tip or i18n has closed.
                            bool.put(name, false);
                            break;
                        default:
                            break;
                    }
                    eventType = xmlParser.next();
                }
            } catch (Exception e) {
                // Parse and I/O errors are only logged, so the package returned may be partly
                // filled with what was read before the error.
                Log.e(LOG_TAG, "parserInstallEmName error -->", e);
            } finally {
                // The stream is closed on both the normal and the error path once it has been
                // opened.
                if (parseConfigFIS != null) {
                    try {
                        parseConfigFIS.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return EmotionPackage;
    }
}
