package nd.com.handwrite;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A character written on the input board goes into the handwritten text.
 */
class DrawFinishListener implements ChatViewWriteOverlayInput.DrawFinishCallback {
	private final ChatViewWriteContainer container;

	DrawFinishListener(ChatViewWriteContainer container) {
		this.container = container;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDrawFinish(Bitmap image, List<List<StrokePoint>> stroke) {
		container.handWriteView.addHandText(new ChatWriteHandText(image, stroke));
	}
}
