/*
 * Holds one process-wide AppComponent that injects BasePresenterInstance objects; get lazily
 * builds a default component from DaggerProAppComponent on first use, unless init has already
 * installed another one.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;

public interface AppComponent {
    
    void inject(BasePresenterInstance basePresenterInstance);
    
    class Instance {
        private static AppComponent sComponent;
        
        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
        
        /**
         * Calling init after get has run replaces the component only for later get calls.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}
