/*
 * Base fragment for picking people from an organisation. In onCreate it reads the single or
 * multiple choice mode and optional lists of included and excluded person ids from its arguments.
 * It holds one OnPeopleSelectedListener, through which subclasses fetch people and report what was
 * picked. Subclasses supply the adapter. The other hooks do nothing by default, and findPeople
 * returns its argument.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * @brief 人员选择通用类
 * </pre>
 */
public abstract class AbstractPeopleFragment extends Fragment {
    /**
     * Stays null until setOnPeopleSelectedListener is called. Subclasses reach it through
     * getOnPeopleSelectedListener(), so it must be set before they start querying or reporting.
     */
    private OnPeopleSelectedListener mOnPeopleSelectedListener;
    /**
     * Stays null when the fragment has no arguments or the key is absent; callers must handle
     * null.
     */
    private List<String> mExcludePeopleIds;
    private List<String> mIncludePeopleIds;
    private boolean mMultiChoice;

    public AbstractPeopleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 全选
     *
     * @param bChecked 是否选中
     */
    public void choiceAll(boolean bChecked) {
    }

    /**
     * The default returns the same object it was given; subclasses may override it to map the
     * person to their own instance.
     */
    public OrgPeople findPeople(OrgPeople people) {
        return people;
    }

    public abstract BaseAdapter getMemberAdapter();

    public List<String> getExcludePeopleIds() {
        return mExcludePeopleIds;
    }

    public List<String> getIncludePeopleIds() {
        return mIncludePeopleIds;
    }

    protected OnPeopleSelectedListener getOnPeopleSelectedListener() {
        return mOnPeopleSelectedListener;
    }

    protected boolean isMultiChoice() {
        return mMultiChoice;
    }

    /**
     * Reads the arguments once per creation, so arguments changed after onCreate are not picked
     * up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing key gives false, so the fragment defaults to single choice.
            mMultiChoice = arg.getBoolean("multiple_choice", false);
            String[] p = arg.getStringArray("exclude_org_people_id");
            // Arrays.asList returns a fixed-size list backed by the array, so adding to or
            // removing from these lists throws.
            if (p != null)
                mExcludePeopleIds = Arrays.asList(p);
            p = arg.getStringArray("include_org_people_id");
            if (p != null)
                mIncludePeopleIds = Arrays.asList(p);
        }
    }

    public void onSelectPeopleAdd(OrgPeople people) {
    }

    public void onSelectPeopleDelete(OrgPeople people) {
    }

    public void setOnPeopleSelectedListener(OnPeopleSelectedListener listener) {
        mOnPeopleSelectedListener = listener;
    }

    /**
     * Callbacks from the host: data queries such as by keyword or department, and notices when
     * people are added, removed, or the choice is finished.
     */
    public interface OnPeopleSelectedListener {

        void onPeopleSelectedComplete();

        List<OrgPeople> getPeoplesByKeyWord(String keyWord);

        void onSelectPeople(OrgPeople people);

        void onSelectPeoples(List<OrgPeople> listPeoples);

        void onRemovePeople(OrgPeople people);

        void onRemovePeoples(List<OrgPeople> listPeoples);

        List<OrgPeople> getPeoplesByDepId(long depId);

        boolean isExcludePerson(long omAccount);

        boolean loadCompleted();
    }

}
