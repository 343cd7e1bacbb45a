/*
 * Subtype of DataComponent that adds no members of its own.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

public interface ProDataComponent extends DataComponent {
}
