/*
 * Test screen that builds a column of buttons at runtime, each firing one favorites action through
 * its own click listener. After the buttons are created, it subscribes two observers to the KV
 * provider registered under the module id. Those observers receive the JSON replies that
 * CollectionsBridge publishes.
 */
package com.nd.module_collections;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public class MainActivity extends CommonBaseCompatActivity{
    String text;
    private ViewGroup rootLayout;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds the button to rootLayout at full width and content height before setting its text.
     * rootLayout must therefore be assigned before the first call.
     */
    private Button createButton(Context context,String text){
        Button b = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(b,lp);
        b.setText(text);
        return b;
    }

    /**
     * Looks up the provider by the same module id that CollectionsBridge.init registers it under.
     * It returns null if no provider has been registered yet.
     */
    public void loadKvData() {
        String moduleId = "com.nd.module_collections";
        //获取IDataCenter
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        //获取该模块的KV数据提供者
        IKvDataProvider dataProvider = dataCenter.getKvProvider(moduleId);
        Log.e("", "returnValue=" + dataProvider);
        //注册数据变化的回调监听
        if (dataProvider != null) {
            // Observers are attached only when a provider exists. Otherwise no replies reach this
            // screen.
            dataProvider.addObserver("", new KvObserverOne(this));
            dataProvider.addObserver("", new KvObserverTwo(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView and before any createButton call, because createButton
        // adds its button to this layout.
        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        Button button = createButton(this,"");
        button.setOnClickListener(new FirstClickListener(this,this));

        Button button2 = createButton(this,"");
        button2.setOnClickListener(new SecondClickListener(this,this));

        Button button3 = createButton(this,"");
        button3.setOnClickListener(new ChatItemHolder(this,this));

        Button button4 = createButton(this,"");
        button4.setOnClickListener(new ThirdClickListener(this,this));

        Button button5 = createButton(this,"");
        button5.setOnClickListener(new FourthClickListener(this,this));

        Button button6 = createButton(this,"");
        button6.setOnClickListener(new FifthClickListener(this,this));

        Button button7 = createButton(this,"");
        button7.setOnClickListener(new SixthClickListener(this,this));

        Button button8 = createButton(this,"上传Link(图片以http形式)");
        button8.setOnClickListener(new UploadHttpLinkClickListener(this,this));

        Button button9 = createButton(this,"上传Link(图片以本地形式)");
        button9.setOnClickListener(new SaveLinkClickListener(this,this));

        Button button10 = createButton(this,"一个失败的案例");
        button10.setOnClickListener(new FailedCaseClickListener(this,this));

        Button button11 = createButton(this,"启动内容搜索界面");
        button11.setOnClickListener(new SearchClickListener(this));

        // Runs last, so the observers are registered after every button exists.
        loadKvData();
    }
}
