/*
 * Shows a list of people, each as a person row with avatar, name, job, status badges and a check
 * box. People whose ID is in the exclusion list get a disabled check box, and their rows are
 * disabled. Recycled rows keep the view holder under one tag and the person last bound under
 * another. When a row is bound to the same person again, only the check state is refreshed.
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
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 收藏列表Adapter
 */
public class FavoritesPeopleAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * A null list counts as zero rows.
     */
    private final List<OrgPeople> mDataSource;
    /**
     * Entries are compared with the person ID turned into a string; null or empty excludes no one.
     */
    private final List<String> mExcludePeopleIds;

    private boolean mDisplaySelect;


    public FavoritesPeopleAdapter(Context context, List<OrgPeople> dataSource,  boolean displaySelect) {
        this(context, dataSource, null, displaySelect);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FavoritesPeopleAdapter(Context context, List<OrgPeople> dataSource, List<String> excludePeopleIds, boolean displaySelect) {

        mContext = context;
        mDataSource = dataSource;
        mExcludePeopleIds = excludePeopleIds;
        mDisplaySelect = displaySelect;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // True only when no one is excluded, e.g. an empty list gives true and a list holding "42"
        // gives false.
        return null == mExcludePeopleIds || 0 == mExcludePeopleIds.size();
    }

    boolean existsInExclude(OrgPeople people) {
        // The person with ID 42 is excluded only if the list holds the string "42".
        return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
    }

    @Override
    public int getCount() {

        return null == mDataSource ? 0 : mDataSource.size();
    }

    @Override
    public OrgPeople getItem(int position) {

        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrgPeople orgPeople = getItem(position);

        PeopleViewHolder viewHolder;

        // A new row builds and tags its holder once; recycled rows read it back from the holder
        // tag.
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
            // Places the choice indicator drawable on the right side of the check box.
            viewHolder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);

            convertView.setTag(R.id.holder, viewHolder);

        } else {

            viewHolder = (PeopleViewHolder)convertView.getTag(R.id.holder);

        }

        // Same object as last time on this row: only its selection can have changed, so the full
        // rebind is skipped.
        if(orgPeople == convertView.getTag(R.id.data)) {
            viewHolder.checked.setChecked(orgPeople.isSelect());
        } else {
            convertView.setTag(R.id.data, orgPeople);

            viewHolder.name.setText(orgPeople.getSPersonName());
            viewHolder.job.setText(orgPeople.getSZwName());

            // Excluded people are still listed, but their check box cannot be used.
            viewHolder.checked.setEnabled(!existsInExclude(orgPeople));
            viewHolder.checked.setChecked(orgPeople.isSelect());

            // 显示头像
            ImagesLoader.getInstance(mContext).displayAvatar(orgPeople.getLUcPeocode(), viewHolder.avatar);

            // Admin icon when the user right is 1, principal label when the charge value equals
            // "1", state label when the state is 0.
            viewHolder.admin.setVisibility(1 == orgPeople.getLUserRight() ? View.VISIBLE : View.GONE);
            viewHolder.principal.setVisibility(TextUtils.equals(orgPeople.getLCharge(), "1") ? View.VISIBLE : View.GONE);
            viewHolder.state.setVisibility(0 == orgPeople.getLState() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {

        // Disables the row of an excluded person, matching its disabled check box.
        return !existsInExclude(getItem(position));
    }
}
