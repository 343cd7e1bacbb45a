/*
 * Injection component for SearchTagView, reached through a static holder that lazily builds a
 * default component or returns one set through init.
 */
package com.nd.hy.android.search.tag.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.view.widget.SearchTagView;

public interface AppComponent {
    class Instance {
        private static AppComponent sComponent;

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull AppComponent component) {
            // Replaces any component already held, so calling it before the first get decides what
            // later gets return until init runs again.
            sComponent = component;
        }
    }

    void inject(SearchTagView searchTagView);
}
