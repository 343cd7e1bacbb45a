/*
 * A compound layout that inflates a colour panel and forwards the colour and the colour-switch
 * listener to the ChatViewUniversalColor inside it.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

public class ChatViewColorPanel extends LinearLayout {
    private ChatViewUniversalColor universalColor;

    public ChatViewColorPanel(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so universalColor is set before any setter can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_color_panel, this, true);
        universalColor = (ChatViewUniversalColor) findViewById(R.id.universalColor);
    }

    public void setColor(int color) {
        universalColor.setColor(color);
    }

    public void setOnColorSwitchListener(ChatViewScrawlContainer.OnColorSwitchListener listener) {
        universalColor.setOnColorSwitchListener(listener);
    }
}
