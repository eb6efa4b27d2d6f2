package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.SigMeshModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The phone's copy of the SIG-mesh network: keys, IV index, its own address, the nodes and the
 * groups. Saved whole as one file, read back by MeshManager2.initMesh.
 */
public class Mesh implements Serializable {

    /**
     * File name in the app's files dir; MeshManager2.initMesh reads the same name.
     */
    static final String STORAGE_NAME = "telink_" + "sig_mesh";

    public byte[] networkKey;

    public int netKeyIndex;

    public byte[] appKey;

    public int appKeyIndex;

    public int ivIndex;

    public boolean ivUpdateFlag;

    /**
     * The phone's own unicast address in the mesh.
     */
    public int localAddress;

    /**
     * Last unicast address taken by a node (its address plus element count minus 1).
     */
    public int pvIndex;

    public String provisionerUUID;

    public AddressRange unicastRange;

    public List<DeviceInfo> devices = new ArrayList<>();

    public List<Group> groups = new ArrayList<>();

    public List<SigMeshModel> selectedModels = new ArrayList<>();

    /**
     * Adds the node, replacing a stored node with the same MAC or the same address.
     */
    public synchronized void insertDevice(DeviceInfo deviceInfo) {
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceInfo info = iterator.next();
            if (info.meshAddress == deviceInfo.meshAddress
                    || (info.macAddress != null && info.macAddress.equals(deviceInfo.macAddress))) {
                iterator.remove();
            }
        }
        devices.add(deviceInfo);
    }

    public synchronized DeviceInfo getDeviceByMeshAddress(int meshAddress) {
        if (devices == null) return null;
        for (DeviceInfo info : devices) {
            if (info.meshAddress == meshAddress) {
                return info;
            }
        }
        return null;
    }

    public synchronized DeviceInfo getDeviceByMacAddress(String macAddress) {
        if (devices == null || macAddress == null) return null;
        for (DeviceInfo info : devices) {
            if (macAddress.equalsIgnoreCase(info.macAddress)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Removes the node from this copy only; callers save afterwards.
     */
    public synchronized boolean removeDeviceByMeshAddress(int meshAddress) {
        if (devices == null) return false;
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().meshAddress == meshAddress) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean saveOrUpdate(Context context) {
        return FileSystem.writeAsObject(context, STORAGE_NAME, this);
    }
}
