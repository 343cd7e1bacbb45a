/*
 * Shows the detail page for an audio favorite: a fixed-size audio attachment view under the sender
 * header, plus an audio-specific detail dialog. createContentView reads the Favorite from the
 * intent and, if it has audio, builds the view through AttachViewFactory. loadContent then fills
 * that view and the header, or shows a toast when there is no audio. Playback on the shared
 * AudioPlayer is stopped when the activity is destroyed.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.module_collections.ui.utils.DimensionUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachAudioView;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class CollectionsAudioDetailActivity2 extends CollectionsMultiMediaBaseDetailActivity {
    /**
     * Assigned in createContentView and read by loadContent and hasAudio, so it is null until
     * createContentView has run.
     */
    Favorite favorite;
    private AttachAudioView attachView;

    public CollectionsAudioDetailActivity2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadContent(){
        if(!hasAudio()){
            com.nd.module_collections.ui.utils.ToastUtils2.show(R.string.collections_net_warn_no_network);
            return;
        }
        attachView.setAttachInfo(favorite);
        bindHeader(favorite.icon,favorite.title,favorite.create_time);
    }

    @Override
    protected View createContentView(){
        // Returns null when the favorite has no audio and leaves attachView unset. loadContent
        // repeats the hasAudio check, so it never touches attachView in that case.
        View contentView = null;
        favorite = getIntent().getParcelableExtra("favorite");
        if(!hasAudio()){
            return contentView;
        }
        attachView = (AttachAudioView)AttachViewFactory.createAttachView(this,favorite,listener);
        contentView = attachView;
        return contentView;
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams(){
        // A 115dp square with 10dp margins on the left, top and right and none at the bottom, each
        // converted to pixels for this screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensionUtils.dip2px(this, 115),
                DimensionUtils.dip2px(this, 115));

        params.setMargins(DimensionUtils.dip2px(this, 10), DimensionUtils.dip2px(this, 10), DimensionUtils.dip2px(this, 10), 0);
        return params;
    }

    @Override
    protected void showDetailDialog(){
        super.showDetailDialog();
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog,CollectionsDetailDialog.TYPE_AUDIO);
        dialog.show();
        dialog.setOnItemClickLintener(new DialogItemClickListener(this,dialog));
    }

    public boolean hasAudio(){
        // False when the favorite is missing, its content is missing, or the audio string is null
        // or empty; for example, content.audio of "" gives false.
        return favorite !=null && favorite.content !=null && !TextUtils.isEmpty(favorite.content.audio);
    }

    /**
     * Initialised as a field, so it already exists during construction, before createContentView
     * hands it to the factory.
     */
    private AttachViewFactory.onAttachActionListener listener = new AttachActionListener(this);

    @Override
    protected void onDestroy() {
        // Stops the shared player before teardown so audio does not keep playing after the screen
        // closes.
        AudioPlayer.getInstance().stopPlayback();
        super.onDestroy();
    }

}
