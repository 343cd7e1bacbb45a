/*
 * Turns a list of enrollment form items into RecyclerView rows. Each item's input type string maps
 * to a view type, the view type picks a layout and holder, and binding fills that holder from the
 * item and wires edits back into the same item object. Text, text-area, number and e-mail rows
 * write on every keystroke through text watchers. Date and picture changes go through dialogs or
 * other screens and post a sticky "event_form_item_change" event. The read-only flag from
 * setJustShow is read at bind time, and picture results come back through onImageAdd and
 * onImageDeleted, which forward to a one-shot listener armed by the last tapped picture cell.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Supplies item counts, view types and holders to RecyclerViewHeaderFooterAdapter, and
 * populateViewHolder hands each holder its item and position. Items are bound by reference, so
 * every value a holder writes lands in the list that getItems returns.
 */
public class EnrollFromIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollFromIntermediary.ViewHolder> {
    //单行文本
    public static final int INPUT_TEXT = 1;
    //多行文本
    public static final int INPUT_TEXT_AREA = 2;
    //数字
    public static final int INPUT_TEXT_NUMBER = 3;
    //日期
    public static final int INPUT_TEXT_DATE = 4;
    //邮箱
    public static final int INPUT_TEXT_E_MAIL = 5;
    //单选
    public static final int INPUT_TEXT_RADIO = 6;
    //多选
    public static final int INPUT_TEXT_CHECKBOX = 7;
    //下拉
    public static final int INPUT_TEXT_SELECT = 8;
    //图片
    public static final int INPUT_TEXT_PICTURE = 9;

    /**
     * View type codes 1 to 11 come from getItemViewType; 0 is left for any unrecognised input type
     * and yields the empty holder.
     */
    public static final int INPUT_TEXT_ATTACHMENT = 10;

    /**
     * Address rows reuse the single-line text layout and holder, so an address is edited and
     * stored as plain text.
     */
    public static final int INPUT_TEXT_ADDRESS = 11;


    /**
     * Host fragment from which the photo picker (request code 105) and the image viewer are
     * launched.
     */
    private Fragment mFragment;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EnrollFormItem> mEnrollFormItems;
    /**
     * In read-only mode, editable fields are disabled, hints and picture tips are cleared, and
     * delete buttons and the add cell are left out. The flag is also forwarded to the radio and
     * checkbox screens. It is only read while binding, so a change needs a rebind to show.
     */
    private boolean isJustShow;


    /**
     * Takes the context from the fragment at construction, so the fragment must already be
     * attached; the date row later casts this context to FragmentActivity. Starts with an empty
     * list, so the count is zero until setItems.
     */
    public EnrollFromIntermediary(Fragment fragment) {
        this.mFragment = fragment;
        mContext = mFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mEnrollFormItems = new ArrayList<>();
    }

    @Override
    public EnrollFormItem getItem(int position) {
        return mEnrollFormItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Tolerates null because setItems may store null; getItem has no such guard.
        return mEnrollFormItems == null ? 0 : mEnrollFormItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when the input type matches no case, which getViewHolder turns into an empty
        // row. Matching is exact and case-sensitive, so "Text" or "email" (without the hyphen)
        // gives 0. A null input type cannot reach the cases, since switching on a null String
        // throws.
        int type = 0;
        EnrollFormItem enrollFormItem = getItem(position);
        String inputType = enrollFormItem.getInputType();
        switch (inputType) {
            case "text":
                type = INPUT_TEXT;
                break;
            case "textarea":
                type = INPUT_TEXT_AREA;
                break;
            case "number":
                type = INPUT_TEXT_NUMBER;
                break;
            case "date":
                type = INPUT_TEXT_DATE;
                break;
            case "e-mail":
                type = INPUT_TEXT_E_MAIL;
                break;
            case "radio":
                type = INPUT_TEXT_RADIO;
                break;
            case "checkbox":
                type = INPUT_TEXT_CHECKBOX;
                break;
            case "select":
                type = INPUT_TEXT_SELECT;
                break;
            case "picture":
                type = INPUT_TEXT_PICTURE;
                break;
            case "attachment":
                type = INPUT_TEXT_ATTACHMENT;
                break;
            case "address":
                type = INPUT_TEXT_ADDRESS;
                break;
        }
        return type;
    }

    /**
     * Returns the live list, not a copy, so the caller sees values written by the watchers and
     * listeners below.
     */
    public List<EnrollFormItem> getItems() {
        return mEnrollFormItems;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Select rows share the radio layout and holder, and address rows share the single-line
        // text ones. Any other code, including 0, falls through to the empty layout.
        ViewHolder holder;
        switch (viewType) {
            case INPUT_TEXT:
                holder = new TextViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, parent, false));
                break;
            case INPUT_TEXT_AREA:
                holder = new TextAreaViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area, parent, false));
                break;
            case INPUT_TEXT_NUMBER:
                holder = new TextNumViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num, parent, false));
                break;
            case INPUT_TEXT_DATE:
                holder = new TextDateViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date, parent, false));
                break;
            case INPUT_TEXT_E_MAIL:
                holder = new TextEMailViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail, parent, false));
                break;
            case INPUT_TEXT_RADIO:
                holder = new RadioViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                break;
            case INPUT_TEXT_CHECKBOX:
                holder = new CheckBoxViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box, parent, false));
                break;
            case INPUT_TEXT_SELECT:
                holder = new RadioViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                break;
            case INPUT_TEXT_PICTURE:
                holder = new PictureViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture, parent, false));
                break;
            case INPUT_TEXT_ATTACHMENT:
                holder = new AttachmentViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment, parent, false));
                break;
            case INPUT_TEXT_ADDRESS:
                holder = new TextViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, parent, false));
                break;
            default:
                holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_empty, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // Passes the position on so the base holder can decide whether this is the last row and
        // hide its divider.
        holder.populate(getItem(position), position);
    }

    public void setItems(List<EnrollFormItem> enrollFormItems) {
        // Stores the caller's list as is and does not notify the adapter; the caller has to
        // refresh the list after swapping items.
        mEnrollFormItems = enrollFormItems;
    }

    public void setJustShow(boolean justShow) {
        // Affects only rows bound after this call; rows already on screen keep their enabled state
        // and hints until rebound.
        isJustShow = justShow;
    }

    public boolean isJustShow() {
        return isJustShow;
    }

    /**
     * Pending one-shot callbacks. A picture cell stores one here when tapped, and the matching
     * public method below consumes it and clears it. Only the latest tap is kept, so results go to
     * the picture field that was tapped last.
     */
    private OnImageDeletedListener mOnImageDeletedListener;
    private OnImageAddListener mOnImageAddListener;


    interface OnImageDeletedListener {
        void onImageDeleted(List<String> imageUrls);
    }

    /**
     * Forwards the deleted URLs to the armed listener, then clears it. A second call, or a call
     * with no image tapped before it, does nothing.
     */
    public void onImageDeleted(List<String> imageUrls) {
        if (mOnImageDeletedListener != null) {
            mOnImageDeletedListener.onImageDeleted(imageUrls);
            mOnImageDeletedListener = null;
        }
    }


    interface OnImageAddListener {
        void onImageAdd(List<String> imageUrls);
    }

    /**
     * Forwards the picked image URLs once, then clears the listener; calls with no add cell tapped
     * before them are ignored.
     */
    public void onImageAdd(List<String> imageUrls) {
        if (mOnImageAddListener != null) {
            mOnImageAddListener.onImageAdd(imageUrls);
            mOnImageAddListener = null;
        }
    }




    private List<SettingFile> settingFiles;


    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }










    /********************************************************************************************************************************************************************************************
     ************************************************************************* ViewHolder **********************************************************************************************
     ********************************************************************************************************************************************************************************************/
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Divider at the bottom of each row. Every item layout, the empty one included, must
         * contain a view with this id, because every bind sets its visibility.
         */
        private View mbottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mbottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
        }

        public void populate(EnrollFormItem enrollFormItem, int position) {
            // Compares against the whole item list, so only the final form row loses its divider.
            // With 5 items, position 4 hides it and positions 0 to 3 show it. INVISIBLE, unlike
            // GONE, keeps the space the divider takes.
            if (position == mEnrollFormItems.size() - 1) {
                mbottomLine.setVisibility(View.INVISIBLE);
            } else {
                mbottomLine.setVisibility(View.VISIBLE);
            }
            populate(enrollFormItem);
        }

        /**
         * Fills the row from the item after the divider is set. It runs on every bind, recycled
         * holders included, so each implementation must reset every view it touches.
         */
        public abstract void populate(EnrollFormItem enrollFormItem);
    }


    public class EmptyViewHolder extends ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing to fill; the base class still handles the divider of the empty layout.
         */
        @Override
        public void populate(EnrollFormItem enrollFormItem) {

        }
    }

    /********************************************************************************************************
     ******************************************* 单行文本 ***************************************************
     ********************************************************************************************************/
    public class TextViewHolder extends ViewHolder {
        private TextView mName;
        private EditText mValue;
        /**
         * Watcher from the last bind, kept so the next bind can detach it; null before the first
         * bind.
         */
        private TextWatcher mWatcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            mValue.removeTextChangedListener(mWatcher);
            // Set both ways because a recycled holder may have been disabled by an earlier
            // read-only bind.
            if (isJustShow) {
                mValue.setEnabled(false);
            }else {
                mValue.setEnabled(true);
            }

            // This row expects the value to be a String or null; any other stored type fails the
            // cast.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            // Null is shown as empty text, so a recycled row never keeps the previous item's text.
            if (value != null) {
                mValue.setText(value);
            }else {
                mValue.setText("");
            }
            // The tip is a hint only while editable; in read-only mode the hint is cleared, so an
            // unanswered field shows blank rather than a prompt.
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            }else {
                mValue.setHint("");
            }

            // The watcher of the previous bind is removed before the text is set, so typing
            // writes only into the item this view currently shows.
            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // An empty field is stored as null, so clearing the text makes the item
                    // unanswered again instead of holding an empty string.
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    }else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }

    /********************************************************************************************************
     ******************************************* 多行文本 ***************************************************
     ********************************************************************************************************/
    public class TextAreaViewHolder extends ViewHolder {
        /**
         * Binds exactly like the single-line row but against the multi-line layout; the value is a
         * String or null.
         */
        private TextView mName;
        private EditText mValue;
        private TextWatcher mWatcher;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            mValue.removeTextChangedListener(mWatcher);
            if (isJustShow) {
                mValue.setEnabled(false);
            }else {
                mValue.setEnabled(true);
            }

            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            }else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            }else {
                mValue.setHint("");
            }
            // The watcher of the previous bind is removed before the text is set, so a recycled
            // multi-line field writes only into the item it is bound to now.
            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // Clearing the text stores null, as in the single-line row.
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    }else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }

    /********************************************************************************************************
     ******************************************* 数字 *******************************************************
     ********************************************************************************************************/
    public class TextNumViewHolder extends ViewHolder {
        private TextView mName;
        private EditText mValue;
        /**
         * Watcher from the last bind, detached at the start of the next one.
         */
        private TextWatcher mWatcher;

        public TextNumViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            mValue.removeTextChangedListener(mWatcher);
            if (isJustShow) {
                mValue.setEnabled(false);
            }else {
                mValue.setEnabled(true);
            }

            // Read as Object and handed to DecimalFormat, which formats any Number.
            Object value = enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                // The "#" pattern prints no fraction digits and no grouping, rounding half-even:
                // 12.0 shows as "12", 3.6 as "4" and 2.5 as "2". A typed 3.6 stays 3.6 in the item
                // but shows as 4 once the row is rebound.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                mValue.setText(decimalFormat.format(value));
            }else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            }else {
                mValue.setHint("");
            }
            // The watcher of the previous bind is removed before the text is set, so edits to a
            // recycled number field reach only the item bound to it now.
            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text that Double.valueOf rejects, such as "" or "12a", leaves this null,
                    // so the item is cleared rather than keeping its last valid number. "7" is
                    // stored as 7.0.
                    Double o = null;
                    String string = s.toString();
                    try {
                        o = Double.valueOf(string);
                    }catch (Exception e) {
                    }
                    enrollFormItem.setValue(o);
                }
            });
        }
    }

    /********************************************************************************************************
     ******************************************* 日期 *******************************************************
     ********************************************************************************************************/
    public class TextDateViewHolder extends ViewHolder {
        private TextView mName;
        /**
         * Plain TextView: the date is never typed, only chosen through the dialog.
         */
        private TextView mValue;

        public TextDateViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }
        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // A disabled view does not deliver clicks, so in read-only mode the click listener set
            // below never opens the picker.
            if (isJustShow) {
                mValue.setEnabled(false);
            }else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                // TimeUtil.isoToDate parses the stored string and timeToSimpleStr formats it for
                // display; only the shown text changes, and the item keeps the stored string.
                Date date = TimeUtil.isoToDate(value);
                String string = TimeUtil.timeToSimpleStr(date);
                mValue.setText(string);
            }else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            }else {
                mValue.setHint("");
            }
            // The listener is replaced on every bind, so the dialog always edits the item
            // currently bound to this row.
            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPick(enrollFormItem);
                }
            });
        }
        /**
         * Shows the date dialog through EnrollDialogUtil with a builder and
         * EnrollDateDialogFragment.TAG. The dialog starts from the item's current value, and a
         * picked date is written into the item and announced with a sticky change event.
         */
        private void openPick(final EnrollFormItem enrollFormItem) {
            EnrollDialogUtil.safeShowDialogFragment(((FragmentActivity)mContext).getSupportFragmentManager(), new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {
                @Override
                public EnrollDateDialogFragment build() {
                    // Read when the dialog is built, not at bind time, so it reflects any change
                    // made after the row was bound.
                    String value = (String) enrollFormItem.getValue();
                    EnrollDateDialogFragment dialogFragment = new EnrollDateDialogFragment();
                    dialogFragment.setmValue(value);
                    dialogFragment.setOnDateChangeListener(new EnrollDateDialogFragment.OnDateChangeListener() {
                        @Override
                        public void OnDateChange(String string) {
                            // The row's own text is not updated here; the sticky
                            // "event_form_item_change" event carries the changed item to its
                            // subscribers.
                            enrollFormItem.setValue(string);
                            EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                        }
                    });
                    return dialogFragment;
                }
            }, EnrollDateDialogFragment.TAG);
        }
    }

    /********************************************************************************************************
     ******************************************* 邮箱 *******************************************************
     ********************************************************************************************************/
    public class TextEMailViewHolder extends ViewHolder {
        /**
         * Same as the single-line row except for its layout. The text is stored as typed, and this
         * holder does no address format check.
         */
        private TextView mName;
        private EditText mValue;
        private TextWatcher mWatcher;

        public TextEMailViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }
        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            mValue.removeTextChangedListener(mWatcher);
            if (isJustShow) {
                mValue.setEnabled(false);
            }else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            }else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            }else {
                mValue.setHint("");
            }
            // The watcher of the previous bind is removed before the text is set, so a recycled
            // e-mail field writes only into the item it is bound to now.
            mValue.addTextChangedListener(mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // Clearing the field stores null, as in the other text rows.
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    }else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }



    /********************************************************************************************************
     ******************************************* 单选 *******************************************************
     ********************************************************************************************************/
    public class RadioViewHolder extends ViewHolder {
        /**
         * Shared by radio and select items. The row is never disabled; the read-only flag only
         * clears the hint and is passed on to the choice screen.
         */
        private TextView mName;
        private TextView mTvValue;

        public RadioViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // The chosen option is stored as a single String.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mTvValue.setText(value);
            }else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mTvValue.setHint(tips);
            }else {
                mTvValue.setHint("");
            }
            // The whole row is the tap target. The listener is replaced on every bind, so the
            // screen opens for the item currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityUtil.gotoEnrollRadioChange(mContext, enrollFormItem, isJustShow);
                }
            });
        }
    }



    /********************************************************************************************************
     ******************************************* 多选 *******************************************************
     ********************************************************************************************************/
    public class CheckBoxViewHolder extends ViewHolder {
        /**
         * Shows the chosen options of a multi-choice field. Choosing happens on a separate screen
         * opened by tapping the row.
         */
        private TextView mName;
        private TextView mTvValue;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // The value is a list of chosen option strings.
            List<String> value = (List<String>) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                int size = value.size();
                StringBuffer string = new StringBuffer();
                // Joins the entries with "/" only between them: ["A", "B", "C"] gives "A/B/C", a
                // single entry shows alone, and an empty list gives empty text, as null does.
                for (int i = 0; i < size; i++) {
                    String s = value.get(i);
                    string.append(s);
                    if (i != size -1) {
                        string.append("/");
                    }
                }
                mTvValue.setText(string.toString());
            }else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mTvValue.setHint(tips);
            }else {
                mTvValue.setHint("");
            }

            // Opens the multi-choice screen with the read-only flag; the row itself stays tappable
            // in read-only mode.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtil.gotoEnrollCheckBoxChange(mContext, enrollFormItem, isJustShow);
                }
            });
        }

    }


    /********************************************************************************************************
     ******************************************* 图片 *******************************************************
     ********************************************************************************************************/
    public class PictureViewHolder extends ViewHolder {
        /**
         * Lays picture thumbnails out in rows of three, and adds one extra add cell while more
         * pictures are allowed and editing is on.
         */
        private TextView mName;
        private TextView mPictureTips;
        private LinearLayout mPictureList;
        /**
         * Cells per grid row.
         */
        private final int MAX_WIDTH = 3;
        /**
         * Gap in pixels between cells and between rows. The initializer reads it from resources
         * through the outer class's context when the holder is created.
         */
        private final int SPACE = (int) mContext.getResources().getDimension(R.dimen.e_enroll_image_space);

        public PictureViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
            mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
        }
        @Override
        public void populate(final EnrollFormItem enrollFormItem) {

            // The list object the item holds; the delete buttons below remove from it in place.
            final List<String> value = (List<String>) enrollFormItem.getValue();
            // The item's extra map must hold "number_limit" as an Integer, because the cast
            // unboxes it and a missing entry throws.
            final int numberLimit = (Integer) enrollFormItem.getExtra().get("number_limit");
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            // The tip shows as separate text above the grid, and only while editable.
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mPictureTips.setVisibility(View.VISIBLE);
                mPictureTips.setText(tips);
            }else {
                mPictureTips.setVisibility(View.GONE);
            }
            // Built on every bind but armed only when an image is tapped. It removes every URL the
            // viewer reports as deleted and, like the delete button, stores null when nothing is
            // left.
            final OnImageDeletedListener onImageDeletedListener = new OnImageDeletedListener() {
                @Override
                public void onImageDeleted(List<String> imageUrls) {
                    List<String> value = (List<String>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    value.removeAll(imageUrls);
                    if (value.isEmpty()) {
                        enrollFormItem.setValue(null);
                    }else {
                        enrollFormItem.setValue(value);
                    }
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };


            // Appends the picked URLs to the item's list, creating a list if the field was empty,
            // then posts the change event.
            final OnImageAddListener onImageAddListener = new OnImageAddListener() {
                @Override
                public void onImageAdd(List<String> imageUrls) {
                    List<String> value = (List<String>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    value.addAll(imageUrls);
                    enrollFormItem.setValue(value);
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };


            int num = value == null ? 0 : value.size();

            // one extra cell for the add button while more pictures may be added
            if (num < numberLimit) {
                // Read-only mode never gets the add cell, even below the limit.
                if (!isJustShow) {
                    num++;
                }
            }
            // Rows are num divided by MAX_WIDTH, rounded up. With 4 images, a limit of 9 and
            // editing on, num is 5 and row is 1 + 1 = 2: images 0 to 2 fill the first row, and
            // image 3 and the add cell fill the second. With 9 of 9 images there is no add cell,
            // giving exactly 3 rows.
            int row = num / MAX_WIDTH + (num % MAX_WIDTH == 0 ? 0 : 1);
            // The grid is rebuilt from scratch on every bind, so a recycled holder never keeps
            // cells from another item.
            mPictureList.removeAllViews();
            int p = 0;
            // Filled as the loop runs. Click handlers read it later, after every image has been
            // added, so the viewer always gets the full list.
            final List<ImageConfig.Image> images = new ArrayList<>();
            for (int i = 0; i < row; i++) {
                LinearLayout linearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
                for (int j = 0; j < MAX_WIDTH; j++) {
                    // p walks every slot of the last row. Slots at or beyond num get no view, so a
                    // partial last row stays short, such as two cells in a three-wide row.
                    if (p < num) {
                        View view = mLayoutInflater.inflate(R.layout.e_enroll_item_picture, linearLayout, false);
                        final ImageView imageView = (ImageView) view.findViewById(R.id.e_enroll_image);
                        Button button = (Button) view.findViewById(R.id.e_enroll_delete);
                        button.setVisibility(View.GONE);
                        // Slots below the image count show an image; the one slot past them, when
                        // counted, becomes the add cell.
                        if (value != null && p < value.size()) {
                            final String url = value.get(p);
                            images.add(new ImageConfig.Image(url));
                            Glide.with(mContext)
                                .load(url)
                                .centerCrop()
                                .crossFade()
                                .into(imageView);
                            // Captured in a final local because p keeps changing, so each click
                            // handler keeps its own index.
                            final int position = p;
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Arms the delete callback before the viewer opens, so
                                    // onImageDeleted can route the result to this item. Deletion
                                    // inside the viewer is offered only while editable.
                                    mOnImageDeletedListener = onImageDeletedListener;
                                    startPhotoViewer(images, position, !isJustShow);
                                }
                            });
                            if (!isJustShow) {
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes from the same list object the item holds, and
                                        // stores null once it is empty. This handler does not
                                        // rebuild the grid itself; it posts the change event.
                                        value.remove(url);
                                        if (value.isEmpty()) {
                                            enrollFormItem.setValue(null);
                                        }else {
                                            enrollFormItem.setValue(value);
                                        }
                                        EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                                    }
                                });
                                button.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Add cell: shows the add drawable and opens the picker for the
                            // remaining capacity.
                            imageView.setImageResource(R.drawable.e_enroll_btn_add_selector);
                            // Image count captured at bind time; a later tap uses this count, not
                            // the one current at tap time.
                            final int finalA = value == null ? 0 : value.size();
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnImageAddListener = onImageAddListener;
                                    // Remaining slots: a limit of 9 with 4 images allows 5.
                                    // Clamped at 0 in case the stored list already exceeds the
                                    // limit.
                                    int canAdd = numberLimit - finalA;
                                    startTakePhoto(canAdd < 0 ? 0 : canAdd);
                                }
                            });
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        // Only the first cell in a row has no left margin, so SPACE separates
                        // cells without an outer gap.
                        if (j != 0) {
                            layoutParams.leftMargin = SPACE;
                        }
                        view.setLayoutParams(layoutParams);
                        linearLayout.addView(view);
                    }
                    p++;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // Likewise only the first row has no top margin, so SPACE appears only between
                // rows.
                if (i != 0) {
                    layoutParams.topMargin = SPACE;
                }
                linearLayout.setLayoutParams(layoutParams);
                mPictureList.addView(linearLayout);
            }
        }

        /**
         * Opens the photo picker from the host fragment with request code 105, camera shown, video
         * off, and the selection capped at number.
         */
        private void startTakePhoto(int number) {
            PickerConfig config = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(number)
                    .setDoneTextRes(R.string.e_enroll_makesure)
                    .build();
            PhotoPickerActivity.startWithConfig(mFragment, 105, config);
        }

        /**
         * Opens the viewer on the bound images; the builder receives the tapped position plus one.
         * Deletion is offered only when enableDelete is true, which the caller ties to edit mode.
         */
        private void startPhotoViewer(List<ImageConfig.Image> images, int index, boolean enableDelete) {
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(index + 1)
                    .setDeletable(enableDelete)
                    .build();
            ImageViewerActivity.launch(mFragment, imageConfig);
        }
    }

    /**
     * Attachment rows show only the field name; this holder reads and writes no value.
     */
    public class AttachmentViewHolder extends ViewHolder {
        private TextView mName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        }
        @Override
        public void populate(EnrollFormItem enrollFormItem) {
            mName.setText(enrollFormItem.getName());

        }
    }
}
