/*
 * Screen that lists the user's quick replies, adds new ones from a text field, reorders them by
 * dragging and, in an edit mode, multi-selects and deletes them. Replies are loaded from
 * QuickReplyDbManager into the shared quickReplies list; the adapter displays that list, and the
 * two helper listeners change it. One bottom button changes meaning with the mode: it adds a reply
 * or confirms an edit in normal state, and deletes the selected replies in edit state. Additions,
 * text changes and deletions are written to the database at once, while a drag only sets modified,
 * and the new order is saved in onPause.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.QuickReplayAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.database.QuickReplyDbManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.ListDragHelper;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAcitivty extends BaseIMCompatActivity {
    protected Toolbar toolbar;
    private MenuItem editMenuItem;
    private EditText editText;
    private Button addButton;
    private ListView listView;

    private TextView countView;

    QuickReplayAdapter adapter;
    private ListDragHelper editHelper;
    /**
     * Set by drag reordering. When true, onPause rewrites every reply with its new order, and
     * modifyReply skips its own database write.
     */
    boolean modified = false;
    private QuickReply editingReply;

    /**
     * NORMAL_STATE allows adding and dragging; EDIT_STATE disables the drag helper and turns the
     * bottom button into delete-selected.
     */
    QuickReplayItemView.ItemState state = QuickReplayItemView.ItemState.NORMAL_STATE;
    /**
     * When true, the bottom button confirms a change to editingReply instead of adding a new
     * reply.
     */
    boolean editing = false;
    QuickReplyList quickReplies;

    public QuickReplyAcitivty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_quick_reply);
        // Data is loaded before the views and adapter so that the adapter is built over the final
        // list. Listeners come last because they need listView and addButton.
        loadQuickReplies();
        initViews();
        initAdapter();
        initListeners();
    }

    private void loadQuickReplies() {
        quickReplies = QuickReplyDbManager.getInstance().loadQuickReplies();
        final ImConfigStore configStore = ImConfigStore.getInstance();
        // The defaults are seeded at most once, guarded by ImConfigStore's init flag. Only if the
        // database is also empty does each entry of the default array become a reply with resId
        // and order equal to its index (the third default gets 2) and get inserted. The flag is
        // set even when data already existed, so deleting every reply later never brings the
        // defaults back.
        if (!configStore.isQuickReplyInit()) {
            if (quickReplies == null || quickReplies.size() == 0) {
                String[] pusttings = getResources().getStringArray(R.array.im_chat_default_quick_reply);
                quickReplies = new QuickReplyList();
                int size = pusttings.length;
                for (int i = 0; i < size; i++) {
                    String string = pusttings[i];
                    QuickReply reply = new QuickReply();
                    reply.setText(string);
                    reply.setResId(i);
                    reply.setOrder(i);
                    quickReplies.add(reply);
                    QuickReplyDbManager.getInstance().insertQuickReply(reply);
                }
            }
            configStore.setQuickReplyInit(true);
        }
        // Guarantees a non-null list for the adapter and listeners even when the database returns
        // null after the first run.
        if (quickReplies == null) {
            quickReplies = new QuickReplyList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_quick_replay, menu);
        editMenuItem = menu.findItem(R.id.chat_action_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In edit mode the up button leaves edit mode rather than closing the screen, the same
            // as onBackPressed.
            if (state != QuickReplayItemView.ItemState.NORMAL_STATE) {
                toggleEditState();
            } else {
                finish();
            }

        } else if (item.getItemId() == editMenuItem.getItemId()) {
            // editMenuItem is assigned in onCreateOptionsMenu, which runs before any menu item can
            // be selected.
            toggleEditState();
        }
        return true;
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_quick_reply);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addButton = (Button) findViewById(R.id.btn_add);
        editText = (EditText) findViewById(R.id.etText);
        countView = (TextView) findViewById(R.id.tv_count);
        listView = (ListView) findViewById(R.id.lvQuickReply);
    }

    protected void initAdapter() {
        adapter = new QuickReplayAdapter(this, quickReplies);
        listView.setAdapter(adapter);
        listView.getAdapter();
    }

    /**
     * Field initializers run before onCreate, so both listeners exist when initListeners attaches
     * them. Each holds this activity and reads its package-private fields.
     */
    private ListDragHelper.DragCallback selectionListener = new QuickReplyEditListener(this);
    private View.OnClickListener buttonClickListener = new QuickReplyButtonClickListener(this);

    protected void initListeners() {
        addButton.setOnClickListener(buttonClickListener);
        editHelper = new ListDragHelper(this, listView);
        editHelper.attachTouchListener();
        editHelper.setListener(selectionListener);
        modified = false;
        // Any value other than 2 takes the reset branch: it clears the text field, labels the
        // button as add and hides the count.
        updateBottomState(0);
    }

    /**
     * Only an EditText holding focus has its keyboard hidden; other focused views and no focus are
     * ignored.
     */
    public void hideKeyboardIfFocused() {
        View current = getCurrentFocus();
        if (current != null) {
            if (current instanceof EditText) {
                hideKeyboard((EditText)current);
            }
        }
    }

    public void hideKeyboard(EditText editText) {
        // Any exception from the input method service is printed and swallowed, so hiding the
        // keyboard never breaks the caller.
        try {
            InputMethodManager submitBoard = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            submitBoard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions are looked up in a snapshot copy so that removing from the live list does not
     * shift later indices. With A, B, C and positions 0 and 2 selected, the copy still yields A
     * and then C after A is removed. Deletion stops at the first database failure with a toast;
     * items already deleted stay removed, and the selection is cleared either way.
     */
    final void deleteSelected() {
        if (adapter.getSelectedPositions() != null && adapter.getSelectedPositions().size() > 0) {
            List<Integer> delPos = adapter.getSelectedPositions();
            List<QuickReply> quickReplies = new ArrayList<QuickReply>();
            quickReplies.addAll(this.quickReplies);
            for (Integer i : delPos) {
                QuickReply reply = quickReplies.get(i);
                if (QuickReplyDbManager.getInstance().deleteQuickReply(reply)) {
                    this.quickReplies.remove(reply);
                } else {
                    ToastUtils.display(this, R.string.im_chat_quick_reply_del_fail);
                    break;
                }
            }
            adapter.clearSelection();
            refreshCount();
            adapter.notifyDataSetChanged();
        } else {
            // With nothing selected, a fixed prompt toast is shown and nothing changes.
            Toast.makeText(this, "请选择要删除的快捷回复", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * validateInput returns true when the text is rejected, so the body runs only for non-empty,
     * non-duplicate text. The new order equals the current size (3 for a list ordered 0 to 2),
     * which puts the reply last. The list and view change only after the database insert succeeds.
     */
    final void addReply() {
        String msg = editText.getText().toString().trim();
        if (!validateInput(msg)) {
            QuickReply reply = new QuickReply();
            reply.setText(msg);
            reply.setOrder(quickReplies.size());
            if (QuickReplyDbManager.getInstance().insertQuickReply(reply)) {
                quickReplies.add(reply);
                adapter.notifyDataSetChanged();
                hideKeyboardIfFocused();
                editText.setText("");
                // Scrolls to the end so that the new reply is visible.
                listView.setSelection(quickReplies.size());
            } else {
                ToastUtils.display(this, R.string.im_chat_quick_reply_add_fail);
            }
        }
    }

    /**
     * Edits editingReply in place, so the list already holds the new text. When a drag has set
     * modified, the database write is left to onPause, which saves every reply; otherwise the
     * reply is saved now. The editing state is reset even if the update failed.
     */
    final void modifyReply() {
        String msg = editText.getText().toString().trim();
        if (!validateInput(msg)) {
            if (editingReply != null) {
                QuickReply reply = editingReply;
                reply.setText(msg);
                // Replaces the array index given at seeding with -1.
                reply.setResId(-1);
                if (!modified) {
                    if (QuickReplyDbManager.getInstance().updateQuickReply(reply)) {
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.display(this, R.string.im_chat_quick_reply_modify_fail);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                hideKeyboardIfFocused();
                editing = false;
                addButton.setText(R.string.im_chat_add_chat);
                editText.setText("");
                editingReply = null;
            }
        }
    }

    /**
     * Only 2 switches the button to confirm; any other value resets the bottom bar. The first
     * visible position is read before the change and set again after it, so the list stays on the
     * same top row.
     */
    private void updateBottomState(int state) {
        int top_position = listView.getFirstVisiblePosition();
        if (state == 2) {
            addButton.setText(R.string.im_chat_ok);
        } else {
            editText.setText("");
            addButton.setText(R.string.im_chat_add_chat);
            countView.setVisibility(View.GONE);
        }
        listView.setSelection(top_position);
    }

    /**
     * Returns true when the input must be rejected: empty text, or text already in the list, each
     * with its own toast. It returns false when the text may be used.
     */
    private boolean validateInput(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.display(this, R.string.im_chat_quick_reply_empty);
            return true;
        } else if (quickReplies.containsText(msg)) {
            ToastUtils.display(this, R.string.im_chat_quick_reply_add_repeat);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switching to edit mode disables the drag helper, hides the text field and keyboard, and
     * shows the counts. Switching back attaches the selection listener again, re-enables dragging
     * and restores the button label from editing. Both directions clear the selection and pass the
     * new state to the adapter.
     */
    private void toggleEditState() {
        if (state == QuickReplayItemView.ItemState.NORMAL_STATE) {
            editHelper.setEnabled(false);
            editMenuItem.setTitle(R.string.im_chat_quick_replay_cancel);
            ThemeUtils.setMenuIconFromSkin(editMenuItem, R.drawable.general_top_icon_confirm);
            state = QuickReplayItemView.ItemState.EDIT_STATE;
            editText.setVisibility(View.GONE);
            hideKeyboard(editText);
            refreshCount();
        } else {
            editHelper.setListener(selectionListener);
            editHelper.setEnabled(true);
            editMenuItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeUtils.setMenuIconFromSkin(editMenuItem, R.drawable.general_top_icon_publish);
            state = QuickReplayItemView.ItemState.NORMAL_STATE;
            if(editing) {
                addButton.setText(R.string.im_chat_config);
            } else {
                addButton.setText(R.string.im_chat_add_chat);
            }
            editText.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
        }
        adapter.clearSelection();
        adapter.setListener(state);
    }

    /**
     * Shows the total number of replies and puts the selected count into the button's delete
     * label, for example 2 selected of 5. The null check covers calls made before the adapter and
     * views exist.
     */
    final void refreshCount() {
        if (adapter != null && countView != null) {
            int total = quickReplies == null ? 0 : quickReplies.size();
            countView.setText(String.format(getString(R.string.im_chat_quick_reply_selected_count), total));
            countView.setVisibility(View.VISIBLE);
            int selected = adapter.getSelectedPositions() == null ? 0 : adapter.getSelectedPositions().size();
            addButton.setText(String.format(getString(R.string.im_chat_quick_reply_delete), selected));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only in normal state does it close the screen.
        if (state != QuickReplayItemView.ItemState.NORMAL_STATE) {
            toggleEditState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists a drag reorder: updateOrders renumbers the list, then each reply is written
        // back, stopping at the first failure with a toast. modified is not reset, so every later
        // pause writes again.
        if (modified) {
            quickReplies.updateOrders();
            for (QuickReply reply : quickReplies) {
                if (!QuickReplyDbManager.getInstance().updateQuickReply(reply)) {
                    ToastUtils.display(this, R.string.im_chat_quick_reply_modify_fail);
                    break;
                }
            }
        }
    }
}
