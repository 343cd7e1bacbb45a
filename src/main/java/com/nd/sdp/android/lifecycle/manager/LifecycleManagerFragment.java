/*
 * A Fragment with no view of its own, whose lifecycle callbacks drive an
 * ActivityFragmentLifecycle, which then notifies listeners such as a LifecycleManager. On attach,
 * each instance records as root the fragment the retriever returns for its Activity's
 * FragmentManager. The root collects the others as children and drops them on detach.
 * getDescendantRequestManagerFragments filters the root's children down to those nested under this
 * fragment's parent. The inner tree node maps those fragments to their managers.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 空的Fragment，将其附加到Activity上，以此用于感知Activity生命周期
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LifecycleManagerFragment extends Fragment {
    /**
     * The no-argument constructor creates a fresh lifecycle. The package-private constructor lets
     * a given ActivityFragmentLifecycle be supplied instead.
     */
    private final ActivityFragmentLifecycle lifecycle;
    /**
     * As an inner-class instance it reads this fragment's descendant set again on every
     * getDescendants call.
     */
    private final LifecycleManagerTreeNode requestManagerTreeNode = new FragmentRequestManagerTreeNode();
    /**
     * Only the root fragment's set is filled, by other fragments attaching under the same
     * Activity.
     */
    private final HashSet<LifecycleManagerFragment> childRequestManagerFragments =
            new HashSet<LifecycleManagerFragment>();
    private LifecycleManager requestManager;
    private LifecycleManagerFragment rootRequestManagerFragment;

    /**
     * 默认构造函数
     */
    public LifecycleManagerFragment() {
        // The framework recreates fragments through a public no-argument constructor, so this one
        // has to remain.
        this(new ActivityFragmentLifecycle());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用指定生命周期的构造函数
     */
    @SuppressLint("ValidFragment")
    LifecycleManagerFragment(ActivityFragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 添加生命周期管理Fragment
     */
    private void addChildRequestManagerFragment(LifecycleManagerFragment requestManagerFragment) {
        childRequestManagerFragments.add(requestManagerFragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is set once super.onAttach returns. The fragment the retriever returns may
        // be this very instance.
        rootRequestManagerFragment = LifecycleManagerRetriever.get()
                .getRequestManagerFragment(getActivity().getFragmentManager());
        // The root never adds itself, so its child set holds only other fragments.
        if (rootRequestManagerFragment != this) {
            rootRequestManagerFragment.addChildRequestManagerFragment(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDescendant(Fragment fragment) {
        // root is this fragment's parent, which is null when this fragment sits directly on the
        // Activity. In that case the loop never matches and the method returns false.
        Fragment root = this.getParentFragment();
        // Walks strict ancestors only. For a chain A > B > C with root A, isDescendant(C) first
        // checks C's parent B (no match), then moves to B and finds its parent A (match),
        // returning true.
        while(fragment.getParentFragment() != null) {
            if(fragment.getParentFragment() == root) {
                return true;
            }
            fragment = fragment.getParentFragment();
        }
        return false;
    }

    /**
     * 获取子类生命周期管理Fragment集合
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Set<LifecycleManagerFragment> getDescendantRequestManagerFragments() {
        // On the root, the children come back as a read-only live view. Before attach, after
        // detach, or below API 17 (which lacks getParentFragment), the result is empty. Otherwise
        // the root's set is filtered.
        if (rootRequestManagerFragment == this) {
            return Collections.unmodifiableSet(childRequestManagerFragments);
        } else if (rootRequestManagerFragment == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Collections.emptySet();
        } else {
            // This is a hack for nested Fragments, root is always an Activity
            HashSet<LifecycleManagerFragment> descendants = new HashSet<LifecycleManagerFragment>();
            // The root's own call takes the first branch. A fragment is kept when this fragment's
            // parent is an ancestor of that fragment's parent.
            for (LifecycleManagerFragment fragment : rootRequestManagerFragment.getDescendantRequestManagerFragments()) {
                if (isDescendant(fragment.getParentFragment())) {
                    descendants.add(fragment);
                }
            }
            return Collections.unmodifiableSet(descendants);
        }
    }

    /**
     * 移除子类生命周期管理Fragment
     */
    private void removeChildRequestManagerFragment(LifecycleManagerFragment requestManagerFragment) {
        childRequestManagerFragments.remove(requestManagerFragment);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the root after removal makes later descendant queries return an empty set until
        // the fragment attaches again.
        if (rootRequestManagerFragment != null) {
            rootRequestManagerFragment.removeChildRequestManagerFragment(this);
            rootRequestManagerFragment = null;
        }
    }

    ActivityFragmentLifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * 获取生命周期管理器
     */
    public LifecycleManager getRequestManager() {
        return requestManager;
    }

    /**
     * 获取生命周期管理器树
     */
    public LifecycleManagerTreeNode getRequestManagerTreeNode() {
        return requestManagerTreeNode;
    }

    /**
     * 设置生命周期管理器
     */
    public void setRequestManager(LifecycleManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super runs first, as framework fragment callbacks require, and only then are the
        // listeners told.
        lifecycle.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycle.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy();
    }

    private class FragmentRequestManagerTreeNode implements LifecycleManagerTreeNode {
        private FragmentRequestManagerTreeNode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Set<LifecycleManager> getDescendants() {
            Set<LifecycleManagerFragment> descendantFragments =
                    LifecycleManagerFragment.this.getDescendantRequestManagerFragments();
            Set<LifecycleManager> descendants =
                    new HashSet<LifecycleManager>(descendantFragments.size());
            for (LifecycleManagerFragment fragment : descendantFragments) {
                // Fragments with no manager set through setRequestManager yet are skipped, so the
                // result can be smaller than the fragment set.
                if (fragment.getRequestManager() != null) {
                    descendants.add(fragment.getRequestManager());
                }
            }
            return descendants;
        }
    }
}
