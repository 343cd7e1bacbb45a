/*
 * Collects the items of the chat input's bottom menu through chained enable calls. Each call
 * appends one or more IBottomFunction items to one shared list and returns the builder. Several
 * calls add their item only when an IMComConfig switch or the timing-message service allows it, so
 * a disabled feature leaves no item and does not break the chain. Dynamic items come from
 * BottomMenuRegistry, filtered by type. Items appear in the order the enable calls were made, and
 * calling the same enable method twice adds two items.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.bottomMenu.AssignmentFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BurnFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.CameraFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.CollectionFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.FileFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.NetDiskFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.PhotoFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.ScrawlFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.ShakeFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.ShortVideoMenu;
import com.nd.module_im.viewInterface.chat.bottomMenu.WritingMenu;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action0;
import rx.functions.Action1;

public class BottomMenuBuilder {
    /**
     * Holds the items in call order; nothing here ever clears it, so one builder keeps growing for
     * as long as enable calls are made on it.
     */
    private ArrayList<IBottomFunction> functions = new ArrayList<>();

    /**
     * Returns this same list rather than a copy, so enable calls made after build still show up in
     * the list already returned.
     */
    public List<IBottomFunction> build() {
        return functions;
    }

    public BottomMenuBuilder enableAssignMent(@NonNull IConversation conversation) {
        // Without the ERP switch the call adds nothing but still returns the builder, so chained
        // calls after it keep working.
        if (IMComConfig.isERPAvaiable()) {
            functions.add(new AssignmentFunction(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enableBurn(@NonNull Action0 action, boolean exit) {
        // The exit flag only chooses which label the burn item shows; the same action runs on
        // click in both cases.
        if (IMComConfig.isSupportMsgBurn()) {
            functions.add(new BurnFunction(action, exit));
        }
        return this;
    }

    /**
     * @param callback will callback with the uri that user selected photo's taken from camera
     */
    public BottomMenuBuilder enableCamera(@NonNull Action1<Uri> callback) {
        // Added unconditionally, unlike the switched items; the callback is handed to the item and
        // runs when the camera is started.
        functions.add(new CameraFunction(callback));
        return this;
    }

    public BottomMenuBuilder enableCollection() {
        if (IMComConfig.isCollectionAvailable()) {
            functions.add(new CollectionFunction());
        }
        return this;
    }

    /**
     * a dynamic BottomFunction, configured by {@link BottomMenuRegistry}
     *
     * @param type      the type the entries were registered with
     * @param listener  listen the click event of the dynamic item
     */
    public BottomMenuBuilder enableDynamic(
            int type,
            IConversation conversation,
            DynamicFunction.DynamicFunctionListener listener) {
        // Adds every registry entry registered under this type, in registration order; a type with
        // no entries adds nothing. The local list shadows the field, which is why the field is
        // reached through this.
        List<IBottomFunction> functions = BottomMenuRegistry.INSTANCE.buildFunctions(type, conversation, listener);
        this.functions.addAll(functions);
        return this;
    }

    public BottomMenuBuilder enableFile() {
        functions.add(new FileFunction());
        return this;
    }

    public BottomMenuBuilder enableNetDisk(@NonNull IConversation conversation) {
        if (IMComConfig.isNetDiskAvailable()) {
            functions.add(new NetDiskFunction(conversation));
        }
        return this;
    }

    public BottomMenuBuilder enablePhoto() {
        functions.add(new PhotoFunction());
        return this;
    }

    public BottomMenuBuilder enableScrawl() {
        functions.add(new ScrawlFunction());
        return this;
    }

    public BottomMenuBuilder enableShake(@NonNull Action0 sendShakeAction) {
        functions.add(new ShakeFunction(sendShakeAction));
        return this;
    }

    /**
     * to enable short video sending function
     */
    public BottomMenuBuilder enableSmallVideo() {
        functions.add(new ShortVideoMenu());
        return this;
    }

    public BottomMenuBuilder enableTimingMsg(@NonNull IConversation conversation) {
        // With no timing-message service nothing is added.
        ITimingMsgFunction timingMsgService = FutureManager.INSTANCE.getTimingMsgFunction();
        if(timingMsgService != null) {
            // The service builds the item itself from the conversation id and chatter URI, so its
            // icon and click handling are outside this builder.
            IBottomFunction timingItem = timingMsgService.getButtomIconView(
                    conversation.getConversationId(),
                    conversation.getChatterURI());
            // The service may also decline this conversation by returning null, which again adds
            // nothing.
            if(timingItem != null) {
                functions.add(timingItem);
            }
        }
        return this;
    }

    /**
     * to enable WritingMenu
     */
    public BottomMenuBuilder enableWriting() {
        functions.add(new WritingMenu());
        return this;
    }
}
