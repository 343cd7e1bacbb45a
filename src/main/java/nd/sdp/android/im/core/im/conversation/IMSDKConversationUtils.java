/*
 * Turns the stored beans of a merged forward into ForwardMessage objects in the beans' order,
 * decoding the chat content of each bean that has no custom type.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBean;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

public class IMSDKConversationUtils {

    public IMSDKConversationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The stored beans of a merged forward as messages, decoded in the given entity group type. */
    public static List<ForwardMessage> getForwardMessages(ForwardMessageBeanList beanList, int entityGroupType) {
        List<ForwardMessage> list = new ArrayList<ForwardMessage>();
        // A null list or a list without messages gives an empty list, never null.
        if (beanList == null || beanList.messages == null) {
            return list;
        }
        for (ForwardMessageBean bean : beanList.messages) {
            ForwardMessage message = new ForwardMessage(bean);
            // Beans with a non-empty custom type keep only what the ForwardMessage constructor
            // takes from the bean; their content is not decoded here.
            if (bean.getCustomType() == null || bean.getCustomType().length() == 0) {
                message.setMessage(MessageDecoder.parseChatContent(bean.getContent(), bean.getSender(), bean.getMsgId(),
                        bean.getTime(), 0, bean.getConversationId(), true, entityGroupType));
            }
            list.add(message);
        }
        return list;
    }
}
