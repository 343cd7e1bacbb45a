/*
 * Contract for producing a copy of a value passed as a plain Object.
 */
package nd.sdp.android.im.core.utils.cloneUtils.interfaces;

public interface IValueCloner {
    Object clone(Object value);
}
