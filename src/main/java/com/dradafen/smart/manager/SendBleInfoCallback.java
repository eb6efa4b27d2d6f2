/*
 * Handles the gateway's reply to addGattDevInfo. On code -1 it stores the assigned unicast address
 * and onlyKey on the shared SwitchTask, moves to step 2 and sends both to the device at its old
 * mesh address. Any other code fails the switch.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager.CommandCallback;

import org.json.JSONObject;

class SendBleInfoCallback extends CommandCallback {
    final SwitchTask switchTask;
    final GatewaySwitchManager gatewayManager;

    SendBleInfoCallback(GatewaySwitchManager gatewayManager, SwitchTask task) {
        this.gatewayManager = gatewayManager;
        this.switchTask = task;
    }

    @Override
    public void callback(String result, int code) {
        if (code == -1) {
            JSONObject json = JsonHelper.parseObject(result);
            JSONObject body = JsonHelper.getBody(json);
            String address = JsonHelper.getString("unicastAddr", body);
            String onlyKey = JsonHelper.getString("onlyKey", body);
            // unicastAddr must be a decimal integer string, or parseInt throws.
            switchTask.setLocalId(Integer.parseInt(address));
            switchTask.setOnlyKey(onlyKey);
            gatewayManager.onStep(2);

            byte[] keys = new byte[10];
            // The first two bytes hold the new address big-endian: local id 291 (0x0123) gives
            // 0x01, 0x23. The decoded onlyKey fills the array from byte 2, so it may be at most 8
            // bytes or arraycopy throws.
            keys[0] = (byte) (((switchTask.getLocalId() >> 8) & 0xFF));
            keys[1] = (byte) (switchTask.getLocalId() & 0xFF);
            byte[] bytesOnlyKey = androidx.constraintlayout.motion.widget.CommonUtils.hexToBytes(switchTask.getOnlyKey());
            System.arraycopy(bytesOnlyKey, 0, keys, 2, bytesOnlyKey.length);
            MeshCommandParameter mMeshCommandParameter = new MeshCommandParameter()
                    .setCommandAddress(switchTask.getOldAddress())
                    .setCommandOpcode(0x211F5)
                    .setCommandResponseOpcode(0x211F7)
                    .setCommandOpSubcode(0x43)
                    .setCommandRepMax(1)
                    .setCommandSpace(100L)
                    .setCommandParams(keys);
            SYSdk.getSigMeshInstance().controlCommand(mMeshCommandParameter, new MeshControlCallback(gatewayManager));
        } else {
            gatewayManager.onFail(String.valueOf(code), "toGateway sendBleInfo");
        }
    }


}
