/*
 * Pairs a top-level version with a list of ConfigData entries. Each entry carries its own id,
 * name, product id, sort number, version, default flag and type. All accessors only read or write
 * their fields.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class ConfigInfo {

    /**
     * Both outer fields are public, so callers can use them directly as well as through the
     * accessors.
     */
    public int version;
    public List<ConfigData> dataList;

    public List<ConfigData> getDataList() {
        return dataList;
    }

    public int getVersion() {
        return version;
    }

    public void setDataList(List<ConfigData> dataList) {
        this.dataList = dataList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested class, so ConfigData objects can be created on their own without an enclosing
     * ConfigInfo.
     */
    public static class ConfigData {

        int id;
        String configName;
        String productId;
        int sortNum;
        /**
         * This per-entry version is separate from the outer ConfigInfo.version, and nothing here
         * compares the two or keeps them in step.
         */
        int version;
        /**
         * The field is named isDefault while its accessors are isDefault() and setDefault(). As a
         * result, anything that maps by field name sees isDefault, and anything that maps by
         * accessor sees the property default.
         */
        boolean isDefault;
        String configType;

        public String getConfigName() {
            return configName;
        }

        public String getConfigType() {
            return configType;
        }

        public int getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public int getSortNum() {
            return sortNum;
        }

        public int getVersion() {
            return version;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public void setConfigType(String configType) {
            this.configType = configType;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
