/*
 * Feeds a ListView from one flat list that mixes letter header rows with person rows. Each item's
 * own type picks the layout: type 1 is drawn as a letter header and any other type as a person row
 * with a check box. People whose ID is in the exclusion list get a disabled check box and a
 * disabled row, and header rows are never enabled. Recycled person rows keep two tags: one for the
 * view holder and one for the person last bound, so binding the same person again only refreshes
 * the check state.
 */
package com.nd.cloud.org.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgLetter;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 全员列表Adapter
 */
public class AllPeopleAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * A null list counts as zero rows in getCount.
     */
    private final List<? extends AbstractOrg> mDataSource;
    /**
     * IDs are kept as strings and compared with the person ID turned into text; null or empty
     * means no one is excluded.
     */
    private final List<String> mExcludePeopleIds;

    private boolean mDisplaySelect;

    public AllPeopleAdapter(Context context, List<? extends AbstractOrg> dataSource, boolean displaySelect) {
        this(context, dataSource, null, displaySelect);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AllPeopleAdapter(Context context, List<? extends AbstractOrg> dataSource, List<String> excludePeopleIds, boolean displaySelect) {
        mContext = context;
        mDataSource = dataSource;
        mExcludePeopleIds = excludePeopleIds;
        mDisplaySelect = displaySelect;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // True only when there is no exclusion list or it is empty, e.g. a list holding "42" makes
        // this false.
        return null == mExcludePeopleIds || 0 == mExcludePeopleIds.size();
    }

    boolean existsInExclude(OrgPeople people) {
        // The person ID is converted with String.valueOf, so ID 42 matches the entry "42".
        return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
    }

    @Override
    public int getCount() {

        return null == mDataSource ? 0 : mDataSource.size();
    }

    @Override
    public AbstractOrg getItem(int position) {

        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself; getView sends 1 to getLetterView and every other
        // value to getPeopleView.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools, one for header rows and one for person rows.
        return 2;
    }

    public View getLetterView(int position, View convertView, ViewGroup parent) {
        OrgLetter orgLetter = (OrgLetter)getItem(position);

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.co_org_item_letter, null);
        }

        // The inflated header layout is cast to a TextView here, so its root view must be one.
        TextView letter = (TextView)convertView;
        letter.setText(orgLetter.getLetter());

        return letter;
    }

    public View getPeopleView(int position, View convertView, ViewGroup parent) {
        OrgPeople orgPeople = (OrgPeople)getItem(position);

        PeopleViewHolder viewHolder;

        // A fresh row builds its holder once and stores it under the holder tag, so recycled rows
        // can skip the findViewById calls.
        if (null == convertView) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.co_org_item_people, null);

            viewHolder = new PeopleViewHolder();
            viewHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
            viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.job = (TextView)convertView.findViewById(R.id.tv_job);
            viewHolder.admin = (ImageView)convertView.findViewById(R.id.iv_admin);
            viewHolder.principal = (TextView)convertView.findViewById(R.id.tv_principal);
            viewHolder.state = (TextView)convertView.findViewById(R.id.tv_state);
            viewHolder.checked = (CheckedTextView)convertView.findViewById(R.id.cb_checked);
            // Puts the choice indicator drawable on the right side of the check box.
            viewHolder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);

            convertView.setTag(R.id.holder, viewHolder);

        } else {

            viewHolder = (PeopleViewHolder)convertView.getTag(R.id.holder);

        }

        // If this recycled row already shows this same object, only its selection can have
        // changed, so only the check state is reset and name, avatar and badges are left as they
        // are.
        if (orgPeople == convertView.getTag(R.id.data)) {
            viewHolder.checked.setChecked(orgPeople.isSelect());
        } else {
            convertView.setTag(R.id.data, orgPeople);

            // Excluded people stay visible, but their check box is disabled.
            viewHolder.checked.setEnabled(!existsInExclude(orgPeople));
            viewHolder.checked.setChecked(orgPeople.isSelect());

            viewHolder.name.setText(orgPeople.getSPersonName());
            viewHolder.job.setText(orgPeople.getSZwName());

            // 显示头像
            ImagesLoader.getInstance(mContext).displayAvatar(orgPeople.getLUcPeocode(), viewHolder.avatar);

            // Admin icon shows when the user right is 1, principal label when the charge value
            // equals "1", and state label when the state is 0.
            viewHolder.admin.setVisibility(1 == orgPeople.getLUserRight() ? View.VISIBLE : View.GONE);
            viewHolder.principal.setVisibility(TextUtils.equals(orgPeople.getLCharge(), "1") ? View.VISIBLE : View.GONE);
            viewHolder.state.setVisibility(0 == orgPeople.getLState() ? View.VISIBLE : View.GONE);

        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if(1 == type) {
            return getLetterView(position, convertView, parent);
        } else {
            return getPeopleView(position, convertView, parent);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are never enabled; a person row is disabled only when that person is
        // excluded.
        AbstractOrg abstractOrg = getItem(position);
        if (abstractOrg instanceof OrgPeople) {
            return !existsInExclude((OrgPeople)abstractOrg);
        } else {
            return false;
        }
    }
}
