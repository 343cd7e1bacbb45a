package nd.sdp.android.im.core.im.imUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicLong;

public class PubFunction {
    private static final AtomicLong sLastSeq = new AtomicLong(0);

    public PubFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A message sequence that grows with time and never repeats within the process. */
    public static long getMsgSeq() {
        while (true) {
            long last = sLastSeq.get();
            long next = Math.max(last + 1, System.currentTimeMillis() * 1000);
            if (sLastSeq.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
