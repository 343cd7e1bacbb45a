/*
 * Shows the user's friends in a pinned-header list and acts as the view for a FriendListLoader
 * presenter, which receives this fragment and reports through showLoading, showFriends and
 * showError. The lifecycle order matters. onAttach requires the activity to implement HostActivity
 * and casts it to FriendListListener. onCreate builds the presenter, onCreateView finds the list,
 * empty text and progress bar, and onActivityCreated creates the adapter, wires item clicks and
 * starts the presenter. showFriends attaches the adapter on the first result, may add a one-off
 * file-assistant header, hands the list to the adapter for sorting and forwards it to the
 * listener. onDestroyView stops the presenter, releases the adapter and resets the header flag.
 */
package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.friendlist.FriendListAdapter;
import com.nd.module_im.friend.list.FriendListContract;
import com.nd.module_im.friend.list.FriendListLoader;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class FriendsNewFragment extends Fragment implements AdapterView.OnItemClickListener, FriendListContract.FriendListView {
    protected View rootView;
    protected FriendListAdapter adapter;
    protected ProgressBar progressBar;
    private PinnedHeaderListView listView;
    private HostActivity host;
    private TextView emptyView;
    private FriendListListener listener;
    /**
     * Created in onCreate, started in onActivityCreated and stopped in onDestroyView; the view
     * methods of this fragment are where its results arrive.
     */
    protected FriendListContract presenter;
    /**
     * Guards the file-assistant header so it is added at most once per list view, however many
     * times showFriends runs.
     */
    private boolean fileAideAdded = false;

    public FriendsNewFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFriends(List<Friend> friends) {
        // Results can arrive after the host has gone, so nothing is touched once the activity is
        // missing or finishing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Null and empty lists both show the empty text, yet the same value is still passed to the
        // adapter and the listener below.
        if (friends == null || friends.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // On the first result this runs before setAdapter below, so the header is already in place
        // when the adapter is attached.
        if (IMComConfig.isFileAideVisible() && !fileAideAdded) {
            fileAideAdded = true;
            addFileAideHeader();
        }
        // The adapter is attached once, on the first delivered list rather than when it is
        // created, and it also serves as the scroll listener.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        }
        // The adapter and the listener both receive the same list reference, in that order.
        adapter.sortFriends(friends);
        if (listener != null) {
            listener.onFriendsLoaded(friends);
        }
    }

    @Override
    public void showError(Throwable e) {
        // The throwable is turned into a display message by ExceptionUtils and shown as a short
        // toast.
        Toast.makeText(getActivity(), ExceptionUtils.getDisplayMessage(this.getActivity(), e), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passed to FriendListLoader in onCreate; subclasses can override it to return false.
     */
    protected boolean isHeaderEnabled() {
        return true;
    }

    /**
     * Implemented by the host activity: onAttach casts the activity to it, and showFriends calls
     * it after each delivered list.
     */
    public interface FriendListListener {
        void onFriendsLoaded(List<Friend> friends);
    }

    /**
     * Marker the host activity must implement, or onAttach throws IllegalArgumentException.
     */
    public interface HostActivity {
    }

    /**
     * Builds the file-assistant row from its own layout, with a fixed app-agent avatar and a
     * string resource as the name, and adds it as a list header; the inner container and the row
     * itself share one FileAideClickListener.
     */
    public void addFileAideHeader() {
        Activity activity = this.getActivity();
        if(activity==null || activity.isFinishing()){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against the list for its layout params but not attached; addHeaderView below
        // attaches it.
        View fileAideView = inflater.inflate(R.layout.im_chat_friendlist_fileaide_item, listView,
                false);
        ImageView avatar= (ImageView) fileAideView.findViewById(R.id.user_item_img_face);
        AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, "281474976720003",
                avatar,true);
        TextView name = (TextView) fileAideView.findViewById(R.id.user_item_tx_name);
        name.setText(R.string.im_chat_file_assistant);
        FileAideClickListener fileAideClickListener = new FileAideClickListener(this);
        fileAideView.findViewById(R.id.ll_fileaide_item).setOnClickListener(fileAideClickListener);
        fileAideView.setOnClickListener(fileAideClickListener);
        listView.addHeaderView(fileAideView);
    }

    /**
     * Hook for subclasses, called from each onActivityCreated.
     */
    protected FriendListAdapter createAdapter() {
        return new FriendListAdapter(getActivity());
    }

    @NonNull
    public PinnedHeaderListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new adapter is made each time the activity is created, and it is only set on the list
        // in showFriends.
        adapter = createAdapter();

        adapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        adapter.setHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));

        // add list item click listener
        listView.setOnItemClickListener(this);

        // Started last, because results reach showFriends, which uses the adapter created above.
        presenter.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before any cast, so a host without HostActivity fails here with
        // IllegalArgumentException.
        if (!(activity instanceof HostActivity)) {
            throw new IllegalArgumentException();
        }
        this.host = (HostActivity) activity;
        // This cast is unchecked, so the host must also implement FriendListListener or a
        // ClassCastException is thrown.
        this.listener = (FriendListListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are available here because the fragment is attached before onCreate.
        presenter = new FriendListLoader(this, getResources(), isHeaderEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts are inflated with the IM module theme instead of the passed inflater, so their
        // theme attributes resolve against that style.
        LayoutInflater _inflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
        rootView = _inflater.inflate(R.layout.im_chat_fragment_friends_new, container, false);
        listView = (PinnedHeaderListView) rootView.findViewById(R.id.friendlist_friend_list_new);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        // The pinned header is inflated against the list for layout params and then handed to the
        // list.
        View pinnedHeader = _inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(pinnedHeader);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop and release pair with start and createAdapter in onActivityCreated; clearing the
        // flag lets the next list view get its own header.
        presenter.stop();
        adapter.release();
        fileAideAdded = false;
    }

    /**
     * Records a tap event, then opens a chat only for rows holding a friendView whose tag is a
     * Friend. The friend comes from that tag, not from the position, so header rows cannot shift
     * the lookup; rows without a friendView do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // record action
        EventAspect.triggerEvent("IM_fren_search", "列表选择");
        // trigger item click event
        if (view != null && view.findViewById(R.id.friendView) != null) {
            Object o = view.findViewById(R.id.friendView).getTag();
            if (o != null && o instanceof Friend) {
                // Opens the chat by the friend's user id and conversation id, with an empty string
                // and false as the remaining arguments.
                ActivityUtil.goChatActivity(getActivity(), ((Friend) o).getUserId(), ((Friend) o).getConvId(),
                        "", false);
            } else {
                // A friendView without a Friend tag is logged instead of opening anything.
                Logger.e("chat", "friend tag set error");
            }
        }
    }
}
