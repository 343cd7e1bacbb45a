package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/**
 * Puts the message's params into the template: "{i}" becomes the i-th param. The resource ids
 * ("#id#") are left for the template step.
 */
public class DefaultParamReplaceImpl implements IReplace {

    public DefaultParamReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param format the params (List of String)
     * @param values the resource ids of the message, unused here
     */
    @Override
    public List<String> replace(String[] texts, Object format, Object values) {
        List<String> result = new ArrayList<String>();
        List<?> params = format instanceof List ? (List<?>) format : null;
        for (String text : texts) {
            String out = text;
            if (out != null && params != null) {
                for (int i = 0; i < params.size(); i++) {
                    out = out.replace("{" + i + "}", String.valueOf(params.get(i)));
                }
            }
            result.add(out);
        }
        return result;
    }
}
