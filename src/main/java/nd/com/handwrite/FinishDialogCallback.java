package nd.com.handwrite;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Leaves the writing screen when the user agrees to drop the drawing.
 */
class FinishDialogCallback extends MaterialDialog.ButtonCallback {
	private final ChatActivityWriting activity;

	FinishDialogCallback(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		activity.finish();
	}
}
