/*
 * Keeps the spell-check dictionaries shipped in the assets dict folder mirrored in a dict folder
 * under the app's external cache. update reads the JSON config list from assets and, if present,
 * from the cache. It copies the word file and affix file of each entry that is new or has a higher
 * assets version, then replaces the cache config with the assets one. getDict searches only the
 * assets list loaded by the last update, so update or updateAsync must run first or it returns
 * null. All file access goes through a replaceable ToolDelegate.
 */
package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.android.spell.check.dictionary.model.Dict;
import com.nd.sdp.android.spell.check.dictionary.util.ConvertUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 字典配置检查更新类
 */
public final class DictManager {

    public static final String DICT_CONFIG = "dict_config.json";
    public static final String DICT_DIR = "dict";
    /**
     * Performs every asset read, asset copy and cache file read; the no-argument constructor uses
     * DefaultToolDelegate.
     */
    private ToolDelegate mToolDelegate;


    /**
     * Parsed entries of the assets and cache configs, reloaded on each update. The cache list is
     * null when its config is absent, unreadable, empty or not valid JSON.
     */
    private List<Dict> mAssetsDictList;
    private List<Dict> mCacheDictList;

    public DictManager() {
        mToolDelegate = new DefaultToolDelegate();
    }

    public DictManager(ToolDelegate delegate) {
        mToolDelegate = delegate;
    }

    /**
     * 拷贝字典文件到缓存目录
     * @param context context
     * @param dict 字典类型
     */
    private void copyDictToCache(Context context, Dict dict) {
        // Both files named by the entry, the dictionary and its affix file, go from assets/dict to
        // the same names in the cache dict dir. The File returned by the delegate is ignored.
        String assetsPath = getAssetsDictDirPath() + File.separator + dict.getDictName();
        String storagePath = getCacheDictDirPath(context) + File.separator + dict.getDictName();
        mToolDelegate.copyAssetsFileToStorage(context, assetsPath, storagePath);

        String assetsAffPath = getAssetsDictDirPath() + File.separator + dict.getAffName();
        String storageAffPath = getCacheDictDirPath(context) + File.separator + dict.getAffName();
        mToolDelegate.copyAssetsFileToStorage(context, assetsAffPath, storageAffPath);
    }

    /**
     * 获取Assets目录下，字典配置文件路径
     *
     * @return path
     */
    public static String getAssetsDictConfigPath() {

        return getAssetsDictDirPath() + File.separator + DICT_CONFIG;
    }

    /**
     * 获取Assets目录下，字典所在目录
     *
     * @return path
     */
    public static String getAssetsDictDirPath() {

        return DICT_DIR;
    }

    /**
     * 获取缓存目录下，字典配置文件路径
     *
     * @param context context
     * @return path
     */
    public static String getCacheDictConfigPath(Context context) {

        return getCacheDictDirPath(context) + File.separator + DICT_CONFIG;
    }

    /**
     * 获取缓存目录下，字典所在目录
     *
     * @param context context
     * @return path
     */
    public static String getCacheDictDirPath(Context context) {

        StringBuilder pathBuilder = new StringBuilder();
        // Uses the app's external cache dir, or, when that is null, a path built from the external
        // storage root plus Android/data/<package>/cache. Either way the result ends in the dict
        // folder name.
        File cacheDir = context.getExternalCacheDir();

        if (cacheDir != null) {

            pathBuilder.append(cacheDir.getAbsolutePath()).append(File.separator);
        } else {
            pathBuilder.append(Environment.getExternalStorageDirectory().getPath())
                    .append("/Android/data/").append(context.getPackageName()).append("/cache/")
                    .append(File.separator).toString();
        }

        pathBuilder.append(File.separator).append(DICT_DIR);

        return pathBuilder.toString();
    }

    private List<Dict> loadAssetsConfig(Context context) {

        return ConvertUtils.getModelListValue(
                mToolDelegate.getFileStringFromAssets(context, getAssetsDictConfigPath()),
                Dict.class);
    }

    private List<Dict> loadCacheConfig(Context context) {
        // Returns null when the cache config does not exist or reading it throws, and update then
        // treats the cache as empty and copies everything.
        File file = new File(getCacheDictConfigPath(context));
        if (file.exists()) {
            try {
                return ConvertUtils.getModelListValue(mToolDelegate.readStringFromStorage(file), Dict.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void loadConfig(Context context) {
        // Both lists are replaced on every call, so getDict reflects the most recent update.
        mAssetsDictList = loadAssetsConfig(context);
        mCacheDictList = loadCacheConfig(context);
    }

    /**
     * 删除缓存里的字典文件
     * @param context Context
     * @param dict 字典信息
     */
    private void removeCacheDict(Context context, Dict dict){
        // Deletes the entry's dictionary and affix files from the cache dir, skipping files that
        // are not there.
        File file = new File(getCacheDictDirPath(context), dict.getDictName());
        if (file.exists()) {
            file.delete();
        }
        File affFile = new File(getCacheDictDirPath(context), dict.getAffName());
        if (affFile.exists()) {
            affFile.delete();
        }
    }

    /**
     * 复制配置文件到缓存目录
     * @param context The application context
     */
    private void updateConfig(Context context) {
        // The cache config is overwritten with the assets copy, so the next update compares
        // against the versions just installed.
        File configFile = new File(getCacheDictConfigPath(context));
        if (configFile.exists()) {
            configFile.delete();
        }
        mToolDelegate.copyAssetsFileToStorage(context, getAssetsDictConfigPath(), configFile.getPath());
    }

    /**
     * 拷贝字典信息
     * @param context The application context
     * @param dict 字典
     * @param isUpdate 是否是升级
     */
    private void updateItem(Context context, final Dict dict, boolean isUpdate) {
        // For an upgrade the old cached files are deleted before copying; a new entry is copied
        // without deleting anything.
        if (isUpdate) {
            removeCacheDict(context, dict);
        }
        copyDictToCache(context, dict);
    }

    /**
     * Get dict with specified locale
     * @param locale locale
     * @return 字典
     */
    public Dict getDict(Locale locale) {

        if (mAssetsDictList != null) {

            for (Dict dict : mAssetsDictList) {
                // Building a Locale normalizes the case of the entry's codes, so language "EN"
                // with country "us" compares as en_US. Both language and country must match, so a
                // request for en or en_GB does not match en_US. The first match in config order is
                // returned.
                Locale dictLocale = new Locale(dict.getLanguage(), dict.getCountry());

                if (locale.getLanguage().equals(dictLocale.getLanguage())
                        && locale.getCountry().equals(dictLocale.getCountry())) {
                    return dict;
                }
            }
        }

        return null;
    }

    /**
     * Update dict
     * @param context context
     */
    public void update(Context context) {

        if (TextUtils.isEmpty(getCacheDictDirPath(context))) {
            return;
        }

        // The cache dict dir is created if absent, because the copies below write into it.
        File file = new File(getCacheDictDirPath(context));

        if (!file.exists()) {
            file.mkdirs();
        }

        loadConfig(context);

        // With no readable assets config nothing is copied, and getDict keeps returning null.
        if (mAssetsDictList == null) {
            return;
        }

        // 缓存字典配置表为空，拷贝字典到缓存目录
        if (mCacheDictList == null) {
            // First install: every assets entry is copied, then the cache config is written.
            for (Dict item : mAssetsDictList) {
                updateItem(context, item, false);
            }

            updateConfig(context);
        } else {
            // 检查配置表版本号
            boolean modify = false;
            // An assets entry is copied when no cache entry has the same dictName, or when a cache
            // entry with that name has a lower version. For example, assets version 3 against
            // cached 2 deletes and recopies the files, while equal versions are skipped. Cache
            // entries missing from assets are left in place.
            for (Dict item : mAssetsDictList) {
                boolean exist = false;
                boolean version2High = false;
                for (Dict cacheItem : mCacheDictList) {
                    if (item.getDictName().equals(cacheItem.getDictName())) {
                        exist = true;
                        if (item.getVersion() > cacheItem.getVersion()) {
                            // assets 字典版本比缓存字典版本高
                            version2High = true;
                        }
                    }
                }
                if (!exist || version2High) {
                    updateItem(context, item, version2High);
                    modify = true;
                }
            }

            // The cache config is rewritten only if at least one entry was copied.
            if (modify) {
                updateConfig(context);
            }
        }
    }

    /**
     * Update dict async
     * @param context context
     * @return Observable
     */
    public Observable<Boolean> updateAsync(Context context) {
        // Runs update on an io scheduler with the application context and emits true once it
        // returns. Nothing runs until the Observable is subscribed, and an exception thrown by
        // update reaches onError.
        return Observable.just(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Context>() {
                    @Override
                    public void call(Context context) {
                        update(context);
                    }
                })
                .map(new Func1<Context, Boolean>() {
                    @Override
                    public Boolean call(Context context) {
                        return true;
                    }
                });
    }
}
