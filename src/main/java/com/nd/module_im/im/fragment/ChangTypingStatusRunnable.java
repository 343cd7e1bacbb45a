/*
 * Runnable, posted with typing true or false for a one-to-one chat, that swaps the fragment's sub
 * title to the typing text and back. The text and visibility shown before typing are kept in two
 * view tags: a typing run writes them, and the next stop run reads and clears them.
 */
package com.nd.module_im.im.fragment;

import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows "typing..." under the person's name while they type and takes it away when they stop; the
 * sub title goes back to what it showed before.
 */
class ChangTypingStatusRunnable implements Runnable {

    final ChatFragment_P2P fragment;
    final boolean typing;

    ChangTypingStatusRunnable(ChatFragment_P2P fragment, boolean typing) {
        this.fragment = fragment;
        this.typing = typing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        TextView subTitle = fragment.getTvSubTitle();
        // Does nothing once the sub title is gone or the fragment is no longer attached to an
        // activity.
        if (subTitle == null || fragment.getActivity() == null) {
            return;
        }
        if (typing) {
            // Only the first typing run saves; a later typing run would otherwise save the typing
            // text itself, and the original would be lost.
            if (subTitle.getTag(R.id.im_chat_tag_typing_saved_text) == null) {
                subTitle.setTag(R.id.im_chat_tag_typing_saved_text, subTitle.getText());
                subTitle.setTag(R.id.im_chat_tag_typing_saved_visibility, subTitle.getVisibility());
            }
            subTitle.setText(R.string.im_chat_peer_typing);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            Object savedText = subTitle.getTag(R.id.im_chat_tag_typing_saved_text);
            // A stop with nothing saved, such as a second stop in a row, leaves the sub title
            // unchanged.
            if (savedText != null) {
                subTitle.setText((CharSequence) savedText);
                Object visibility = subTitle.getTag(R.id.im_chat_tag_typing_saved_visibility);
                // Falls back to GONE when the saved visibility is missing or not an Integer.
                subTitle.setVisibility(visibility instanceof Integer ? (Integer) visibility : View.GONE);
                // Clearing both tags lets the next typing run save the text current at that time.
                subTitle.setTag(R.id.im_chat_tag_typing_saved_text, null);
                subTitle.setTag(R.id.im_chat_tag_typing_saved_visibility, null);
            }
        }
    }
}
