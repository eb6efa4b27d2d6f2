/*
 * Holds a version number and a list of brand entries. Each entry has an id, a name, an alternate
 * name, a pinyin string, a device type id, a status int and a boolean flag, all stored through
 * getters and setters without checks.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class IRSupportResult {

    /**
     * Stored as given; nothing here compares it with another version.
     */
    private int version;
    private List<InfraredBrandBean> brandList;


    public List<InfraredBrandBean> getBrandList() {
        return brandList;
    }

    public int getVersion() {
        return version;
    }

    public void setBrandList(List<InfraredBrandBean> brandList) {
        this.brandList = brandList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested, so entries can be created on their own without an outer IRSupportResult
     * instance.
     */
    public static class InfraredBrandBean {

        private int brandId;
        private String brandName;
        private int deviceTypeId;
        private String enBrandName;
        private String pinyin;
        /**
         * Being a primitive boolean, it reads false until set, and its getter uses the is prefix,
         * so bean tools name the property often.
         */
        private boolean often;

        public boolean isOften() {
            return often;
        }

        public void setOften(boolean often) {
            this.often = often;
        }

        /**
         * Declared among the accessors rather than with the other fields; it behaves like any
         * other field and reads 0 until set.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public String getEnBrandName() {
            return enBrandName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setDeviceTypeId(int deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public void setEnBrandName(String enBrandName) {
            this.enBrandName = enBrandName;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
