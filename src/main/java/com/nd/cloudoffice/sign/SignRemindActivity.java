/*
 * Screen for creating or editing one sign-in reminder, made of a time picked on a TimeView and a
 * set of repeat weekdays chosen in a full-screen popup. When started with a "remind" map extra,
 * its values are loaded into the working SignRemind, and a present id turns save into an update.
 * The weekday popup edits the working object directly, while a second SignRemind keeps a snapshot
 * of the day flags so a cancel or other dismiss can roll them back. Insert, update and delete run
 * on NDApp's thread pool and then go back to the UI thread to broadcast a list refresh, close the
 * screen and show a toast.
 */
package com.nd.cloudoffice.sign;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.nd.cloud.base.view.datetime.TimeView;
import com.nd.cloud.base.view.datetime.TimeView.OnTimeSelectedListener;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SingEx;
import com.nd.cloudoffice.sign.entity.SignRemind;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.Map;

public class SignRemindActivity extends ErpSkinActivity implements OnClickListener {
    private TimeView choiceTimeView;
    private TextView work;
    private SignRemind signRemind;//本次提醒项
    private SingEx singEx = null;
    /**
     * Raw values passed in under the "remind" extra; read only by bindRemind, and null when the
     * screen is opened without that extra.
     */
    Map<String, String> map;
    private PopupWindow pop;
    /**
     * Snapshot of the seven day flags only; copyRemind writes it and copyNewRemind reads it back,
     * and its time and id are never used.
     */
    SignRemind newRemind = new SignRemind();
    private View popupView;
    private Button reminddelete;
    //保存提醒的任务
    Runnable saveRemind = new Runnable() {
        public void run() {
            // Called on a pool thread, so insertTable must post all UI work through runOnUiThread.
            insertTable();
        }
    };
    //更新提醒的任务
    Runnable updataRemind = new Runnable() {
        public void run() {
            updataTable();
        }
    };
    //删除提醒的任务
    Runnable delRemind = new Runnable() {
        public void run() {
            try {
                // The id comes only from the passed-in map through bindRemind, so this deletes the
                // row that was opened for editing.
                singEx.Delete("id=?", new String[]{signRemind.getId()});
                // The broadcast, finish and toast are posted to the main thread because this
                // Runnable runs on the pool.
                runOnUiThread(new Runnable() {
                    public void run() {
                        LocalBroadcastManager.getInstance(SignRemindActivity.this).sendBroadcast(new Intent(
                                SysContext.REFRESH_REMIND_LIST));
                        finish();
                        ToastHelper.displayToastShort(SignRemindActivity.this, "删除成功！");
                    }
                });
            } catch (Exception e) {
                // A failed delete only logs; the screen stays open and no toast is shown.
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity_remindadd);
        singEx = new SingEx(this);
        // The working reminder must exist before bindRemind fills it and before any listener
        // writes to it.
        signRemind = new SignRemind();
        Intent intent = getIntent();
        // The delete button and the weekday label are looked up before bindRemind, because
        // bindRemind changes the button's visibility and calls workDay, which writes the label.
        reminddelete = (Button) findViewById(R.id.reminddelete);
        // Unchecked cast of the serialized extra; a missing extra gives null and leaves the
        // reminder empty.
        map = (Map<String, String>) intent.getSerializableExtra("remind");
        work = (TextView) this.findViewById(R.id.work);
        if (map != null) {
            bindRemind();
        }

        choiceTimeView = (TimeView) this.findViewById(R.id.signchoicetime);
        //监听事件
        choiceTimeView.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                // Hour and minute change only when the user picks a time; for an edited reminder
                // they otherwise keep the values parsed in bindRemind.
                signRemind.setHour(hour);
                signRemind.setMinute(minute);
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        work.setOnClickListener(this);
        reminddelete.setOnClickListener(this);
        // The popup is built once here; later openings reuse the same popupView and only refresh
        // its icons.
        initPopupWindow();
    }

    // 初始化重复提醒日期选择栏
    private void initPopupWindow() {
        // Inflated without a parent, so the popup's own size set below decides the layout.
        popupView = getLayoutInflater().inflate(R.layout.item_workday, null);
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击空白处时，隐藏掉pop窗口
        ColorDrawable dw = new ColorDrawable(0);
        // A transparent background drawable is set so the popup can react to touches outside its
        // content.
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back and a tap outside close the picker itself, without cancel. The day flags are then
        // restored from the snapshot as cancel does; save takes a new snapshot first.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                copyNewRemind();
            }
        });
        // These are looked up in popupView because the popup layout uses its own save id, separate
        // from the activity's save button.
        TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
        TextView save = (TextView) popupView.findViewById(R.id.save);
        final ImageView monday = (ImageView) popupView.findViewById(R.id.monday);
        final ImageView tuesday = (ImageView) popupView.findViewById(R.id.tuesday);
        final ImageView wednesday = (ImageView) popupView.findViewById(R.id.wednesday);
        final ImageView thursday = (ImageView) popupView.findViewById(R.id.thursday);
        final ImageView friday = (ImageView) popupView.findViewById(R.id.friday);
        final ImageView saturday = (ImageView) popupView.findViewById(R.id.saturday);
        final ImageView sunday = (ImageView) popupView.findViewById(R.id.sunday);
        // Cancel rolls the flags back to the snapshot taken when the popup opened; the dismiss
        // listener then restores the same values again, which changes nothing.
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                copyNewRemind();
                pop.dismiss();
            }
        });
        // Label first, then snapshot: workDay shows the chosen days, and copyRemind makes the
        // restore in onDismiss keep them. Example: ticking Monday and Friday and saving leaves the
        // label as 周一、周五 and both flags true.
        save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                workDay();
                copyRemind();
                pop.dismiss();
            }
        });
        // Each tap flips the day's flag and swaps the icon to match, with the pressed image
        // meaning selected; the six handlers below follow the same pattern.
        monday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isMonday()) {
                    monday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setMonday(false);
                    return;
                }
                monday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setMonday(true);
            }
        });
        tuesday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isTuesday()) {
                    tuesday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setTuesday(false);
                    return;
                }
                tuesday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setTuesday(true);
            }
        });
        wednesday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isWednesday()) {
                    wednesday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setWednesday(false);
                    return;
                }
                wednesday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setWednesday(true);
            }
        });
        thursday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isThursday()) {
                    thursday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setThursday(false);
                    return;
                }
                thursday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setThursday(true);
            }
        });
        friday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isFriday()) {
                    friday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setFriday(false);
                    return;
                }
                friday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setFriday(true);
            }
        });

        saturday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isSaturday()) {
                    saturday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setSaturday(false);
                    return;
                }
                saturday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setSaturday(true);
            }
        });
        sunday.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (signRemind.isSunday()) {
                    sunday.setImageResource(R.drawable.sign_choice_normal);
                    signRemind.setSunday(false);
                    return;
                }
                sunday.setImageResource(R.drawable.sign_choice_press);
                signRemind.setSunday(true);
            }
        });

    }

    /**
     * Fills signRemind from the passed-in map. A null entry is skipped, so absent keys keep
     * whatever the new SignRemind already holds.
     */
    void bindRemind() {
        if (map.get("id") != null) {
            signRemind.setId(map.get("id"));
            // An id marks an existing row, which shows delete and later routes save to
            // updataTable.
            reminddelete.setVisibility(View.VISIBLE);
        }
        if (map.get("ison") != null) {
            signRemind.setIsno(map.get("ison"));
        }
        if (map.get("time") != null) {
            // Expects "hours:minutes"; for example "07:30" splits into "07" and "30", which parse
            // to hour 7 and minute 30.
            String[] times = map.get("time").split(":");
            signRemind.setHour(Integer.parseInt(times[0]));
            signRemind.setMinute(Integer.parseInt(times[1]));
        }
        if (map.get("monday") != null) {
            // Only the string "1" turns a day on; "0" or any other value leaves the flag
            // unchanged, matching the "1"/"0" strings written by insertTable and updataTable.
            if ("1".equals(map.get("monday"))) {
                signRemind.setMonday(true);
            }
        }
        if (map.get("tuesday") != null) {
            if ("1".equals(map.get("tuesday"))) {
                signRemind.setTuesday(true);
            }
        }
        if (map.get("wednesday") != null) {
            if ("1".equals(map.get("wednesday"))) {
                signRemind.setWednesday(true);
            }
        }
        if (map.get("thursday") != null) {
            if ("1".equals(map.get("thursday"))) {
                signRemind.setThursday(true);
            }
        }
        if (map.get("friday") != null) {
            if ("1".equals(map.get("friday"))) {
                signRemind.setFriday(true);
            }
        }
        if (map.get("saturday") != null) {
            if ("1".equals(map.get("saturday"))) {
                signRemind.setSaturday(true);
            }
        }
        if (map.get("sunday") != null) {
            if ("1".equals(map.get("sunday"))) {
                signRemind.setSunday(true);
            }
        }
        // Builds the weekday label from the loaded flags, so an edited reminder passes the
        // empty-label check on save.
        workDay();
    }

    /**
     * Restores only the day flags from the snapshot; time and id are left alone.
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
     * Takes the day-flag snapshot used by cancel and dismiss; called when the popup opens and when
     * its save is pressed.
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
     * Writes the label from the current flags in fixed Monday-to-Sunday order, with each selected
     * day followed by the separator 、.
     */
    void workDay() {
        String workDayString = "";
        if (signRemind.isMonday()) {
            workDayString = "周一、";
        }
        if (signRemind.isTuesday()) {
            workDayString += "周二、";
        }
        if (signRemind.isWednesday()) {
            workDayString += "周三、";
        }
        if (signRemind.isThursday()) {
            workDayString += "周四、";
        }
        if (signRemind.isFriday()) {
            workDayString += "周五、";
        }
        if (signRemind.isSaturday()) {
            workDayString += "周六、";
        }
        if (signRemind.isSunday()) {
            workDayString += "周日、";
        }
        // The trailing separator is cut only when at least one day was added. Example: Tuesday and
        // Sunday give 周二、周日、, which becomes 周二、周日; no days give an empty label.
        if ("".equals(workDayString) || workDayString.length() <= 0) {
        } else {
            workDayString = workDayString.substring(0, workDayString.length() - 1);
        }
        work.setText(workDayString);
    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.back) {
            this.finish();
        } else if (resId == R.id.save) {
            // The label stands in for the day selection, so an empty label means no day is chosen;
            // the text 工作日 is refused as well.
            String workStr = work.getText().toString();
            if (workStr == null || "".equals(workStr) || "工作日".equals(workStr)) {
                ToastHelper.displayToastShort(this, "请选择工作日！");
                return;
            }
            // A non-null id, which only bindRemind sets, chooses update over insert; the database
            // work runs on the pool.
            if (signRemind.getId() != null) {
                NDApp.threadPool.submit(updataRemind);
            } else {
                NDApp.threadPool.submit(saveRemind);
            }
        } else if (resId == R.id.reminddelete) {
            NDApp.threadPool.submit(delRemind);
        } else if (resId == R.id.work) {
            // Snapshot before opening, so cancel or dismiss can undo changes made in this session.
            copyRemind();
            // The icons are re-synced on every opening because a rollback restores the flags but
            // does not touch the images left from the last session.
            ImageView monday = (ImageView) popupView.findViewById(R.id.monday);
            if (signRemind.isMonday()) {
                monday.setImageResource(R.drawable.sign_choice_press);
            } else {
                monday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView tuesday = (ImageView) popupView.findViewById(R.id.tuesday);
            if (signRemind.isTuesday()) {
                tuesday.setImageResource(R.drawable.sign_choice_press);
            } else {
                tuesday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView wednesday = (ImageView) popupView.findViewById(R.id.wednesday);
            if (signRemind.isWednesday()) {
                wednesday.setImageResource(R.drawable.sign_choice_press);
            } else {
                wednesday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView thursday = (ImageView) popupView.findViewById(R.id.thursday);
            if (signRemind.isThursday()) {
                thursday.setImageResource(R.drawable.sign_choice_press);
            } else {
                thursday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView friday = (ImageView) popupView.findViewById(R.id.friday);
            if (signRemind.isFriday()) {
                friday.setImageResource(R.drawable.sign_choice_press);
            } else {
                friday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView saturday = (ImageView) popupView.findViewById(R.id.saturday);
            if (signRemind.isSaturday()) {
                saturday.setImageResource(R.drawable.sign_choice_press);
            } else {
                saturday.setImageResource(R.drawable.sign_choice_normal);
            }
            ImageView sunday = (ImageView) popupView.findViewById(R.id.sunday);
            if (signRemind.isSunday()) {
                sunday.setImageResource(R.drawable.sign_choice_press);
            } else {
                sunday.setImageResource(R.drawable.sign_choice_normal);
            }
            // Made focusable so the popup takes touch and key focus while it is shown.
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // Shown at the top-left with no gravity; the popup's full-window size makes it cover
            // the screen.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is showing, back closes it like cancel does. Returning false keeps the
        // activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()) {
            pop.dismiss();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only after the popup was dismissed, so back is consumed there and the activity
        // is not closed.
        return false;
    }

    /**
     * Runs on a pool thread. It writes a new row with the current time and day flags and marks it
     * on, then reports back on the UI thread.
     */
    void insertTable() {
        try {
            ContentValues contentValues = new ContentValues();
            String time = "";
            // Hours and minutes are zero-padded to two digits. Example: hour 7 and minute 5 give
            // "07:05", while hour 13 and minute 30 give "13:30".
            if (signRemind.getHour() < 10) {
                time = "0" + signRemind.getHour();
            } else {
                time = signRemind.getHour() + "";
            }
            if (signRemind.getMinute() < 10) {
                time += ":0" + signRemind.getMinute();
            } else {
                time += ":" + signRemind.getMinute();
            }
            contentValues.put("time", time);
            // Days are stored as the strings "1" or "0", the form that bindRemind reads back.
            contentValues.put("monday", signRemind.isMonday() ? "1" : "0");
            contentValues.put("tuesday", signRemind.isTuesday() ? "1" : "0");
            contentValues.put("wednesday", signRemind.isWednesday() ? "1" : "0");
            contentValues.put("thursday", signRemind.isThursday() ? "1" : "0");
            contentValues.put("friday", signRemind.isFriday() ? "1" : "0");
            contentValues.put("saturday", signRemind.isSaturday() ? "1" : "0");
            contentValues.put("sunday", signRemind.isSunday() ? "1" : "0");
            // Only new rows get ison set to "1"; updataTable does not write this column, so an
            // edited row keeps its stored value.
            contentValues.put("ison", "1");
            singEx.Add(contentValues);
            runOnUiThread(new Runnable() {
                public void run() {
                    LocalBroadcastManager.getInstance(SignRemindActivity.this).sendBroadcast(new Intent(
                            SysContext.REFRESH_REMIND_LIST));
                    finish();
                    ToastHelper.displayToastShort(SignRemindActivity.this, "保存成功！");
                }
            });
        } catch (Exception e) {
            // A failure leaves the screen open; the toast is posted because this catch runs on the
            // pool thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    ToastHelper.displayToastShort(SignRemindActivity.this, "保存失败！");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Same time formatting and day encoding as insertTable, but it rewrites the existing row
     * chosen by the id from bindRemind.
     */
    void updataTable() {
        try {
            ContentValues contentValues = new ContentValues();
            String time = "";
            if (signRemind.getHour() < 10) {
                time = "0" + signRemind.getHour();
            } else {
                time = signRemind.getHour() + "";
            }
            if (signRemind.getMinute() < 10) {
                time += ":0" + signRemind.getMinute();
            } else {
                time += ":" + signRemind.getMinute();
            }
            contentValues.put("time", time);
            contentValues.put("monday", signRemind.isMonday() ? "1" : "0");
            contentValues.put("tuesday", signRemind.isTuesday() ? "1" : "0");
            contentValues.put("wednesday", signRemind.isWednesday() ? "1" : "0");
            contentValues.put("thursday", signRemind.isThursday() ? "1" : "0");
            contentValues.put("friday", signRemind.isFriday() ? "1" : "0");
            contentValues.put("saturday", signRemind.isSaturday() ? "1" : "0");
            contentValues.put("sunday", signRemind.isSunday() ? "1" : "0");
            // Selects the row by id, leaving other columns such as ison as stored.
            singEx.Update(contentValues, "id=? ", new String[]{signRemind.getId()});
            runOnUiThread(new Runnable() {
                public void run() {
                    LocalBroadcastManager.getInstance(SignRemindActivity.this).sendBroadcast(new Intent(
                            SysContext.REFRESH_REMIND_LIST));
                    finish();
                    ToastHelper.displayToastShort(SignRemindActivity.this, "保存成功！");
                }
            });
        } catch (Exception e) {
            // As with insert, a failed update keeps the screen open and reports the failure on the
            // UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    ToastHelper.displayToastShort(SignRemindActivity.this, "保存失败！");
                }
            });
            e.printStackTrace();
        }
    }
}
