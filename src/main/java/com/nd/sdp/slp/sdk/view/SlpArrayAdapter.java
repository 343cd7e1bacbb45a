/*
 * Supplies a list of items to list and spinner views, showing each item as text in a TextView from
 * an inflated layout: a CharSequence is shown as is, any other item through toString(). Every
 * constructor ends in init, which picks the row layout, the drop-down layout and the optional
 * TextView id. The mutators change the list while holding a shared lock and then call
 * notifyDataSetChanged unless automatic notification was switched off; notifyDataSetChanged
 * switches it back on. Drop-down rows are coloured by whether the parent ListView reports their
 * position as checked.
 */
package com.nd.sdp.slp.sdk.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.slp.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SlpArrayAdapter<T> extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int mResource;
	private int mDropDownResource;
	/**
	 * Zero means the inflated layout's root is itself the TextView; otherwise it is the id of a
	 * TextView inside the layout.
	 */
	private int fieldId = 0;
	private boolean mNotifyOnChange = true;
	/**
	 * The list passed by the caller is used directly, so outside changes to it show up in the
	 * adapter.
	 */
	private List<T> objects;
	/**
	 * Guards every structural change so additions, removals and sorts do not interleave.
	 */
	private final Object lock = new Object();
	/**
	 * Mutators write here instead of objects when this is non-null.
	 */
	private ArrayList<T> mOriginalValues;
	public SlpArrayAdapter(Context context, int textViewResourceId) {
		super();
		init(context, textViewResourceId, 0, new ArrayList<T>());
	}
	
	public SlpArrayAdapter(Context context, int resource, int textViewResourceId) {
		super();
		init(context, resource, textViewResourceId, new ArrayList<T>());
	}
	public SlpArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super();
		init(context, resource, textViewResourceId, objects);
	}
	public SlpArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
		super();
		// Arrays.asList gives a fixed-size list, so while mOriginalValues is null, add, addAll,
		// insert, remove and clear throw UnsupportedOperationException on adapters built from
		// arrays; sort still works.
		init(context, resource, textViewResourceId, Arrays.asList(objects));
	}
	
	public SlpArrayAdapter(Context context, int resource, List<T> objects) {
		super();
		init(context, resource, 0, objects);
	}
	public SlpArrayAdapter(Context context, int resource, T[] objects) {
		super();
		init(context, resource, 0, Arrays.asList(objects));
	}
	public SlpArrayAdapter(Context context, T[] objects) {
		super();
		// Without a layout argument, rows use spinner_item with field id 0, so its root must be a
		// TextView.
		init(context, R.layout.spinner_item, 0, Arrays.asList(objects));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static SlpArrayAdapter<CharSequence>  createFromResource(Context context, int textArrayResId,
	            int resource){
		CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
		// Goes through the array constructor with field id 0, so the given layout's root must be a
		// TextView and the resulting list is fixed-size.
		return new SlpArrayAdapter<>(context, resource, strings);
	};
	
	private View createViewFromResource(int position, View convertView, ViewGroup parent,
			 int resource) {
        View view;
        TextView text;

        // Reuses a recycled row when one is passed in and only inflates a new one otherwise.
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (fieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            Log.e("SlpArrayAdapter", "You must supply a resource ID for a TextView");
            // A non-TextView root or field is reported as IllegalStateException instead of a bare
            // ClassCastException; a field id that is not found yields null and then fails at
            // setText.
            throw new IllegalStateException(
                    "SlpArrayAdapter requires the resource ID to be a TextView", e);
        }

        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence)item);
        } else {
            // A null item throws NullPointerException here.
            text.setText(item.toString());
        }

        return view;
    }
	
	private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no field id the drop-down uses spinner_dropdown_item; with a field id it reuses the
		// row layout, e.g. (row, 0) gives spinner_dropdown_item but (row, text1) gives row for
		// both.
		mDropDownResource = textViewResourceId == 0 ? R.layout.spinner_dropdown_item : resource;
		mResource = resource;
		this.objects = objects;
		this.fieldId = textViewResourceId;
	}
	
	public void add(T object) {
		synchronized (lock) {
			if (mOriginalValues != null) {
				mOriginalValues.add(object);
			} else {
				objects.add(object);
			}
		}
		// Notification happens outside the lock, so observers are not called while it is held.
		if (mNotifyOnChange) notifyDataSetChanged();
	}
	
	public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                mOriginalValues.addAll(collection);
            } else {
                objects.addAll(collection);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
	
	public void addAll(T ... items) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                Collections.addAll(mOriginalValues, items);
            } else {
                Collections.addAll(objects, items);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
	
	public void clear() {
        synchronized (lock) {
            if (mOriginalValues != null) {
                mOriginalValues.clear();
            } else {
                objects.clear();
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
	
	/**
     * Returns the context associated with this array adapter. The context is used
     * to create views from the resource passed to the constructor.
     *
     * @return The Context associated with this adapter.
     */
    public Context getContext() {
        return mContext;
    }
	
	public int getCount() {
		// Counts the list the views read, which is the one getItem indexes into.
		return objects.size();
		
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
        TextView text;

        if (convertView == null) {
            // The drop-down row inflates the configured drop-down resource and needs a TextView.
            view = mInflater.inflate(mDropDownResource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (fieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            Log.e("SlpArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "SlpArrayAdapter requires the resource ID to be a TextView", e);
        }

        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence)item);
        } else {
            text.setText(item.toString());
        }

        // Only a ListView parent gets colours, chosen by isItemChecked, which depends on that
        // ListView's choice mode; other parents keep the layout's colour.
        if(parent instanceof ListView){
        	ListView listView = (ListView)parent;
        	if(listView.isItemChecked(position)){
        		text.setTextColor(getContext().getResources().getColor(R.color.slp_selected_text));
        	}else{
        		text.setTextColor(getContext().getResources().getColor(R.color.slp_normal_text));
        	}
        }
        return view;
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change when items are inserted, removed or sorted.
		return position;
	}

	public int getPosition(T item) {
		// Matches by equals and returns -1 when the item is absent.
		return objects.indexOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 return createViewFromResource(position, convertView, parent, mResource);
	}
	
	/**
     * Inserts the specified object at the specified index in the array.
     *
     * @param object The object to insert into the array.
     * @param index The index at which the object must be inserted.
     */
    public void insert(T object, int index) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                // The index must lie between 0 and the list size, otherwise the list throws
                // IndexOutOfBoundsException.
                mOriginalValues.add(index, object);
            } else {
                objects.add(index, object);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Resetting the flag means setNotifyOnChange(false) lasts only until the next explicit
        // notify, so batch changes then end with one notifyDataSetChanged call.
        mNotifyOnChange = true;
    }
	
	/**
     * Remove the specified object from the array.
     *
     * @param object The object to remove.
     */
    public void remove(T object) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                // Removes only the first item equal to the argument; an absent item leaves the
                // list unchanged but still notifies.
                mOriginalValues.remove(object);
            } else {
                objects.remove(object);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
	
	public void setDropDownViewResource(int resource) {
        // getDropDownView inflates this layout for drop-down rows.
        this.mDropDownResource = resource;
    }
	
	public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * Sorts the content of this adapter using the specified comparator.
     *
     * @param comparator The comparator used to sort the objects contained
     *        in this adapter.
     */
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (mOriginalValues != null) {
                // The comparator must handle every item in the list; the sort is stable, so equal
                // items keep their order.
                Collections.sort(mOriginalValues, comparator);
            } else {
                Collections.sort(objects, comparator);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }
    
   

}
