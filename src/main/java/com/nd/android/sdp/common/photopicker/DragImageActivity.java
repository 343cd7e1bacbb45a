/*
 * Lets the user reorder a list of photos by dragging them in a three-column grid, then returns the
 * new order to the activity that launched it. start() passes the photos under "photo_list".
 * setupViews wraps each photo in a numbered DragItem, shows them through DragPhotoAdapter and
 * attaches an ItemTouchHelper whose callback gets this activity. Moves reorder dragItems in place
 * in onItemMove. Choosing the done menu item sends dragItems back in their current order under the
 * same key.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.adapter.DragPhotoAdapter;
import com.nd.android.sdp.common.photopicker.touch.DragCallback;
import com.nd.android.sdp.common.photopicker.touch.ItemMoveListener;
import com.nd.android.sdp.common.photopicker.entity.DragItem;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.widget.GridSpacingItemDecoration2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class DragImageActivity extends CommonBaseCompatActivity implements ItemMoveListener {
    /**
     * Shared by the adapter and this activity, so onItemMove reorders the same list the grid shows
     * and collectPhotos later reads.
     */
    List<DragItem> dragItems;
    DragPhotoAdapter adapter;
    CompositeSubscription subscriptions;
    /**
     * Registered in setupViews and unregistered in onDestroy, but only when the adapter was
     * created.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new DragDataObserver(this);

    public DragImageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Numbers are 1-based: with three photos the items get 1, 2 and 3. onItemMove swaps whole
     * items, so each number stays with its photo after a drag.
     */
    private List<DragItem> buildItems(ArrayList<Photo> photoList) {
        List<DragItem> itemList = new ArrayList();

        for(int index = 0; index < photoList.size(); ++index) {
            itemList.add(new DragItem(photoList.get(index), index + 1));
        }

        return itemList;
    }

    private void setupViews() {
        // Created before the empty-list check, so onDestroy can unsubscribe even when the activity
        // finishes at once.
        this.subscriptions = new CompositeSubscription();
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        ArrayList photoList = this.getIntent().getParcelableArrayListExtra("photo_list");
        // With a null or empty list the activity finishes without calling setResult, so the caller
        // gets RESULT_CANCELED and adapter stays null.
        if(photoList != null && !photoList.isEmpty()) {
            this.dragItems = this.buildItems(photoList);
            int columnNum = 3;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnNum);
            int spacing = this.getResources().getDimensionPixelSize(R.dimen.picker_image_item_margin);
            recyclerView.setLayoutManager(gridLayoutManager);
            // A null animator turns off item change and move animations in the grid.
            recyclerView.setItemAnimator(null);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(spacing));
            this.adapter = new DragPhotoAdapter(this, this.dragItems);
            recyclerView.setAdapter(this.adapter);
            this.adapter.registerAdapterDataObserver(this.dataObserver);
            DragCallback callback = new DragCallback(this);
            (new ItemTouchHelper(callback)).attachToRecyclerView(recyclerView);
            this.showDragHint();
        } else {
            this.finish();
        }

    }

    public static void start(Activity activity, int requestCode, ArrayList<Photo> photoList) {
        Intent intent = new Intent(activity, DragImageActivity.class);
        intent.putParcelableArrayListExtra("photo_list", photoList);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showDragHint() {
        SharedPreferences preferences = this.getSharedPreferences("drag_config", MODE_PRIVATE);
        // The flag defaults to true on first use and is written false before the toast shows, so
        // the hint appears only while no false value is stored.
        boolean needShowToast = preferences.getBoolean("first_open", true);
        if(needShowToast) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_open", false);
            editor.apply();
            Toast toast = new Toast(this);
            View toastView = this.getLayoutInflater().inflate(R.layout.picker_view_toast, null);
            TextView textView = (TextView)toastView.findViewById(R.id.toast_text);
            textView.setText(R.string.picker_long_click_to_sort);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * The list goes back under the same "photo_list" key that start() uses for input.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("photo_list", this.collectPhotos());
        this.setResult(RESULT_OK, intent);
    }

    private ArrayList<Photo> collectPhotos() {
        // Built from dragItems at call time, so it reflects every drag made so far.
        ArrayList photoList = new ArrayList();

        for(int index = 0; index < this.dragItems.size(); ++index) {
            photoList.add(this.dragItems.get(index).photo);
        }

        return photoList;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Move the item step by step so the others keep their relative order
        int i;
        // Example: a move from 0 to 3 swaps (0,1), (1,2), (2,3), so the dragged item lands at 3
        // and items 1 to 3 each shift back one place.
        if(fromPosition < toPosition) {
            for(i = fromPosition; i < toPosition; ++i) {
                Collections.swap(this.dragItems, i, i + 1);
            }
        } else {
            for(i = fromPosition; i > toPosition; --i) {
                Collections.swap(this.dragItems, i, i - 1);
            }
        }

        // The list is already reordered here, and the adapter is told about the same single move
        // so the views match it.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picker_activity_drag_image);
        this.setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.picker_menu_drag_done, menu);
        menu.findItem(R.id.done).setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when setupViews finished early on an empty list.
        if(this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        }

        this.subscriptions.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, but only done sets a result. Any other item, such as
        // up, leaves RESULT_CANCELED.
        if(item.getItemId() == R.id.done) {
            this.returnResult();
        }

        this.finish();
        return true;
    }

}
