/*
 * Removes entries that a caller-supplied DataDuplicate judges equal, working in place on the given
 * list. Of each duplicate group it keeps either the earliest or the latest entry, and the
 * surviving entries keep their relative order. The keep-latest mode reuses the keep-earliest mode:
 * it reverses a copy of the list, removes duplicates from that copy, and reverses the result back
 * into the caller's list.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActCollectionDataUtil {
    public static final String TAG = ActCollectionDataUtil.class.getSimpleName();

    public ActCollectionDataUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the same list object it was given. If A and A2 match, then [A, B, A2] becomes [A, B]
     * with isFromFirst true and [B, A2] with it false. A null dataDuplicate only logs and leaves
     * the list untouched.
     */
    public static <T> List<T> removeDuplicate(List<T> list, boolean isFromFirst, ActCollectionDataUtil.DataDuplicate<T> dataDuplicate) {
        int i;
        if(dataDuplicate == null) {
            ActLogUtil.e(TAG, "removeDuplicate is fail! DataDuplicate<T> must not be  null! ");
        } else if(isFromFirst) {
            for(i = 0; i < list.size() - 1; ++i) {
                // Scanning backward from the tail lets remove(length) drop a later match without
                // shifting the indexes still to be visited. Each removed element matched element
                // i, which is kept.
                for(int length = list.size() - 1; length > i; --length) {
                    if(dataDuplicate.isDataDuplicate(list.get(length), list.get(i))) {
                        list.remove(length);
                    }
                }
            }
        } else {
            // 倒序后去重再还原，保留靠后的数据
            i = list.size();
            ArrayList temp = new ArrayList();
            temp.addAll(list);
            Iterator iterator = list.iterator();

            Iterator reversedIterator;
            int index;
            index = 0;
            while(iterator.hasNext()) {
                Object next = iterator.next();
                // Fills temp from the back so it ends up holding list in reverse order.
                temp.set(i - (index + 1), next);
                ++index;
            }
            temp = (ArrayList)removeDuplicate(temp, true, dataDuplicate);
            list.clear();
            list.addAll(temp);
            i = temp.size();
            index = 0;
            reversedIterator = temp.iterator();

            while(reversedIterator.hasNext()) {
                Object item = reversedIterator.next();
                // Writes temp's items from the end of list toward the start, undoing the first
                // reversal.
                list.set(i - (index + 1), (T) item);
                ++index;
            }
        }

        return list;
    }

    public interface DataDuplicate<E> {
        boolean isDataDuplicate(E e1, E e2);
    }
}
