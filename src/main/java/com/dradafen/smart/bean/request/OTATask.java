/*
 * Holds one update task for a device: its did, a module type, a download URL, an error code and a
 * flag set through setSupportVerify. The fields are package-private, and the error code is a
 * string, so codes compare as text.
 */
package com.dradafen.smart.bean.request;

public class OTATask {
    int did;
    int moduleType;
    String downloadUrl;
    String errorCode;
    boolean isSupportVerify;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSupportVerify() {
        return false;
    }

    public void setSupportVerify(boolean isSupportVerify) {
        this.isSupportVerify = isSupportVerify;
    }
}
