/*
 * Shows a product's comments under three tabs (all, like and dislike), each with a count and its
 * own child list fragment. The getInstance factories store the goods id and an optional starting
 * tab as arguments, and onCreate reads them back. onCreateView binds the views, posts an
 * asynchronous request for the three counts and then checks the starting tab. Checking a tab marks
 * its label and count, gives its container the checked background, shows its list frame, records
 * it in mListType and attaches a TypedCommentsFragment to that frame if none is there yet.
 * Unchecking only reverses the visual state and hides the frame, so a child fragment stays
 * attached once added.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CommentsListFragment extends StoreBaseFragment implements View.OnClickListener {

    /**
     * Goods id read from the "KEY_COMMODITY_ID" argument; it is sent with the counter request and
     * handed to every child list fragment.
     */
    private String mGoodsId;
    /**
     * Tab that is currently checked; onCreate seeds it from the "comments_list_type" argument,
     * falling back to 0, and each setXChecked(true) call overwrites it.
     */
    private int mListType;

    private View mAllContainerView;
    private CheckedTextView mAllCtv;
    private CheckedTextView mAllNumCtv;

    private View mLikeContainerView;
    private CheckedTextView mLikeCtv;
    private CheckedTextView mLikeNumCtv;

    private View mDislikeContainerView;
    private CheckedTextView mDislikeCtv;
    private CheckedTextView mDislikeNumCtv;

    /**
     * Frame containers that host the child list fragments; after a click, only the checked tab's
     * frame is VISIBLE and the other two are GONE.
     */
    private View mAllListView;
    private View mLikeListView;
    private View mDislikeListView;

    /**
     * Each of these stays null until its tab is first checked, and is then either found in the
     * frame or newly created.
     */
    private TypedCommentsFragment mAllFragment;
    private TypedCommentsFragment mLikeFragment;
    private TypedCommentsFragment mDislikeFragment;

    public CommentsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passing typeLike 2, for example, makes the fragment open on the dislike tab once
     * refreshTopbarStatus runs.
     */
    public static CommentsListFragment getInstance(String goodsId, int typeLike) {
        CommentsListFragment fragment = new CommentsListFragment();
        Bundle arg = new Bundle();
        arg.putString("KEY_COMMODITY_ID", goodsId);
        arg.putInt("comments_list_type", typeLike);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Leaves the list type key out of the arguments, so onCreate falls back to 0 and the all tab
     * opens first.
     */
    public static CommentsListFragment getInstance(String goodsId) {
        CommentsListFragment fragment = new CommentsListFragment();
        Bundle arg = new Bundle();
        arg.putString("KEY_COMMODITY_ID", goodsId);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Posts an asynchronous command: executeRequest fetches the counts for mGoodsId, and success
     * formats each number into the bracketed pattern string and writes it into the matching count
     * view. On failure the exception message is shown as a toast. The count views must already be
     * bound by initViews.
     */
    private void getObjectLevelCounter() {
        postCommand(new CmdRequest<ObjectLevelCounter>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ObjectLevelCounter executeRequest() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(mGoodsId);
            }
        }, new CmdCallback<ObjectLevelCounter>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(ObjectLevelCounter objectLevelCounter) {
                mAllNumCtv.setText(String.format(getString(R.string.store_pattern_num_with_brackets), objectLevelCounter.getAllNum()));
                mLikeNumCtv.setText(String.format(getString(R.string.store_pattern_num_with_brackets), objectLevelCounter.getLikeNum()));
                mDislikeNumCtv.setText(String.format(getString(R.string.store_pattern_num_with_brackets), objectLevelCounter.getDislikeNUm()));
            }

            @Override
            public void fail(Exception exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    private void initListeners() {
        mAllContainerView.setOnClickListener(this);
        mLikeContainerView.setOnClickListener(this);
        mDislikeContainerView.setOnClickListener(this);
    }

    /**
     * Each setXChecked and onClick dereferences these fields, so this has to run before
     * refreshTopbarStatus.
     */
    private void initViews(View view) {
        // init top bar views
        mAllContainerView = view.findViewById(R.id.ll_comment_list_all_container);
        mAllCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_all);
        mAllNumCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_all_num);

        mLikeContainerView = view.findViewById(R.id.ll_comment_list_like_container);
        mLikeCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_like);
        mLikeNumCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_like_num);

        mDislikeContainerView = view.findViewById(R.id.ll_comment_list_dislike_container);
        mDislikeCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_dislike);
        mDislikeNumCtv = (CheckedTextView) view.findViewById(R.id.ctv_comment_list_dislike_num);

        // init list views
        mAllListView = view.findViewById(R.id.fl_comments_all_container);
        mLikeListView = view.findViewById(R.id.fl_comments_like_container);
        mDislikeListView = view.findViewById(R.id.fl_comments_dislike_container);

        initListeners();
    }

    // list types: 0 = all, 1 = like, 2 = dislike
    private void refreshTopbarStatus() {
        if (mListType == 1) {
            setLikeChecked(true);
        } else if (mListType == 2) {
            setDislikeChecked(true);
        } else if (mListType == 0) {
            setAllChecked(true);
        } else {
            setAllChecked(true);
        }
    }

    /**
     * With true it updates the visuals, sets mListType to 0 and makes sure a child fragment
     * exists. With false it only clears the checked look and hides the frame.
     */
    private void setAllChecked(boolean isAllChecked) {
        mAllCtv.setChecked(isAllChecked);
        mAllNumCtv.setChecked(isAllChecked);
        mAllContainerView.setBackgroundResource(isAllChecked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mAllListView.setVisibility(isAllChecked ? View.VISIBLE : View.GONE);
        if (isAllChecked){
            mListType = 0;
            // Looks in the child fragment manager first, so a fragment already sitting in the
            // frame is reused rather than a second one being added on top.
            if (mAllFragment == null) {
                mAllFragment = (TypedCommentsFragment) getChildFragmentManager().findFragmentById(R.id.fl_comments_all_container);
            }
            // Only when the frame holds nothing is a new type-0 list created and added through a
            // committed transaction.
            if (mAllFragment == null) {
                mAllFragment = TypedCommentsFragment.getInstance(mGoodsId, 0);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fl_comments_all_container, mAllFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Same steps as setAllChecked for the dislike tab: type 2 and the dislike frame.
     */
    private void setDislikeChecked(boolean isCdisVhecked) {
        mDislikeCtv.setChecked(isCdisVhecked);
        mDislikeNumCtv.setChecked(isCdisVhecked);
        mDislikeContainerView.setBackgroundResource(isCdisVhecked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mDislikeListView.setVisibility(isCdisVhecked ? View.VISIBLE : View.GONE);
        if (isCdisVhecked) {
            mListType = 2;

            if (mDislikeFragment == null) {
                mDislikeFragment = (TypedCommentsFragment) getChildFragmentManager().findFragmentById(R.id.fl_comments_dislike_container);
            }
            if (mDislikeFragment == null) {
                mDislikeFragment = TypedCommentsFragment.getInstance(mGoodsId, 2);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fl_comments_dislike_container, mDislikeFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Same steps as setAllChecked for the like tab: type 1 and the like frame.
     */
    private void setLikeChecked(boolean isLiked) {
        mLikeCtv.setChecked(isLiked);
        mLikeNumCtv.setChecked(isLiked);
        mLikeContainerView.setBackgroundResource(isLiked ? R.drawable.store_shape_comment_selector_bg_checked : R.drawable.store_shape_comment_selector_bg_normal);
        mLikeListView.setVisibility(isLiked ? View.VISIBLE : View.GONE);
        if (isLiked) {
            mListType = 1;

            if (mLikeFragment == null) {
                mLikeFragment = (TypedCommentsFragment) getChildFragmentManager().findFragmentById(R.id.fl_comments_like_container);
            }
            if (mLikeFragment == null) {
                mLikeFragment = TypedCommentsFragment.getInstance(mGoodsId, 1);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fl_comments_like_container, mLikeFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Tapping the tab that is already checked does nothing. Otherwise the tapped tab is checked
     * first, creating its list if needed, and the other two are unchecked so that their frames are
     * hidden.
     */
    @Override
    public void onClick(View v) {
        if (v == mAllContainerView) {
            if (!mAllCtv.isChecked()) {
                setAllChecked(true);
                setLikeChecked(false);
                setDislikeChecked(false);
            }
        } else if (v == mLikeContainerView) {
            if (!mLikeCtv.isChecked()) {
                setLikeChecked(true);
                setAllChecked(false);
                setDislikeChecked(false);
            }
        } else if (v == mDislikeContainerView) {
            if (!mDislikeCtv.isChecked()) {
                setDislikeChecked(true);
                setAllChecked(false);
                setLikeChecked(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null, so the fragment is expected to be created through one of
        // the getInstance factories.
        Bundle arg = getArguments();
        mGoodsId = arg.getString("KEY_COMMODITY_ID");
        mListType = arg.getInt("comments_list_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_comments_list, null);
        initViews(view);

        // The counts arrive later through the callback; the request only needs the count views
        // that initViews has just bound.
        getObjectLevelCounter();

        // This runs after initViews because it touches the tab views and the child fragment
        // manager frames.
        refreshTopbarStatus();

        return view;
    }

    /**
     * Reloads the three counts without touching the tab selection or the child lists.
     */
    public void refreshLevelCounter() {
        getObjectLevelCounter();
    }
}
