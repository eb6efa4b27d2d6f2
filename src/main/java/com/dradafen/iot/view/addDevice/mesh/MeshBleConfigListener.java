/*
 * Holds the mesh batch screen as its listener target; no listener method is overridden here.
 */
package com.dradafen.iot.view.addDevice.mesh;

class MeshBleConfigListener implements MeshBatchAddController.MeshBatchAddListener {


    final BatchAddMeshBleConfigActivity activity;


    MeshBleConfigListener(BatchAddMeshBleConfigActivity activity) {
        this.activity = activity;
    }
}
