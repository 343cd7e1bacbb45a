/*
 * Navigates folders for a NavigatorView. It keeps the path of entered folders on a Stack and
 * caches each entered folder's child list, keyed by that folder. Loads run on the io scheduler and
 * deliver on the main thread; loadChildrenInto cancels any load still running, so only the latest
 * request reaches the view. A per-call action decides what happens to the loaded pair. goBack pops
 * the stack and shows the parent from the cache, reloading it only when no cached list exists.
 * release cancels outstanding loads and creates.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.content.Context;
import android.util.Pair;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.operator.DentryNameSyncOperator;
import com.nd.android.sdp.netdisk.ui.operator.DentrySortOperator;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;
import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DentryNavigatorImpl implements DentryNavigator {
    final NavigatorView view;
    /**
     * The bottom entry is whatever loadRoot's load pushes, and the top is the current folder;
     * getTitle and reload read the top, so they need at least one entry.
     */
    private Stack<NetDiskDentry> stack;
    /**
     * Filled by PushPairAction and trimmed by goBack; a folder whose list is missing here is
     * reloaded when navigation returns to it.
     */
    private HashMap<NetDiskDentry, List<NetDiskDentry>> childrenCache = new HashMap<>();

    public DentryNavigatorImpl(NavigatorView view) {
        this.view = view;
        // Fills the @Inject field netDiskSdk from the shared component before any load can start.
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        stack = new Stack<>();
    }

    @Inject
    NetdiskSdk netDiskSdk;

    /**
     * Sets the loading state, cancels a still-running load, then chains fetchChildren into
     * LoadChildrenFunc on the io scheduler. doOnNext sits after observeOn, so the action runs on
     * the main thread and before ShowSubFoldersAction receives the pair. The stack and cache are
     * therefore already updated at that point.
     */
    private void loadChildrenInto(NetDiskDentry dentry, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        view.setLoading(true);

        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        loadSubscription = fetchChildren(dentry)
                .concatMap(new LoadChildrenFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action)
                .subscribe(new ShowSubFoldersAction(this),
                        new ErrorHandler2(this),
                        new HideLoadingAction(this)
                );
    }

    private Observable<NetDiskDentry> fetchChildren(NetDiskDentry dentry) {
        return Observable.create(new DentryLoader(this, dentry));
    }

    /**
     * Builds the per-folder pipeline: ChildDentryLoader emits for the folder, DentrySortOperator
     * orders by name, PairWithDentry pairs the result with the folder, and FolderFilter maps the
     * pair last.
     */
    final Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> loadPair(NetDiskDentry dentry) {
        return Observable.create(new ChildDentryLoader(this, dentry))
                .lift(new DentrySortOperator(SortOrder.ByName))
                .map(new PairWithDentry(this, dentry))
                .map(new FolderFilter(this));
    }

    @Override
    public String getTitle(Context context) {
        // One entry means the root, titled with the root-folder string resource; otherwise the
        // title is the top folder's other name. Example: after loadRoot the stack is [root] and
        // the title is the resource; after entering A it is [root, A] and the title is A's other
        // name. An empty stack makes peek throw EmptyStackException.
        return (stack.size() == 1 ? context.getString(R.string.netdisk_root_dir) : stack.peek().getOtherName());
    }

    @Override
    public void loadRoot() {
        // Passes null as the folder; PushPairAction pushes the pair that arrives, so its first
        // element becomes the bottom of the stack.
        loadChildrenInto(null, new PushPairAction());
    }

    /**
     * Last dentry given to setPendingDentry; a null argument is ignored, so an earlier value
     * stays.
     */
    NetDiskDentry pendingDentry;

    @Override
    public void setPendingDentry(NetDiskDentry dentry) {
        if (dentry == null) {
            return;
        }

        pendingDentry = dentry;
    }

    /**
     * Kept so that release can cancel a create still in flight.
     */
    private Subscription createSubscription;

    @Override
    public void createDentry(String targetName, String newName, NetDiskDentry selectedFolder) {
        // Shows loading, then runs DentryCreator on the io scheduler and passes its result through
        // DentryNameSyncOperator. The result is delivered on the main thread to the success, error
        // and completion actions.
        view.showLoading();

        createSubscription = Observable.create(new DentryCreator(this, targetName, newName, selectedFolder))
                .lift(new DentryNameSyncOperator())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ForwardSuccessAction(this),
                new ErrorDismissAction(this),
                new CompleteAction(this));
    }

    @Override
    public void setStack(Stack<NetDiskDentry> stack) {
        // A null argument keeps the current stack; otherwise the caller's Stack object is adopted
        // by reference, so later pushes and pops here change it too.
        if (stack != null) {
            this.stack = stack;
        }
    }

    @Override
    public void reload() {
        // Reloads the top folder with EmptyPairAction rather than the pushing PushPairAction; an
        // empty stack throws EmptyStackException.
        loadChildrenInto(stack.peek(), new EmptyPairAction(this));
    }

    @Override
    public void enterDentry(NetDiskDentry dentry) {
        // PushPairAction pushes the loaded folder and caches its list when the result arrives, not
        // at call time.
        loadChildrenInto(dentry, new PushPairAction());
    }

    @Override
    public boolean goBack() {
        // With one entry or none there is nothing to go back to, so the caller gets false.
        if (stack.size() <= 1) {
            return false;
        }

        // Drops the folder being left along with its cached list.
        NetDiskDentry top = stack.pop();
        childrenCache.remove(top);
        NetDiskDentry peek = stack.peek();

        List<NetDiskDentry> cachedDentries = childrenCache.get(peek);
        // If the parent's list is cached, it is shown without a load. Otherwise the parent is
        // popped too and re-entered, because enterDentry pushes the loaded folder again. Example:
        // [root, A, B] pops B, finds no list for A, pops to [root], and the reload pushes the
        // result back.
        if (cachedDentries != null) {
            view.showDentries(cachedDentries);
        } else {
            stack.pop();
            enterDentry(peek);
        }

        // True is returned even while the parent is still loading in the background.
        return true;
    }

    private Subscription loadSubscription;

    @Override
    public void release() {
        // Cancels the running load and create; the stack and cache are kept.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            createSubscription.unsubscribe();
        }
    }

    @Override
    public Stack<NetDiskDentry> getStack() {
        return stack;
    }

    /**
     * An inner class, so it can push onto the outer stack and fill childrenCache; doOnNext runs it
     * on the main thread.
     */
    private class PushPairAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {

        @Override
        public void call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
            stack.push(pair.first);
            childrenCache.put(pair.first, pair.second);
        }
    }
}
