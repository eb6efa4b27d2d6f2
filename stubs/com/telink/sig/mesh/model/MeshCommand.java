package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's access message (SDK not served by any registry), sent
 * with MeshService.sendMeshCommand. Opcodes are packed first byte lowest, as in NotificationInfo.
 * rspOpcode 0 means no status is expected; rspMax is how many nodes should answer.
 */
public class MeshCommand implements Serializable {
    public int destAddress;
    public int opcode;
    public int rspOpcode;
    public int rspMax;
    public int appKeyIndex;
    public int retryCnt;
    public byte[] params;
    public String tag;

    public MeshCommand() {
    }

    public MeshCommand(int destAddress, int opcode, int rspOpcode, int rspMax, byte[] params) {
        this.destAddress = destAddress;
        this.opcode = opcode;
        this.rspOpcode = rspOpcode;
        this.rspMax = rspMax;
        this.params = params;
    }
}
