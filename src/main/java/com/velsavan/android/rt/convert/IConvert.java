/*
 * Contract for a text converter that is identified by a tag string.
 */
package com.velsavan.android.rt.convert;

public interface IConvert {

    String convert(String message);

    String getTag();
}
