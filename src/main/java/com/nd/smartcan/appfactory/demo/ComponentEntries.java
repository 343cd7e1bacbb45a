/*
 * Builds, once per process, the component table handed to the app framework. For each language key
 * it holds an ordered list of component entries, each giving namespace, name and entry class, some
 * with extra properties. getComponentEntryMap creates the map lazily under the class lock and
 * returns the same map on every later call. buildComponentEntries runs once per language, so
 * "zh-CN" and "en" hold separate but equal lists. Properties are attached by writing to the last
 * entry added, so each put depends on the add just before it.
 */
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
    /**
     * Null until the first getComponentEntryMap call; after that it is shared by every caller and
     * never rebuilt.
     */
    private static HashMap<String, List<ComponentEntry>> sComponentEntryMap;

    public ComponentEntries() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized so that two first callers cannot build two maps; lookups for languages other
     * than the two keys get null.
     */
    public static synchronized HashMap<String, List<ComponentEntry>> getComponentEntryMap() {
        if (sComponentEntryMap == null) {
            sComponentEntryMap = new HashMap<String, List<ComponentEntry>>();
            // Each put calls buildComponentEntries anew, so changing one language's list or
            // properties does not touch the other's.
            sComponentEntryMap.put("zh-CN", buildComponentEntries());
            sComponentEntryMap.put("en", buildComponentEntries());
        }
        return sComponentEntryMap;
    }

    /**
     * The order of the add calls below is the order of the returned list.
     */
    private static List<ComponentEntry> buildComponentEntries() {
        List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
        add(entries, "com.nd.smartcan.appfactory", "main_component", "com.nd.component.MainComponent");
        add(entries, "com.nd.sdp.component", "crashreport", "com.nd.component.crashreport.library.CrashReportComponent");
        add(entries, "com.nd.sdp", "uc_component", "com.nd.sdp.uc.UcComponent");
        add(entries, "com.nd.social", "im", "com.nd.module_im.appFactoryComponent.IMComponent");
        add(entries, "com.nd.social", "timing-message", "com.nd.im.module_tm.appFactory.TMsgComponent");
        add(entries, "com.nd.social", "chatroom", "com.nd.android.im.chatroom_ui.temp.ChatroomTempComponent");
        add(entries, "com.nd.social", "weibo", "com.nd.weibo.WeiboComponent");
        // Attaches the circle list url property to the weibo entry just added; moving this line
        // after another add would attach it to that entry instead.
        entries.get(entries.size() - 1).mPropertyMap.put("weibo_circle_list_url",
                "http://127.0.0.1:18093/microblog/v0.1/circles");
        add(entries, "com.nd.social", "forum", "com.nd.forum.ForumComponent");
        add(entries, "com.nd.social", "news", "com.nd.social.component.news.NewsComponent");
        add(entries, "com.nd.social", "notice", "com.nd.social.component.notice.NoticeComponent");
        add(entries, "com.nd.social", "activity", "com.nd.sdf.activityui.ActiveComponent");
        // This put and the next belong to the activity entry added just above; areaCode is given
        // as the string "86", not as a number.
        entries.get(entries.size() - 1).mPropertyMap.put("areaCode", "86");
        // the map row takes a tap only with a key set; the map SDK can't reach its service here
        entries.get(entries.size() - 1).mPropertyMap.put("com.amap.api.v2.apikey", "no-service-here");
        add(entries, "com.nd.social", "lbs", "com.nd.social.lbs.LbsComponent");
        add(entries, "com.nd.social", "appbox", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
        add(entries, "com.nd.social", "socialshop", "com.nd.android.store.StoreComponent");
        add(entries, "com.nd.social", "backpack", "com.nd.android.backpacksystem.activity.BackpackComponent");
        add(entries, "com.nd.social", "flower", "com.nd.android.flower.FlowerComponent");
        add(entries, "com.nd.pbl", "pblcomponent", "com.nd.pbl.pblcomponent.base.LifeComponent");
        // Four flags, each the string "true", go to the pblcomponent entry added just above.
        entries.get(entries.size() - 1).mPropertyMap.put("me_head", "true");
        entries.get(entries.size() - 1).mPropertyMap.put("me_function", "true");
        entries.get(entries.size() - 1).mPropertyMap.put("me_zone", "true");
        entries.get(entries.size() - 1).mPropertyMap.put("me_mascot", "true");
        add(entries, "com.nd.pbl", "pblrankinglist", "com.nd.sdp.android.ranking.RankingComponent");
        add(entries, "com.nd.social", "cloudalbum", "com.nd.module_cloudalbum.CloudalbumComponent");
        add(entries, "com.nd.social", "netdisk", "com.nd.android.sdp.netdisk.NetdiskComponent");
        add(entries, "com.nd.social", "collection", "com.nd.module_collections.CollectionsComponent");
        add(entries, "com.nd.social", "videoconference", "com.nd.video.VideoComponent");
        add(entries, "com.nd.cloudoffice", "sign", "com.nd.cloudoffice.sign.SignComponent");
        add(entries, "com.nd.social", "guide", "com.nd.guide.GuideComponent");
        add(entries, "com.nd.social", "appsetting", "com.nd.guide.SettingComponent");
        add(entries, "com.nd.social", "qr-code", "com.nd.qrcode.module.QRCodeComponent");
        add(entries, "com.nd.social", "popmenu", "com.nd.module_popmenu.PopMenuComponent");
        add(entries, "com.nd.sdp.component", "cloudatlas", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        add(entries, "com.nd.sdp.component", "jssdk", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        add(entries, "com.nd.sdp.component", "search-widget", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        add(entries, "com.nd.hy", "elearning", "com.nd.sdp.android.module.mutual.MutualComponent");
        // The elearning entry gets its menu as one comma-separated string of three items: search,
        // qa and download.
        entries.get(entries.size() - 1).mPropertyMap.put("ele_menu", "search,qa,download");
        add(entries, "com.nd.sdp.component", "elearning-recommend", "com.nd.sdp.android.module.fine.RecommendComponent");
        add(entries, "com.nd.sdp.component", "open-courses", "com.nd.sdp.android.opencourses.OpenCoursesComponent");
        add(entries, "com.nd.sdp.component", "elearning-course", "com.nd.hy.android.course.CourseComponent");
        add(entries, "com.nd.sdp.component", "elearn-enroll", "com.nd.hy.android.enroll.EnrollComponent");
        add(entries, "com.nd.sdp.component", "ele-compulsory-learning-business", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");
        add(entries, "com.nd.sdp.component", "ele-my-study", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
        add(entries, "com.nd.elearning", "exam-center", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
        add(entries, "com.nd.hy", "e-exam", "com.nd.hy.android.ele.exam.ExamComponent");
        add(entries, "com.nd.sdp.component", "elearning-appraise", "com.nd.hy.android.ele.evaluation.EvaluationSdkComponent");
        add(entries, "com.nd.sdp.component", "elearning-coin-certificate", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
        add(entries, "com.nd.sdp.component", "elearning-qa", "com.nd.hy.android.sdp.qa.SdkComponent");
        add(entries, "com.nd.sdp.component", "eltag", "com.nd.hy.android.search.tag.EleSearchTagComponent");
        add(entries, "com.nd.sdp.component", "elearning-search", "com.nd.hy.ele.android.search.EleSearchComponent");
        add(entries, "com.nd.sdp.component", "elearning-share", "com.nd.hy.android.share.ShareComponent");
        add(entries, "com.nd.hy.android.video", "video", "com.nd.hy.android.video.player.VideoPlayerComponent");
        add(entries, "com.nd.sdp.component", "elearning-configs", "com.nd.hy.android.frame.ConfigsComponent");
        add(entries, "com.nd.sdp.component", "hy-configs", "com.nd.hy.android.configs.ConfigsComponent");
        return entries;
    }

    /**
     * Each entry is given its own new, empty HashMap of properties and an empty HandlerEventInfo
     * list, not shared ones.
     */
    private static void add(List<ComponentEntry> entries, String namespace, String name, String entryClass) {
        entries.add(new ComponentEntry(namespace, name, entryClass, new ArrayList<HandlerEventInfo>(),
                new HashMap<String, Object>()));
    }
}
