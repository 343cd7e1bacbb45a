/*
 * Orders official accounts by the display name PspListAdapter gives them, handing the string
 * comparison to NameComparator.compareName. It is a raw Comparator, so compare casts both
 * arguments and throws ClassCastException on anything that is not an OfficialAccountDetail.
 */
package com.nd.module_im.psp.ui.list;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import com.nd.module_im.group.util.NameComparator;

class PspNameComparator implements Comparator {
    final PspListAdapter adapter;
    final NameComparator nameCollator;
    PspNameComparator(PspListAdapter adapter, NameComparator nameCollator) {
        this.adapter = adapter;
        this.nameCollator = nameCollator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public int compareByName(OfficialAccountDetail e1, OfficialAccountDetail e2) {
        return nameCollator.compareName(adapter.getDisplayName(e1), adapter.getDisplayName(e2));
    }
    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByName((OfficialAccountDetail) o1, (OfficialAccountDetail) o2);
    }
}
