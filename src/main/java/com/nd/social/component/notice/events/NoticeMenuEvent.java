/*
 * Turns menuJson, a JSON array of objects with menu, url and params keys, into a list of
 * NoticeMenu entries, storing the params key as page. parse returns the list only when the array
 * is non-empty. An empty array, malformed JSON or any entry lacking one of the three keys makes it
 * return null, since getString throws on a missing key and the partly built list is dropped.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告菜单Event
 */
public class NoticeMenuEvent implements IEvent {

    public static final String PAGE_VORG_VIEW = "vorg_view";
    public static final String PAGE_POST_NOTICE = "post_notice";

    public String menuJson;
    public NoticeMenu item;

    private static final String PARAM_MENU = "menu";
    private static final String PARAM_URL = "url";
    private static final String PARAM_PAGE = "params";

    @Override
    public Object parse() {
        List<NoticeMenu> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(menuJson);
            if(jsonArray.length() > 0){
                for(int i = 0; i < jsonArray.length(); i ++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NoticeMenu noticeMenu = new NoticeMenu();
                    noticeMenu.menu = jsonObject.getString(PARAM_MENU);
                    noticeMenu.page = jsonObject.getString(PARAM_PAGE);
                    noticeMenu.url = jsonObject.getString(PARAM_URL);
                    list.add(noticeMenu);
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One menu entry; as an inner class, each instance needs an enclosing NoticeMenuEvent, which
     * parse supplies.
     */
    public class NoticeMenu{
        public String menu;
        public String url;
        public String page;
    }



}
