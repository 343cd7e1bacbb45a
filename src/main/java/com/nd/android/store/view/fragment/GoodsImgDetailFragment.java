/*
 * Shows a goods detail HTML fragment in a web view after rewriting each image's data-src attribute
 * into a src attribute. The new src holds a content-service download URL, sized from the image's
 * width where one is given. onCreate reads the HTML from the arguments and rewrites it, and
 * onCreateView then loads the rewritten markup. A floating button appears once the page is
 * scrolled past one view height, and tapping it scrolls back to the top.
 */
package com.nd.android.store.view.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.store.R;
import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

public class GoodsImgDetailFragment extends Fragment {
    /**
     * Format of the data-src attribute as it appears in the source HTML; filled with a data-src
     * value, it gives the exact text that is searched for and replaced.
     */
    private static final String HTML_END_TAG = "data-src=\"%s\"";
    /**
     * Replacement text: the image gets a plain src attribute holding the download URL, so the web
     * view can load it directly.
     */
    private static final String CS_REPLACE_IMGURL_TAG = "src=\"%s\"";
    private static final String IMG_TAG = "<img";
    private static final String HTML_CONTENT_TYPE = "text/html";
    private static final String HTML_DATA_SRC_ATTR = "data-src";
    private static final String HTML_WIDTH_ATTR = "width";
    /**
     * HTML passed in through the arguments; onCreate rewrites it in place and onCreateView loads
     * the result.
     */
    private String mSourceHtml;
    private View mToTopView;
    private ObservableWebView mImgDetailWv;

    public GoodsImgDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Maps an image width to the smallest size bucket at least that wide. For example, 300 gives
     * SIZE_320, anything above 640 gives SIZE_960, and zero or negative widths give SIZE_80.
     */
    private CsManager.CS_FILE_SIZE getCsSize(String width) {
        try {
            int widthValue = Integer.parseInt(width);
            if (widthValue <= 80) {
                return CsManager.CS_FILE_SIZE.SIZE_80;
            } else if (widthValue <= 120) {
                return CsManager.CS_FILE_SIZE.SIZE_120;
            } else if (widthValue <= 160) {
                return CsManager.CS_FILE_SIZE.SIZE_160;
            } else if (widthValue <= 240) {
                return CsManager.CS_FILE_SIZE.SIZE_240;
            } else if (widthValue <= 320) {
                return CsManager.CS_FILE_SIZE.SIZE_320;
            } else if (widthValue <= 480) {
                return CsManager.CS_FILE_SIZE.SIZE_480;
            } else if (widthValue <= 640) {
                return CsManager.CS_FILE_SIZE.SIZE_640;
            } else {
                return CsManager.CS_FILE_SIZE.SIZE_960;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return CsManager.CS_FILE_SIZE.SIZE_480;
        }
    }

    public static Fragment getInstance(String goodsDetailHtml) {
        GoodsImgDetailFragment fragment = new GoodsImgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_detail_html", goodsDetailHtml);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scrolls to the top, then checks again every 50 ms and calls itself until getScrollY reports
     * 0, since one scrollTo may not leave the page at the top.
     */
    private void goToTop() {
        mImgDetailWv.scrollTo(0,0);

        // 未滚动到顶部时延迟后继续滚动
        mImgDetailWv.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mImgDetailWv.getScrollY() > 0) {
                    goToTop();
                }
            }
        }, 50);
    }

    /**
     * Handles the img tags of html one at a time by recursion: each call handles the first <img,
     * then recurses on the text from that tag's closing > onward, and stops when no <img is left.
     * Expects each <img to be followed by a >, attributes separated by single spaces, and values
     * wrapped in one quote character on each side with no space or = inside.
     */
    private void replaceDentryIdWithUrl(String html) {
        int startIndex = html.indexOf(IMG_TAG);
        if (startIndex > -1) {
            int endIndex = html.indexOf(">", startIndex);

            Map<String, String> attrs = new HashMap<>();
            // Example: <img data-src="abc" width="300"> gives the pieces data-src="abc" and
            // width="300". Only these two names are kept, with the first and last characters (the
            // quotes) removed.
            String[] imgAttrs = html.substring(startIndex + IMG_TAG.length(), endIndex).trim().split(" ");
            for (String tags : imgAttrs) {
                String[] attr = tags.split("=");
                if (attr.length > 1 && (HTML_DATA_SRC_ATTR.equals(attr[0]) || HTML_WIDTH_ATTR.equals(attr[0]))) {
                    String value = attr[1];
                    attrs.put(attr[0], value.substring(1, value.length() - 1));
                }
            }

            if (attrs.containsKey(HTML_DATA_SRC_ATTR)) {
                String dataSrc = attrs.get(HTML_DATA_SRC_ATTR);
                String replaceUrl;
                if (attrs.containsKey(HTML_WIDTH_ATTR)) {
                    // With a width the URL is requested at the bucket from getCsSize; without one
                    // the overload that takes no size is used.
                    replaceUrl = CsManager.getDownCsUrlByRangeDen(dataSrc,
                            getCsSize(attrs.get(HTML_WIDTH_ATTR)));
                } else {
                    replaceUrl = CsManager.getDownCsUrlByRangeDen(attrs.get(HTML_DATA_SRC_ATTR));
                }
                // Edits mSourceHtml while scanning the html argument; strings are immutable, so
                // the scan keeps reading the original text. String.replace rewrites every
                // occurrence of this data-src, so a value repeated in several tags is replaced on
                // the first visit, using the size from that tag's width.
                mSourceHtml = mSourceHtml.replace(String.format(HTML_END_TAG, dataSrc),
                        String.format(CS_REPLACE_IMGURL_TAG, replaceUrl));
            }

            replaceDentryIdWithUrl(html.substring(endIndex));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which loads the rewritten mSourceHtml; getInstance stores
        // the HTML under this key.
        mSourceHtml = getArguments().getString("goods_detail_html");
        replaceDentryIdWithUrl(mSourceHtml);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_layout_goods_img_detail, null, false);

        mImgDetailWv = (ObservableWebView) view.findViewById(R.id.wv_goods_detail_img);
        mToTopView = view.findViewById(R.id.iv_to_top);
        mImgDetailWv.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same web view; returning true marks the load as already
                // handled.
                view.loadUrl(url);
                return true;
            }
        });
        mImgDetailWv.setOnWebviewScrollListener(new ObservableWebView.IOnWebViewScroll() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScroll(int x, int currentY, int oldx, int oldy) {
                // The to-top button shows once the scroll offset passes one view height and hides
                // below it. An offset exactly equal to the height leaves it as it is, and the
                // visibility checks avoid setting the same state again on every scroll event.
                if (currentY > mImgDetailWv.getHeight() && mToTopView.getVisibility() != View.VISIBLE) {
                    mToTopView.setVisibility(View.VISIBLE);
                } else if (currentY < mImgDetailWv.getHeight() && mToTopView.getVisibility() != View.GONE) {
                    mToTopView.setVisibility(View.GONE);
                }
            }
        });

        mToTopView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                goToTop();
            }
        });

        // 替换了data-src字段的html重新加载
        mImgDetailWv.loadDataWithBaseURL(null, mSourceHtml, HTML_CONTENT_TYPE, "utf-8", null);

        return view;
    }
}
