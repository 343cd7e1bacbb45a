/*
 * Test launcher screen whose buttons each open a part of the my-study module or exercise a skin or
 * component-routing call. onCreate inflates the layout, looks up eleven buttons and one text
 * field, and registers this activity as the single click listener for every button. onClick then
 * dispatches on the clicked view's id. Skin changes report their progress through toasts. The last
 * button builds a routing URL from whatever is typed in the text field.
 */
package com.nd.hy.android.elearning.mystudy.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class EleMystudyEntranceActivity extends Activity implements View.OnClickListener {
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn10;
    private Button btn11;

    private EditText et;

    /**
     * Path of a file named app-debug.apk at the root of external storage, built once when the
     * class loads. For example, a storage root of /storage/emulated/0 yields
     * /storage/emulated/0/app-debug.apk. It is the path the seventh button passes to
     * Skin.changeSkin.
     */
    private static String sSkinApkPath = Environment.getExternalStorageDirectory().toString() + File.separator + "app-debug.apk";

    public EleMystudyEntranceActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // One chain of id comparisons handles all buttons. A view whose id matches none of them
        // does nothing.
        int id = v.getId();
        if (id == R.id.btn1) {
            EleMyStudyActivity.start(this);
        } else if (id == R.id.btn2) {
            EleMyStudyLearningActivity.start(this);
        } else if (id == R.id.btn3) {
            EleMyStudyCompletedActivity.start(this);
        } else if (id == R.id.btn4) {
            // Unlike the other screens, the exam center is started with an explicit Intent rather
            // than a static start helper.
            Intent intent = new Intent(this, EleMyStudyExamCenterActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn5) {
            ActivityUtils.toStartQaActivity(this);
        } else if (id == R.id.btn6) {
            EleKeywordSearchActivity.start(this);
        } else if (id == R.id.btn7) {
            // Applies a skin from sSkinApkPath. The listener only reports each stage (start,
            // success, failure) as a short toast and changes no state of this activity.
            Skin.changeSkin(this, sSkinApkPath, new ILoaderListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onFailed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onStart", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onSuccess", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.btn8) {
            // Uses the same toast reporting as the skin change, but for Skin.restore. Each message
            // starts with restore, which tells the two flows apart.
            Skin.restore(this, new ILoaderListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onFailed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onStart", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onSuccess", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.btn9) {
            // Fires the named event through AppFactory with a null payload.
            AppFactory.instance().triggerEvent(this, "show_continue_study_remind_dialog", null);
        } else if (id == R.id.btn10) {
            String url = "cmp://com.nd.sdp.component.ele-my-study/signup";
            // Opens the signup page by its component URL with no query parameters.
            AppFactory.instance().goPage(this, url);
        } else if (id == R.id.btn11) {
            String url = "cmp://com.nd.sdp.component.ele-my-study/signup?headerTitle=" + et.getText();
            AppFactory.instance().goPage(this, url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. It must contain btn1 to btn11 and
        // et1; otherwise a lookup returns null and the setOnClickListener calls below throw.
        setContentView(R.layout.ele_mystudy_activity_entrance);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn10 = (Button) findViewById(R.id.btn10);
        btn11 = (Button) findViewById(R.id.btn11);
        et = (EditText) findViewById(R.id.et1);
        // Every button shares this activity as its listener, so all clicks funnel into onClick.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn11.setOnClickListener(this);
    }
}
