/*
 * Opens a gift bag in the background while a progress dialog blocks the screen. The server returns
 * the bag's contents, and each item is merged into BackpackSystemData: an item already held has
 * its amount increased, and a new item is appended. Back on the main thread, the dialog is
 * dismissed and a toast shows success or the error. On success, one bag is subtracted from the
 * held amount and "event_bp_gift_pack_opened" is posted on the default EventBus. The optional
 * callback then gets the result.
 */
package com.nd.android.backpacksystem.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class OpenGiftBagTask extends AsyncTask {
    /**
     * Called on the main thread with true when the bag opened, false otherwise.
     */
    public interface Callback {
        void onResult(Boolean success);
    }

    private Activity activity;
    private Callback callback;
    /**
     * Set in the background only on failure, and read on the main thread for the error toast.
     */
    private String errorMessage;
    private int itemId;
    private ProgressDialog progressDialog;

    public OpenGiftBagTask(Activity activity, int itemId, Callback callback) {
        super();
        this.activity = activity;
        this.itemId = itemId;
        this.callback = callback;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Boolean openInBackground(Boolean[] parameters) {
        // Starts true. Any exception sets it false and records a message, even if some items were
        // already merged.
        boolean result = true;
        try {
            List items = BackpackManager.getInstance().getGiftBagService().openGiftBag(this.itemId, null);
            if (items != null) {
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    Item item = (Item) iterator.next();
                    Item existingItem = BackpackSystemData.INSTANCE.getItem(item.getItemId());
                    // For example, holding 3 of an item and receiving 2 more leaves 5. An item not
                    // yet held is appended as returned.
                    if (existingItem == null) {
                        BackpackSystemData.INSTANCE.appendItem(item);
                    } else {
                        int amount = existingItem.getAmount();
                        existingItem.setAmount(amount + item.getAmount());
                    }
                }
            }
        } catch (DaoException ex) {
            result = false;
            this.errorMessage = ErrorHelper.getErrorMessage(this.activity, ex);
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
            this.errorMessage = ex.getMessage();
        }

        return Boolean.valueOf(result);
    }

    protected void onGiftBagOpened(Boolean result) {
        // The dialog is only cancelled while the activity is not finishing. The toast and callback
        // still run either way.
        if (!this.activity.isFinishing()) {
            this.progressDialog.cancel();
        }
        if (result.booleanValue()) {
            // The opened bag is used up, so its amount goes down by one.
            BackpackSystemData.INSTANCE.reduceItemAmount(this.itemId, 1);
            Toast.makeText(this.activity, this.activity.getString(R.string.bp_msg_open_succ), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("event_bp_gift_pack_opened");
        } else {
            Toast.makeText(this.activity, this.errorMessage, Toast.LENGTH_SHORT).show();
        }
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    /**
     * Only the number of execute arguments is used, to size a Boolean array that openInBackground
     * never reads.
     */
    @Override
    protected Object doInBackground(Object[] parameters) {
        // execute() is called without arguments, so parameters is an Object[] that cannot be cast
        return this.openInBackground(new Boolean[parameters.length]);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onGiftBagOpened((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate and not cancelable, so the user waits until onPostExecute closes it.
        this.progressDialog = ProgressDialog.show(this.activity, null, this.activity.getString(R.string.bp_open_gifts_please_wait), true, false);
    }
}
