/*
 * Click handler that removes the last written item from the container's handwriting view; on an
 * empty text nothing changes.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Backspace of the handwritten text.
 */
class DeleteClickListener implements View.OnClickListener {
	private final ChatViewWriteContainer container;

	DeleteClickListener(ChatViewWriteContainer container) {
		this.container = container;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		container.handWriteView.deleteText();
	}
}
