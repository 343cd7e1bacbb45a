package nd.sdp.android.im.core.utils.xmlUtils.valueCaster;

/**
 * Turns the text read from XML into a field's type.
 */
public interface IValueCaster<T> {
    T castValue(Object realValue);
}
