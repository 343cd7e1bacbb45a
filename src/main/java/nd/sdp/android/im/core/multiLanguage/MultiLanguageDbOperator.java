/*
 * Provides static helpers that read and write language templates and resource strings in the
 * default IM database. Each helper opens the database through IMDbUtils.createDefaultIM. Each one
 * catches DbException, prints it, and falls back to an empty list, null, 0 or false. The same
 * fallback applies when no database is available or the inputs are empty, so callers see failures
 * only as missing data.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

public class MultiLanguageDbOperator {
    public MultiLanguageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns every template stored for one language, and never returns null. On an exception the
     * list stays empty, because the assignment from findAll never happens.
     */
    public static List<LanguageTemplate> getAllLanguageTemplate(String language) {
        List<LanguageTemplate> languageTemplates = new ArrayList<>();
        if (TextUtils.isEmpty(language)) {
            return languageTemplates;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                WhereBuilder whereBuilder = WhereBuilder.b("language", "=", language);
                languageTemplates = db.findAll(Selector.from(LanguageTemplate.class).where(whereBuilder), "LanguageTemplate");
                if (languageTemplates == null) {
                    languageTemplates = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return languageTemplates;
    }



    /**
     * Matches rows whose language equals the given one and whose resId is in the array. Ids with
     * no stored row are simply absent from the result, which is never null.
     */
    @NonNull
    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] resIds) {
        List<LanguageResourceInfo> resources = new ArrayList<>();
        if (TextUtils.isEmpty(language) || resIds==null || resIds.length == 0) {
            return resources;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                resources = db.findAll(Selector.from(LanguageResourceInfo.class).where("language", "=", language).and("resId", "in", resIds), "LanguageResourceInfo");
                if (resources == null) {
                    resources = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return resources;
    }


    /**
     * Returns the first template matching both the id and the language. It returns null when
     * either argument is empty, the database is unavailable, no row matches, or the query fails.
     */
    public static LanguageTemplate getLanguageTemplate(String templateId, String language) {
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(language)) {
            return null;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        LanguageTemplate template = null;
        if (db != null) {
            try {
                WhereBuilder whereBuilder = WhereBuilder.b("template_id", "=", templateId).and("language", "=", language);
                template = db.findFirst(Selector.from(LanguageTemplate.class).where(whereBuilder), "LanguageTemplate");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return template;
    }

    /**
     * Returns the count reported by saveAllAndReturnSuccess. That count is 0 for null or empty
     * input, a missing database, or a failed save.
     */
    public static int saveOrUpdate(List<LanguageResourceInfo> resources) {
        if (resources == null || resources.size() == 0) {
            return 0;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        int result = 0;
        if (db != null) {
            try {
                result = db.saveAllAndReturnSuccess(resources, "LanguageResourceInfo");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null input gives false, but an empty list is still handed to saveOrUpdateAll. Success means
     * only that no DbException was thrown.
     */
    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> langTemplate) {
        boolean result = false;
        if (langTemplate == null) {
            return result;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
               db.saveOrUpdateAll(langTemplate, "LanguageTemplate");
                result = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
