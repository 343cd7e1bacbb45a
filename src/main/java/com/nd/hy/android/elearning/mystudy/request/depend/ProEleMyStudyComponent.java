/*
 * Adds no members to EleMyStudyManagerComponent; it only names that type.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

public interface ProEleMyStudyComponent extends EleMyStudyManagerComponent {
}
