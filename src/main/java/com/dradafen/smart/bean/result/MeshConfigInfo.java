/*
 * Wraps a list of per-device entries, each holding string credentials and ids, two int device ids,
 * a device address, a pid string and a cpsData string. The nested class supplies getters, setters
 * and a toString that renders its fields as a single line.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class MeshConfigInfo {

    /**
     * Starts null and is returned by reference, so callers share the list with this object.
     */
    private List<Aligenie> deviceInfoList;

    public List<Aligenie> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Aligenie> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * Static nested, so entries can be built without a MeshConfigInfo instance, as
     * reflection-based mappers do.
     */
    public static class Aligenie {
        private String aligenieAuthValue;

        private String aligenieProductId;
        private String aligenieSecret;
        /**
         * did and locaDid are separate ints; the class never copies one into the other.
         */
        private int did;
        private String deviceAddress;
        private String pid;
        private int locaDid;
        /**
         * Stored and returned only through getCpsData and setCpsData.
         */
        private String cpsData;

        public String getAligenieAuthValue() {
            return aligenieAuthValue;
        }

        public String getAligenieProductId() {
            return aligenieProductId;
        }

        public Object getAligenieSecret() {
            return aligenieSecret;
        }

        public int getDid() {
            return did;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public String getPid() {
            return pid;
        }


        public void setAligenieAuthValue(String aligenieAuthValue) {
            this.aligenieAuthValue = aligenieAuthValue;
        }

        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        public void setAligenieSecret(String aligenieSecret) {
            this.aligenieSecret = aligenieSecret;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setLocaDId(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public String getCpsData() {
            return cpsData;
        }

        public void setCpsData(String cpsData) {
            this.cpsData = cpsData;
        }

        /**
         * String fields are wrapped in single quotes and int fields are printed bare; a null
         * String appears as 'null' inside the quotes because string concatenation turns null into
         * that text.
         */
        @Override
        public String toString() {
            return "Aligenie{" +
                    "aligenieAuthValue='" + aligenieAuthValue + '\'' +
                    ", aligenieProductId='" + aligenieProductId + '\'' +
                    ", aligenieSecret='" + aligenieSecret + '\'' +
                    ", did=" + did +
                    ", deviceAddress='" + deviceAddress + '\'' +
                    ", pid='" + pid + '\'' +
                    ", localDId=" + locaDid +
                    '}';
        }
    }
}
