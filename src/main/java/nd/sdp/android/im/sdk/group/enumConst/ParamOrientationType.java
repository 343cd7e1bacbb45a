/*
 * Orientation values that IParam.getOritention reports for a parameter.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum ParamOrientationType {
    RIGHT, DOWN;
}
