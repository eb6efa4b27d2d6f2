package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.MeshNodes;
import com.telink.sig.mesh.light.MeshService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A signed-in user whose home holds one SIG-mesh node of the telink stand-in, provisioned in the
 * home's mesh, bound and added to the home through the SDK as the add-device screens do it
 * (AddMeshDeviceTest goes through those screens), with the phone left connected to the mesh
 * through it.
 */
public final class MeshHome {

    private MeshHome() {
    }

    public static void addNode(CloudServer server, String account, MeshNodes.Node node, String productName) {
        addNodes(server, account, new MeshNodes.Node[]{node}, new String[]{productName});
    }

    /** The same with several nodes, provisioned together. */
    public static void addNodes(CloudServer server, String account, MeshNodes.Node[] meshNodes, String[] productNames) {
        for (int n = 0; n < meshNodes.length; n++) {
            record(server, meshNodes[n], productNames[n]);
        }

        int hid = CloudSession.signInWithHome(server, account, "Flat");

        // Bluetooth on; the mesh service runs, as Android lists a started service, so the app's
        // connection monitor keeps the mesh when a screen comes to the foreground.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(app, MeshService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(service));
        provision(meshNodes);
    }

    /** Records the node as its maker does, with its product. */
    public static void record(CloudServer server, MeshNodes.Node node, String productName) {
        server.addProduct(node.pid, productName, "", "ble");
        StringBuilder cps = new StringBuilder();
        for (byte b : node.compositionData) {
            cps.append(String.format("%02x ", b));
        }
        server.addMeshNode(node.mac, node.did, node.pid, cps.toString().trim());
    }

    /**
     * Provisions the recorded nodes into the current home's mesh, which the phone first takes from
     * the cloud as the end of an upgrade does (unqueued: the home page's queued request can wait
     * for the next one), and adds them to that home.
     */
    public static void provision(MeshNodes.Node... meshNodes) {
        Result<MeshStorage> mesh = new Result<>();
        HttpManager.getInstance().getMeshStorage(mesh);
        SYSdk.getSigMeshInstance().switchMesh(mesh.await());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<SigMeshDevice> nodes = new ArrayList<>();
        for (MeshNodes.Node node : meshNodes) {
            nodes.add(new SigMeshDevice(adapter.getRemoteDevice(node.mac), -50, node.scanRecord.clone()));
        }
        List<SigMeshDevice> added = new ArrayList<>();
        SYSdk.getSigMeshInstance().startMeshActivate(nodes,
                new MeshActivateParameter().setActivateCloudEnable(false).setActivateTimeout(60 * 1000),
                new MeshActivateCallBack() {
                    @Override
                    public void onProgress(int totalCount, int index, int currentProgress) {
                    }

                    @Override
                    public void onFail(int code) {
                        throw new AssertionError("activation failed " + code);
                    }

                    @Override
                    public void onFinish(List<SigMeshDevice> meshDeviceList) {
                        added.addAll(meshDeviceList);
                    }
                });
        DeviceHome.waitFor("node added", () -> added.size() == meshNodes.length);
        SYSdk.getSigMeshInstance().stopMeshActivate();
        for (int n = 0; n < meshNodes.length; n++) {
            MeshNodes.Node node = meshNodes[n];
            assertEquals(3, added.get(n).isBindState);
            DeviceHome.waitFor("device listed", () -> SYSdk.getCacheInstance().getDeviceForId(node.did) != null);
            assertTrue(node.isBound());
        }
    }
}
