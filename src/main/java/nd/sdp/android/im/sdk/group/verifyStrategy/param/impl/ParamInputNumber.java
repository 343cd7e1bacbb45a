/*
 * Holds an integer amount stored under a key chosen by the caller, with min and max bounds.
 * initParam reads the amount from that key without range checks, setAmount clamps to the current
 * bounds, and isValid reports whether the amount lies within them.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamInputNumber extends ClonableObject implements IParam {

    private String key;
    private int max;
    private int min;
    private int amount;

    public ParamInputNumber(@NonNull String key) {
        // The key is required because it is both the lookup key in initParam and the output key in
        // toParam; null or empty throws IllegalArgumentException.
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException();
        }

        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamInputNumber that = (ParamInputNumber) o;

        if (max != that.max) return false;
        if (min != that.min) return false;
        if (amount != that.amount) return false;
        return key != null ? key.equals(that.key) : that.key == null;
    }

    public int getAmount() {
        return amount;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.RIGHT;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + max;
        result = 31 * result + min;
        result = 31 * result + amount;
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        if (params.containsKey(key)) {
            // No clamping is done here, so a parsed value outside the bounds is kept and later
            // makes isValid return false.
            amount = StringUtils.getInt(params.get(key));
        }
    }

    @Override
    public boolean isValid() {
        // Bounds are inclusive; with min 1 and max 10, both 1 and 10 are valid and 11 is not.
        return amount >= min && amount <=max;
    }

    public void setAmount(int amount) {
        // Clamps against the bounds set at call time, so set min and max first; with min 1 and max
        // 10, passing 15 stores 10 and passing 0 stores 1.
        if (amount < min) {
            amount = min;
        } else if (amount > max) {
            amount = max;
        }

        this.amount = amount;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();

        // The amount is written back under the same caller-supplied key it was read from.
        params.put(key, String.valueOf(amount));

        return params;
    }
}
