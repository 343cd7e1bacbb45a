/*
 * ICustomLogger that writes to Android's log with the tag prefixed by "IM-"; String.valueOf turns
 * a null message into "null".
 */
package nd.sdp.android.im.core.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class CustomeLoggerImpl implements LogUtils.ICustomLogger {

    public CustomeLoggerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void log(int priority, String tag, String msg) {
        Log.println(priority, "IM-" + tag, String.valueOf(msg));
    }
}
