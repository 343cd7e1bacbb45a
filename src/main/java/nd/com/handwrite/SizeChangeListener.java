/*
 * Copies every progress change, whether from the user or from code, into the activity's size field
 * and the operation view's size level. The touch start and stop events are ignored.
 */
package nd.com.handwrite;

import android.widget.SeekBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The size bar sets the pen size.
 */
class SizeChangeListener implements SeekBar.OnSeekBarChangeListener {
	private final ChatActivityWriting activity;

	SizeChangeListener(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.mSize = progress;
		activity.mOperationView.setSeizeLevel(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
