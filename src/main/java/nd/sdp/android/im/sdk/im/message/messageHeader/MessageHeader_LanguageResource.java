/*
 * Parses the "Language-Parameter" header, a JSON object mapping keys to resource texts, into a
 * map. It also gathers each distinct number written between two # signs in those texts into an
 * ordered id list. setValue clears both collections before refilling them, so after any non-null
 * value they hold only that value's content. getParams reads the map back as a list ordered by
 * sorted key.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多语言消息资源包解析
 */
public class MessageHeader_LanguageResource extends BaseMessageHeader {
    public static final String KEY_LANGUAGE_RESOURCE = "Language-Parameter";
    private Map<String, String> resourceMap = new HashMap<String, String>();
    private List<String> resIds = new ArrayList<String>();

    public MessageHeader_LanguageResource() {
        mKey = KEY_LANGUAGE_RESOURCE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void collectResIds(String res) {
        // 使用Pattern
        Pattern p = Pattern.compile("\\#(\\d+)\\#");
        Matcher m = p.matcher(res);
        while (m.find()) {
            String resId = m.group(1);
            if (!resIds.contains(resId)) {
                resIds.add(resId);
            }
        }
    }

    /**
     * 所有资源ID列表
     */
    public List<String> getResIds() {
        return resIds;
    }

    /**
     * 消息资源包
     */
    public Map<String, String> getResourceMap() {
        return resourceMap;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A null value leaves the previous map and ids untouched. Text that is not a JSON object
        // is logged after the clear, leaving both collections empty.
        if (value != null) {
            resourceMap.clear();
            resIds.clear();
            try {
                JSONObject jo = new JSONObject(value);
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // optString stores non-string JSON values as their text form, so every map
                    // value is a String.
                    String res = jo.optString(key);
                    resourceMap.put(key, res);
                    collectResIds(res);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * The message's params: the resource texts in the order of their keys.
     */
    public List<String> getParams() {
        List<String> keys = new ArrayList<String>(resourceMap.keySet());
        // Keys sort as strings, not numbers, so keys "1", "10" and "2" give their params in
        // exactly that order.
        Collections.sort(keys);
        List<String> params = new ArrayList<String>();
        for (String key : keys) {
            params.add(resourceMap.get(key));
        }
        return params;
    }
}
