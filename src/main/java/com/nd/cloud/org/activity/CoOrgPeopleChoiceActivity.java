/*
 * Lets the user pick people from the company organisation, either one at a time or several
 * together, and returns the picks to the caller. The intent extras are read in onCreate to build
 * two list fragments, an all-people tab and a by-department tab, which are shown in a ViewPager
 * and kept in step with a RadioGroup. A background QueryAllPeople loads the member list, groups it
 * by department and pre-selects the people the intent names. It then sets mLoadCompleted, which
 * the fragments' keyword and department lookups wait on. Select and remove calls from the
 * fragments come back to this activity, which updates both fragments, the selected-people strip
 * and the adapters, and the confirm button hands mSelectedPeoples back as the result.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.base.view.HorizontalListView;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.adapter.SelectedPeoplesAdapter;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.ReqPeopleList;
import com.nd.cloud.org.fragment.AbstractPeopleFragment;
import com.nd.cloud.org.fragment.AllPeopleFragment;
import com.nd.cloud.org.fragment.ClassifyByDepartmentPeopleFragment;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 人员选择公共入口Activity<br/>
 * <p>
 * 功能：<br/>
 * <p>
 * 1、选择人员，单选或多选<br/>
 * <p>
 * 2、最后一次性提供选择结果；
 */
public class CoOrgPeopleChoiceActivity extends AbstractAppCompatActivity {
    // 所有人员列表
    private List<OrgPeople> mAllPeoples;

    // 按照部门分类后的所有人员列表
    private HashMap<Long, List<OrgPeople>> mDepPeoples;

    // 人员是否加载完成
    private volatile boolean mLoadCompleted;

    // 是否是多选
    private boolean mMultiChoice;

    /**
     * Holds tabs for all people, department and favourites. Checking a tab moves mViewPager to the
     * matching page, and a page change checks the matching tab in turn.
     */
    private RadioGroup mPeopleClassify;

    /**
     * Pages come from mAbstractPeopleFragments by index, so page 0 is the all-people fragment and
     * page 1 is the department fragment.
     */
    private ViewPager mViewPager;

    // 左右按钮视图
    private Button mBtnLeft, mBtnRight;

    //适配器
    private SelectedPeoplesAdapter mSelectedPeoplesAdapter;

    /**
     * Horizontal strip of the current picks, made visible only in multi-choice mode.
     */
    private HorizontalListView mHlvSelectPeoples;

    private Button mBtnConfirm;

    /**
     * Person ids from the comma-separated exclude_org_people_id extra, kept as strings. This is
     * null when that extra is empty or absent, so isExcludePerson checks for null first.
     */
    private Set<String> mExcludePersonIds;

    // 是否显示全选按钮
    private boolean mDisplayAllBtn = true;

    /**
     * Index 0 holds the AllPeopleFragment and index 1 the ClassifyByDepartmentPeopleFragment, both
     * filled in initData. Each selection change made here is pushed to both, so the two tabs show
     * the same picks.
     */
    private AbstractPeopleFragment[] mAbstractPeopleFragments = new AbstractPeopleFragment[2];

    // 选择人员回调
    private AbstractPeopleFragment.OnPeopleSelectedListener mOnSelectedListener = new AbstractPeopleFragment.OnPeopleSelectedListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The fragments reach this activity through this listener. Selection changes are passed on
        // to the activity's own methods, and lookups read the lists that QueryAllPeople loads.
        @Override
        public void onSelectPeople(OrgPeople p) {
            selectPeople(p);
        }

        @Override
        public void onSelectPeoples(List<OrgPeople> peoples) {
            selectPeoples(peoples, false);
        }

        @Override
        public boolean loadCompleted() {
            return mLoadCompleted;
        }

        // This busy-waits with no sleep until the background load sets mLoadCompleted. If the
        // query fails or returns a code other than 1, the flag is still set with empty lists,
        // so the loop ends. The caller must not be the UI thread.
        @Override
        public List<OrgPeople> getPeoplesByDepId(long depId) {
            // 等待人员加载完成
            while (!mLoadCompleted) {
            }
            // A department id that is not in the map yields null. After a failed load the map is
            // empty, so every id yields null.
            return mDepPeoples.get(depId);
        }

        @Override
        public List<OrgPeople> getPeoplesByKeyWord(String keyWord) {
            // 等待人员加载完成
            while (!mLoadCompleted) {
            }
            List<OrgPeople> peoples;
            // An empty or null keyword returns a new list holding every loaded person.
            if (TextUtils.isEmpty(keyWord)) {
                peoples = new ArrayList<OrgPeople>(mAllPeoples);
            } else {
                peoples = new ArrayList<OrgPeople>();
                // 按姓名或拼音匹配
                for (OrgPeople p : mAllPeoples) {
                    // Matching is a case-sensitive substring test on the name and both spelling
                    // fields. For example, keyword "zh" keeps a person whose spelling is "zhang",
                    // but "ZH" does not.
                    if (!TextUtils.isEmpty(p.getSPersonName()) && p.getSPersonName().contains(keyWord)
                            || !TextUtils.isEmpty(p.getSSpell1()) && p.getSSpell1().contains(keyWord)
                            || !TextUtils.isEmpty(p.getSSpell2()) && p.getSSpell2().contains(keyWord)) {
                        peoples.add(p);
                    }
                }
            }
            return peoples;
        }

        @Override
        public boolean isExcludePerson(long personId) {
            return CoOrgPeopleChoiceActivity.this.isExcludePerson(personId);
        }

        @Override
        public void onPeopleSelectedComplete() {
            // The returned list is the mSelectedPeoples reference, the same one the
            // selected-people adapter was built with.
            ArrayList<OrgPeople> l = CoOrgPeopleChoiceActivity.this.getSelectedPeoples();
            Intent intent = new Intent();
            //选择过多时不通过Intent传输，而是放入临时缓存
            if (l.size() > 60) {
                OrgTempCache.getInstance().getPeoplesAndSet(l);
            } else {
                intent.putExtra("result", l);
            }

            // RESULT_OK is sent even when nothing is picked.
            setResult(RESULT_OK, intent);
            CoOrgPeopleChoiceActivity.this.finish();

        }

        @Override
        public void onRemovePeople(OrgPeople p) {
            deleteSelectPeople(p);
        }

        @Override
        public void onRemovePeoples(List<OrgPeople> peoples) {
            deleteSelectPeoples(peoples, false);
        }
    };

    // 选中人员列表
    private final ArrayList<OrgPeople> mSelectedPeoples = new ArrayList<OrgPeople>();

    public CoOrgPeopleChoiceActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on a background thread started at the end of initComponent. It has to start after
     * mSelectedPeoplesAdapter exists, because the pre-selection it posts adds to that adapter.
     */
    private class QueryAllPeople implements Runnable {

        private QueryAllPeople() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            try {
                // 只获取管理的部门
                boolean onlyMgrDeps = CoOrgPeopleChoiceActivity.this.getIntent().getBooleanExtra("only_mgr_departments", false);
                String state = CoOrgPeopleChoiceActivity.this.getIntent().getStringExtra("state");
                //指定返回字段
                String[] colums = CoOrgPeopleChoiceActivity.this.getIntent().getStringArrayExtra("org_people_columns");
                // depIds stays null unless only_mgr_departments is true. In that case the query is
                // limited to the departments the current user manages, whose ids are merged by
                // BaseUtil.mergeList.
                String depIds = null;
                if (onlyMgrDeps) {
                    depIds = BaseUtil.mergeList(
                            CurrentPeopleInfo.getInstance(CoOrgPeopleChoiceActivity.this.getApplication()).getManageDepartmentIds());
                }
                ReqPeopleList req = OrgBiz.WGetDepMembers(
                        CurrentPeopleInfo.getInstance(CoOrgPeopleChoiceActivity.this.getApplication()).getCompanyId(), depIds,
                        state, null, null, null, true, "SFirstSpell", null, colums);
                // A code of 1 with non-null data is treated as success. On any other outcome, or a
                // thrown exception, nothing is loaded and the lists are left empty.
                if (req.getCode() == 1 && req.getData() != null) {

                    CoOrgPeopleChoiceActivity.this.mAllPeoples = req.getData();
                    CoOrgPeopleChoiceActivity.this.splitPeopleByDep();//按部门分组
                    // Pre-selection is posted to the UI thread, so it may run after mLoadCompleted
                    // is set below.
                    CoOrgPeopleChoiceActivity.this.loadIncludePeople(CoOrgPeopleChoiceActivity.this.resolveSelectedPeoples(),
                            CoOrgPeopleChoiceActivity.this.getIntent().getBooleanExtra("include_org_people_all", false));

                    // The flag is volatile and written last, so a thread that sees it true also
                    // sees the lists assigned above.
                    CoOrgPeopleChoiceActivity.this.mLoadCompleted = true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // On failure or exception, empty lists are installed before the flag is set.
                // Waiting lookups then return empty results instead of reading null.
                if (!CoOrgPeopleChoiceActivity.this.mLoadCompleted) {
                    CoOrgPeopleChoiceActivity.this.mAllPeoples = new ArrayList<OrgPeople>();
                    CoOrgPeopleChoiceActivity.this.mDepPeoples = new HashMap<Long, List<OrgPeople>>();
                    CoOrgPeopleChoiceActivity.this.mLoadCompleted = true;
                }
            }
        }

    }

    //加载包含人员(自动选择)
    private void loadIncludePeople(final List<OrgPeople> selectedPeoples, final boolean includeAll) {
        // Null means the intent asked for no pre-selection, so nothing is posted.
        if (selectedPeoples != null) {
            // Posted to the UI thread because this is called from QueryAllPeople, and the work
            // touches fragments and adapters.
            runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {

                    if (includeAll) {
                        // With include_org_people_all, choiceAll(true) is used instead, so
                        // excluded people are left out of the strip and the fragments are updated
                        // in bulk.
                        choiceAll(true);
                    } else {
                        selectPeoples(selectedPeoples, false);
                    }
                }
            });

        }

    }

    //通知刷新适配器
    private void notifyDataSetChanged(boolean refreshDepAdapter, boolean refreshAllAdapter) {
        // Each adapter is checked for null before it is notified. Both fragments are refreshed on
        // every call.
        if (mAbstractPeopleFragments[0].getMemberAdapter() != null) {
            mAbstractPeopleFragments[0].getMemberAdapter().notifyDataSetChanged();
        }
        if (mAbstractPeopleFragments[1].getMemberAdapter() != null) {
            mAbstractPeopleFragments[1].getMemberAdapter().notifyDataSetChanged();
        }

    }

    // 处理选择的人员
    private List<OrgPeople> resolveSelectedPeoples() {
        List<OrgPeople> selectedPeoples = null;
        // Picked people are marked with setSelect(true) here, on the loading thread, before
        // loadIncludePeople posts them.
        boolean selectAll = getIntent().getBooleanExtra("include_org_people_all", false);
        if (selectAll) {
            for (OrgPeople p : mAllPeoples) {
                p.setSelect(true);
            }
            selectedPeoples = new ArrayList<OrgPeople>(mAllPeoples);
        } else {
            String selectedPeopleIds = getIntent().getStringExtra("include_org_people_id");
            if (!TextUtils.isEmpty(selectedPeopleIds)) {
                // Ids are matched as exact strings after splitting on commas. For "12,34",
                // personIds 12 and 34 are picked, but "12, 34" matches only 12 because of the
                // space.
                List<String> l = Arrays.asList(selectedPeopleIds.split(","));
                selectedPeoples = new ArrayList<OrgPeople>();
                for (OrgPeople p : mAllPeoples) {
                    if (l.contains(String.valueOf(p.getPersonId()))) {
                        p.setSelect(true);
                        selectedPeoples.add(p);
                    }
                }
            }
        }
        // Null when neither extra asks for pre-selection, which loadIncludePeople treats as
        // nothing to do.
        return selectedPeoples;
    }

    private View.OnClickListener mDeleteSelectListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // The person comes from the view tag stored under R.id.data. It is unmarked here
            // before removal, because deleteSelectPeople leaves the select flag alone.
            OrgPeople data = (OrgPeople) v.getTag(R.id.data);
            data.setSelect(false);
            deleteSelectPeople(data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.co_org_activity_people_choice);

        // initData runs first because it creates the fragments that the ViewPager adapter in
        // initComponent returns.
        this.initData();
        this.findComponent();
        this.initComponent();
    }

    // 按照部门分割所有用户
    private void splitPeopleByDep() {
        this.mDepPeoples = OrgUtil.splitPeopleByDep(this.mAllPeoples);
    }

    private void selectPeople(OrgPeople p) {
        p.setSelect(true);
        for (AbstractPeopleFragment abstractPeopleFragment : mAbstractPeopleFragments) {
            abstractPeopleFragment.onSelectPeopleAdd(p);
        }
        mSelectedPeoplesAdapter.addItem(p);
        notifyDataSetChanged(true, p.getLDepCode() == 0);
    }

    /**
     * Does not clear the person's select flag; callers such as mDeleteSelectListener do that
     * themselves.
     */
    protected void deleteSelectPeople(OrgPeople p) {

        for (AbstractPeopleFragment abstractPeopleFragment : mAbstractPeopleFragments) {
            abstractPeopleFragment.onSelectPeopleDelete(p);
        }
        mSelectedPeoplesAdapter.removeItem(p);
        notifyDataSetChanged(p.getLDepCode() != 0, p.getLDepCode() == 0);
    }

    public void choiceAll(boolean select) {
        if (this.mAllPeoples != null) {
            List<OrgPeople> addPeoples = new ArrayList<OrgPeople>(this.mAllPeoples);
            // Keyed by department code, so only one person per code is kept, the last one seen.
            // That person is passed to each fragment's onSelectPeopleAdd or onSelectPeopleDelete
            // before the fragment's own choiceAll runs.
            HashMap<Long, OrgPeople> depCodes = new HashMap<Long, OrgPeople>();
            for (OrgPeople p : this.mAllPeoples) {
                // Excluded people are skipped only when selecting; deselecting unmarks everyone.
                // Example: 10 people with 2 excluded leaves 8 in addPeoples when selecting and 10
                // when clearing.
                if (select && this.isExcludePerson(p.getPersonId())) {
                    addPeoples.remove(p);
                } else {
                    p.setSelect(select);
                    depCodes.put(p.getLDepCode(), p);
                }
            }
            for (AbstractPeopleFragment abstractPeopleFragment : mAbstractPeopleFragments) {
                Collection<OrgPeople> depUsers = depCodes.values();
                for (OrgPeople p : depUsers) {
                    if (select) {
                        abstractPeopleFragment.onSelectPeopleAdd(p);
                    } else {
                        abstractPeopleFragment.onSelectPeopleDelete(p);
                    }
                }

                abstractPeopleFragment.choiceAll(select);
            }

            // The bulk flag stops selectPeoples and deleteSelectPeoples from repeating the
            // per-person fragment calls made above. Deleting in bulk clears the whole strip.
            if (select) {
                selectPeoples(addPeoples, true);
            } else {
                deleteSelectPeoples(addPeoples, true);
            }
        }
    }

    /**
     * With deleteAll the strip is cleared and the list argument is not read. Otherwise only the
     * given people are removed, and each fragment is told about each one.
     */
    protected void deleteSelectPeoples(List<OrgPeople> p, boolean deleteAll) {
        if (deleteAll) {
            mSelectedPeoplesAdapter.clear();
        } else {
            mSelectedPeoplesAdapter.removeItems(p);
        }
        if (!deleteAll) {
            for (AbstractPeopleFragment abstractPeopleFragment : mAbstractPeopleFragments) {
                for (OrgPeople people : p) {
                    abstractPeopleFragment.onSelectPeopleDelete(people);
                }
            }
        }
        notifyDataSetChanged(true, false);
    }

    /**
     * With selectAll the fragments are not told anything, so the caller must already have updated
     * them, as choiceAll does.
     */
    private void selectPeoples(List<OrgPeople> p, boolean selectAll) {
        mSelectedPeoplesAdapter.addItems(p);
        if (!selectAll) {
            for (AbstractPeopleFragment abstractPeopleFragment : mAbstractPeopleFragments) {
                for (OrgPeople people : p) {
                    abstractPeopleFragment.onSelectPeopleAdd(people);
                }
            }
        }
        notifyDataSetChanged(true, false);
    }

    void findComponent() {
        this.mBtnLeft = (Button) this.findViewById(R.id.btn_left);
        this.mBtnRight = (Button) this.findViewById(R.id.btn_right);
        this.mPeopleClassify = (RadioGroup) this.findViewById(R.id.rg_classify_people);
        this.mViewPager = (ViewPager) this.findViewById(R.id.vp_people);

        this.mHlvSelectPeoples = (HorizontalListView) this.findViewById(R.id.hlv_selected_peoples);
        this.mBtnConfirm = (Button) this.findViewById(R.id.btn_confirm);
    }

    void initComponent() {
        this.mPeopleClassify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all)
                    CoOrgPeopleChoiceActivity.this.mViewPager.setCurrentItem(0);
                else if (checkedId == R.id.rb_department)
                    CoOrgPeopleChoiceActivity.this.mViewPager.setCurrentItem(1);
                    // 收藏
                else if (checkedId == R.id.rb_favorites)
                    CoOrgPeopleChoiceActivity.this.mViewPager.setCurrentItem(2);

            }
        });

        // getItem returns the fragment instances built in initData, so the pager shows the
        // fragments that carry the arguments and listener set there.
        this.mViewPager.setAdapter(new FragmentPagerAdapter(
                this.getSupportFragmentManager()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Fragment getItem(int position) {
                return mAbstractPeopleFragments[position];
            }

            @Override
            public int getCount() {
                return mAbstractPeopleFragments.length;
            }
        });

        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)
                    mPeopleClassify.check(R.id.rb_all);
                else if (position == 1)
                    mPeopleClassify.check(R.id.rb_department);
                    // 收藏
                else
                    mPeopleClassify.check(R.id.rb_favorites);

                // Visibility depends only on mDisplayAllBtn and mMultiChoice, not on the page, so
                // this gives the same result as the setting in initComponent.
                boolean showRightBtnFlag = (mDisplayAllBtn && mMultiChoice); //是否显示右侧按钮

                mBtnRight.setVisibility(showRightBtnFlag == true ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        this.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CoOrgPeopleChoiceActivity.this.finish();
            }
        });

        // INVISIBLE rather than GONE, so the hidden button keeps its layout space.
        boolean showRightBtnFlag = (mDisplayAllBtn && mMultiChoice); //是否显示右侧按钮
        mBtnRight.setVisibility(showRightBtnFlag == true ? View.VISIBLE : View.INVISIBLE);

        this.mBtnRight.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Example: 50 loaded and 3 excluded, so 47 picks switches everyone off, and any other
            // count selects every person who is not excluded. The count is read from
            // mSelectedPeoples.
            @Override
            public void onClick(View v) {
                // 计算被排除的人数
                int exclude = (mExcludePersonIds == null ? 0 : mExcludePersonIds.size());
                // 如果已经全选择了
                if (mAllPeoples != null && mSelectedPeoples.size() == mAllPeoples.size() - exclude) {
                    choiceAll(false);
                } else {
                    choiceAll(true);
                }
            }
        });

        // The adapter is given the mSelectedPeoples reference, the same list the right button
        // counts and onPeopleSelectedComplete returns.
        mSelectedPeoplesAdapter = new SelectedPeoplesAdapter(this, this.getSelectedPeoples());
        mSelectedPeoplesAdapter.setDeleteListener(mDeleteSelectListener);
        if (mMultiChoice) {
            this.findViewById(R.id.in_select_peoples).setVisibility(View.VISIBLE);
        }
        mHlvSelectPeoples.setDividerWidth(OrgUtil.dp2px(this, 8));
        mHlvSelectPeoples.setAdapter(mSelectedPeoplesAdapter);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mOnSelectedListener.onPeopleSelectedComplete();
            }
        });
        // Started last, once the strip adapter exists, because the load's pre-selection adds to
        // that adapter.
        ThreadUtil.runBackground(new QueryAllPeople());
    }

    void initData() {

        // The org component's org_display_all property can hide the select-all button. Without the
        // component, the default of true stays.
        if (AppFactory.instance().getComponent("com.nd.cloudoffice.org") != null) {
            this.mDisplayAllBtn = AppFactory.instance().getComponent("com.nd.cloudoffice.org").getPropertyBool("org_display_all", true);
        }

        Intent intent = this.getIntent();
        this.mMultiChoice = intent.getBooleanExtra("multiple_choice", false);
        String state = intent.getStringExtra("state");
        //包含人员ID
        String includeOrgPeopleId = intent.getStringExtra("include_org_people_id");
        //排除人员
        String excludeOrgPeopleId = intent.getStringExtra("exclude_org_people_id");

        //是否包含全部人员
        boolean includeOrgPeopleAll = intent.getBooleanExtra("include_org_people_all", false);
        // One Bundle is shared as the arguments of both fragments and carries the flags and ids
        // they read.
        Bundle bundle = new Bundle();
        bundle.putBoolean("include_org_people_all", includeOrgPeopleAll);
        bundle.putBoolean("multiple_choice", this.mMultiChoice);
        bundle.putString("state", state);
        bundle.putStringArray("org_people_columns", this.getIntent().getStringArrayExtra("org_people_columns"));
        // The fragments receive the ids already split into arrays, while this activity keeps its
        // own set of the exclude ids.
        if (!TextUtils.isEmpty(includeOrgPeopleId)) {
            bundle.putStringArray("include_org_people_id", includeOrgPeopleId.split(","));
        }

        if (!TextUtils.isEmpty(excludeOrgPeopleId)) {
            String[] ids = excludeOrgPeopleId.split(",");
            this.mExcludePersonIds = new HashSet<String>(Arrays.asList(ids));
            bundle.putStringArray("exclude_org_people_id", ids);
        }

        // Index order has to match the pager pages and the rb_all and rb_department buttons: 0 is
        // all people and 1 is by department.
        this.mAbstractPeopleFragments[1] = new ClassifyByDepartmentPeopleFragment();
        this.mAbstractPeopleFragments[0] = new AllPeopleFragment();

        for (AbstractPeopleFragment ap : mAbstractPeopleFragments) {
            ap.setOnPeopleSelectedListener(this.mOnSelectedListener);
            ap.setArguments(bundle);
        }
    }

    /**
     * 是否需要排除
     */
    boolean isExcludePerson(long personId) {
        // personId is compared as its decimal string, so an id given as "007" never matches 7.
        return this.mExcludePersonIds != null
                && this.mExcludePersonIds.contains(String.valueOf(personId));
    }

    public ArrayList<OrgPeople> getSelectedPeoples() {
        // 共享选中人员引用
        return mSelectedPeoples;
    }


}
