/*
 * A selectable colour swatch. Given a circle drawable resource, it shows that drawable and maps it
 * to a colour resource, then resolves that into a colour value for getColor. Selection is shown by
 * swapping the background of the inner layout.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class ChatViewScrawlColorSwitcher extends RelativeLayout {
	private int color;
	public ChatViewScrawlColorSwitcher(Context context) {
		super(context);
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	/**
	 * Maps each of the five known swatch drawables to a colour resource. An unknown drawable
	 * leaves color at 0, and only a non-zero resource ID is resolved, so getColor returns 0 for
	 * unknown swatches.
	 */
	private void setColor(int res){
		if (res == R.drawable.im_chat_doodle_circle_black)
			color = R.color.im_chat_write_select_color_black;
		else if (res == R.drawable.im_chat_doodle_circle_yellow)
			color = R.color.im_chat_write_select_color_yellow;
		else if (res == R.drawable.im_chat_doodle_circle_green)
			color = R.color.im_chat_write_select_color_green;
		else if (res == R.drawable.im_chat_doodle_circle_blue)
			color = R.color.im_chat_write_select_color_blue;
		else if (res == R.drawable.im_chat_doodle_circle_red)
			color = R.color.im_chat_write_select_color_red;
		else
			color = 0;

		if (color != 0){
			color = getResources().getColor(color);
		}
	}
	private TextView defaultColorText;
	private LinearLayout defaultColorLayout;
	void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_writing_color_switcher, this, true);
		defaultColorText = (TextView) findViewById(R.id.tvDefaultColor);
		defaultColorLayout = (LinearLayout)findViewById(R.id.llDefaultColor);
	}

	/**
	 * Layout params are only available after addView, hence the order. Weight 1 lets switchers
	 * added to the same container share its free space equally.
	 */
	public void attachTo(LinearLayout container) {
		if (container == null)
			throw new IllegalArgumentException("can't add to a null parent");

		container.addView(this);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
		layoutParams.weight = 1;
	}
	public int getColor(){
		return color;
	}
	/**
	 * Both the shown drawable and the resolved colour come from the same resource ID.
	 */
	public void setDefaultColor(int Res) {
		defaultColorText.setBackgroundResource(Res);
		setColor(Res);
	}
	@Override
	public void setSelected(boolean selected){
		if (selected)
			defaultColorLayout.setBackgroundResource(R.drawable.im_chat_doodle_icon_color_chose);
		else
			defaultColorLayout.setBackgroundResource(0);
	}
}
