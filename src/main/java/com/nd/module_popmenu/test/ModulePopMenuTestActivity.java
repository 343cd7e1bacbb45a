/*
 * Test screen whose whole content is one button. Each tap builds a new BlurPopMenu with three
 * items and shows it, so nothing carries over between shows. Tapping an item shows a toast with
 * that item's title.
 */
package com.nd.module_popmenu.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.module_popmenu.BlurPopMenu;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Test page of the pop menu component (page "test_page"): a button that opens the blur pop menu
 * with a few items.
 */
public class ModulePopMenuTestActivity extends Activity {

    public ModulePopMenuTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("PopMenu");
        setContentView(button);
        button.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                BlurPopMenu menu = new BlurPopMenu(ModulePopMenuTestActivity.this);
                List<PopMenuItem> items = new ArrayList<PopMenuItem>();
                for (int i = 1; i <= 3; i++) {
                    // A final copy per pass lets each Runnable keep its own title, giving Item 1,
                    // Item 2 and Item 3.
                    final String title = "Item " + i;
                    // Uses the constructor that takes an icon resource id, here 0, so no icon name
                    // is set.
                    items.add(new PopMenuItem(title, 0, new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            Toast.makeText(ModulePopMenuTestActivity.this, title, Toast.LENGTH_SHORT).show();
                        }
                    }));
                }
                // Items are bound first, then the menu is shown over this activity.
                menu.bindMenuItems(items);
                menu.showWithBlur(ModulePopMenuTestActivity.this, 0, 0);
            }
        });
    }
}
