/*
 * Notifies the observer given at construction, which may be null. add and clear always notify,
 * even when clear empties an already empty list. remove(Object) notifies only when an element was
 * really removed. Inherited mutators such as addAll, set or remove by index don't notify.
 */
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * A list that tells its observer each time an element is added or removed.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    private final DataSetObserver observer;

    public ObservableArrayList(DataSetObserver observer) {
        this.observer = observer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void changed() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    @Override
    public boolean add(T t) {
        boolean added = super.add(t);
        changed();
        return added;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed) {
            changed();
        }
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        changed();
    }
}
