package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/**
 * Fills the formatted template with the resources of the language: "#id#" becomes the resource
 * text. Without a template the original text stays.
 */
public class DefaultReplaceImpl implements IReplace {

    private static final Pattern RES_ID = Pattern.compile("#(\\d+)#");

    public DefaultReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param format the template with its params put in (String)
     * @param values resource id to text (Map of String to String)
     */
    @Override
    public List<String> replace(String[] texts, Object format, Object values) {
        List<String> result = new ArrayList<String>();
        Map<?, ?> resources = values instanceof Map ? (Map<?, ?>) values : null;
        for (String text : texts) {
            if (!(format instanceof String) || ((String) format).length() == 0) {
                result.add(text);
                continue;
            }
            Matcher m = RES_ID.matcher((String) format);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Object res = resources == null ? null : resources.get(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(res == null ? m.group() : res.toString()));
            }
            m.appendTail(sb);
            result.add(sb.toString());
        }
        return result;
    }
}
