/*
 * Holds one process-wide DataComponent that callers fetch through Instance.get(). init() must run
 * before the first get(), or get() builds a default component that is used until init() replaces
 * it.
 */
package com.nd.ele.android.coin.certificate.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {


    public static class Instance {


        private static DataComponent sComponent ;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Replaces any component already stored, including a default built by an earlier get().
         */
        public static void init(@NonNull DataComponent component) {
            sComponent = component;
        }

    }

    void inject(BaseRepository baseRepository);
}
