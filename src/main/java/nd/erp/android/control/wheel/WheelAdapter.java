package nd.erp.android.control.wheel;

/**
 * Plain text items of a wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);
}
