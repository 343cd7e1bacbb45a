/*
 * DbUtils.create calls onUpgrade when the stored version differs from the requested one and is not
 * zero. Steps are cumulative: a database at version 7 runs all three, one at 25 runs only the
 * last.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo25;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo26;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo8;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * Runs the schema steps of the IM database from the old version on, and reports to the UI.
 */
public class IMDbUpgradeListener implements DbUtils.DbUpgradeListener {

    public IMDbUpgradeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // PROGRESS carries "old->new", for example "24->26"; the final report carries only the new
        // version.
        notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS.PROGRESS, oldVersion + "->" + newVersion);
        boolean ok = true;
        if (oldVersion < 8) {
            UpgradeTo8.upgrade(db);
        }
        if (oldVersion < 25) {
            ok = UpgradeTo25.upgrade(db);
        }
        if (oldVersion < 26) {
            // The step is called before && so it still runs when the earlier step failed; with the
            // operands reversed it would be skipped.
            ok = UpgradeTo26.upgrade(db) && ok;
        }
        notifyStatus(ok ? IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS : IIMDbUpgradeListener.UPGRADE_STATUS.FAIL,
                String.valueOf(newVersion));
    }

    private static void notifyStatus(IIMDbUpgradeListener.UPGRADE_STATUS status, String msg) {
        // With no listener registered the reports are dropped.
        if (IMDbUtils.listener != null) {
            IMDbUtils.listener.onUpgradeStatusChanged(status, msg);
        }
    }
}
