/*
 * Runs with no visible page: it gathers thank-you message data for a user and hands it to the app
 * framework as the "getFlowerThankMsgData" event, then closes. onCreate reads title, uid and
 * itemType from the intent, builds a progress dialog whose dismissal finishes the activity, and
 * calls loadThankData. On the executor thread that method fills a MapScriptable with an optional
 * "custom" message (cached for the current user or fetched from the flower service), the "system"
 * messages for the item type, and "id". After success or any caught exception, it dismisses the
 * dialog and finishes on the UI thread.
 */
package com.nd.android.flower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.errors.ErrorMessages;
import com.nd.android.flower.send.ToastUtils2;
import com.nd.commonResource.activity.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerThankDataActivity extends BaseActivity {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Read from the "title" extra and copied into the custom message JSON.
     */
    private String title;

    /**
     * uid is the target user written to "id"; itemType 0 means no particular type was requested.
     */
    private void loadThankData(final long uid, final int itemType) {
        progressDialog.show();

        FlowerManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MapScriptable data = new MapScriptable<>();
                try {
                    int localItemType = ConstDefine.getFlowerItemType(context);
                    Logger.i("test2","localItemType:"+localItemType+",itemType:"+itemType);

                    // The custom message is looked up only when the requested type equals the
                    // local item type or none was requested; otherwise only system messages are
                    // sent.
                    if (localItemType == itemType || itemType == 0) {
                        FlowerMsgSetDao fmsetDao = new FlowerMsgSetDao();
                        // Reads the stored message set of type 1 for the signed-in user.
                        FlowerMsgSet fms = fmsetDao.getData(GlobalSetting.getCurrentUserUid(), 1);
                        long now = System.currentTimeMillis();
                        // the cached message is used for one day
                        if (fms == null || now - fms.getUpadateTime() > (24 * 60 * 60 * 1000)) {
                            // now comes from currentTimeMillis, so the update time is compared in
                            // milliseconds; a set stored 25 hours ago gives 90,000,000 >
                            // 86,400,000 and is fetched again.
                            String json = BackpackManager.getInstance().getFlowerService()
                                    .getThanksMessage(localItemType);
                            Logger.d("test2","Get Data From Net:"+json);
                            FlowerMsgSet tmp = FlowerManager.parseMessageSet(json);
                            // A parsed set is stored only when its text differs from the cached
                            // one; it is tagged type 1 and the uid passed in.
                            if (tmp != null && !tmp.equalText(fms)) {
                                tmp.setType(1);
                                tmp.setUid(uid);
                                fmsetDao.saveData(tmp);
                                fms = tmp;
                            }
                            // If parsing gave null, the older cached set, if any, is still used.
                            fms = fms != null ? fms : tmp;

                        }else{
                            Logger.d("test2","Get Data From Cache:"+fms.getMsgText());

                        }

                        String textMsg = "";
                        String voiceMsg = "";

                        if(fms != null){
                            // Type 0 carries plain text; type 1 is a voice message described as
                            // JSON, with the dentry id taken from the text field. Any other type
                            // leaves both strings empty, so no custom entry is added.
                            switch (fms.getMsgType()) {
                                case 0:
                                    textMsg = fms.getMsgText();
                                    break;
                                case 1:
                                    JSONObject vo = new JSONObject();
                                    vo.put("md5", fms.getMd5());
                                    vo.put("duration", fms.getDuration());
                                    vo.put("size", fms.getSize());
                                    vo.put("dentryId", fms.getMsgText());
                                    vo.put("path", fms.getMsgPath());
                                    voiceMsg = vo.toString();
                                    break;
                            }
                        }

                        Logger.i("test2","voiceMsg:"+voiceMsg+",textMsg:"+textMsg);
                        if (!TextUtils.isEmpty(voiceMsg) || !TextUtils.isEmpty(textMsg)) {
                            JSONObject customThanksMessage = new JSONObject();
                            customThanksMessage.put("title", title);
                            // The switch fills at most one of the two strings, so the message
                            // carries either "text" or "voice".
                            if (TextUtils.isEmpty(textMsg)) {
                                customThanksMessage.put("voice", voiceMsg);
                            } else {
                                customThanksMessage.put("text", textMsg);
                            }
                            data.put("custom", customThanksMessage.toString());
                        }
                    }

                    BackpackServiceHelper helper = new BackpackServiceHelper();
                    // System messages use the requested type, or the local type when 0 was
                    // requested.
                    localItemType = itemType == 0 ? localItemType : itemType;
                    data.put("system", helper.getItemTypeThanksMessages(context, localItemType));
                    data.put("id", uid);
                    // The event is not fired if the activity is already finishing.
                    if (!isFinishing())
                        AppFactory.instance().triggerEventAsync(context, "getFlowerThankMsgData", data);
                } catch (DaoException e) {
                    e.printStackTrace();

                    // The toast runs on the UI thread because this catch block runs on the
                    // executor.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.showText(context, ErrorMessages.getErrorMessage(context, e));
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after success and after each caught exception. Dismissing also triggers
                // the dismiss listener set in onCreate, which calls finish as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is missing.
        long uid = getIntent().getLongExtra("uid", 0);
        int itemType = getIntent().getIntExtra("itemType", 0);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
        // Any dismissal, including one by the user, closes the activity, because this page shows
        // nothing else.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        loadThankData(uid, itemType);
    }
}
