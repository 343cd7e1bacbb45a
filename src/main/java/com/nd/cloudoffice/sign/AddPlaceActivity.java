/*
 * Shows a form for creating or editing one sign-in place: a place picked on a map screen, a short
 * name, a sign-in radius, the people assigned, working weekdays and a list of time slots. The
 * SignAddress passed in the Intent is edited in place by each popup and sub-screen, and updata()
 * copies the time-slot list into its work-time string before any save, back or place pick. Weekday
 * toggles live in a SignRemind, with a second copy kept so a cancel can restore them. Saving and
 * deleting run on NDApp.threadPool and post toasts, a REFRESH_PLACE_LIST local broadcast and
 * finish() back to the UI thread.
 */
package com.nd.cloudoffice.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.common.CloudPersonInfoBz;
import com.erp.common.util.ToastHelper;
import com.nd.cloud.base.view.datetime.TimeView;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.cloudoffice.sign.entity.SignRemind;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that edits one SignAddress. onCreate must run bindData() before the popups are built,
 * because bindData() sets the weekday flags and time slots that the popups then read and change.
 */
public class AddPlaceActivity extends ErpSkinActivity implements OnClickListener
{

    /**
     * Three popups built once in onCreate and reused: weekdays, sign-in radius, and adding a time
     * slot. Editing an existing slot builds a new popup each time instead.
     */
    private PopupWindow pop, popRange, popTimes;
    private TextView tv_place, tv_abbreviation, tv_range, tv_peoplesText, tv_work;
    private LinearLayout lv_container;
    private View popupView;
    private View viewRange;
    private View viewTimes;
    /**
     * The record being edited. It comes from the Intent extra "signAddress" and must not be null,
     * since bindData() reads it at once. It is replaced as a whole when the place picker returns
     * (request code 2).
     */
    private SignAddress signAddress;
    /**
     * Rebuilt on each people-chooser result to join the chosen person ids with commas.
     */
    private StringBuilder employees;
    /**
     * Other saved places. validate() checks them for a duplicate short name, and they are handed
     * to the place picker. onCreate replaces this initial empty list with the Intent extra.
     */
    private List<SignAddress> lstAddress = new ArrayList<SignAddress>();
    /**
     * Live weekday flags. The weekday popup toggles them directly, and setWorkday() turns them
     * into the stored day string.
     */
    private SignRemind signRemind;
    /**
     * Snapshot of signRemind taken when the weekday popup opens, so Cancel can put the flags back.
     */
    SignRemind newRemind = new SignRemind();
    private Button btn_delete, btn_save;

    /**
     * Background task that deletes the place by its id. Any exception leaves en null, and that is
     * reported as a delete failure. Only code 1 counts as success.
     */
    Runnable mDeleteSignAddress = new Runnable() {
        @Override
        public void run() {
            ResponseEn en = null;
            try {
                en = BzSign.MDeleteSignAddress(signAddress.getAddId() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (en != null) {
                if (1 == en.getCode()) {
                    // Raises a shared flag so other screens can tell that the place list changed.
                    SysContext.editPlace = true;
                    // Toasts, the broadcast and finish() are posted to the UI thread because this
                    // runs on a pool thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alert_delSucc));
                            LocalBroadcastManager.getInstance(AddPlaceActivity.this).sendBroadcast(new Intent(SysContext.REFRESH_PLACE_LIST));
                            finish();
                        }
                    });
                } else {
                    final String msg = en.getErrorMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, msg);
                        }
                    });
                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alert_delFail));
                    }
                });
            }
        }
    };

    /**
     * Background task that sends signAddress to the server. On code 1 it returns RESULT_OK and
     * closes. On another code it closes and shows the server message. A null response shows a
     * failure toast and re-enables Save, which onClick disabled before submitting.
     */
    Runnable saveAddress = new Runnable() {

        @Override
        public void run() {
            if (signAddress != null) {
                ResponseEn en = BzSign.mSaveSignAddress(signAddress);
                if (en != null) {
                    if (1 == en.getCode()) {
                        SysContext.editPlace = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alert_savSucc));
                                LocalBroadcastManager.getInstance(AddPlaceActivity.this).sendBroadcast(new Intent(SysContext.REFRESH_PLACE_LIST));
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        final String finalMsg = en.getMessage();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                finish();
                                ToastHelper.displayToastShort(AddPlaceActivity.this, finalMsg);
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alert_savFail));
                            btn_save.setEnabled(true);
                        }
                    });
                }
            }
        }
    };

    /**
     * Time slots as {start, end} pairs of "HH:mm" strings, in the same order as the row views in
     * lv_container. Each row view carries its pair as its tag. updata() joins this list into the
     * stored work-time string.
     */
    List<String[]> lstTime = new ArrayList<String[]>();
    /**
     * Position in lstTime of the slot being edited, set by getViewIndex(). The edit popup uses it
     * as a child index in lv_container, so it depends on both lists keeping the same order.
     */
    int index = -1;

    /**
     * Reports whether slot s overlaps any stored slot in lstTime. Times are zero-padded "HH:mm"
     * strings, so plain string comparison orders them by time: "09:05" sorts before "10:00". A
     * slot counts as overlapping when it shares any time with an existing slot, ends
     * included. So ["12:00","13:00"] clashes with ["09:00","12:00"] because the two share 12:00.
     */
    private boolean across(String[] s, String[] p) {
        for (String[] ss : lstTime) {
            // p is the old value of a slot being edited. Entries equal to it in content are
            // skipped so the slot isn't tested against itself. A new slot passes null and is
            // tested against all entries.
            if (p != null) if (Arrays.equals(p, ss)) continue;
            // This tests whether either end of s falls inside ss, or s fully encloses ss.
            if ((s[0].compareTo(ss[0]) >= 0 && s[0].compareTo(ss[1]) <= 0) || (s[1].compareTo(ss[0]) >= 0 && s[1].compareTo(ss[1]) <= 0)
                    || (s[0].compareTo(ss[0]) <= 0 && s[1].compareTo(ss[1]) >= 0)) {
                // The third clause catches enclosure: s = ["08:00","20:00"] against ss =
                // ["09:00","18:00"] has neither end inside ss, but 08:00 <= 09:00 and 20:00 >=
                // 18:00.
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the weekday popup. Each day icon flips its flag in signRemind and swaps its image at
     * once. Save turns the flags into the stored string through setWorkday(). Cancel restores the
     * flags from newRemind through copyNewRemind().
     */
    private void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.item_workday, null);
        pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // A fully transparent background. A PopupWindow needs a background drawable for outside
        // touches to dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
        TextView save = (TextView) popupView.findViewById(R.id.save);
        final ImageView monday = (ImageView) popupView.findViewById(R.id.monday);
        final ImageView tuesday = (ImageView) popupView.findViewById(R.id.tuesday);
        final ImageView wednesday = (ImageView) popupView.findViewById(R.id.wednesday);
        final ImageView thursday = (ImageView) popupView.findViewById(R.id.thursday);
        final ImageView friday = (ImageView) popupView.findViewById(R.id.friday);
        final ImageView saturday = (ImageView) popupView.findViewById(R.id.saturday);
        final ImageView sunday = (ImageView) popupView.findViewById(R.id.sunday);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes every toggle made since the popup opened. The icons are reset from
                // signRemind the next time the popup is shown.
                copyNewRemind();
                pop.dismiss();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWorkday();
                pop.dismiss();
            }
        });
        monday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isMonday()) {
                    monday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setMonday(false);
                } else {
                    monday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setMonday(true);
                }
            }
        });
        tuesday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isTuesday()) {
                    tuesday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setTuesday(false);
                } else {
                    tuesday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setTuesday(true);
                }
            }
        });
        wednesday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isWednesday()) {
                    wednesday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setWednesday(false);
                } else {
                    wednesday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setWednesday(true);
                }
            }
        });
        thursday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isThursday()) {
                    thursday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setThursday(false);
                } else {
                    thursday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setThursday(true);
                }
            }
        });
        friday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isFriday()) {
                    friday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setFriday(false);
                } else {
                    friday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setFriday(true);
                }
            }
        });
        saturday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isSaturday()) {
                    saturday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setSaturday(false);
                } else {
                    saturday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setSaturday(true);
                }
            }
        });
        sunday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isSunday()) {
                    sunday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setSunday(false);
                } else {
                    sunday.setImageResource(R.drawable.sign_choice_press);
                    signRemind.setSunday(true);
                }
            }
        });
    }

    /**
     * Builds the radius popup. Each of the four choices sets LDistance in meters (50, 100, 500 or
     * 1000) and shows it as a double, for example "500.0" followed by the meter label.
     */
    private void initpopRange() {
        viewRange = getLayoutInflater().inflate(R.layout.item_range, null);
        popRange = new PopupWindow(viewRange, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        popRange.setBackgroundDrawable(dw);
        popRange.setOutsideTouchable(true);
        popRange.setFocusable(true);
        popRange.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView Title = (TextView) viewRange.findViewById(R.id.title);
        Title.setText(getString(R.string.Setting_SignInLoc_adjustDis));
        View fifty = viewRange.findViewById(R.id.fifty);
        View one = viewRange.findViewById(R.id.one);
        View five = viewRange.findViewById(R.id.five);
        View thousand = viewRange.findViewById(R.id.thousand);
        fifty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signAddress.setLDistance(50.0);
                tv_range.setText(50.0 + getString(R.string.Main_SignIn_meter));
                popRange.dismiss();
            }
        });
        one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signAddress.setLDistance(100.0);
                tv_range.setText(100.0 + getString(R.string.Main_SignIn_meter));
                popRange.dismiss();
            }
        });
        five.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signAddress.setLDistance(500.0);
                tv_range.setText(500.0 + getString(R.string.Main_SignIn_meter));
                popRange.dismiss();
            }
        });
        thousand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signAddress.setLDistance(1000.0);
                tv_range.setText(1000.0 + getString(R.string.Main_SignIn_meter));
                popRange.dismiss();
            }
        });
    }

    /**
     * Builds the popup for adding a new time slot. The two TimeViews report picks into stime
     * through the listeners. Save checks the order, then overlap, and only then adds a row and a
     * list entry.
     */
    private void initpopTimes() {
        viewTimes = getLayoutInflater().inflate(R.layout.item_times, null);
        popTimes = new PopupWindow(viewTimes, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        popTimes.setBackgroundDrawable(dw);
        popTimes.setOutsideTouchable(true);
        popTimes.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final TimeView tv_stime = (TimeView) viewTimes.findViewById(R.id.stime);
        final TimeView tv_etime = (TimeView) viewTimes.findViewById(R.id.etime);
        final TextView cancel = (TextView) viewTimes.findViewById(R.id.cancel);
        final TextView save = (TextView) viewTimes.findViewById(R.id.save);
        // Shared by every use of this cached popup, so it keeps the last picked values between
        // openings. Both start as "". If nothing is picked they compare equal and Save is rejected
        // as a bad time order.
        final String[] stime = new String[] {"", ""};
        final int shour[] = new int[]{0, 0};
        tv_stime.setOnTimeSelectedListener(new TimeView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                shour[0] = hour;
                // Zero-pads both parts so strings sort by time: hour 9 and minute 5 become
                // "09:05".
                String str = hour < 10 ? "0" + hour : hour + "";
                str = minute < 10 ? str + ":0" + minute : str + ":" + minute;
                stime[0] = str;
            }
        });
        tv_etime.setOnTimeSelectedListener(new TimeView.OnTimeSelectedListener() {

            @Override
            public void onTimeSelected(int hour, int minute) {
                shour[1] = hour;
                String str = hour < 10 ? "0" + hour : hour + "";
                str = minute < 10 ? str + ":0" + minute : str + ":" + minute;
                stime[1] = str;
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popTimes.dismiss();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Rejects an end that is not after the start. "12:00" to "12:00" is refused here.
            	if(stime[0].compareTo(stime[1])>=0){
            		runOnUiThread(new Runnable() {
            			@Override
            			public void run() {
            				ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alertTimeErr_title));
            			}
            		});
            	}else if (across(stime, null)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alertTimeErr_same));
                        }
                    });
                } else {
                    final View l1 = getLayoutInflater().inflate(R.layout.item_timeslot, null);
                    final TextView sView = (TextView) l1.findViewById(R.id.stime);
                    final TextView eView = (TextView) l1.findViewById(R.id.etime);
                    View del = l1.findViewById(R.id.del);
                    // Copies the picked values into a new array because stime is reused on the
                    // next addition. Storing stime itself would let later picks change this slot.
                    String[] ss = new String[] {stime[0], stime[1]};
                    lstTime.add(ss);
                    View contentView = l1.findViewById(R.id.contentview);
                    l1.setTag(ss);
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilds the pair from the row's current text, so it still matches
                            // after the slot was edited, then finds its position for the edit
                            // popup.
                            String[] ss = {(String) sView.getText(), (String) eView.getText()};
                            getViewIndex(ss);
                            showPopupWindow(v, (String) sView.getText(), (String) eView.getText());
                        }
                    });
                    sView.setText(stime[0]);
                    eView.setText(stime[1]);
                    del.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the list entry matching the row's current text, then removes
                            // the row, which keeps the two lists in step.
                            String[] ss = new String[] {(String) sView.getText(), (String) eView.getText()};
                            remoeTime(ss);
                            lv_container.removeView(l1);
                        }
                    });
                    lv_container.addView(l1);
                    popTimes.dismiss();
                }
            }
        });
    }

    /**
     * Opens a new popup for editing the slot at index. The current start and end are parsed from
     * "HH:mm" text to preset both TimeViews. Save replaces the slot in lstTime and the row text.
     */
    private void showPopupWindow(View parent, String sTime, String eTime) {
        View view = getLayoutInflater().inflate(R.layout.item_times, null);
        final PopupWindow pwMyPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        pwMyPopWindow.setBackgroundDrawable(dw);
        pwMyPopWindow.setOutsideTouchable(true);
        // Expects "HH:mm". Text without a colon or with non-digits would make parseInt or the [1]
        // access throw.
        String s[] = sTime.split(":");
        String e[] = eTime.split(":");
        int startHour = Integer.parseInt(s[0]);
        int sminute = Integer.parseInt(s[1]);
        int ehour = Integer.parseInt(e[0]);
        int eminute = Integer.parseInt(e[1]);
        final TimeView tv_stime = (TimeView) view.findViewById(R.id.stime);
        final TimeView tv_etime = (TimeView) view.findViewById(R.id.etime);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView save = (TextView) view.findViewById(R.id.save);
        final String[] stime = new String[] {"", ""};
        final int[] shour = new int[]{0, 0};
        tv_stime.setOnTimeSelectedListener(new TimeView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                shour[0] = hour;
                String str = hour < 10 ? "0" + hour : hour + "";
                str = minute < 10 ? str + ":0" + minute : str + ":" + minute;
                stime[0] = str;
            }
        });
        tv_stime.setCurrentTime(startHour, sminute);
        tv_etime.setOnTimeSelectedListener(new TimeView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                shour[1] = hour;
                String str = hour < 10 ? "0" + hour : hour + "";
                str = minute < 10 ? str + ":0" + minute : str + ":" + minute;
                stime[1] = str;
            }
        });
        tv_etime.setCurrentTime(ehour, eminute);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwMyPopWindow.dismiss();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row to update is found by index, and its tag holds the slot's old value.
                View childView = lv_container.getChildAt(index);
                String[] time = (String[]) childView.getTag();
            	// Only a start later than the end is refused here, so equal start and end pass
            	// this check.
            	if(stime[0].compareTo(stime[1])>0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alertTimeErr_title));
                        }
                    });
            	}else if (across(stime, time)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(AddPlaceActivity.this, getString(R.string.Common_alertTimeErr_same));
                        }
                    });
                } else {
                    TextView sView = (TextView) childView.findViewById(R.id.stime);
                    TextView eView = (TextView) childView.findViewById(R.id.etime);
                    // Every list entry equal to the old value is replaced by the popup's stime
                    // array. The row tag is moved to it, so tag and list entry stay the same
                    // object.
                    for (int i = 0; i < lstTime.size(); i++) {
                        if (Arrays.equals(time, lstTime.get(i))) {
                            lstTime.set(i, stime);
                            childView.setTag(stime);
                        }
                    }
                    sView.setText(stime[0]);
                    eView.setText(stime[1]);
                    pwMyPopWindow.dismiss();
                }
            }
        });
        pwMyPopWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Adds a slot row for a pair already stored in lstTime. Unlike the add popup, it does not
     * touch lstTime, so the caller must add ss itself and in the same order.
     */
    void addView(String[] ss) {
        final View l1 = getLayoutInflater().inflate(R.layout.item_timeslot, null);
        final TextView sView = (TextView) l1.findViewById(R.id.stime);
        final TextView eView = (TextView) l1.findViewById(R.id.etime);
        View del = l1.findViewById(R.id.del);
        View contentView = l1.findViewById(R.id.contentview);
        l1.setTag(ss);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] ss = {(String) sView.getText(), (String) eView.getText()};
                getViewIndex(ss);
                showPopupWindow(v, ss[0], ss[1]);
            }
        });
        sView.setText(ss[0]);
        eView.setText(ss[1]);
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] ss = new String[] {(String) sView.getText(), (String) eView.getText()};
                remoeTime(ss);
                lv_container.removeView(l1);
            }
        });
        lv_container.addView(l1);
    }

    /**
     * Fills the form from signAddress and seeds signRemind and lstTime. A radius of 0 or an empty
     * field leaves the layout's default text. People are shown as a count of comma-separated ids.
     */
    void bindData() {
        if (signAddress.getLDistance() != 0) tv_range.setText(signAddress.getLDistance() + getString(R.string.Main_SignIn_meter));
        if (!TextUtils.isEmpty(signAddress.getSSimpleAd())) tv_abbreviation.setText(signAddress.getSSimpleAd());
        if (!TextUtils.isEmpty(signAddress.getSAdPersonIds())) {
            String[] strarray = signAddress.getSAdPersonIds().split(",");
            tv_peoplesText.setText(strarray.length + getString(R.string.Setting_SignIn_people));
        }
        // Day codes run "0" (Sunday) to "6" (Saturday). "1,3,5" sets Monday, Wednesday and Friday
        // and lists their labels with commas. Unknown codes are skipped. Seven entries show the
        // "every day" label instead.
        if (!TextUtils.isEmpty(signAddress.getSWorkDay())) {
            String weekname = "";
            String[] wds = signAddress.getSWorkDay().split(",");
            for (int i = 0; i < wds.length; i++) {
                if ("1".equals(wds[i])) {
                    signRemind.setMonday(true);
                    weekname += getString(R.string.Common_SignIn_weekt1) + ",";
                } else if ("2".equals(wds[i])) {
                    signRemind.setTuesday(true);
                    weekname += getString(R.string.Common_SignIn_weekt2) + ",";
                } else if ("3".equals(wds[i])) {
                    signRemind.setWednesday(true);
                    weekname += getString(R.string.Common_SignIn_weekt3) + ",";
                } else if ("4".equals(wds[i])) {
                    signRemind.setThursday(true);
                    weekname += getString(R.string.Common_SignIn_weekt4) + ",";
                } else if ("5".equals(wds[i])) {
                    signRemind.setFriday(true);
                    weekname += getString(R.string.Common_SignIn_weekt5) + ",";
                } else if ("6".equals(wds[i])) {
                    signRemind.setSaturday(true);
                    weekname += getString(R.string.Common_SignIn_weekt6) + ",";
                } else if ("0".equals(wds[i])) {
                    signRemind.setSunday(true);
                    weekname += getString(R.string.Common_SignIn_weekt0) + ",";
                }
            }
            if (!"".equals(weekname) && weekname.length() > 0) weekname = weekname.substring(0, weekname.length() - 1);
            weekname = wds.length == 7 ? getString(R.string.Setting_SignIn_everyday) : weekname;
            tv_work.setText(weekname);
        }
        // A stored value like "09:00-12:00,13:00-18:00" becomes two slots, each a split on "-".
        if (!TextUtils.isEmpty(signAddress.getSWorkTime())) {
            for (String s : signAddress.getSWorkTime().split(",")) {
                String[] ss = s.split("-");
                lstTime.add(ss);
                addView(ss);
            }
        } else {
            // A place without work times starts with one slot, 09:00 to 18:00.
            String[] ss = new String[] {"09:00", "18:00"};
            lstTime.add(ss);
            addView(ss);
        }
        // addId 0 marks a new place, so Delete stays hidden.
        if (signAddress.getAddId() != 0) {
            btn_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores signRemind from the snapshot taken by copyRemind().
     */
    void copyNewRemind() {
        signRemind.setMonday(newRemind.isMonday());
        signRemind.setTuesday(newRemind.isTuesday());
        signRemind.setWednesday(newRemind.isWednesday());
        signRemind.setThursday(newRemind.isThursday());
        signRemind.setFriday(newRemind.isFriday());
        signRemind.setSaturday(newRemind.isSaturday());
        signRemind.setSunday(newRemind.isSunday());
    }

    /**
     * Takes a snapshot of signRemind before the weekday popup opens, so Cancel can roll back.
     */
    void copyRemind() {
        newRemind.setMonday(signRemind.isMonday());
        newRemind.setTuesday(signRemind.isTuesday());
        newRemind.setWednesday(signRemind.isWednesday());
        newRemind.setThursday(signRemind.isThursday());
        newRemind.setFriday(signRemind.isFriday());
        newRemind.setSaturday(signRemind.isSaturday());
        newRemind.setSunday(signRemind.isSunday());
    }

    /**
     * Asks for confirmation, then runs mDeleteSignAddress on the thread pool. Dismissing the
     * dialog first keeps it from outliving a finished activity.
     */
    void delete() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.sign_confirm_dialog);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(getString(R.string.Common_alert_delAdd));
        dialog.show();
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NDApp.threadPool.submit(mDeleteSignAddress);
            }
        });
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks before leaving with entered data. Confirming returns RESULT_OK with an empty Intent and
     * closes.
     */
    void exit() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.sign_confirm_dialog);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(getString(R.string.Common_fonfirm_exit));
        dialog.show();
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets index to the first slot equal in content to ss. If none matches, index keeps its
     * previous value.
     */
    void getViewIndex(String[] ss) {
        for (int i = 0; i < lstTime.size(); i++) {
            if (Arrays.equals(ss, lstTime.get(i))) {
                index = i;
                break;
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 1 is the people chooser and request 2 is the
     * place picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    employees = new StringBuilder();
                    @SuppressWarnings("unchecked")
                    ArrayList<OrgPeople> result = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
                    if (result == null) {
                        result = (ArrayList<OrgPeople>) OrgTempCache.getInstance().getPeoplesAndSet(null);
                    }
                    for (int i = 0; i < result.size(); i++) {
                        OrgPeople p = result.get(i);
                        employees.append(p.getPersonId() + ",");
                    }
                    String s = employees.toString();
                    // Trims the trailing comma: people 12 and 34 give "12,34". An empty choice
                    // gives "", which clears the ids, while the count text keeps its old value.
                    if (!"".equals(s) && s.length() > 0) s = s.substring(0, s.length() - 1);
                    if (null != result && result.size() > 0) {
                        tv_peoplesText.setText(result.size() + getString(R.string.Setting_SignIn_people));
                    }
                    // The same id string is stored in both fields of the record.
                    signAddress.setPersonIds(s);
                    signAddress.setSAdPersonIds(s);
                    break;
                case 2:
                    // The picker returns a whole SignAddress that replaces the current one. It was
                    // handed the current object with the short name and work times copied in
                    // beforehand.
                    signAddress = (SignAddress) data.getSerializableExtra("signAddress");
                    String addressName = signAddress.getSAddress();
                    // Names longer than 12 characters are cut to 12 and end with "...".
                    if (addressName != null && addressName.length() > 12) {
                        tv_place.setText(addressName.substring(0, 12) + "...");
                    } else {
                        tv_place.setText(addressName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes taps for every view that onCreate registered. Each branch either opens a popup or
     * sub-screen, or checks and submits the form.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Refreshes the work-time string first so the checks below see the current slots. With
            // the default 09:00–18:00 slot it is not empty, so the dialog appears unless every
            // slot was deleted.
            updata();
            if (!TextUtils.isEmpty(tv_abbreviation.getText())) {
                exit();
            } else if (signAddress.getSWorkTime() != null && !"".equals(signAddress.getSWorkTime())) {
                exit();
            } else if (signAddress.getSWorkDay() != null && !"".equals(signAddress.getSWorkDay())) {
                exit();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.fl_placeview) {
            // Copies the typed short name and the slots into the record before it is passed to the
            // picker, because the picker's result replaces the record.
            if (!TextUtils.isEmpty(tv_abbreviation.getText())) signAddress.setSSimpleAd(tv_abbreviation.getText().toString());

            updata();

            // Both pickers receive the same extras under request code 2. Which one opens depends
            // only on GoogleMapUtis.isInChina.
            if(GoogleMapUtis.isInChina(this)){
            	Intent intent = new Intent(this, SignPlaceAddActivity.class);
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("addressLst", (Serializable) lstAddress);
            	bundle.putSerializable("signAddress", signAddress);
            	intent.putExtras(bundle);
            	startActivityForResult(intent, 2);
            }else{
            	Intent intent = new Intent(this, GSignPlaceAddActivity.class);
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("addressLst", (Serializable) lstAddress);
            	bundle.putSerializable("signAddress", signAddress);
            	intent.putExtras(bundle);
            	startActivityForResult(intent, 2);
            }
        } else if (id == R.id.fl_rangeview) {

        	// Hides the keyboard, which the short-name field may have opened, before showing the
        	// popup.
        	InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            popRange.setFocusable(true);
            popRange.setOutsideTouchable(true);
            popRange.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } else if (id == R.id.fl_peoplesview) {
            Intent peopleChoiceIntent = new Intent(getApplication(), CoOrgPeopleChoiceActivity.class);
            peopleChoiceIntent.putExtra("multiple_choice", true);
            peopleChoiceIntent.putExtra("state", "1");
            String strColumns[] = new String[] { "SPersonName", "LUcPeocode", "PersonId", "SFirstSpell", "LState", "LUserRight", "LDepCode" };
            peopleChoiceIntent.putExtra("org_people_columns", strColumns);
            // Current ids go in so the chooser can show them as already selected. Users who are
            // not admins are limited to the departments they manage.
            peopleChoiceIntent.putExtra("include_org_people_id", signAddress.getSAdPersonIds());

            if (!CloudPersonInfoBz.isIsAdmin()) {
                peopleChoiceIntent.putExtra("only_mgr_departments", true);
            }
            startActivityForResult(peopleChoiceIntent, 1);
        } else if (id == R.id.fl_workview) {

        	InputMethodManager imm1= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Takes the snapshot for Cancel and redraws every icon from signRemind. A cancelled
            // session restores the flags but leaves the icons as they were.
            copyRemind();
            final ImageView monday = (ImageView) popupView.findViewById(R.id.monday);
            if (signRemind.isMonday()) {
                monday.setImageResource(R.drawable.sign_choice_press);
            } else {
                monday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView tuesday = (ImageView) popupView.findViewById(R.id.tuesday);
            if (signRemind.isTuesday()) {
                tuesday.setImageResource(R.drawable.sign_choice_press);
            } else {
                tuesday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView wednesday = (ImageView) popupView.findViewById(R.id.wednesday);
            if (signRemind.isWednesday()) {
                wednesday.setImageResource(R.drawable.sign_choice_press);
            } else {
                wednesday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView thursday = (ImageView) popupView.findViewById(R.id.thursday);
            if (signRemind.isThursday()) {
                thursday.setImageResource(R.drawable.sign_choice_press);
            } else {
                thursday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView friday = (ImageView) popupView.findViewById(R.id.friday);
            if (signRemind.isFriday()) {
                friday.setImageResource(R.drawable.sign_choice_press);
            } else {
                friday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView saturday = (ImageView) popupView.findViewById(R.id.saturday);
            if (signRemind.isSaturday()) {
                saturday.setImageResource(R.drawable.sign_choice_press);
            } else {
                saturday.setImageResource(R.drawable.sign_choice_normal);
            }
            final ImageView sunday = (ImageView) popupView.findViewById(R.id.sunday);
            if (signRemind.isSunday()) {
                sunday.setImageResource(R.drawable.sign_choice_press);
            } else {
                sunday.setImageResource(R.drawable.sign_choice_normal);
            }
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } else if (id == R.id.tv_addtimes) {
            // Resets the edit index because this popup adds a new slot and does not edit one.
            index = -1;
            popTimes.setFocusable(true);
            popTimes.setOutsideTouchable(true);
            popTimes.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } else if (id == R.id.btn_delete) {
            // Only admins may delete. Others get a toast, and no dialog opens.
            if (!CloudPersonInfoBz.isIsAdmin()) {
                ToastHelper.displayToastShort(this, getString(R.string.Common_alert_notdel));
            } else {
                delete();
            }
        } else if (id == R.id.btn_save) {
            // Checks run in this order: short name, work times, people, weekdays, then a duplicate
            // name. Only the first failure is reported.
            if (TextUtils.isEmpty(tv_abbreviation.getText())) {
                ToastHelper.displayToastShort(this, getString(R.string.Setting_SignInLoc_placeholder));
            } else {
                // Copies the short name and slots into the record before checking it.
                signAddress.setSSimpleAd(tv_abbreviation.getText().toString());
                updata();
                if (signAddress.getSWorkTime() == null || "".equals(signAddress.getSWorkTime())) {
                    ToastHelper.displayToastShort(this, getString(R.string.Common_alert_selAddDuan));
                } else if (signAddress.getSAdPersonIds() == null || "".equals(signAddress.getSAdPersonIds())) {
                    ToastHelper.displayToastShort(this, getString(R.string.Common_alert_selPeople));
                } else if (signAddress.getSWorkDay() == null || "".equals(signAddress.getSWorkDay())) {
                    ToastHelper.displayToastShort(this, getString(R.string.Common_alert_selAddDate));
                } else if (lstAddress != null && lstAddress.size() > 0 && validate())
                    ;
                else {
                    // Disables Save until the background task ends, so repeated taps cannot send
                    // the form twice.
                    btn_save.setEnabled(false);
                    NDApp.threadPool.submit(saveAddress);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addplace);
        tv_place = (TextView) findViewById(R.id.tv_place);
        View l2 = findViewById(R.id.fl_placeview);
        View l3 = findViewById(R.id.fl_rangeview);
        View l4 = findViewById(R.id.fl_peoplesview);
        View l5 = findViewById(R.id.fl_workview);
        tv_abbreviation = (TextView) findViewById(R.id.et_abbreviation);
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_peoplesText = (TextView) findViewById(R.id.tv_peoples);
        tv_work = (TextView) findViewById(R.id.tv_work);
        TextView tv_addtimes = (TextView) findViewById(R.id.tv_addtimes);
        lv_container = (LinearLayout) findViewById(R.id.lv_container);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        Intent intent = getIntent();

        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);
        l5.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        tv_addtimes.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        this.signRemind = new SignRemind();
        // Both extras are required: bindData() and the code below dereference signAddress right
        // away.
        this.signAddress = (SignAddress) intent.getSerializableExtra("signAddress");
        this.lstAddress = (List<SignAddress>) intent.getSerializableExtra("addressLst");

        // Must run after signRemind is created, because it sets day flags on it.
        bindData();
        String addressName = signAddress.getSAddress();
        if (addressName != null && addressName.length() > 12) {
            tv_place.setText(addressName.substring(0, 12) + "...");
        } else {
            tv_place.setText(addressName);
        }
        initPopupWindow();
        initpopRange();
        initpopTimes();
    }

    /**
     * The hardware back key uses the same exit rules as the on-screen back button. Returning false
     * after handling it keeps the default back action from running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updata();
            if (!TextUtils.isEmpty(tv_abbreviation.getText())) {
                exit();
            } else if (signAddress.getSWorkTime() != null && !"".equals(signAddress.getSWorkTime())) {
                exit();
            } else if (signAddress.getSWorkDay() != null && !"".equals(signAddress.getSWorkDay())) {
                exit();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes the first list entry equal in content to ss. The removal is by that exact array
     * object, found by the loop.
     */
    void remoeTime(String[] ss) {
        for (int i = 0; i < lstTime.size(); i++) {
            String[] ts = lstTime.get(i);
            if (Arrays.equals(ss, ts)) {
                lstTime.remove(ts);
                break;
            }
        }
    }

    /**
     * Builds the stored day string in Sunday-first order and the matching labels. Monday and
     * Friday give "1,5". Seven days show "every day". With no day picked, the string is "".
     */
    void setWorkday() {
        String id = "";
        String workDay = "";
        int count = 0;
        if (signRemind.isSunday()) {
            id = id + "0" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt0) + ",";
            count++;
        }
        if (signRemind.isMonday()) {
            id = id + "1" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt1) + ",";
            count++;
        }
        if (signRemind.isTuesday()) {
            id = id + "2" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt2) + ",";
            count++;
        }
        if (signRemind.isWednesday()) {
            id = id + "3" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt3) + ",";
            count++;
        }
        if (signRemind.isThursday()) {
            id = id + "4" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt4) + ",";
            count++;
        }
        if (signRemind.isFriday()) {
            id = id + "5" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt5) + ",";
            count++;
        }
        if (signRemind.isSaturday()) {
            id = id + "6" + ",";
            workDay = workDay + getString(R.string.Common_SignIn_weekt6) + ",";
            count++;
        }
        if (!"".equals(id) && id.length() > 0) id = id.substring(0, id.length() - 1);
        if (!"".equals(workDay) && workDay.length() > 0) workDay = workDay.substring(0, workDay.length() - 1);

        if (count == 7) {
            workDay = getString(R.string.Setting_SignIn_everyday);
        }
        tv_work.setText(workDay);
        signAddress.setSWorkDay(id);
    }

    /**
     * Joins the slots in list order: [09:00,12:00] and [13:00,18:00] give
     * "09:00-12:00,13:00-18:00". An empty list gives "".
     */
    void updata() {
        String workTime = "";
        for (String[] s : lstTime) {
            workTime += s[0] + "-" + s[1] + ",";
        }
        if (!"".equals(workTime) && workTime.length() > 0) workTime = workTime.substring(0, workTime.length() - 1);
        signAddress.setSWorkTime(workTime);
    }

    /**
     * Returns true, after a toast, when another place with a different addId has the same short
     * name. Editing a place with its own name passes because the ids match. It expects the short
     * name to be set, as the Save branch does first.
     */
    boolean validate() {
        String simpleName = signAddress.getSSimpleAd();
        long id = signAddress.getAddId();
        for (SignAddress sa : lstAddress) {
            if (simpleName.equals(sa.getSSimpleAd())) {
                if (id != sa.getAddId()) {
                    ToastHelper.displayToastShort(this, getString(R.string.Common_alert_sameAddName));
                    return true;
                }
            }
        }
        return false;
    }
}
