package nd.sdp.android.im.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Implement this interface to manager a plugin or an extension point
 *
 * it is an entry for IM sdk to handle anything related to its extension points
 *
 */
public interface IIMPluginEntry {
    /**
     * Exposed API to initialize this plugin or extension point
     *
     * @param context android context
     */
    void init(Context context);

    /**
     * Exposed API to clear everything in this plugin or extension point
     */
    void clear();

    /**
     * Exposed API to initialize environment
     */
    void initEnvironment(@Nullable IConfigBean pConfigBean);
}
