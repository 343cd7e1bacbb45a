package nd.com.handwrite;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Switches between handwriting and scrawl when the user agrees to drop the drawing.
 */
class SwitchDialogCallback extends MaterialDialog.ButtonCallback {
	private final ChatActivityWriting activity;

	SwitchDialogCallback(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		activity.doSwitch();
	}
}
