/*
 * Turns a mesh-storage result into a node address. On success it searches the returned MeshStorage
 * for the node whose MAC matches, switches the owner MeshManager2 to that storage and reports the
 * node's unicast address as an Integer. Errors pass straight through to the wrapped callback.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

class MeshSwitchCallback implements ResultCallBack {
    final MeshManager2 owner;
    final String macAddress;
    final ResultCallBack callback;

    MeshSwitchCallback(MeshManager2 owner, String macAddress, ResultCallBack callback) {
        this.owner = owner;
        this.macAddress = macAddress;
        this.callback = callback;
    }

    @Override
    public void onError(String code, String message) {
        callback.onError(code, message);
    }

    /**
     * The success value must be a MeshStorage. The stored MACs are compared with the colons
     * removed, so "AA:BB:CC:DD:EE:FF" matches a stored "AABBCCDDEEFF". The loop does not break, so
     * if several nodes match, the last one wins. unicastAddress is parsed as hexadecimal, so "0A"
     * gives 10, and a value that is not hex throws NumberFormatException.
     */
    @Override
    public void onSuccess(Object o) {
        MeshStorage storage = (MeshStorage) o;
        int find = -1;
        for (MeshStorage.Node node : storage.nodes) {
            if (node.macAddress == null) continue;
            if (node.macAddress.equals(macAddress.replace(":", ""))) {
                find = Integer.valueOf(node.unicastAddress, 16);
            }
        }
        // -1 marks that no node was found. switchMesh runs before onSuccess, so the owner has
        // already switched storage by the time the caller is told. When no node matches, the
        // caller gets ERROR_101.
        if (find != -1) {
            owner.switchMesh(storage);
            callback.onSuccess(find);
        } else {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
        }
    }
}
