/*
 * Jackson-bound response of a template request; parseLanguageTemplate turns its list of
 * templateId-to-text maps into LanguageTemplate rows for one language.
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
 * 模板请求结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {

    @JsonProperty("items")
    private List<Map<String, String>> items;

    public LanguageTemplateResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    /**
     * Flattens all maps into one, with later duplicates winning, then builds one LanguageTemplate
     * per entry. An empty key or value makes that constructor throw IllegalArgumentException.
     * LanguageManager uses the first element of the returned list.
     */
    public List<LanguageTemplate> parseLanguageTemplate(String language){
        Map<String, String> infoMaps = new HashMap<>();
        for (Map<String, String> info : items) {
            infoMaps.putAll(info);
        }
        List<LanguageTemplate> infoList = new ArrayList<>();
        for(Map.Entry<String, String> entry : infoMaps.entrySet()){
            LanguageTemplate template = new LanguageTemplate(entry.getKey(), entry.getValue(), language);
            infoList.add(template);
        }

        return infoList;
    }

    @JsonProperty("items")
    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }
}
