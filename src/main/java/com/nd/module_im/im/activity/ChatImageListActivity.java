/*
 * Shows the pictures of one conversation as a four-column grid of square thumbnails and opens the
 * photo viewer on tap. The presenter is created with the conversation id, starts observing and
 * loads the list. It returns results through onLoadPics, which replaces mInfos, the list shared by
 * the adapter and the viewer. After each load the grid scrolls to the position extra if it is in
 * range, and the empty text shows when there are no pictures. The presenter is quit in onDestroy.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures and videos sent in one conversation, as a grid; a tap opens the photo viewer at that
 * picture.
 */
public class ChatImageListActivity extends BaseIMCompatActivity implements IChatImageListPresenter.IView {

    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_POSITION = "position";
    /**
     * Number of grid columns, also used as the divisor for thumbnail width.
     */
    private static final int SPAN_COUNT = 4;

    private IChatImageListPresenter mPresenter;
    private RecyclerView mRvPictures;
    private TextView mTvEmpty;
    /**
     * Filled only in onLoadPics; the adapter and the photo viewer both read this same list.
     */
    private final ArrayList<Info> mInfos = new ArrayList<>();
    private PictureAdapter mAdapter;

    public ChatImageListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_image_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRvPictures = (RecyclerView) findViewById(R.id.rv_pictures);
        mRvPictures.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new PictureAdapter();
        mRvPictures.setAdapter(mAdapter);
        mPresenter = new ChatImageListPresenter(this, getIntent().getStringExtra(KEY_CONVERSATION_ID));
        // initObserver runs before getPictureList, so the presenter is observing before the first
        // load.
        mPresenter.initObserver();
        mPresenter.getPictureList();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadPics(ArrayList<Info> infos) {
        // Clearing first makes each load replace the content; a null list leaves it empty.
        mInfos.clear();
        if (infos != null) {
            mInfos.addAll(infos);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mInfos.isEmpty() ? View.VISIBLE : View.GONE);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // Position 0 is already the top, and values at or past the list size are ignored. For
        // example, with 10 pictures a position of 12 does not scroll. The check runs on every
        // load, not only the first.
        if (position > 0 && position < mInfos.size()) {
            mRvPictures.scrollToPosition(position);
        }
    }

    @Override
    public void onError(Throwable e, String message) {
        ToastUtils.display(this, message);
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {
        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each cell is a square a quarter of the screen width wide; for example, a 1080-pixel
            // wide screen gives 270-pixel cells.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PictureHolder(imageView);
        }

        @Override
        public void onBindViewHolder(final PictureHolder holder, final int position) {
            Info info = mInfos.get(position);
            ImageLoader.getInstance().displayImage(info.getPreviewUrl(), holder.imageView);
            // A new listener is set on every bind because holders are reused across positions.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than using the bound
                    // position, so the viewer opens at the item's current index even if the list
                    // changed after binding.
                    PhotoViewPagerManager.startView(ChatImageListActivity.this, holder.imageView, mInfos,
                            holder.getAdapterPosition(), null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInfos.size();
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
