/*
 * Shows a bottom dialog that lists phone numbers, each row offering call, SMS and add-to-contacts
 * icons. The dialog is at once the row view getter for MyAdapter and the click listener for the
 * icons and the cancel button. Each icon carries its row's number in its tag, so onClick reads
 * both the action (from the view id) and the number from the clicked view. A bit mask picks which
 * icons are shown, and setDisplayFeatures must run before rows are inflated, because visibility is
 * applied only when a row view is first created.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.MyAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PhoneQuickOperationDialog extends AlertDialog implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<String> {

    /**
     * These are bit flags that combine with |. For example, CALL_FLAG | CONTACT_FLAG is 5 and
     * shows the call and contact icons only.
     */
    public static final int              CALL_FLAG    = 1;
    public static final int              SMS_FLAG     = 2;
    public static final int              CONTACT_FLAG = 4;

    private final List<String>           mDataSource;
    private int                          mFeaturesFlag;

    public PhoneQuickOperationDialog(Context context, List<String> dataSource) {
        super(context);

        // The default mask is 3: call and SMS are shown, and the contact icon is hidden.
        mFeaturesFlag = CALL_FLAG | SMS_FLAG;
        // A null list becomes an empty one so the adapter always gets a list. A non-null list is
        // kept by reference, so later changes to it show up in the adapter's data.
        mDataSource = dataSource == null ? new ArrayList<String>() : dataSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when there is no recycled view. The feature mask is applied here,
        // so a recycled row keeps the visibility it was created with.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_item_phone_quick_operation,
                    null);
            holder = new ViewHolder();
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.sms = (ImageView) convertView.findViewById(R.id.iv_sms);
            holder.contact = (ImageView) convertView.findViewById(R.id.iv_contact);

            // Each flag is tested on its own bit; with the default mask 3, 3 & 4 is 0, so the
            // contact icon is hidden.
            if ((mFeaturesFlag & CALL_FLAG) != CALL_FLAG) {
                holder.call.setVisibility(View.GONE);
            }
            if ((mFeaturesFlag & SMS_FLAG) != SMS_FLAG) {
                holder.sms.setVisibility(View.GONE);
            }
            if ((mFeaturesFlag & CONTACT_FLAG) != CONTACT_FLAG) {
                holder.contact.setVisibility(View.GONE);
            }

            holder.call.setOnClickListener(this);
            holder.sms.setOnClickListener(this);
            holder.contact.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = adapter.getItem(position);
        holder.phone.setText(item);

        // The tags are refreshed on every bind because a recycled row may still carry the number
        // of an earlier position.
        holder.call.setTag(item);
        holder.sms.setTag(item);
        holder.contact.setTag(item);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // A view without a tag skips every action and falls through to dismiss.
        if (v.getTag() != null) {
            int id = v.getId();
            String phonenumber = (String) v.getTag();
            if (R.id.iv_call == id) {
                // ACTION_CALL starts the call at once rather than opening the dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phonenumber));
                getContext().startActivity(intent);
            } else if (R.id.iv_sms == id) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenumber));
                // An empty sms_body opens the composer with no prefilled text.
                intent.putExtra("sms_body", "");
                getContext().startActivity(intent);
            } else if (R.id.iv_contact == id) {
                // The phone and phone_type extras prefill the number as a mobile number in the
                // contact insert-or-edit screen.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType("vnd.android.cursor.item/person");
                intent.putExtra("phone", phonenumber);
                intent.putExtra("phone_type", Phone.TYPE_MOBILE);
                // Only this launch is wrapped, so a missing contacts editor is printed and the
                // dialog still dismisses.
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Every click, whether an action icon or cancel, closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // The window is capped at three quarters of the screen height, and the list is measured
        // within that cap so short lists get a shorter window.
        int maxHeight = screenHeight * 3 / 4;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_phone_quick_operation,
                null);
        Button tvCancel = (Button) contentView.findViewById(R.id.tv_cancel);
        ListView lvList = (ListView) contentView.findViewById(R.id.lv_list);

        tvCancel.setOnClickListener(this);
        lvList.setAdapter(new MyAdapter<String>(mDataSource, this));

        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = screenWidth;
        lp.height = Math.min(maxHeight, contentView.getMeasuredHeight());
        getWindow().setAttributes(lp);

        setContentView(contentView);
    }

    /**
     * Replaces the whole mask rather than adding to it. For example, setDisplayFeatures((byte)
     * (CALL_FLAG | CONTACT_FLAG)) hides SMS.
     */
    public void setDisplayFeatures(byte features) {
        mFeaturesFlag = features;
    }

    @Override
    public void show() {
        // The animation is set before super.show so it already applies to the opening transition.
        getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        super.show();
    }

    /**
     * Caches a row's child views in the row's tag so a rebind avoids repeated findViewById calls.
     */
    class ViewHolder {
        ImageView call;
        ImageView contact;
        TextView  phone;
        ImageView sms;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
