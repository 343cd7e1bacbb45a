/*
 * Extends the shared microblog footer so a detail page can take over its buttons. The parent
 * builds the items; setting a DetailPageActionListener then walks them, gives the forward,
 * comment, favorite and share items click listeners that call the listener, and hooks the praise
 * item's count-change callback to it. Only items the parent actually created are rerouted, and
 * their order comes from the parent. Passing null to setDetailPageActionListener leaves the
 * existing handlers as they are.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @file
 * @brief 定制微博详情页的footerView的类
 */
public class CustomDetailFooterView extends CustomFooterView {

    /**
     * Each handler reads this field when it runs, not when it is installed, so clicks reach
     * whatever listener the field holds at that moment.
     */
    protected DetailPageActionListener mDetailPageListener;

    /**
     *
     * @param context 不能为null
     * @param footerContainerLl 不能为null
     * @param bridge 可以为null
     */
    public CustomDetailFooterView(Context context, LinearLayout footerContainerLl, Bridge bridge, boolean forceCloseSelectCircle) {
        // The parent constructor already creates and adds every footer item, so mFooterItems is
        // filled before a listener can be attached here.
        super(context, footerContainerLl, bridge,forceCloseSelectCircle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing while no listener is set. Otherwise it dispatches on each item's concrete type.
     * Items of any other type, such as reward or up-step items, keep the handlers the parent gave
     * them.
     */
    private void resetClickListener() {
        if (mDetailPageListener != null) {
            for (IFooterItemProxy item : mFooterItems) {

                if (item instanceof FooterItemForwardView) {
                    item.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mDetailPageListener.handleTransmitClickEvent();
                        }
                    });
                } else if (item instanceof FooterItemCommentView) {
                    item.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mDetailPageListener.handleCommentClickEvent();
                        }
                    });
                } else if (item instanceof FooterItemFavoriteView) {
                    item.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mDetailPageListener.handleCollectClickEvent();
                        }
                    });
                } else if (item instanceof FooterItemPraiseView) {
                    ((FooterItemPraiseView) item).setPraiseCountChangeCallback(new FooterItemPraiseView.IPraiseCountChangeCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onPraiseCountChange(int newCount, int offset) {
                            // The praise item keeps its own click behaviour; the listener only
                            // hears the new total and the offset the praise view reports.
                            mDetailPageListener.handlePariseCountChanged(newCount, offset);
                        }
                    });
                } else if (item instanceof FooterItemShareView) {
                    item.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mDetailPageListener.handleShareClickEvent();
                        }
                    });
                }
            }
        }
    }

    /**
     * Handlers are installed only here, so the listener must be set after construction for any
     * click to reach it.
     */
    public void setDetailPageActionListener(DetailPageActionListener detailPageXListener) {
        mDetailPageListener = detailPageXListener;
        resetClickListener();
    }

    /**
     * Callbacks a detail page implements to receive footer actions in place of the items' default
     * handling.
     */
    public interface DetailPageActionListener {
        public void handleTransmitClickEvent();

        public void handleCommentClickEvent();

        public void handleCollectClickEvent();

        public void handleShareClickEvent();

        public void handlePariseCountChanged(int newCount, int offset);

        public void handleCallPraiseClickEvent();
    }
}
