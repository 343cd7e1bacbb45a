/*
 * Serves language strings and templates for one current language, checking in-memory maps first
 * and the database second. Lookups through getFromCache and getFromDb fill the result map and warm
 * the resource cache as they go. The constructor and reset preload every template for the
 * language. reset discards both caches when the language changes. The save methods update the
 * caches and then persist through MultiLanguageDbOperator.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

public class ResourcesCacheDao implements IResourceCacheDao {

    /**
     * Decides which rows database lookups and cache updates use. Changing it without clearing both
     * maps would mix languages, which is why reset clears them.
     */
    private String language;
    /**
     * Maps resId to text for the current language. It is filled lazily by database hits and by
     * saves.
     */
    protected Map<String,String> mCachedRes=new HashMap<>();
    protected ConcurrentHashMap<String,String> mCachedTemplate=new ConcurrentHashMap<>();


    public ResourcesCacheDao(String language) {
    	this.language = language;
    	init(language);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
    

    @Override
    public String getCurrentLanguage() {
    	return this.language;
    }

    
    /**
     * 从内存读取字符串资源 
     * @param resId 需要读取的字符串ID
     * @param returnResult 结果数据集
     * @return 不在内存的资源数组
     */
    protected String[] getFromCache(String[] resId,Map<String,String> returnResult) {
        // Every non-empty id gets a key in returnResult, with null when it is not cached. A cached
        // empty string counts as missing. Empty ids are skipped entirely. The array is rebuilt
        // after each counted id, so it ends with all misses. For example, ids {"a","b"} with only
        // "a" cached return {"b"}.
        String[] result = new String[0];
        if (resId == null || returnResult == null || resId.length == 0) {
            return result;
        }
        List<String> notInCache = new ArrayList<>();
        for (String id : resId) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String src = mCachedRes.get(id);
            if (TextUtils.isEmpty(src)) {
                returnResult.put("" + id, null);
                notInCache.add(id);
            } else {
                returnResult.put("" + id, src);
            }
            result = new String[notInCache.size()];
            notInCache.toArray(result);
        }
        return result;
    }
    
    /**
     * 从数据库读取字符串资源 
     * @param result 结果数据集
     * @param resId 需要读取的字符串ID
     */
    protected void getFromDb(Map<String,String> result,String[] resId) {
    	// Overwrites the null placeholders set by getFromCache. Rows with empty text stay null and
    	// are not cached, so they are looked up in the database again next time.
    	if (result == null || resId == null || resId.length <= 0) {
            return;
        }
        List<LanguageResourceInfo> resources = MultiLanguageDbOperator.getLanguageResourceInfo(this.language, resId);
        for (LanguageResourceInfo resource : resources) {
            if (!TextUtils.isEmpty(resource.getSrc())) {
                result.put(resource.getResId(), resource.getSrc());
                mCachedRes.put(resource.getResId(), resource.getSrc());
            } else {
                result.put(resource.getResId(), null);
            }
        }        
    }


    @Override
    public Map<String,String> getLanguageResources(String[] resIds) {
        Map<String,String> result=new HashMap<>();
        if (resIds == null || resIds.length == 0) {
            return result;
        }
        // Resolves in two passes, cache first and then the database for the misses only. Ids found
        // in neither place keep a null value in the map.
        String[] notInCacheIds = getFromCache(resIds,result);
        getFromDb(result, notInCacheIds);        
        return result;
    }


    @Override
    public String getLanguageTemplate(String templateId) {
        String result = null;
        if(TextUtils.isEmpty(templateId)){
            return result;
        }
        // An empty cached template is treated like a miss and retried from the database for the
        // current language.
        result = mCachedTemplate.get(templateId);
        if (TextUtils.isEmpty(result)) {
            LanguageTemplate template = MultiLanguageDbOperator.getLanguageTemplate(templateId,this.language);
            if (template != null) {
                mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
                result = template.getTemplate();
            }
        }
        return result;
    }


    /**
     * Loads every template of the language into the template cache. It does not touch the resource
     * cache, which fills on demand.
     */
    protected void init(String language) {
        List<LanguageTemplate> languageTemplates = MultiLanguageDbOperator.getAllLanguageTemplate(language);
        for (LanguageTemplate template : languageTemplates) {
            mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
        }
    }

    @Override
    public void reset(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // An empty language or the same language keeps both caches as they are.
        if (language.equals(this.language)) {
            return;
        }

        this.language = language;
        mCachedRes.clear();
        mCachedTemplate.clear();
        init(language);
    }
    

    
    @Override
    public int saveLanguageResources(List<LanguageResourceInfo> resources) {
        if (resources == null || resources.size() == 0) {
            return 0;
        }
        // Duplicates are judged by LanguageResourceInfo.equals through contains. Entries with an
        // empty id are dropped before caching and saving.
        List<LanguageResourceInfo> distinctResources = new ArrayList<LanguageResourceInfo>();
        for (LanguageResourceInfo resourceInfo : resources) {
            if (TextUtils.isEmpty(resourceInfo.getId()) || distinctResources.contains(resourceInfo)) {
                continue;
            } else {
                distinctResources.add(resourceInfo);
            }
        }
        if (distinctResources.size() == 0) {
            return 0;
        }
        // All distinct entries are saved, but only those in the current language enter the cache.
        for (LanguageResourceInfo resource : distinctResources) {
            if (this.language.equals(resource.getLanguage())) {
                mCachedRes.put(resource.getResId(), resource.getSrc());
            }
        }
        return MultiLanguageDbOperator.saveOrUpdate(distinctResources);
    }
    

    @Override
    public boolean saveLanguageTemplate(List<LanguageTemplate> langTemplate) {
        if (langTemplate == null || langTemplate.isEmpty()) {
            return false;
        }

        // Templates already cached keep their old text in memory, although the database receives
        // every item in the list. The language of each template is not checked before caching.
        for (LanguageTemplate template : langTemplate) {
            if (!mCachedTemplate.containsKey(template.getTemplateId())) {
                mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
            }
        }
        return MultiLanguageDbOperator.saveOrUpdateTemplate(langTemplate);
    }

}
