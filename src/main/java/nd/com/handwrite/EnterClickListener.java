/*
 * Click handler that appends a line-break item to the container's handwriting view, so the next
 * character starts a new row.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Adds a line break to the handwritten text.
 */
class EnterClickListener implements View.OnClickListener {
	private final ChatViewWriteContainer container;

	EnterClickListener(ChatViewWriteContainer container) {
		this.container = container;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		container.handWriteView.addEnter();
	}
}
