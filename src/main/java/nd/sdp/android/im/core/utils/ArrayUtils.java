/*
 * Null-safe emptiness checks: a null collection or array counts as empty, as does one with no
 * elements, so callers need no separate null test.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

public class ArrayUtils {

    public ArrayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
