/*
 * Scroll start and end callbacks that receive this package's WheelView.
 */
package nd.erp.android.control.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
