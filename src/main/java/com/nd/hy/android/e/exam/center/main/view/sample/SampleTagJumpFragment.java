/*
 * Demo page that tests tag-based jumps into the exam-center list through AppFactory events. Each
 * of the three buttons does the same steps in order. First it registers TEST_EVENT_JUMP to be
 * forwarded to mutual_location. Then it triggers TEST_EVENT_JUMP with a map holding an item key, a
 * TAG_ID and a TYPE_ID. Last it posts CHANGE_TO_EXAM_CENTER_LIST, so the enclosing
 * SampleListFragment switches to its first tab.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Description : 标签跳转测试
 */
public class SampleTagJumpFragment extends BaseFragment {

    // UI组建ID
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";

    /**
     * Default constructor, which a fragment needs so the system can recreate it.
     */
    public SampleTagJumpFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_tag_jump;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base setup must run before the buttons are looked up with findView.
        super.afterCreate(savedInstanceState);
        ((TextView) findView(R.id.tv_full_item)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipFullItem();
                // The list fragment catches this event and moves the pager to tab 0, so the result
                // of the jump can be seen.
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        ((TextView) findView(R.id.tv_part_item)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipPartItem();
                // The same switch to tab 0 happens after a partial-item jump.
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        ((TextView) findView(R.id.tv_not_item)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipNotItem();
                // The same tab switch also follows the jump with no tag.
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });
    }

    /**
     * 注册一个SDP事件处理方法
     *
     * @param pEvent       源事件名称
     * @param pTargetEvent 目标事件名称
     */
    private void registerEvent(String pEvent, String pTargetEvent) {
        // Maps pEvent to pTargetEvent under the exam-center component id; the final flag is false,
        // as in SampleCmpFragment.
        AppFactory.instance().registerEvent(getContext(), pEvent, EXAM_CENTER_COMPONENT_ID, pTargetEvent, false);
    }

    private void registerTestEvent() {
        // Called at the start of every jump, so the forwarding is registered before triggerEvent
        // fires.
        registerEvent("TEST_EVENT_JUMP", "mutual_location");
    }

    /**
     * 跳转到全部条目（TYPE_ID为0）
     */
    private void skipFullItem() {
        // Registration has to come before triggering, or TEST_EVENT_JUMP would not be mapped to
        // its target.
        registerTestEvent();
        // A raw MapScriptable, so the entries below are not type-checked.
        MapScriptable map = new MapScriptable<>();
        map.put("e-mutual-item-key", "eassessment");
        map.put("TAG_ID", "aad132cc-a02b-4c81-88f8-10101c6eed27");
        // TYPE_ID is sent as the string "0", not as a number.
        map.put("TYPE_ID", "0");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", map);
    }

    /**
     * TagId为空（TYPE_ID为2）
     */
    private void skipNotItem() {
        registerTestEvent();
        MapScriptable map = new MapScriptable<>();
        map.put("e-mutual-item-key", "eassessment");
        // Sends an explicit null TAG_ID to test the empty-tag case with TYPE_ID 2.
        map.put("TAG_ID", null);
        map.put("TYPE_ID", "2");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", map);
    }

    /**
     * 跳转到部分条目（TYPE_ID为1）
     */
    private void skipPartItem() {
        registerTestEvent();
        MapScriptable map = new MapScriptable<>();
        map.put("e-mutual-item-key", "eassessment");
        // Uses a different fixed tag id from skipFullItem, paired with TYPE_ID 1.
        map.put("TAG_ID", "559b9ab6-4e88-4375-a5d1-b97dbc467edc");
        map.put("TYPE_ID", "1");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", map);
    }
}
