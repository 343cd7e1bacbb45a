package nd.com.handwrite;

import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Picks one picture from the album as the background of the board.
 */
class LoadPhotoClickListener implements View.OnClickListener {
	private final ChatActivityWriting activity;

	LoadPhotoClickListener(ChatActivityWriting activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		PhotoPickerActivity.start(activity, ChatActivityWriting.REQUEST_CODE_PHOTO, 1, false);
	}
}
