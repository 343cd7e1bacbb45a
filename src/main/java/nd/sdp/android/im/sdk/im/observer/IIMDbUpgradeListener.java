/*
 * Reports database upgrade progress, success or failure, together with a message string.
 */
package nd.sdp.android.im.sdk.im.observer;

public interface IIMDbUpgradeListener {

    enum UPGRADE_STATUS {
        PROGRESS, SUCCESS, FAIL
    }

    void onUpgradeStatusChanged(UPGRADE_STATUS status, String msg);
}
