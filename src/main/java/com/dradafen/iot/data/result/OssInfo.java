/*
 * Holds storage access values as Strings, plus a long overtime, filled through setters and read
 * back through getters. Nothing here checks whether overtime has passed. Comparing it with the
 * current time is left to callers, and its unit is whatever the filler supplies.
 */
package com.dradafen.iot.data.result;

public class OssInfo {
    private String securityToken;//令牌
    private String secretKeyId;//密钥
    private String accessKeyId;//id
    private String bucketName;//桶名称
    private String endPoint;//端点名称
    private long overtime; //过期时间

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public long getOvertime() {
        return overtime;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setSecretKeyId(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Prints every field, in an order that differs from the declaration order: accessKeyId comes
     * first and securityToken last.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OssInfo{");
        sb.append("accessKeyId='").append(accessKeyId).append('\'');
        sb.append(", bucketName='").append(bucketName).append('\'');
        sb.append(", endPoint='").append(endPoint).append('\'');
        sb.append(", overtime=").append(overtime);
        sb.append(", secretKeyId='").append(secretKeyId).append('\'');
        sb.append(", securityToken='").append(securityToken).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
