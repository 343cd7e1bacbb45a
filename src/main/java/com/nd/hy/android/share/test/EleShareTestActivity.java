/*
 * A test screen that builds a sample course share and fires it as an app event. On each button
 * click it turns on the helper's QR code setting and fills a ShareInfo with fixed course data. It
 * picks links by the platform EleShareDataModule reports, turns the object into JSON with Gson and
 * passes it under "message" to AppFactory.triggerEvent. On create it also shows a version label
 * with the platform base URL, and relabels the button when the share component reports no
 * platform.
 */
package com.nd.hy.android.share.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareTestActivity extends FragmentActivity
{

    /**
     * Event name passed to triggerEvent in the click handler; changing it changes which event each
     * click fires.
     */
    private String methname = "event_ele_share_on_menu";

    private Button btTest;

    public EleShareTestActivity()
    {
        // Boolean.FALSE unboxes to false, so the println never runs and the block only references
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.ele_share_test);

        this.btTest = (Button) this.findViewById(R.id.ele_test);
        this.btTest.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View arg0)
            {
                // Sets the QR code flag on the shared helper instance before the event is fired,
                // on every click.
                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo shareInfo = new ShareInfo();

                // The title starts empty; only the TEST branch below overwrites it, so on any
                // other platform the shared title stays "".
                shareInfo.setShareTitle("");
                // 分享来源
                shareInfo.setSource("e_share");

                // 课程id
                shareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                // 课程名称
                shareInfo.setCourseName("demo测试课程01");
                // 课程简介
                shareInfo.setIntroduction("课程简介");
                // 课程图片本地路径
                shareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");

                // Reference comparison against the TEST constant; every other platform takes the
                // else branch, with its own links and no title.
                if (EleShareDataModule.getPLATFORM() == EleUrlSharePlatform.TEST) {

                    shareInfo.setShareWeblink("http://test.share.example/qayet/share?id=9616&sharetype=1");
                    shareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=sample无需报名测试");
                    shareInfo.setShareContent("我正在学习sample无需报名测试,好课推荐,一起学习吧!");
                    shareInfo.setShareTitle("分享标题");
                    shareInfo.setImgUrl("http://cdn-test.share.example/s/p/1625/a3da86c38b124ed591662845e60bff77.jpg");
                } else {
                    shareInfo.setShareWeblink("http://share.example/11111/share?id=2047&sharetype=4");
                    shareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://cdn.share.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    shareInfo.setShareContent("我正在学习【PBL联调测试】,好课推荐,一起学习吧!");
                    shareInfo.setImgUrl("http://cdn.share.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg");
                }

                Gson gson = new Gson();
                // The whole ShareInfo, including any fields left unset, becomes one JSON string
                // that travels as the "message" argument.
                String gsonStr = gson.toJson(shareInfo);

                MapScriptable<String, Object> methodargs = new MapScriptable<String, Object>();
                methodargs.put("message", gsonStr);
                // The activity itself is passed as the context for the event.
                AppFactory.instance().triggerEvent(EleShareTestActivity.this, methname, methodargs);

            }
        });

        ((TextView) this.findViewById(R.id.ele_tv)).setText("version:01rc05" + "\n"
                + EleShareDataModule.getPLATFORM().getBaseUrl());

        // The component is queried only after AppFactory reports it is initialized; the button
        // keeps its label unless the property reads false.
        if (AppFactory.instance().isInited()) {
            boolean isAnySharePlatform = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                    .getPropertyBool("isAnySharePlatform", true);
            if (!isAnySharePlatform) {
                this.btTest.setText("暂无可分享平台");
            }
        }

    }
}
