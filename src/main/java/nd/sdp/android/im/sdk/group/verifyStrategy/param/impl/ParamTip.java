/*
 * Holds a single tip text kept in the map under the tips key; isValid needs it to be non-empty.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

//提示
public class ParamTip extends ClonableObject implements IParam {

    /**
     * The map key is "tips", while the field and accessors use the singular name.
     */
    private final String tipKey = "tips";
    private String tip;

    public ParamTip() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamTip paramTip = (ParamTip) o;

        return tip != null ? tip.equals(paramTip.tip) : paramTip.tip == null;

    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public int hashCode() {
        return tip != null ? tip.hashCode() : 0;
    }

    @Override
    public void initParam(Map<String, String> params) {
        if (params.containsKey(tipKey)) {
            // Only overwrites the tip when the key is present.
            tip = params.get(tipKey);
        }
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(tip);
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public Map<String, String> toParam() {
        HashMap<String, String> params = new HashMap<>();

        // A null tip is written as a null value under the key.
        params.put(tipKey, tip);

        return params;
    }
}
