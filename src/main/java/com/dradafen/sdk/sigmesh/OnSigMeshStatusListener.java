package com.dradafen.sdk.sigmesh;

/**
 * MESH状态通知
 */
public interface OnSigMeshStatusListener {

    /**
     * MESH连接成功
     */
    void onMeshLogin();

    /**
     * MESH连接断开
     */
    void onMeshDisconnect();

    /**
     * @param srcAddress       发送地址
     * @param opcode           操作码
     * @param originStatusData 原始状态数据
     */
    void onMeshInform(int srcAddress, int opcode, byte[] originStatusData);
}
