package com.nd.android.commons.bus.inner.bus;

import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.commons.bus.inner.base.Ann;

public final class ReceiveEventsAnn extends Ann<ReceiveEvents> {

    public final String[] names;

    public ReceiveEventsAnn(ReceiveEvents receiveEvents) {

        super(receiveEvents);

        // Reads "name" from the element map when the reflective read worked, and falls back to the
        // annotation method otherwise.
        String[] names = hackSuccess() ? (String[]) getElement(NAME) : receiveEvents.name();

        // A single empty or null name, for example {""}, means default names and becomes an empty
        // array.
        boolean useDefaultNames = (names.length == 1) && isEmpty(names[ 0 ]);
        this.names = useDefaultNames ? new String[ 0 ] : names;

        // Drops the element map once names is set.
        cleanup();
    }

    /**
     * Returns {@code true} if a sequence of characters is {@code null} or empty.
     *
     * @param str
     *            a sequence of characters.
     *
     * @return {@code true} if a sequence of characters is {@code null} or empty. Otherwise,
     *         {@code false}.
     */
    public static boolean isEmpty(CharSequence str) {

        return (str == null) || (str.length() == 0);
    }
}
