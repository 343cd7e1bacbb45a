package com.nd.conference;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.vote.widget.DraggableFloatingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The conference's floating vote button, shown again when a new vote comes while it fades out. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceVoteButtonTest {

    @Test
    public void theVoteButtonOpenedWhileItFadesOutStaysShown() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DraggableFloatingButton button = new DraggableFloatingButton(page);
        page.setContentView(button);
        button.open();
        button.closed();
        // a frame of the fade is drawn, then a new vote opens the button again
        View root = page.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        button.open();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
