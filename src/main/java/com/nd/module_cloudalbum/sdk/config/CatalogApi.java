/*
 * Collects every catalog of an album owner from the paged remote list. It requests PAGE entries at
 * a time through CloudalbumHttpCom until a short or empty page arrives, and passes catalogId
 * unchanged with every request.
 */
package com.nd.module_cloudalbum.sdk.config;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.model.ResultGetCatalogs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册分类接口
 */
public class CatalogApi {
    /**
     * Page size, and also the step the offset moves by after each request.
     */
    private static final int PAGE = 50;

    public CatalogApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All catalogs of the owner, or the one with catalogId when it is given.
     */
    public static List<Catalog> getCatalogs(String catalogId, AlbumOwner owner) throws ResourceException {
        List<Catalog> catalogs = new ArrayList<Catalog>();
        int offset = 0;
        while (true) {
            ResultGetCatalogs page = CloudalbumHttpCom.getCatalogs(catalogId, offset, PAGE, owner);
            List<Catalog> items = page != null ? page.getItems() : null;
            if (items != null) {
                catalogs.addAll(items);
            }
            offset += PAGE;
            // Paging stops on a page shorter than PAGE. For example, 120 catalogs take offsets 0,
            // 50 and 100 and return pages of 50, 50 and 20. With exactly 100 catalogs, a third
            // request returns none and ends the loop. A null result or null items also ends it. A
            // ResourceException aborts the call and discards the pages gathered so far.
            if (items == null || items.size() < PAGE) {
                break;
            }
        }
        return catalogs;
    }
}
