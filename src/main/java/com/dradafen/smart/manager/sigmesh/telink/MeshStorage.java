package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;
import java.util.List;

/**
 * The mesh network as the server and gateways exchange it, in the JSON shape of the mesh
 * configuration database: keys, IV index, provisioners and nodes. Keys are hex strings, addresses
 * four hex digits ("001A"), MACs without colons. Example:
 * <pre>
 * {"netKeys":[{"index":0,"key":"&lt;32 hex&gt;"}],
 *  "appKeys":[{"index":0,"boundNetKey":0,"key":"&lt;32 hex&gt;"}],
 *  "ivIndex":"00000000",
 *  "provisioners":[{"provisionerName":"app","UUID":"&lt;32 hex&gt;",
 *                   "allocatedUnicastRange":[{"lowAddress":"0001","highAddress":"00FF"}]}],
 *  "nodes":[{"UUID":"&lt;provisioner UUID&gt;","unicastAddress":"0001"},
 *           {"macAddress":"A4C138000002","unicastAddress":"0002","deviceKey":"&lt;32 hex&gt;",
 *            "elements":[{"index":0}]}]}
 * </pre>
 * A node whose UUID is a provisioner's is that provisioner's own address.
 * MeshStorageService.importExternal turns it into a {@link Mesh}.
 */
public class MeshStorage implements Serializable {

    public List<NetworkKey> netKeys;

    public List<ApplicationKey> appKeys;

    /**
     * Hex, eight digits.
     */
    public String ivIndex;

    public List<Provisioner> provisioners;

    public List<Node> nodes;

    public static class NetworkKey implements Serializable {
        public int index;
        public String key;
    }

    public static class ApplicationKey implements Serializable {
        public int index;
        public int boundNetKey;
        public String key;
    }

    public static class Provisioner implements Serializable {
        public String provisionerName;
        public String UUID;
        public List<AddressRange> allocatedUnicastRange;

        public static class AddressRange implements Serializable {
            public String lowAddress;
            public String highAddress;
        }
    }

    public static class Node implements Serializable {
        public String UUID;
        public String macAddress;
        public String unicastAddress;
        public String deviceKey;
        public List<Element> elements;

        public static class Element implements Serializable {
            public int index;
        }
    }
}
