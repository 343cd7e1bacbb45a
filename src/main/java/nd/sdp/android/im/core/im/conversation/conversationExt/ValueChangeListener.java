package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Observer of an ObservableHashMap that is handed the whole map on each change.
 */
public abstract class ValueChangeListener extends DataSetObserver {
    private Map mSource;

    public ValueChangeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSource(Map source) {
        mSource = source;
    }

    public abstract void onValueChanged(Map map);

    @Override
    public void onChanged() {
        onValueChanged(mSource);
    }
}
