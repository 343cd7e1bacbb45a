/*
 * Routes app-factory channel and page calls for the open-courses module. Init and destroy are
 * delegated to OpenCoursesInitHelper. Events either post a tag filter on EventBus or store an app
 * key in AppFactoryConf. Page calls using the cmp protocol build a CourseProperty from the URI's
 * TAG_ID and TYPE_ID plus two component config flags, and hand it to OpenCourseActivity through an
 * intent extra. getPage only returns a wrapper for the open-courses main page, while goPage starts
 * the activity itself and also accepts the elearning eopencourses page.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.view.OpenCourseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 1. 支持pageName：main eopencourses
 * 2. 支持component和plugin：com.nd.sdp.component.open-courses com.nd.hy.elearning
 */
public class OpenCourseHelper {

    private static final String CMP = "cmp";
    private static final String PAGE_ELEARNING = "eopencourses";
    private static final String PAGE_OPEN_COURSES_MAIN = "main";
    private static final String PLUGIN_ELEARNING = "com.nd.hy.elearning";
    private static final String PLUGIN_OPEN_COURSES = "com.nd.sdp.component.open-courses";

    private static final String OPEN_COURSE = "e-mutual-open-class-new";

    public OpenCourseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to OpenCoursesInitHelper.afterInit, which sets up ECourseManager and then
     * ElearningConfigs from the given component.
     */
    public static void afterInitChanel(Context context, ComponentBase componentBase) {
        OpenCoursesInitHelper.afterInit(context, componentBase);
    }

    /**
     * Only mutual_location and ele_config are handled; any other event name falls through the
     * switch and does nothing. A null eventName throws NullPointerException, as in any switch on a
     * String.
     */
    public static void dispatchChannelEvent(Context context, String eventName, MapScriptable mapScriptable) {
        String tagId = null;
        String typeId = null;
        switch (eventName) {
            case "mutual_location":
                // Acts only when the item key equals "eopencourses"; other mutual_location items
                // are ignored.
                if (PAGE_ELEARNING.equals(mapScriptable.get("e-mutual-item-key"))){
                    // A missing key gives null. A present value is turned into text, so a number
                    // 12 becomes "12" and a stored null becomes the text "null".
                    tagId = mapScriptable.containsKey("TAG_ID") ? String.valueOf(mapScriptable.get("TAG_ID")) : null;
                    typeId = mapScriptable.containsKey("TYPE_ID") ? String.valueOf(mapScriptable.get("TYPE_ID")) : null;
                    // Subscribers receive a two-element array in the order {tagId, typeId}; either
                    // element may be null.
                    EventBus.postEvent("OPEN_COURSE_JUMP_TAG_FILTER", new String[]{tagId, typeId});
                }
                break;
            case "ele_config":
                // A null map, or one without e_cnf_key, leaves the stored app key unchanged and
                // only logs a warning.
                if (mapScriptable != null && mapScriptable.containsKey("e_cnf_key")) {
                    // The value must be a String, or the cast throws ClassCastException.
                    String appKey = (String) mapScriptable.get("e_cnf_key");
                    AppFactoryConf.setAppKey(appKey);
                } else {
                    Logger.w("OpenCourseHelper", String.format("ele_config return key:[%s]", ""));
                }
                // Posted in both branches, so listeners for EVENT_TAG_KEY_RETURN are notified even
                // when no key was supplied.
                EventBus.postEvent("EVENT_TAG_KEY_RETURN");
                break;
        }
    }

    /**
     * Always builds the fragment with a null CourseProperty, so no tag, type or config flags reach
     * it on this path.
     */
    public static Fragment getChannelFragment(String param) {
        return OpenCourseFragment.newInstance(null);
    }

    private static Intent getOpenCourseActivityIntent(Context context, CourseProperty courseProperty) {
        final Intent intent = new Intent(context, OpenCourseActivity.class);
        intent.putExtra("COURSE_PROPERTY", courseProperty);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns a wrapper only for a cmp URI whose plugin is com.nd.sdp.component.open-courses and
     * whose page is main. Every other URI yields null, including the elearning eopencourses page
     * that goPage accepts.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        if (pageUri != null && pageUri.getProtocol().equals(CMP)
                && PLUGIN_OPEN_COURSES.equals(pageUri.getPlugin())) {
            String tagId = pageUri.getParamHaveURLDecoder("TAG_ID");
            String typeId = pageUri.getParamHaveURLDecoder("TYPE_ID");
            // Both flags come from the component config. When the properties are absent they
            // default to no local course search and open-course mode (true).
            boolean hasLocSearchCourse = componentBase.getComponentConfigBean().getPropertyBool("hasSearchCourse", false);
            boolean isOpenCourse = componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);

            if (PAGE_OPEN_COURSES_MAIN.equals(pageUri.getPageName())) {
                PageWrapper page = new PageWrapper(OpenCourseActivity.class.getName(), pageUri);
                // The wrapper carries a ready-built intent, so the caller can start
                // OpenCourseActivity with the CourseProperty already attached.
                page.setIntent(getOpenCourseActivityIntent(context, new CourseProperty(tagId, typeId, hasLocSearchCourse, isOpenCourse)));
                return page;
            }
        }

        return null;
    }

    private static void goOpenCoursesMain(Context context, CourseProperty courseProperty) {
        context.startActivity(getOpenCourseActivityIntent(context, courseProperty));
    }

    /**
     * Starts OpenCourseActivity immediately and returns true only when it handled the URI. Two
     * plugin and page pairs are accepted: com.nd.hy.elearning with eopencourses, and
     * com.nd.sdp.component.open-courses with main. A mixed pair such as elearning with main passes
     * the outer check, matches no case and returns false.
     */
    public static boolean goPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        boolean result = false;
        if (pageUri != null && pageUri.getProtocol().equals(CMP)) {
            String pageName = pageUri.getPageName();
            // This pre-check only stops parameters and config being read for unrelated pages; the
            // switch below pairs each plugin with its own page name.
            if (PAGE_ELEARNING.equals(pageName) || PAGE_OPEN_COURSES_MAIN.equals(pageName)) {
                String tagId = pageUri.getParamHaveURLDecoder("TAG_ID");
                String typeId = pageUri.getParamHaveURLDecoder("TYPE_ID");
                boolean hasLocSearchCourse = componentBase.getComponentConfigBean().getPropertyBool("hasSearchCourse", false);
                boolean isOpenCourse = componentBase.getComponentConfigBean().getPropertyBool("isOpenCourse", true);

                switch (pageUri.getPlugin()) {
                    case PLUGIN_ELEARNING:
                        if (PAGE_ELEARNING.equals(pageUri.getPageName())) {
                            goOpenCoursesMain(context, new CourseProperty(tagId, typeId, hasLocSearchCourse, isOpenCourse));
                            result = true;
                        }
                        break;

                    case PLUGIN_OPEN_COURSES:
                        if (PAGE_OPEN_COURSES_MAIN.equals(pageUri.getPageName())) {
                            goOpenCoursesMain(context, new CourseProperty(tagId, typeId, hasLocSearchCourse, isOpenCourse));
                            result = true;
                        }
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Expects onInitChannel to have run first, because getHelper returns null until initBuild has
     * created the helper.
     */
    public static void onDestroyChannel() {
        OpenCoursesInitHelper.getHelper().destroy();
    }

    /**
     * Passing isSingle true makes readRuntime point the cmp_* routes at this component's own id
     * rather than the fixed sibling component ids.
     */
    public static void onInitChannel(Context context, ComponentBase componentBase) {
        OpenCoursesInitHelper.initBuild(context, componentBase, true);
    }
}
