package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's received status message (SDK not served by any
 * registry). opcode packs the opcode bytes first byte lowest: Generic OnOff Status 82 04 is
 * 0x0482, a vendor opcode F0 11 02 is 0x211F0.
 */
public class NotificationInfo implements Serializable {
    public int srcAdr;
    public int destAdr;
    public int opcode;
    public byte[] params;
}
