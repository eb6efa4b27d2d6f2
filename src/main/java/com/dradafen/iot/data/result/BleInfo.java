/*
 * Holds a list of BleBean entries, each carrying four String values: did, mac, localId and pid.
 * The list is stored and returned by reference and stays null until setBle runs. There is no
 * filtering, ordering or duplicate check, so repeated entries are kept as given.
 */
package com.dradafen.iot.data.result;

import java.util.List;

public class BleInfo {
    private List<BleBean> ble;

    public List<BleBean> getBle() {
        return ble;
    }

    public void setBle(List<BleBean> ble) {
        this.ble = ble;
    }

    /**
     * All four fields are Strings, unlike the int did and locaDid in DeviceAddNew, so values moved
     * between them need conversion.
     */
    public static class BleBean {

        private String did;
        private String mac;
        private String localId;
        private String pid;//产品ID

        public String getDid() {
            return did;
        }

        public String getLocalId() {
            return localId;
        }

        public String getMac() {
            return mac;
        }

        public String getPid() {
            return pid;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
