/*
 * Lists the pages of the current document and jumps to a page when one is tapped. The adapter asks
 * VideoDocPlayer for the page count and reloads mDocument on each getCount, while items and rows
 * are read from mDocument's page list. List positions are zero-based and page numbers one-based.
 * On resume the list scrolls to the player's current page, and the plugin hides after a selection
 * or a frame mode change.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

/**
 * 播放页列表插件
 */
public class VideoDocPageListPlugin extends VideoPlugin implements AdapterView.OnItemClickListener {
    private LayoutInflater mLayoutInflater;
    private Document mDocument;
    private ListView mLvPage;
    private PageAdapter mAdapter;

    public VideoDocPageListPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        mLayoutInflater = LayoutInflater.from(getContext());
        // The document is read here and again in getCount, which asks the player each time; the two must
        // agree or getView may index past the page list.
        mDocument = VideoDocPlayer.get(getAppId()).getDocument();

        mLvPage = (ListView) getView().findViewById(R.id.lv_page);
        mAdapter = new PageAdapter();
        mLvPage.setAdapter(mAdapter);
        mLvPage.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is page 1, so the tapped row index plus one is the page number sent to the
        // player.
        VideoDocPlayer.get(getAppId()).gotoPageNumber(i + 1);
        hide();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Converts the player's one-based page number back to a list position, so page 4 selects
        // row 3.
        int pageNumber = VideoDocPlayer.get(getAppId()).getPageNumber();
        mLvPage.setSelection(pageNumber - 1);
    }

    /**
     *  幻灯片列表适配器
     */
    class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Refreshing mDocument here keeps getItem and getView reading the same document the
            // count came from.
            mDocument = VideoDocPlayer.get(getAppId()).getDocument();
            return VideoDocPlayer.get(getAppId()).getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return mDocument.getPageList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the page's own number from the document, not its list position.
            return mDocument.getPageList().get(position).getNumber();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reused rows carry their holder in the tag. New rows get a freshly inflated holder,
            // which is tagged below so later recycling can find it.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
            }
            viewHolder.getContentView().setTag(viewHolder);

            return viewHolder.populateView(mDocument.getPageList().get(position), position);
        }

        class ViewHolder {
            private View contentView;
            private TextView tvPage;

            public ViewHolder() {
                contentView = mLayoutInflater.inflate(R.layout.plt_vd_item_page, null);
                tvPage = (TextView) contentView.findViewById(R.id.tv_page);
            }

            public View getContentView() {
                return contentView;
            }

            public View populateView(Page page, int position) {
                // The label comes from the row position plus one, formatted with the
                // plt_vd_page_at string, not from the page object's own number.
                String text = String.format(getContext().getResources().getString(R.string.plt_vd_page_at), position + 1);
                tvPage.setText(text);

                // Highlights only the row whose one-based position equals the player's current
                // page. Every other row is cleared, which also resets recycled views that were
                // selected before.
                if (VideoDocPlayer.get(getAppId()).getPageNumber() == position + 1) {
                    tvPage.setSelected(true);
                } else {
                    tvPage.setSelected(false);
                }

                return getContentView();
            }
        }
    }
}
