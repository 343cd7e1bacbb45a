/*
 * Shows every person as an alphabetical list with a search box and a letter side bar. Creating the
 * view binds the widgets and starts QueryAllPeople in the background. It asks the listener for
 * people matching the trimmed search text, sorts them by first spelling, and runs saveLetterIndex
 * to add OrgLetter header rows and fill mLetterIndex. UpdatePeopleList then builds a new adapter
 * on the main thread. The letter bar scrolls to positions taken from mLetterIndex, and tapping a
 * row toggles that person and reports the change to the listener.
 */
package com.nd.cloud.org.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.PinyinHelper;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.base.view.LetterNavView;
import com.nd.cloud.org.adapter.AllPeopleAdapter;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgLetter;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * @brief 全部联系人
 * </pre>
 */
public class AllPeopleFragment extends AbstractPeopleFragment {

    /**
     * A flat list in which each OrgLetter header is followed by its people. Each query replaces it
     * entirely, and it is null until the first query finishes.
     */
    private List<OrgPeople> mListDataSource;
    /**
     * Maps an upper-cased first letter to the position of its header in mListDataSource. It is
     * rebuilt on each query.
     */
    private HashMap<String, Integer> mLetterIndex = new HashMap<String, Integer>();
    private EditText mEtSearch;
    private ImageView mBtnSearch;
    private ListView mLvAllPeople;
    private LetterNavView mLnNav;
    private TextView mTvTip;
    private AllPeopleAdapter mAllPeopleAdapter;

	private TextWatcher mSearchTextWatcher = new TextWatcher() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

    public AllPeopleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询所有联系人
     */
    class QueryAllPeople implements Runnable {

        QueryAllPeople() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Empty or all-blank text becomes null, so the listener receives null instead of ""
            // for an unfiltered query.
            String keyWord = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord))
                keyWord = null;
            List<OrgPeople> listPeoples = getOnPeopleSelectedListener().getPeoplesByKeyWord(keyWord);
            // If the fragment has been detached meanwhile, getActivity() is null and the results
            // are dropped without touching the list.
            final FragmentActivity act = getActivity();
            if (act != null) {
                // Sorts the listener's returned list in place. saveLetterIndex relies on this
                // order so that equal letters sit next to each other.
                Collections.sort(listPeoples, new PeopleComparator(act));
                mListDataSource = saveLetterIndex(listPeoples);
                ThreadUtil.runOnMainThread(new UpdatePeopleList());
            }
        }
    }

    /**
     * Orders people by first-spelling strings with String.compareTo. That comparison is
     * case-sensitive and works on UTF-16 code units, so "B" sorts before "a".
     */
    class PeopleComparator implements Comparator<OrgPeople> {
        private final Context mContext;

        PeopleComparator(Context context) {
            mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int compare(OrgPeople o1, OrgPeople o2) {
            String s1 = getChar(o1, mContext);
            String s2 = getChar(o2, mContext);
            return s1.compareTo(s2);
        }

        /**
         * Uses the stored first spelling if there is one. Otherwise it takes the first character
         * of the pinyin of the name and writes it back with setSFirstSpell, so later comparisons
         * and saveLetterIndex see it.
         */
        String getChar(OrgPeople p, Context context) {
            String c = p.getSFirstSpell();
            if (TextUtils.isEmpty(c)) {
                if (!TextUtils.isEmpty(p.getSPersonName())) {
                    c = PinyinHelper.toPinyin(context, p.getSPersonName());
                    if (c != null && c.length() > 0) {
                        c = c.substring(0, 1);
                    }
                    p.setSFirstSpell(c);
                } else {
                    // "#" is used only for sorting and is not written back, so saveLetterIndex
                    // later files nameless people under an empty-string header.
                    c = "#";
                }
            }
            return c;
        }
    }

    class UpdatePeopleList implements Runnable {

        UpdatePeopleList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            try {
                // Builds a fresh adapter for each query instead of updating the old one, passing
                // the exclude ids and the choice mode. Any Throwable here is printed and
                // swallowed.
                mAllPeopleAdapter = new AllPeopleAdapter(getActivity(), mListDataSource, getExcludePeopleIds(), isMultiChoice());
                mLvAllPeople.setAdapter(mAllPeopleAdapter);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before initComponent, which attaches listeners to these views.
     */
    void findComponent(View v) {
        mEtSearch = (EditText) v.findViewById(R.id.et_search);
        mBtnSearch = (ImageView) v.findViewById(R.id.btn_search);
        mLvAllPeople = (ListView) v.findViewById(R.id.lv_allPeople);
        mLnNav = (LetterNavView) v.findViewById(R.id.ln_nav);
        mTvTip = (TextView) v.findViewById(R.id.tv_tips);
    }

    @Override
    public BaseAdapter getMemberAdapter() {
        return mAllPeopleAdapter;
    }

    /**
     * Ends by starting the first query. The search box is empty then, so the listener is asked
     * with a null keyword.
     */
    void initComponent() {
        // 搜索框
    	mEtSearch.addTextChangedListener(mSearchTextWatcher);

    	// 搜索按钮
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Hides the keyboard, then queries again with the current search text on a
                // background thread.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(),0);
                ThreadUtil.runBackground(new QueryAllPeople());
            }
        });

        // 导航栏
        mLnNav.setOnLetterChangedListener(mOnLetterChangedListener);

        // 人员列表
        mLvAllPeople.setOnItemClickListener(mOnItemClickListener);

        // 查询全部人员
        ThreadUtil.runBackground(new QueryAllPeople());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout gets no layout params from the container.
        View v = inflater.inflate(R.layout.co_org_fragment_people_all, null);
        findComponent(v);
        initComponent();
        return v;
    }

    private LetterNavView.OnLetterChangedListener mOnLetterChangedListener = new LetterNavView.OnLetterChangedListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLetterChanged(String s) {
            // On release the tip is set, then hidden. "#" never scrolls, and nothing happens
            // before the first query has filled mListDataSource. A letter with no header shows a
            // toast instead of scrolling.
            mTvTip.setText(s);
            mTvTip.setVisibility(View.INVISIBLE);
            if (!s.equals("#") && mListDataSource != null) {
                if (mLetterIndex.get(s) != null) {
                    mLvAllPeople.setSelection(mLetterIndex.get(s));
                } else {
                    GlobalToast.showToast(getActivity(), String.format(getString(R.string.co_org_hint_empty_people4letter), s), Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onLetterChanging(String s) {
            // While the finger is dragging, the tip is shown and its text is changed only when the
            // letter differs.
            if (mTvTip.getVisibility() != View.VISIBLE) {
                mTvTip.setVisibility(View.VISIBLE);
            }
            if (!(mTvTip.getText().toString().equals(s))) {
                mTvTip.setText(s);
            }
        }
    };

    /**
     * 把list里面第一个name字段拼音首字母保存到HashMap里面，为首字母-positon
     *
     * @param sortedPeople 已排序的人员列表
     * @return 插入了字母分组项的列表
     */
    List<OrgPeople> saveLetterIndex(List<OrgPeople> sortedPeople) {
        // For example, sorted spellings a, a, b give [Header A, p1, p2, Header B, p3] and
        // mLetterIndex {A=0, B=3}. A null input returns null and leaves the map unchanged.
        List<OrgPeople> list = null;
        if (sortedPeople != null) {
            list = new ArrayList<OrgPeople>();
            mLetterIndex.clear();
            String old = null;
            for (OrgPeople data : sortedPeople) {
                String cl = data.getSFirstSpell();
                // A null spelling is grouped under "", the same key as an empty spelling.
                if (cl == null) {
                    cl = "";
                } else {
                    cl = cl.toUpperCase();
                }
                // TextUtils.equals handles null. Since old starts as null, the first person always
                // gets a header, even when its key is "".
                if (!TextUtils.equals(cl, old)) {
                    // The map is cleared before the loop, so only letters from this query are
                    // recorded.
                    mLetterIndex.put(cl, list.size());
                    OrgLetter letter = new OrgLetter(cl);
                    list.add(letter);
                    list.add(data);
                    old = cl;
                } else {
                    list.add(data);
                }
            }
        }
        return list;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 切换人员选中状态
            AbstractOrg p = (AbstractOrg) view.getTag(R.id.data);
            if (p instanceof OrgPeople && !(p instanceof OrgLetter)) {
                OrgPeople people = (OrgPeople) p;
                // Flips the flag on the shared object held in mListDataSource and updates the
                // checkbox directly, without notifying the adapter.
                people.setSelect(!people.isSelect());
                PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);
                holder.checked.setChecked(people.isSelect());
                // In multiple-choice mode, each toggle is reported as an add or a remove. In
                // single-choice mode, the tapped person is reported and the choice is finished
                // right away.
                if (isMultiChoice()) {
                    if (people.isSelect()) {
                        getOnPeopleSelectedListener().onSelectPeople(people);
                    } else {
                        getOnPeopleSelectedListener().onRemovePeople(people);
                    }
                } else {
                    if (getOnPeopleSelectedListener() != null) {
                        getOnPeopleSelectedListener().onSelectPeople(people);
                        getOnPeopleSelectedListener().onPeopleSelectedComplete();
                    }
                }
            }
        }
    };
}
