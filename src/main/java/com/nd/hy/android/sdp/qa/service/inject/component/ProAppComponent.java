/*
 * Subtype of AppComponent that adds no members of its own.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

public interface ProAppComponent extends AppComponent {
}
