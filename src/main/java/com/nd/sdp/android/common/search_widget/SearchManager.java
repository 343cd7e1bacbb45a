/*
 * Process-wide registry, held in a single enum constant, with two maps: provider id to provider
 * class, and portal code to provider id list. SearchActivity checks provider registration against
 * the first map, and startSearchActivity launches the search screen with the portal's list and an
 * empty keyword.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SearchManager {
    INSTANCE;

    private Map<String, Class<? extends ISearchProvider>> providerMap = new HashMap<>();
    private Map<String, List<String>> portalProviders = new HashMap<>();

    SearchManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, Class<? extends ISearchProvider>> getSearchProviderMap() {
        return providerMap;
    }

    public void registerSearchPortal(String portalCode, List<String> searchProviderIds) {
        portalProviders.put(portalCode, searchProviderIds);
    }

    // 注册 searchProvider
    public void registerSearchProvider(String searchSourceCode, Class<? extends ISearchProvider> clazz) {
        if (TextUtils.isEmpty(searchSourceCode)) {
            throw new IllegalArgumentException("searchSourceCode is empty.");
        }

        // The first registration for an id wins; later ones are ignored until
        // unRegisterSearchProvider removes it.
        if (!providerMap.keySet().contains(searchSourceCode)) {
            providerMap.put(searchSourceCode, clazz);
        }
    }

    public void startSearchActivity(Context context, String portalCode) {
        // An unregistered portal code yields a null provider list, leaving SearchActivity with no
        // default providers.
        SearchActivity.startSearch(context, portalCode, portalProviders.get(portalCode), "");
    }

    public void unRegisterSearchProvider(String searchSourceCode) {
        providerMap.remove(searchSourceCode);
    }
}
