/*
 * Holds one join condition of a group's verification setup: its type, a selected flag and an
 * ordered list of parameter objects. initParam reads the flag from a flat string map and then
 * passes that same map to every parameter. toParam does the reverse, merging the flag and each
 * parameter's entries into one new map. clone gives the copy its own parameter list, and equals
 * and hashCode compare flag, type and parameters.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class BaseJoinCondition extends ClonableObject implements IJoinCondition {

    protected boolean mIsSelected;    //是否被选中
    protected JoinConditionType mType;

    /**
     * Starts empty and is filled by other code; the order matters in toParam, where a later
     * parameter's entry overwrites an earlier one with the same key.
     */
    protected List<IParam> mParams = new ArrayList<IParam>();

    public BaseJoinCondition(JoinConditionType type) {
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        BaseJoinCondition cloneResult = (BaseJoinCondition) super.clone();

        // A new list is assigned so the clone and this condition never share one list instance;
        // each entry is copied through ObjectCloner.
        cloneResult.mParams = new ArrayList<>();
        for (IParam param: mParams) {
            cloneResult.mParams.add(ObjectCloner.cloneObject(param));
        }

        return cloneResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseJoinCondition that = (BaseJoinCondition) o;

        if (mIsSelected != that.mIsSelected) return false;
        if (mType != that.mType) return false;
        return mParams != null ? mParams.equals(that.mParams) : that.mParams == null;

    }

    @Override
    public List<IParam> getParam() {
        return mParams;
    }

    @Override
    public JoinConditionType getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        int result = (mIsSelected ? 1 : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mParams != null ? mParams.hashCode() : 0);
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        // A missing key counts as 0, and only the parsed value 1 selects the condition; for
        // example "1" selects it, while "2" or an absent key leaves it unselected.
        int isSelected = params.containsKey("is_selected") ? StringUtils.getInt(params.get("is_selected")) : 0;
        setSelected(isSelected == 1);

        // Every parameter receives the whole map and reads only the keys it knows about.
        for (IParam param: mParams) {
            param.initParam(params);
        }
    }

    @Override
    public void initPolicy(Map<String, String> params) {
        //exp 没有policy
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public Map<String, String> toParam() {

        Map<String, String> params = new HashMap<>();

        // The flag is written before the parameters are merged, so a parameter that also emits
        // is_selected would replace it.
        params.put("is_selected", mIsSelected ? String.valueOf(1) : String.valueOf(0));

        for (IParam param: mParams) {
            params.putAll(param.toParam());
        }

        return params;
    }

    @Override
    public Map<String, String> toPolicy() {
        //exp 没有policy

        return new HashMap<>();
    }
}
