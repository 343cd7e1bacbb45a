/*
 * Shows another user's home page, or the signed-in user's own page when no usable uid is given.
 * onBasicCreate looks up the views and works out otherUserId and isCurrentUser. afterCreate adds
 * the head fragment, sets up the buttons according to intent properties, registers for
 * friend-request results and calls loadData. loadData fetches the function rows and, for other
 * users, the user info and crush state. The friend button works as a loop: triggerFriendEvent
 * sends an operation out, onEvent receives the result and sets the label, and onClick reads that
 * label back to choose whether to add or delete. The crush button is updated both by the sync
 * check in loadData and by the result of the crush page.
 */
package com.nd.pbl.pblcomponent.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class PblOthersActivity extends BaseActivity implements OnClickListener, EventReceiver<Map> {
    private TitleView title_view;
    private LinearLayout funcs_ll;
    private LifeHomeHeadFragment headFragment;
    private TextView send_message;
    private TextView add_friend;
    private TextView crush;

    private TextView sendFlowerMessageView;

    /**
     * Id of the user whose page is shown; it is used in function URLs, the QR code, chat and crush
     * page URLs.
     */
    private long otherUserId;
    private boolean isCurrentUser;

    /**
     * Filled in by the UcCmd.getUserById callback in loadData; until then triggerFriendEvent does
     * nothing.
     */
    private UcUserInfo userInfo;

    private void setData(final FunctionInfo.Function[] funcs) {
        // Brings the row count in line with funcs. Extra rows are removed from the end and missing
        // ones are inflated. For example, with 5 rows and 3 funcs, rows 4 and 3 are removed. With
        // 1 row and 3 funcs, rows 1 and 2 are inflated.
        while (funcs_ll.getChildCount() > funcs.length) {
            int lastIndex = funcs_ll.getChildCount() - 1;
            funcs_ll.removeViewAt(lastIndex);
        }
        for (int i = funcs_ll.getChildCount(); i < funcs.length; i++) {
            // With attachToRoot true, inflate returns the container, not the new row, so the row
            // is taken by index just after.
            getLayoutInflater().inflate(R.layout.starapp_life_other_home_func, funcs_ll, true);
            View view = funcs_ll.getChildAt(i);
            // The divider is hidden only on the first row.
            if (i == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }

            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is read when the row is clicked, so a row rebound below opens its
                    // new function.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (null != holder && null != holder.function && null != holder.function.getFuncUrl()) {
                        dataAnalytics.sendLinkOpenEvent(holder.function.getFuncTitle(), holder.function.getFuncUrl());
                        // Every "#uid#" in the URL is replaced by the viewed user's id before
                        // navigating.
                        String url = holder.function.getFuncUrl().replace("#uid#", String.valueOf(otherUserId));
                        URLParam.goPage(PblOthersActivity.this, url);
                    }
                }
            });
        }

        // Binds every row, new or reused, to its function by position.
        for (int i = 0; i < funcs.length; i++) {
            ViewHolder holder = (ViewHolder) funcs_ll.getChildAt(i).getTag();
            holder.function = funcs[i];
            if (null != holder.function.getFuncIcon()) {
                GlideImageLoader.with(this).loadImage(holder.function.getFuncIcon(), holder.img);
            }
            if (null != holder.function.getFuncTitle()) {
                holder.text.setText(holder.function.getFuncTitle());
            }
        }
    }

    private static class ViewHolder {
        FunctionInfo.Function function;
        ImageView img;
        TextView text;
    }

    /**
     * operate is 0 to ask for the friendship state, 1 to add a friend and 2 to delete one, as used
     * in loadData, onClick and onEvent. The answer comes back through onEvent.
     */
    private void triggerFriendEvent(int operate) {
        if (userInfo != null) {
            MapScriptable<String, Object> data = new MapScriptable<>();
            data.put("uid", String.valueOf(userInfo.getUid()));
            data.put("username", userInfo.getNickName());
            data.put("operate", operate);
            AppFactory.instance().triggerEvent(this, "im_event_operate_friend_request", data);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Uses title_view and the buttons looked up in onBasicCreate, so those must already be
        // set.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        headFragment = new LifeHomeHeadFragment();
        transaction = transaction.replace(R.id.fragment_head, headFragment);
        transaction.commit();

        boolean showQrcode = LifeComponent.instance().getPropertyBool(getIntent(), "show_qrcode", false);
        if (showQrcode) {
            title_view.bindOnClick(R.id.title_view_right, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLParam.goPage(PblOthersActivity.this, "cmp://com.nd.pbl.pblcomponent/qrcode?uid=" + otherUserId);
                }
            });
        } else {
            title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
        }

        boolean sendMsg = LifeComponent.instance().getPropertyBool(getIntent(), "send_msg", false);
        // The chat button is shown only for another user and only when "send_msg" is true.
        if (!isCurrentUser && sendMsg) {
            send_message.setOnClickListener(this);
        } else {
            send_message.setVisibility(View.GONE);
        }

        add_friend.setOnClickListener(this);
        crush.setOnClickListener(this);

        // Must pair with the unregisterReceiver call in onDestroy.
        EventBus.registerReceiver(this, "pbl:im_event_operate_friend_request_result");

        loadData();
    }

    public TitleView getTitleView() {
        return title_view;
    }

    @Override
    public void loadData() {
        CardCmd.loadOtherFuncData(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo funcs) {
                if (null != funcs && null != funcs.getFuncs()) {
                    setData(funcs.getFuncs());
                }
            }
        });

        // When this page is for another user and "add_friends" is on, it fetches that user and
        // then asks for the friendship state (operate 0). onEvent sets the button label from the
        // answer.
        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "add_friends", false)) {
            UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
                @Override
                public void onSuccess(UcUserInfo res) {
                    if (res != null) {
                        userInfo = res;
                        triggerFriendEvent(0);
                    }
                }
            }, otherUserId);
        } else {
            add_friend.setVisibility(View.GONE);
        }

        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "show_crush", false)) {
            StarCommandHelper.doCommand(
                    new StarRequest<Boolean>() {

                        @Override
                        public Boolean execute() throws Exception {
                            MapScriptable<String, Object> data = new MapScriptable<>();
                            data.put("uid", otherUserId);
                            MapScriptable[] result = AppFactory.instance().triggerEventSync(
                                    PblOthersActivity.this, "crush_check_crush_event", data);
                            if (result != null && result.length > 0) {
                                for (MapScriptable item : result) {
                                    if (item != null) {
                                        if (item.containsKey("crushed")) {
                                            String value = String.valueOf(item.get("crushed"));
                                            return Boolean.valueOf(value);
                                        }
                                    }
                                }
                            }
                            return null;
                        }
                    },

                    new StarCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isCrushed) {
                            // A null answer or false leaves the crush button enabled.
                            if (isCrushed != null && isCrushed) {
                                crush.setEnabled(false);
                                crush.setText(R.string.starapp_life_other_home_crushed);
                            }
                        }
                    }
            );

        } else {
            crush.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 26263 is the request code that onClick passes when it opens the crush page.
        if (requestCode == 26263) {
            if (data != null) {
                Map result = (Map) data.getSerializableExtra("result");
                if (result != null) {
                    // String.valueOf turns a missing code into "null", so only an explicit "0"
                    // marks the button as crushed.
                    String code = String.valueOf(result.get("code"));
                    if (code.equals("0")) {
                        crush.setEnabled(false);
                        crush.setText(R.string.starapp_life_other_home_crushed);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.starapp_life_activity_other_home);

        // Marks the intent as showing another user.
        getIntent().putExtra("IS_OTHER_USER", true);
        title_view = (TitleView) findView(R.id.title_view);
        funcs_ll = (LinearLayout) findView(R.id.funcs_ll);
        send_message = (TextView) findView(R.id.send_message);
        add_friend = (TextView) findView(R.id.add_friend);
        crush = (TextView) findView(R.id.crush);
        sendFlowerMessageView = (TextView) findView(R.id.sendFlowerMessageView);

        // 对方的ID
        String uidStr = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        // Only an all-digit uid is parsed. A missing uid, "abc" or "-5" gives 0, and the page
        // falls back to the signed-in user. For example, "123" gives 123.
        otherUserId = uidStr != null && uidStr.matches("\\d+") ? Long.parseLong(uidStr) : 0;
        if (otherUserId == 0) {
            otherUserId = URLParam.getUserId();
        }
        // 是不是登陆用户自己的
        isCurrentUser = otherUserId == 0 || otherUserId == URLParam.getUserId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_message) {
            dataAnalytics.sendButtonClickEvent("发消息", "send_message");
            URLParam.goPage(this, "cmp://com.nd.social.im/chat?id=" + otherUserId);
        } else if (v.getId() == R.id.add_friend) {
            // The button label decides between add and delete. onEvent sets it to the delete label
            // once the two users are friends.
            if (getString(R.string.starapp_life_other_home_add_friend).equals(add_friend.getText().toString())) {
                dataAnalytics.sendButtonClickEvent("加为好友", "add_friend");
                triggerFriendEvent(1);
            } else {
                dataAnalytics.sendButtonClickEvent("删除好友", "delete_friend");
                triggerFriendEvent(2);
            }
        } else if (v.getId() == R.id.crush) {
            dataAnalytics.sendButtonClickEvent("暗恋TA", "crush");
            // Opens the crush page for a result, which comes back to onActivityResult under
            // request code 26263.
            AppFactory.instance().goPageForResult(
                    new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=" + otherUserId),
                            new ICallBackListener() {
                                @Override
                                public Activity getActivityContext() {
                                    return PblOthersActivity.this;
                                }

                                @Override
                                public int getRequestCode() {
                                    return 26263;
                                }
                            }
                    );
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(String eventName, Map data) {
        switch (eventName) {
            case "pbl:im_event_operate_friend_request_result":
                if (data != null) {
                    // Events whose operate or result is not an Integer are ignored.
                    if (data.get("operate") instanceof Integer && data.get("result") instanceof Integer) {
                        int operate = (Integer) data.get("operate");
                        int result = (Integer) data.get("result");
                        switch (operate) {
                            case 0:
                                // result 1 to the state query (operate 0) means they are already
                                // friends, so the button offers delete. Any other result offers
                                // add.
                                if (result == 1) {
                                    // 已好友
                                    add_friend.setText(R.string.starapp_life_other_home_delete_friend);
                                } else {
                                    // 未好友
                                    add_friend.setText(R.string.starapp_life_other_home_add_friend);
                                }
                                break;
                            case 1:
                            case 2:
                                // After an add or delete, the state is asked for again, so the
                                // label follows the new state.
                                triggerFriendEvent(0);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the head fragment is refreshed on resume. The function rows and friend and crush
        // state are loaded in afterCreate.
        if (headFragment != null) {
            headFragment.loadData();
        }
    }

    /**
     * 在(x, y)附近弹出送花消息, 两秒后自动隐藏.
     */
    public void showFlowerMessage(int x, int y, String msg) {
        // Does nothing unless the view's layout params support margins.
        if (sendFlowerMessageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int toX;
            int toY;
            // Taps in the left half of the title bar's span use the left-pointing background and a
            // 20dp offset; others use the right-pointing one and 163dp. For example, at density 2,
            // x=100 on a 720px-wide bar gives toX=100-40=60, and y=10 gives 10-16=-6, which is
            // clamped to 0.
            if (x <= title_view.getRight() / 2) {
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(this,
                        R.drawable.starapp_life_mine_guide_pic_flower));
                toX = x - DisplayUtil.dip2px(this, 20);
            } else {
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(
                        this,
                        R.drawable.starapp_life_mine_guide_pic_flower_right));
                toX = x - DisplayUtil.dip2px(this, 163);
            }
            toY = y - DisplayUtil.dip2px(this, 8);
            if (toX < 0) {
                toX = 0;
            }
            if (toY < 0) {
                toY = 0;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sendFlowerMessageView.getLayoutParams();
            lp.setMargins(toX, toY, 0, 0);
            sendFlowerMessageView.setLayoutParams(lp);
            sendFlowerMessageView.setText(msg);
            sendFlowerMessageView.setVisibility(View.VISIBLE);
            // Each call posts its own hide, so an earlier hide can end a newer message early.
            sendFlowerMessageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendFlowerMessageView.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }
}
