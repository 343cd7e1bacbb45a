/*
 * Keeps one thread-safe FIFO queue of messages per control id string; the send order controller
 * uses the content type as that id. Queues are created lazily on lookup and discarded by remove or
 * clear.
 */
package nd.sdp.android.im.core.im.conversation.messageOrderControl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class OrderedMessage {
    ConcurrentHashMap<String, ConcurrentLinkedQueue<SDPMessageImpl>> queues = new ConcurrentHashMap();

    public OrderedMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empties each queue before dropping the map, so a caller still holding a queue reference sees
     * it empty.
     */
    public void clear(){
        for (ConcurrentLinkedQueue<SDPMessageImpl> queue : queues.values()){
            queue.clear();
        }
        queues.clear();
    }

    /**
     * Returns null only for a null id. Otherwise it returns the stored queue, or creates and
     * stores an empty one, so a lookup alone leaves an entry in the map.
     */
    public ConcurrentLinkedQueue<SDPMessageImpl> getQueue(String controlID) {
        if (controlID == null) {
            return null;
        } else {
            ConcurrentLinkedQueue<SDPMessageImpl> queue = queues.get(controlID);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue();
                queues.put(controlID, queue);
            }
            return queue;
        }
    }

    public void remove(String controlID) {
        if (controlID != null) {
            queues.remove(controlID);
        }
    }
}
