/*
 * Shows a grid of share platforms with a cancel button, and hands item taps to a caller-supplied
 * listener. Construction only stores the context; initDialog inflates the layout, builds the
 * MenuAdapter and wires the listeners, so it has to run before the dialog is shown.
 * setPlatformList has to be called before the grid asks for items, because the adapter reads
 * platformList directly for its count, items and views. Tapping the cancel button or the root
 * layout dismisses the dialog.
 */
package com.nd.hy.android.share.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.util.DimensUtils;

import java.util.List;

/**
 * 分享平台选择
 */
public class ShareDialog extends Dialog {

    public GridView gridView;
    private Button btn_cancle;
    private View conentView;
    private Context context;
    /**
     * Reads the list held by the dialog, so a later setPlatformList is reflected only after the
     * grid refreshes.
     */
    public MenuAdapter adapter;
    private RelativeLayout rldialog;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void initDialog(AdapterView.OnItemClickListener listener) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mInflater.inflate(R.layout.ele_share_dialog_platform, null);
        gridView = (GridView) conentView.findViewById(R.id.menu_list);
        btn_cancle = (Button) conentView.findViewById(R.id.btn_share_cancle);
        rldialog = (RelativeLayout) conentView.findViewById(R.id.rldialog);
        setContentView(conentView);
        adapter = new MenuAdapter();
        gridView.setAdapter(adapter);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        // The listener's position indexes platformList, the same order the adapter shows.
        gridView.setOnItemClickListener(listener);
        rldialog.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Platforms without a case return an empty label.
     */
    private String getPlatformName(SharePlatform sharePlatform) {
        String text = "";
        switch (sharePlatform) {
            case IM:
                text = AppContextUtil.getString(R.string.ele_share_tofriends);
                break;
            case WEIBO:
                text = AppContextUtil.getString(R.string.ele_share_tocircle);
                break;
            case QRCODE:
                text = AppContextUtil.getString(R.string.ele_share_tocode);
                break;
            case MORE:
                text = AppContextUtil.getString(R.string.ele_share_more);
                break;
        }
        return text;
    }

    private List<SharePlatform> platformList;

    public void setPlatformList(List<SharePlatform> platformList) {
        this.platformList = platformList;
    }

    class MenuAdapter extends BaseAdapter {

        private int imageWidth;

        public MenuAdapter() {
            // Width of each square icon: screen width minus 20dp, minus five 20dp gaps, split over
            // five columns. Example: a 1080px screen at density 3 gives (1080 − 60 − 300) / 5 =
            // 144px. The context must be an Activity for the cast.
            this.imageWidth = (DimensUtils.getScreenWidth((Activity) context) - DimensUtils.dip2px(context, 20) - DimensUtils.dip2px(context, 20) * 5) / 5;
        }

        @Override
        public int getCount() {
            return platformList.size();
        }

        @Override
        public Object getItem(int position) {
            return platformList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SharePlatform sharePlatform = platformList.get(position);

            // Reuses the holder stored in a recycled view's tag so findViewById runs only when a
            // row is first inflated.
            ViewHoler viewHoler;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.ele_share_item_platform, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            viewHoler.imageView.setImageResource(sharePlatform.getResId());
            // The cast requires the icon's parent in the item layout to be a LinearLayout; width
            // and height are both set to imageWidth to keep the icon square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHoler.imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            viewHoler.imageView.setLayoutParams(layoutParams);
            viewHoler.textView.setText(getPlatformName(sharePlatform));
            return convertView;
        }


    }

    class ViewHoler {

        private TextView textView;
        private ImageView imageView;

        public ViewHoler(View view) {
            this.textView = (TextView) view.findViewById(R.id.textView);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }

    }
}
