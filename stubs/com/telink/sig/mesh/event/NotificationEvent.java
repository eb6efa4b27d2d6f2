package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.NotificationInfo;

/**
 * Stand-in for the Telink SIG-mesh SDK's notification event (SDK not served by any registry): a
 * status message from a node. Its type follows from the status opcode (Mesh Profile / Mesh Model
 * specification), packed first byte lowest as in NotificationInfo.opcode.
 */
public class NotificationEvent extends Event<String> {

    public static final String EVENT_TYPE_DEVICE_ON_OFF_STATUS = "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS";
    public static final String EVENT_TYPE_PUBLICATION_STATUS = "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS";
    public static final String EVENT_TYPE_SUB_OP_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM";
    public static final String EVENT_TYPE_KICK_OUT_CONFIRM = "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM";
    public static final String EVENT_TYPE_NOTIFICATION_RSP = "com.telink.sig.mesh.EVENT_TYPE_NOTIFICATION_RSP";

    /**
     * Generic OnOff Status 82 04, Config Model Publication Status 80 19, Config Model
     * Subscription Status 80 1F, Config Node Reset Status 80 4A.
     */
    public static final int OP_G_ONOFF_STATUS = 0x0482;
    public static final int OP_PUBLICATION_STATUS = 0x1980;
    public static final int OP_SUBSCRIPTION_STATUS = 0x1F80;
    public static final int OP_NODE_RESET_STATUS = 0x4A80;

    private byte[] rawData;
    private NotificationInfo notificationInfo;

    public NotificationEvent(Object sender, byte[] rawData, NotificationInfo notificationInfo) {
        super(sender, typeOf(notificationInfo));
        this.rawData = rawData;
        this.notificationInfo = notificationInfo;
    }

    private static String typeOf(NotificationInfo info) {
        if (info == null) return null;
        switch (info.opcode) {
            case OP_G_ONOFF_STATUS:
                return EVENT_TYPE_DEVICE_ON_OFF_STATUS;
            case OP_PUBLICATION_STATUS:
                return EVENT_TYPE_PUBLICATION_STATUS;
            case OP_SUBSCRIPTION_STATUS:
                return EVENT_TYPE_SUB_OP_CONFIRM;
            case OP_NODE_RESET_STATUS:
                return EVENT_TYPE_KICK_OUT_CONFIRM;
            default:
                return EVENT_TYPE_NOTIFICATION_RSP;
        }
    }

    public byte[] getRawData() {
        return rawData;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }
}
