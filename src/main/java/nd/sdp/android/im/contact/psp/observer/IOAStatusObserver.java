/*
 * Callbacks for changes to the official accounts the user follows. OAObserverManager keeps the
 * registered observers and calls onOfficialAccountChanged on each of them.
 */
package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Changes of the official accounts the user follows.
 */
public interface IOAStatusObserver {
    void onOfficialAccountSubed(OfficialAccountDetail detail);

    void onOfficialAccountUnsubed(OfficialAccountDetail detail);

    /**
     * This callback receives only the account id, unlike the others, which receive the full
     * detail.
     */
    void onOfficialAccountCanceled(long pspId);

    void onOfficialAccountLogoChanged(OfficialAccountDetail detail);

    void onOfficialAccountUnCollect(OfficialAccountDetail detail);

    void onOfficialAccountChanged(OfficialAccountDetail detail);

    void onOfficialAccountMenuChanged(OfficialAccountDetail detail);
}
