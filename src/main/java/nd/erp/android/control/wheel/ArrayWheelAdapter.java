/*
 * Shows a fixed array as wheel items: an item that is already a CharSequence is used as its own
 * text, and any other item uses its toString().
 */
package nd.erp.android.control.wheel;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private T items[];

	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);

        this.items = items;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..length-1 yields null instead of throwing; with 3 items, index 3 or
		// -1 returns null.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
