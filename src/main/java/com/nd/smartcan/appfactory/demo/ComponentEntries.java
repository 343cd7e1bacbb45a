package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 各语言的组件表：每个组件的命名空间、名称和入口类，交给 ClassDelegate.onCreate
 */
public final class ComponentEntries {
    private static HashMap<String, List<ComponentEntry>> sComponentEntryMap;

    public ComponentEntries() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized HashMap<String, List<ComponentEntry>> getComponentEntryMap() {
        if (sComponentEntryMap == null) {
            sComponentEntryMap = new HashMap<String, List<ComponentEntry>>();
            sComponentEntryMap.put("zh-CN", buildComponentEntries());
            sComponentEntryMap.put("en", buildComponentEntries());
        }
        return sComponentEntryMap;
    }

    private static List<ComponentEntry> buildComponentEntries() {
        List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
        add(entries, "com.nd.smartcan.appfactory", "main_component", "com.nd.component.MainComponent");
        add(entries, "com.nd.sdp.component", "crashreport", "com.nd.component.crashreport.library.CrashReportComponent");
        add(entries, "com.nd.sdp", "uc_component", "com.nd.sdp.uc.UcComponent");
        add(entries, "com.nd.social", "timing-message", "com.nd.im.module_tm.appFactory.TMsgComponent");
        add(entries, "com.nd.social", "forum", "com.nd.forum.ForumComponent");
        add(entries, "com.nd.pbl", "pblcomponent", "com.nd.pbl.pblcomponent.base.LifeComponent");
        add(entries, "com.nd.pbl", "pblrankinglist", "com.nd.sdp.android.ranking.RankingComponent");
        add(entries, "com.nd.social", "netdisk", "com.nd.android.sdp.netdisk.NetdiskComponent");
        add(entries, "com.nd.social", "collection", "com.nd.module_collections.CollectionsComponent");
        add(entries, "com.nd.social", "guide", "com.nd.guide.GuideComponent");
        add(entries, "com.nd.social", "appsetting", "com.nd.guide.SettingComponent");
        add(entries, "com.nd.social", "qr-code", "com.nd.qrcode.module.QRCodeComponent");
        add(entries, "com.nd.social", "popmenu", "com.nd.module_popmenu.PopMenuComponent");
        add(entries, "com.nd.sdp.component", "cloudatlas", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        add(entries, "com.nd.sdp.component", "jssdk", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        add(entries, "com.nd.sdp.component", "search-widget", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        add(entries, "com.nd.hy.android.video", "video", "com.nd.hy.android.video.player.VideoPlayerComponent");
        add(entries, "com.nd.sdp.component", "hy-configs", "com.nd.hy.android.configs.ConfigsComponent");
        return entries;
    }

    private static void add(List<ComponentEntry> entries, String namespace, String name, String entryClass) {
        entries.add(new ComponentEntry(namespace, name, entryClass, new ArrayList<HandlerEventInfo>(),
                new HashMap<String, Object>()));
    }
}
