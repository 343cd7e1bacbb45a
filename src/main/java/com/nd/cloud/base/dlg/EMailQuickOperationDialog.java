/*
 * Lists the installed apps that can handle a mailto address for the given email, and launches the
 * tapped one to compose a message to it. onCreate queries the package manager with an
 * ACTION_SENDTO mailto intent, hands the matches to a MyAdapter that calls back into this dialog's
 * getView for each cell, and sizes the bottom window to full width and at most three quarters of
 * the screen height. getView stores each ResolveInfo as the cell's tag, and onItemClick reads that
 * tag back to build an explicit intent for that activity. When nothing matches, the grid's empty
 * view tv_empty_tip is shown instead; cancel only dismisses.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.MyAdapter;
import com.nd.cloud.base.util.BaseUtil;

import java.util.List;

public class EMailQuickOperationDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<ResolveInfo> {

    private final String mEmail;
    private GridView mGvApp;
    private final PackageManager mPackageManager;
    /**
     * Side length in pixels of each app icon; it is computed in onCreate before the grid is
     * measured and is 0 until then.
     */
    private int mIconSize;

    public EMailQuickOperationDialog(Context context, String email) {
        super(context);
        mEmail = email;
        mPackageManager = context.getPackageManager();
    }

    @Override
    public View getView(MyAdapter<ResolveInfo> adapter, int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are and only new cells get the fixed styling, while
        // the icon, label and tag are reset on every call.
        TextView tvApp = (TextView) convertView;
        if (tvApp == null) {
            tvApp = new TextView(getContext());
            tvApp.setCompoundDrawablePadding((int) BaseUtil.dp2px(getContext(), 1));
            tvApp.setGravity(Gravity.CENTER);
            tvApp.setTextColor(getContext().getResources().getColorStateList(R.color.co_base_blue_btn));
            tvApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.co_textSize_sp18));
            tvApp.setSingleLine(true);
            tvApp.setEllipsize(TextUtils.TruncateAt.END);
        }
        ResolveInfo info = adapter.getItem(position);
        Drawable icon = info.loadIcon(mPackageManager);
        // setCompoundDrawables draws the icon at the drawable's current bounds, so the bounds are
        // set here to a mIconSize square.
        icon.setBounds(0, 0, mIconSize, mIconSize);
        tvApp.setCompoundDrawables(null, icon, null, null);
        tvApp.setText(info.loadLabel(mPackageManager));
        // onItemClick relies on this tag to know which app the cell stands for.
        tvApp.setTag(info);
        return tvApp;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_email_quick_operation, null);
        Button btnCancel = (Button) contentView.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(this);
        mGvApp = (GridView) contentView.findViewById(R.id.gv_app);
        mGvApp.setEmptyView(contentView.findViewById(R.id.tv_empty_tip));

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + mEmail));
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        List<ResolveInfo> resolveInfoList = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        mGvApp.setAdapter(new MyAdapter<>(resolveInfoList, this));
        mGvApp.setOnItemClickListener(this);
        // Fits four icons per row after four full margins and three half margins are taken off:
        // with a 1080 px screen, a 32 px margin and a 16 px half margin, (1080 - 128 - 48) / 4 =
        // 226 px. It is assigned before measure, which may already ask the adapter for cells.
        mIconSize = (screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin) * 4
                - getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin_half) * 3) / 4;

        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight * 3 / 4, View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM;
        window.width = screenWidth;
        window.height = Math.min(screenHeight * 3 / 4, contentView.getMeasuredHeight());
        getWindow().setAttributes(window);
        setContentView(contentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the ResolveInfo set in getView, so the launch targets the exact cell that was
        // tapped.
        ResolveInfo info = (ResolveInfo) view.getTag();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Naming the component makes the intent explicit, so the system chooser is skipped.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        intent.setData(Uri.parse("mailto:" + mEmail));
        // FLAG_ACTIVITY_NEW_TASK lets the start work when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    public void show() {
        // Set on the window before super.show() so that the opening uses the animation.
        getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        super.show();
    }
}
