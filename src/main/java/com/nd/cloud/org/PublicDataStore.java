/*
 * Caches three kinds of shared lookup data in one singleton that is created eagerly, and mirrors
 * each kind to preferences as JSON: company industries (a flat list, a major list and minor lists
 * per major), company scales and job positions. The constructor restores every list from
 * preferences through the same setters that callers use, and each setter both replaces the
 * in-memory field and writes it back. Lookups by index return an id or a default supplied by the
 * caller. Lookups by id scan the list and return the first match's name, or a localized empty-hint
 * string. finalize repeats the write-back.
 */
package com.nd.cloud.org;

import android.content.Context;
import android.text.TextUtils;

import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloud.org.entity.CompanyScale;
import com.nd.cloud.org.entity.PeopleJob;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 3个公共数据对象：<br>
 * -- 公司行业<br>
 * -- 公司规模<br>
 * -- 职位
 */
public class PublicDataStore {

    /**
     * Created during class initialization, so the first access to the class reads preferences and
     * needs the application context to be ready.
     */
    public static PublicDataStore sInstance = new PublicDataStore();
    private static final String KEY_INDUSTRY = "industry";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_JOB = "job";
    private static final String KEY_MAJOR_INDUSTRY = "majorIndustry";
    /**
     * Key for the minor list of each major industry id; id 12 gives "minorIndustry12".
     */
    private static final String KEY_MINOR_INDUSTRY_FORMAT = "minorIndustry%d";
    /**
     * Assigned after sInstance during static initialization, so it is still null while the
     * constructor runs; the constructor never reads it.
     */
    private static final String UNKNOWN = AppFactory.instance().getApplicationContext().getString(R.string.co_org_hint_empty);

    private List<CompanyIndustry> mCompanyIndustries;
    private List<CompanyScale> mCompanyScales;
    private List<PeopleJob> mPeopleJobs;
    /**
     * Minor industry lists keyed by the parent major industry id; null until they are restored
     * from preferences or the first put.
     */
    private Map<Integer, List<CompanyIndustry>> mMinorCompanyIndustries;
    private List<CompanyIndustry> mMajorCompanyIndustries;

    private PublicDataStore() {
        // Any failure stops the restore at that point; fields not yet reached stay null and the
        // singleton is still created.
        try {
            Context context = AppFactory.instance().getApplicationContext();
            String strJson = PreferencesUtil.getString(context, KEY_INDUSTRY);
            if (!TextUtils.isEmpty(strJson)) {
                // Going through the setter also writes the same JSON straight back under the same
                // key.
                setCompanyIndustries(JsonUtil.deserializeArray(CompanyIndustry.class, strJson));
            }
            strJson = PreferencesUtil.getString(context, KEY_SCALE);
            if (!TextUtils.isEmpty(strJson)) {
                setCompanyScale(JsonUtil.deserializeArray(CompanyScale.class, strJson));
            }
            strJson = PreferencesUtil.getString(context, KEY_JOB);
            if (!TextUtils.isEmpty(strJson)) {
                setPeopleJobs(JsonUtil.deserializeArray(PeopleJob.class, strJson));
            }
            strJson = PreferencesUtil.getString(context, KEY_MAJOR_INDUSTRY);
            if (!TextUtils.isEmpty(strJson)) {
                List<CompanyIndustry> list = JsonUtil.deserializeArray(CompanyIndustry.class, strJson);
                setMajorCompanyIndustries(list);
                if (list != null) {
                    // The map is built only when major industries were restored, because the minor
                    // keys are derived from their ids.
                    mMinorCompanyIndustries = new HashMap<Integer, List<CompanyIndustry>>();
                    for (CompanyIndustry companyIndustry : list) {
                        strJson = PreferencesUtil.getString(context, String.format(KEY_MINOR_INDUSTRY_FORMAT, companyIndustry.getIndId()));
                        if (!TextUtils.isEmpty(strJson)) {
                            // Reassigning list does not disturb the loop, which walks the major
                            // list through an iterator obtained before the loop began; minor lists
                            // go into the map directly and are not persisted again.
                            list = JsonUtil.deserializeArray(CompanyIndustry.class, strJson);
                            mMinorCompanyIndustries.put(companyIndustry.getIndId(), list);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PublicDataStore getInstance() {
        return sInstance;
    }

    @Override
    protected void finalize() throws Throwable {

        // Cached data is also written back by the setters; finalize runs only if this object is
        // collected, which the static sInstance normally prevents.
        Context context = null;
        try {
            context = AppFactory.instance().getApplicationContext();
            // Same conditions as the setters: industries, scales and jobs are written only when
            // non-empty, and the major list and each minor list whenever they are non-null.
            List<CompanyIndustry> companyIndustries = getCompanyIndustries();
            if (companyIndustries != null && companyIndustries.size() > 0) {
                String strJson = JsonUtil.serialize(companyIndustries);
                PreferencesUtil.setString(context, KEY_INDUSTRY, strJson);
            }
            List<CompanyScale> companyScales = getCompanyScale();
            if (companyScales != null && companyScales.size() > 0) {
                String strJson = JsonUtil.serialize(companyScales);
                PreferencesUtil.setString(context, KEY_SCALE, strJson);
            }
            List<PeopleJob> peopleJobs = getPeopleJobs();
            if (peopleJobs != null && peopleJobs.size() > 0) {
                String strJson = JsonUtil.serialize(peopleJobs);
                PreferencesUtil.setString(context, KEY_JOB, strJson);
            }
            List<CompanyIndustry> majorCompanyIndustries = getMajorCompanyIndustries();
            if (majorCompanyIndustries != null) {
                String strJson = JsonUtil.serialize(majorCompanyIndustries);
                PreferencesUtil.setString(context, KEY_MAJOR_INDUSTRY, strJson);
            }
            Map<Integer, List<CompanyIndustry>> minorCompanyIndustries = getMinorCompanyIndustries();
            if (minorCompanyIndustries != null) {
                for (Integer key : minorCompanyIndustries.keySet()) {
                    List<CompanyIndustry> list = minorCompanyIndustries.get(key);
                    if (list != null) {
                        String strJson = JsonUtil.serialize(list);
                        PreferencesUtil.setString(context, String.format(KEY_MINOR_INDUSTRY_FORMAT, key), strJson);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.finalize();
    }

    public List<CompanyIndustry> getCompanyIndustries() {
        return mCompanyIndustries;
    }

    public List<CompanyScale> getCompanyScale() {
        return mCompanyScales;
    }

    /**
     * 获取公司行业对象id
     *
     * @param index        公司行业 对象列表 的索引
     * @param defaultValue 缺省值
     * @return 该索引对应 公司行业 对象id
     */
    public int getIndustryId(int index, int defaultValue) {

        // Expects index >= 0, because only an index past the end falls back. With 3 industries,
        // index 3 returns defaultValue, while a negative index reaches get and throws.
        if (mCompanyIndustries != null && mCompanyIndustries.size() > index) {
            return mCompanyIndustries.get(index).getIndId();
        }

        return defaultValue;
    }

    /**
     * 获取公司行业 对象名称
     *
     * @param id 公司行业 对象id
     * @return 对象id 对应的名称
     */
    public String getIndustryName(int id) {

        // Linear scan. With duplicate ids the first entry wins, and a missing list or id yields
        // UNKNOWN rather than null.
        if (mCompanyIndustries != null) {
            for (CompanyIndustry companyIndustry : mCompanyIndustries) {
                if (companyIndustry.getIndId() == id) {

                    return companyIndustry.getSName();
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * 获取 职位 对象名称
     *
     * @param id 职位 对象id
     * @return 职位 对象id 对应的名称
     */
    public String getJobName(int id) {

        // Same first-match scan as the industry names, compared against the job id.
        if (mPeopleJobs != null) {
            for (PeopleJob peopleJob : mPeopleJobs) {
                if (peopleJob.getZwId() == id) {

                    return peopleJob.getSZwName();
                }
            }
        }
        return UNKNOWN;
    }

    public List<CompanyIndustry> getMajorCompanyIndustries() {
        return mMajorCompanyIndustries;
    }

    /**
     * 获取一级公司行业对象id
     *
     * @param index        一级公司行业 对象列表 的索引
     * @param defaultValue 缺省值
     * @return 该索引对应 一级公司行业 对象id
     */
    public int getMajorIndustryId(int index, int defaultValue) {
        // Same index rule as getIndustryId, applied to the major list.
        if (mMajorCompanyIndustries != null && mMajorCompanyIndustries.size() > index) {
            return mMajorCompanyIndustries.get(index).getIndId();
        }

        return defaultValue;
    }

    /**
     * 获取一级公司行业 对象名称
     *
     * @param id 一级公司行业 对象id
     * @return 对象id 对应的名称
     */
    public String getMajorIndustryName(int id) {

        // Searches only the major list, so a minor id passed here returns UNKNOWN unless it also
        // appears there.
        if (mMajorCompanyIndustries != null) {
            for (CompanyIndustry companyIndustry : mMajorCompanyIndustries) {
                if (companyIndustry.getIndId() == id) {

                    return companyIndustry.getSName();
                }
            }
        }
        return UNKNOWN;
    }

    public Map<Integer, List<CompanyIndustry>> getMinorCompanyIndustries() {
        return mMinorCompanyIndustries;
    }

    public List<CompanyIndustry> getMinorCompanyIndustriesByParentId(int parentId) {
        // Returns null both when nothing is loaded and when the parent has no entry, so callers
        // cannot tell these two cases apart.
        return mMinorCompanyIndustries == null ? null : mMinorCompanyIndustries.get(parentId);
    }

    /**
     * 获取二级公司行业对象id
     *
     * @param parentId     二级公司行业 的一级公司行业 父Id
     * @param index        二级公司行业 对象列表 的索引
     * @param defaultValue 缺省值
     * @return 该索引对应 二级公司行业 对象id
     */
    public int getMinorIndustryId(int parentId, int index, int defaultValue) {

        // Falls back to defaultValue when the map is absent, when the parent has no list (for
        // example parent 5 with nothing stored), or when the index is past the end.
        if (mMinorCompanyIndustries != null) {
            List<CompanyIndustry> list = mMinorCompanyIndustries.get(parentId);
            if (list != null && list.size() > index) {

                return list.get(index).getIndId();
            }
        }

        return defaultValue;
    }

    /**
     * 获取二级公司行业 对象名称
     *
     * @param parentId 二级公司行业 对象的 一级公司行业 的父Id
     * @param id       二级公司行业 对象id
     * @return 对象id 对应的名称
     */
    public String getMinorIndustryName(int parentId, int id) {

        // The parent id picks the list first, so an id that exists only under another parent still
        // yields UNKNOWN.
        if (mMinorCompanyIndustries != null) {
            List<CompanyIndustry> list = mMinorCompanyIndustries.get(parentId);
            if (list != null) {
                for (CompanyIndustry companyIndustry : list) {
                    if (companyIndustry.getIndId() == id) {

                        return companyIndustry.getSName();
                    }
                }
            }
        }
        return UNKNOWN;
    }

    public List<PeopleJob> getPeopleJobs() {
        return mPeopleJobs;
    }

    /**
     * 获取公司规模对象id
     *
     * @param index        公司规模 对象列表 的索引
     * @param defaultValue 缺省值
     * @return 该索引对应 公司规模 对象id
     */
    public int getScaleId(int index, int defaultValue) {

        // Same index rule as getIndustryId, reading the scale id.
        if (mCompanyScales != null && mCompanyScales.size() > index) {
            return mCompanyScales.get(index).getScaId();
        }

        return defaultValue;
    }

    /**
     * 获取公司规模 对象名称
     *
     * @param id 公司规模 对象id
     * @return 对象id 对应的名称
     */
    public String getScaleName(int id) {

        if (mCompanyScales != null) {
            for (CompanyScale companyScale : mCompanyScales) {
                if (companyScale.getScaId() == id) {
                    return companyScale.getSName();
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Creates the map on first use. A null list is kept in memory as the parent's entry but is not
     * written, so the list persisted earlier for that parent stays in preferences.
     */
    public void putMinorCompanyIndustries(int parentId, List<CompanyIndustry> list) {

        if (mMinorCompanyIndustries == null) {

            mMinorCompanyIndustries = new HashMap<Integer, List<CompanyIndustry>>();
        }

        mMinorCompanyIndustries.put(parentId, list);
        if (list != null) {
            persist(String.format(KEY_MINOR_INDUSTRY_FORMAT, parentId), list);
        }

    }

    /**
     * Always replaces the field, even with null or an empty list, but persists only a non-empty
     * list, so an empty result leaves the previous JSON in preferences.
     */
    public void setCompanyIndustries(List<CompanyIndustry> companyIndustries) {
        mCompanyIndustries = companyIndustries;
        if (companyIndustries != null && companyIndustries.size() > 0) {
            persist(KEY_INDUSTRY, companyIndustries);
        }
    }

    public void setCompanyScale(List<CompanyScale> companyScales) {
        mCompanyScales = companyScales;
        if (companyScales != null && companyScales.size() > 0) {
            persist(KEY_SCALE, companyScales);
        }
    }

    /**
     * Unlike the other list setters, this one persists an empty major list too; only null is
     * skipped.
     */
    public void setMajorCompanyIndustries(List<CompanyIndustry> majorCompanyIndustries) {
        mMajorCompanyIndustries = majorCompanyIndustries;
        if (majorCompanyIndustries != null) {
            persist(KEY_MAJOR_INDUSTRY, majorCompanyIndustries);
        }
    }

    /**
     * Replaces the whole map. Stored keys for parents missing from the new map stay in
     * preferences, and null lists are skipped.
     */
    public void setMinorCompanyIndustries(Map<Integer, List<CompanyIndustry>> minorCompanyIndustries) {
        mMinorCompanyIndustries = minorCompanyIndustries;
        if (minorCompanyIndustries != null) {
            for (Map.Entry<Integer, List<CompanyIndustry>> entry : minorCompanyIndustries.entrySet()) {
                if (entry.getValue() != null) {
                    persist(String.format(KEY_MINOR_INDUSTRY_FORMAT, entry.getKey()), entry.getValue());
                }
            }
        }
    }

    /**
     * Same non-empty rule as setCompanyIndustries.
     */
    public void setPeopleJobs(List<PeopleJob> peopleJobs) {
        mPeopleJobs = peopleJobs;
        if (peopleJobs != null && peopleJobs.size() > 0) {
            persist(KEY_JOB, peopleJobs);
        }
    }

    /**
     * Any failure in serializing or storing is printed and swallowed, so the in-memory field is
     * already set even when nothing was written.
     */
    private static void persist(String key, List<?> list) {
        try {
            PreferencesUtil.setString(AppFactory.instance().getApplicationContext(), key, JsonUtil.serialize(list));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
