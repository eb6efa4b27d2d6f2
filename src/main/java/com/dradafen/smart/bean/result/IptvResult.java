/*
 * Holds two lists from one response: IPTV brand entries and service provider entries, each
 * carrying an int array of remote ids. The fields have no access modifier, and both nested types
 * are inner classes rather than static ones.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class IptvResult {

    /**
     * With no access modifier, these fields can be read and written directly by any class in the
     * same package, bypassing the accessors.
     */
    List<IptvBean> iptvList;
    List<ProviderBean> serviceProviderList;

    public List<IptvBean> getIptvList() {
        return iptvList;
    }

    public void setIptvList(List<IptvBean> iptvList) {
        this.iptvList = iptvList;
    }

    public List<ProviderBean> getServiceProviderList() {
        return serviceProviderList;
    }

    public void setServiceProviderList(List<ProviderBean> serviceProviderList) {
        this.serviceProviderList = serviceProviderList;
    }

    /**
     * An inner class: each instance must be created from an enclosing IptvResult, as outer.new
     * ProviderBean(), and keeps a reference to that outer object.
     */
    public class ProviderBean {

        int cityId;
        int spId;
        int type;
        String provideName;
        /**
         * Stored and returned by reference and null until set; IptvBean holds an array with the
         * same name and type.
         */
        int[] remoteIds;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getSpId() {
            return spId;
        }

        public void setSpId(int spId) {
            this.spId = spId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProvideName() {
            return provideName;
        }

        public void setProvideName(String provideName) {
            this.provideName = provideName;
        }

        public int[] getRemoteIds() {
            return remoteIds;
        }

        public void setRemoteIds(int[] remoteIds) {
            this.remoteIds = remoteIds;
        }
    }

    /**
     * Also an inner class, so building one needs an IptvResult instance, just as ProviderBean
     * does.
     */
    public class IptvBean {

        String brandName;
        int[] remoteIds;
        int brandId;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int[] getRemoteIds() {
            return remoteIds;
        }

        public void setRemoteIds(int[] remoteIds) {
            this.remoteIds = remoteIds;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }
    }
}
