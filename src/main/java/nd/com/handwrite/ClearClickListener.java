/*
 * Click handler that drops the activity's chosen background path and clears the handwriting in its
 * operation view.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Clears the drawing and its background.
 */
class ClearClickListener implements View.OnClickListener {
	private final ChatActivityWriting activity;

	ClearClickListener(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		activity.mBackgroundPath = null;
		activity.mOperationView.clearHandWrite();
	}
}
