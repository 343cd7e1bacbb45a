/*
 * Shows the people returned for department id 0 in a ListView and lets the user toggle their
 * selection by tapping rows. onCreateView inflates the layout, findComponent binds the list, and
 * initComponent attaches the click listener and starts a background query. The query result is
 * passed to the main thread, where the adapter is built and installed. Each tap flips the person's
 * select flag, updates the row checkbox and reports the add or removal to the listener from
 * getOnPeopleSelectedListener; in single-choice mode it also reports completion.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.adapter.FavoritesPeopleAdapter;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.cloudorg_sdk.R;

import java.util.List;

public class FavoritesPeopleFragment extends AbstractPeopleFragment {

    private ListView mLvFavoritesPeople;

    private FavoritesPeopleAdapter mAdapter;

    /**
     * Must run before initComponent, which uses the ListView bound here.
     */
    void findComponent(View view) {
        mLvFavoritesPeople = (ListView) view.findViewById(R.id.lv_favoritesPeople);
    }

    void initComponent() {
        mLvFavoritesPeople.setOnItemClickListener(mOnItemClickListener);
        // The query runs off the main thread, so mAdapter stays null until it finishes and
        // getMemberAdapter can return null meanwhile.
        ThreadUtil.runBackground(new QueryUndistributedPeople());
    }

    /**
     * Written only on the main thread, and it is the same list the adapter is built from.
     */
    private List<OrgPeople> mListDataSource;
    class QueryUndistributedPeople implements Runnable {
        @Override
        public void run() {
            try {
                final List<OrgPeople> ret = getOnPeopleSelectedListener().getPeoplesByDepId(0L);// 获取未分配人员
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was detached before the result arrived, the result is
                        // dropped, because the adapter needs the activity as its context.
                        if (getActivity() == null) {
                            return;
                        }
                        mListDataSource = ret;
                        mAdapter = new FavoritesPeopleAdapter(getActivity(), ret, isMultiChoice());
                        mLvFavoritesPeople.setAdapter(mAdapter);
                    }
                });
            } catch (Throwable e) {
                // A failed query is shown to the user as a short toast with the exception message.
                GlobalToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseAdapter getMemberAdapter() {
        return this.mAdapter;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on the adapter storing the row's OrgPeople under R.id.data and its
            // PeopleViewHolder under R.id.holder as view tags.
            final OrgPeople people = (OrgPeople) view.getTag(R.id.data);
            people.setSelect(!people.isSelect());
            final PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);
            boolean check = people.isSelect();
            holder.checked.setChecked(check);
            if(check) {
                getOnPeopleSelectedListener().onSelectPeople(people);// 选择了未分配人员
            }else {
                getOnPeopleSelectedListener().onRemovePeople(people);// 取消选择未分配人员
            }
            // In single-choice mode every tap ends the selection, whether it selected or
            // deselected the person.
            if (!isMultiChoice()) {
                getOnPeopleSelectedListener().onPeopleSelectedComplete();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.co_org_fragment_people_favorites, null);
        findComponent(view);
        initComponent();
        return view;
    }
}
