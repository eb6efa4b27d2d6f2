package com.dradafen.smart.manager.sigmesh.telink;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.MeshRecordParse;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdk.SmartSdk;
import app.sdk.impl.MeshManager2;

/**
 * Converts between the exchanged {@link MeshStorage} and the phone's {@link Mesh}, and hands out
 * unicast addresses.
 */
public class MeshStorageService {
    private static final String TAG = "MeshStorageService";

    private static volatile MeshStorageService instance;

    private MeshStorageService() {
    }

    public static MeshStorageService getInstance() {
        if (instance == null) {
            synchronized (MeshStorageService.class) {
                if (instance == null) {
                    instance = new MeshStorageService();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new mesh from the storage. The first network key is used, with the app key bound to
     * it (or the first app key). The phone keeps its provisioner UUID; its address is the node of
     * the provisioner with that UUID, or of the first provisioner, or else stays as in current.
     * Every other node with a MAC becomes a bound device. When the network key is unchanged, groups
     * and each same MAC and address node's subscriptions, publication and composition data are
     * kept from current, since the storage does not carry them.
     */
    public Mesh importExternal(MeshStorage storage, Mesh current) {
        Mesh mesh = new Mesh();

        MeshStorage.NetworkKey netKey = storage.netKeys.get(0);
        mesh.networkKey = MeshRecordParse.hexStringToBytes(netKey.key);
        mesh.netKeyIndex = netKey.index;
        MeshStorage.ApplicationKey appKey = storage.appKeys.get(0);
        for (MeshStorage.ApplicationKey key : storage.appKeys) {
            if (key.boundNetKey == netKey.index) {
                appKey = key;
                break;
            }
        }
        mesh.appKey = MeshRecordParse.hexStringToBytes(appKey.key);
        mesh.appKeyIndex = appKey.index;
        if (!TextUtils.isEmpty(storage.ivIndex)) {
            mesh.ivIndex = (int) Long.parseLong(storage.ivIndex, 16);
        } else if (current != null) {
            mesh.ivIndex = current.ivIndex;
        }

        mesh.provisionerUUID = current != null && current.provisionerUUID != null
                ? current.provisionerUUID : SharedPreferenceHelper.getLocalUUID(SmartSdk.getApplication());
        if (current != null && current.selectedModels != null && current.selectedModels.size() > 0) {
            mesh.selectedModels.addAll(current.selectedModels);
        } else {
            mesh.selectedModels.addAll(Arrays.asList(SigMeshModel.getDefaultSelectList()));
        }

        MeshStorage.Provisioner provisioner = null;
        if (storage.provisioners != null) {
            for (MeshStorage.Provisioner p : storage.provisioners) {
                if (mesh.provisionerUUID.equalsIgnoreCase(p.UUID)) {
                    provisioner = p;
                    break;
                }
            }
            if (provisioner == null && storage.provisioners.size() > 0) {
                provisioner = storage.provisioners.get(0);
            }
        }
        String provisionerUUID = provisioner != null ? provisioner.UUID : mesh.provisionerUUID;
        if (provisioner != null && provisioner.allocatedUnicastRange != null && provisioner.allocatedUnicastRange.size() > 0) {
            MeshStorage.Provisioner.AddressRange range = provisioner.allocatedUnicastRange.get(0);
            mesh.unicastRange = new AddressRange(Integer.parseInt(range.lowAddress, 16), Integer.parseInt(range.highAddress, 16));
        } else {
            mesh.unicastRange = current != null && current.unicastRange != null ? current.unicastRange : new AddressRange(1, 255);
        }

        boolean sameNetwork = current != null && Arrays.equals(current.networkKey, mesh.networkKey);
        mesh.localAddress = current != null ? current.localAddress : 1;
        if (storage.nodes != null) {
            for (MeshStorage.Node node : storage.nodes) {
                if (TextUtils.isEmpty(node.unicastAddress)) continue;
                int address = Integer.parseInt(node.unicastAddress, 16);
                if (provisionerUUID != null && provisionerUUID.equalsIgnoreCase(node.UUID)) {
                    mesh.localAddress = address;
                    continue;
                }
                if (TextUtils.isEmpty(node.macAddress)) continue;

                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.macAddress = toColonMac(node.macAddress);
                deviceInfo.meshAddress = address;
                deviceInfo.elementCnt = node.elements == null || node.elements.size() == 0 ? 1 : node.elements.size();
                deviceInfo.bindState = DeviceBindState.BOUND;
                if (!TextUtils.isEmpty(node.deviceKey)) {
                    deviceInfo.deviceKey = MeshRecordParse.hexStringToBytes(node.deviceKey);
                    NodeInfo nodeInfo = new NodeInfo();
                    nodeInfo.nodeAdr = address;
                    nodeInfo.elementCnt = deviceInfo.elementCnt;
                    nodeInfo.deviceKey = deviceInfo.deviceKey;
                    deviceInfo.nodeInfo = nodeInfo;
                }
                DeviceInfo old = sameNetwork ? current.getDeviceByMacAddress(deviceInfo.macAddress) : null;
                if (old != null && old.meshAddress == address) {
                    deviceInfo.subList = old.subList;
                    deviceInfo.boundModels = old.boundModels;
                    deviceInfo.setPublishModel(old.getPublishModel());
                    if (deviceInfo.nodeInfo != null && old.nodeInfo != null) {
                        deviceInfo.nodeInfo.cpsData = old.nodeInfo.cpsData;
                        deviceInfo.nodeInfo.cpsDataLen = old.nodeInfo.cpsDataLen;
                    }
                }
                mesh.devices.add(deviceInfo);
            }
        }
        if (sameNetwork && current.groups != null) {
            mesh.groups.addAll(current.groups);
        }

        mesh.pvIndex = mesh.localAddress;
        for (DeviceInfo deviceInfo : mesh.devices) {
            mesh.pvIndex = Math.max(mesh.pvIndex, deviceInfo.meshAddress + deviceInfo.elementCnt - 1);
        }
        LogUtil.d(TAG, "importExternal() devices = " + mesh.devices.size() + " localAddress = " + mesh.localAddress + " sameNetwork = " + sameNetwork);
        return mesh;
    }

    /**
     * Storage for a mesh known from a gateway: its keys and IV index, the phone's own address
     * given by the gateway (as this phone's provisioner node) and the given nodes.
     */
    public MeshStorage meshToJson2(String appKey, String netKey, String ivIndex, int localAddress, List<MeshStorage.Node> nodes) {
        MeshStorage storage = new MeshStorage();

        MeshStorage.NetworkKey networkKey = new MeshStorage.NetworkKey();
        networkKey.index = 0;
        networkKey.key = netKey.toUpperCase();
        storage.netKeys = new ArrayList<>();
        storage.netKeys.add(networkKey);

        MeshStorage.ApplicationKey applicationKey = new MeshStorage.ApplicationKey();
        applicationKey.index = 0;
        applicationKey.boundNetKey = 0;
        applicationKey.key = appKey.toUpperCase();
        storage.appKeys = new ArrayList<>();
        storage.appKeys.add(applicationKey);

        storage.ivIndex = ivIndex;

        String uuid = SharedPreferenceHelper.getLocalUUID(SmartSdk.getApplication());
        MeshStorage.Provisioner provisioner = new MeshStorage.Provisioner();
        provisioner.provisionerName = "app";
        provisioner.UUID = uuid;
        storage.provisioners = new ArrayList<>();
        storage.provisioners.add(provisioner);

        MeshStorage.Node local = new MeshStorage.Node();
        local.UUID = uuid;
        local.unicastAddress = String.format("%04X", localAddress);
        storage.nodes = new ArrayList<>();
        storage.nodes.add(local);
        storage.nodes.addAll(nodes);
        return storage;
    }

    /**
     * Next unicast address of the current mesh after the last one taken (pvIndex), skipping
     * addresses held by nodes or the phone. The address counts as taken at once, so a retry gets
     * a new one. -1 when the mesh's range is used up.
     */
    public synchronized int allocUnicastAddress() {
        Mesh mesh = MeshManager2.getInstance().getMesh2();
        AddressRange range = mesh.unicastRange != null ? mesh.unicastRange : new AddressRange(1, 255);
        int address = Math.max(mesh.pvIndex + 1, range.low);
        while (range.contains(address)) {
            if (address != mesh.localAddress && !isTaken(mesh, address)) {
                mesh.pvIndex = address;
                return address;
            }
            address++;
        }
        LogUtil.e(TAG, "allocUnicastAddress() no free address in " + range.low + "-" + range.high);
        return -1;
    }

    private boolean isTaken(Mesh mesh, int address) {
        for (DeviceInfo deviceInfo : mesh.devices) {
            if (address >= deviceInfo.meshAddress && address < deviceInfo.meshAddress + Math.max(1, deviceInfo.elementCnt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "a4c138000002" gives "A4:C1:38:00:00:02"; a MAC with colons is only upper-cased.
     */
    private static String toColonMac(String mac) {
        mac = mac.toUpperCase();
        if (mac.contains(":") || mac.length() != 12) return mac;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(mac, i, i + 2);
        }
        return sb.toString();
    }
}
