/*
 * Jackson-bound response of a resource request, holding a list of id-to-text maps; parsStringList
 * flattens them for one language into cache rows and a merged map.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源请求返回结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult {
    /**
     * Each element maps resource ids to their text; unknown JSON properties are ignored through
     * the class annotation.
     */
    @JsonProperty("items")
    private List<Map<String, String>> items;

    /**
     * Both derived fields stay null until parsStringList runs.
     */
    private Map<String, String> infoMaps;

    private List<LanguageResourceInfo> infoList;

    public LanguageResourceResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<LanguageResourceInfo> getInfoList() {
        return infoList;
    }

    public Map<String, String> getInfoMaps() {
        return infoMaps;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    /**
     * Rebuilds both collections on every call; null or empty items give empty ones. Later maps
     * override earlier ones for the same id, e.g. [{a:1},{a:2,b:3}] gives {a:2,b:3} and two rows.
     */
    public void parsStringList(String language){
        infoList = new ArrayList<>();
        infoMaps = new HashMap<>();

        if(items != null && items.size() > 0) {
            for (Map<String, String> map : items) {
                if(map != null && !map.isEmpty()){
                    infoMaps.putAll(map);
                }
            }

            for (String id : infoMaps.keySet()) {
                LanguageResourceInfo resourceInfo = new LanguageResourceInfo(language, id, infoMaps.get(id));
                infoList.add(resourceInfo);
            }
        }
    }

    @JsonProperty("items")
    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }
}
