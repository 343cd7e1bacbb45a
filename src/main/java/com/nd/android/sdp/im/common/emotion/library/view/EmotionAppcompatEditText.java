/*
 * An edit text that reapplies emotion handling to its content after text is pasted through the
 * context menu. On attach it registers a clipboard listener that keeps mHasClipData current, and
 * opening the context menu sets mIsPaste. The next onTextChanged with both flags set hands the
 * editable text to EmotionHandlers.updateEmotions, using the text size as both sizes, then clears
 * mIsPaste. Detach unregisters the listener. It also passes pre-IME keys to an optional hook and
 * routes selection through CopyCompbat.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewDebug;

import com.nd.android.sdp.im.common.emotion.library.EmotionHandlers;
import com.nd.android.sdp.im.common.emotion.library.utils.CopyCompbat;

public class EmotionAppcompatEditText extends AppCompatEditText implements View.OnCreateContextMenuListener, IInputView {
    /**
     * Optional hook asked first about keys before the IME sees them; when null, keys go straight
     * to default handling.
     */
    private OnKeyPreIme mOnKeyPreIme;
    /**
     * True only from context-menu creation until the next text change, attach or detach, so only
     * the first edit after opening the menu counts as a paste.
     */
    private boolean mIsPaste = false;
    /**
     * True when the primary clip holds at least one item; refreshed on attach and on every clip
     * change.
     */
    private boolean mHasClipData = false;
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    public EmotionAppcompatEditText(Context context) {
        super(context);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mIsPaste = false;
    }

    /**
     * 添加粘贴板监听
     */
    private void addOnClipChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(listener);
    }

    /**
     * 粘贴板是否有内容
     */
    private void hasClipData(Context context) {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // A missing primary clip is treated the same as an empty one.
        if (mClipboardManager.getPrimaryClip() == null) {
            mHasClipData = false;
        }else {
            mHasClipData = mClipboardManager.getPrimaryClip().getItemCount() > 0;
        }
    }

    /**
     * 移除粘贴板监听
     */
    private void removeClicpChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboardManager.removePrimaryClipChangedListener(listener);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "text")
    public int getSelectionEnd() {
        return CopyCompbat.getSelectionEndCompbat(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final Context context = getContext().getApplicationContext();

        mIsPaste = false;

        // The listener is created only when none exists; detach sets it to null, so each attach
        // after a detach registers a fresh instance.
        if (mOnPrimaryClipChangedListener == null) {
            mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    hasClipData(context);
                }
            };
        }

        addOnClipChangedListener(context, mOnPrimaryClipChangedListener);

        // The listener fires only on later clip changes, so the current clipboard state is read
        // once here.
        hasClipData(context);

        setOnCreateContextMenuListener(this);
    }

    @Override
    public void onBackSpace() {
        // Sends only a key-down DEL event, which is enough for the view to delete one character.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // No menu items are added; opening the menu only marks the next text change as a possible
        // paste.
        mIsPaste = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mIsPaste = false;
        // Removes the same listener instance that was registered on attach, so the clipboard no
        // longer calls back into a detached view.
        if (mOnPrimaryClipChangedListener != null) {
            removeClicpChangedListener(getContext().getApplicationContext(), mOnPrimaryClipChangedListener);
            mOnPrimaryClipChangedListener = null;
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A true result from the hook consumes the key and skips default handling.
        if (mOnKeyPreIme != null && mOnKeyPreIme.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CopyCompbat.onSelectionChangeCombat(this, selStart, selEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        // updateEmotions always runs once here. It runs a second time for an insert into an empty
        // range (before 0, after 5) or when a range is deleted entirely (before 3, after 0).
        if (mIsPaste && mHasClipData) {
            EmotionHandlers.updateEmotions(getEditableText(), (int) getTextSize(), (int) getTextSize());
            if (lengthAfter > lengthBefore) {
                if (lengthBefore == 0) {
                    EmotionHandlers.updateEmotions(getEditableText(), (int) getTextSize(), (int) getTextSize());
                }
            }else if (lengthAfter == 0){
                if (lengthBefore > lengthAfter) {
                    EmotionHandlers.updateEmotions(getEditableText(), (int) getTextSize(), (int) getTextSize());
                }
            }
            // Cleared so that later typed changes are not handled as a paste.
            mIsPaste = false;
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setOnKeyPreIme(OnKeyPreIme onKeyPreIme) {
        mOnKeyPreIme = onKeyPreIme;
    }

    @Override
    public void setSelection(Pair<Integer, Integer> selectPos) {

        try {
            // If either index is outside the text, the caret goes to the end instead; for example,
            // "abc" with (2, 9) ends with the caret at 3.
            setSelection(selectPos.first, selectPos.second);
        } catch (IndexOutOfBoundsException e) {
            setSelection(getText().toString().length());
        }
    }

    public interface OnKeyPreIme{
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }
}
