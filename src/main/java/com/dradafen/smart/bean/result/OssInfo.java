/*
 * Holds one set of storage access values: a key id, a secret, a session token, an endpoint, a
 * bucket name and a long overtime value. toString lists them all on one line.
 */
package com.dradafen.smart.bean.result;

public class OssInfo {

    private String accessKeyId;
    private String secretKeyId;
    private String securityToken;
    private String endPoint;
    private String bucketName;
    /**
     * A long with no unit fixed here; it is stored and returned unchanged.
     */
    private long overtime;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public void setSecretKeyId(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getOvertime() {
        return overtime;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }


    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Fields are listed in alphabetical order by name rather than in the order they are declared.
     */
    @Override
    public String toString() {
        return "OssInfo{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", overtime=" + overtime +
                ", secretKeyId='" + secretKeyId + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
