/*
 * Click handler that appends a space item to the container's handwriting view; the space takes one
 * cell but draws nothing.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Adds a space to the handwritten text.
 */
class SpaceClickListener implements View.OnClickListener {
	private final ChatViewWriteContainer container;

	SpaceClickListener(ChatViewWriteContainer container) {
		this.container = container;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		container.handWriteView.addSpace();
	}
}
