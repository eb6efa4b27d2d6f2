/*
 * Holds the fields of a message header and splits sourceId, a string of the form tag/id, into its
 * two parts. getSourceId parses the id part, or only its text before the first comma, as an int,
 * and returns -1 when there is no id part.
 */
package com.dradafen.iot.data.cmd;

public class Header {

    public String version;
    public int msgSeqId;
    public int tokenId;
    public int packetType;
    public int encryptType;
    public int transferType;
    public String actionType;
    public String sourceId;
    public String destId;
    public String timestamp;


    /**
     * Returns null for a null or empty sourceId, one without a slash, or one that splits into
     * fewer than two pieces; "lamp/12,3" gives "lamp" at index 0 and "12,3" at index 1.
     */
    private String parseSourceStr(int index) {
        if (sourceId == null || sourceId.length() == 0) {
            return null;
        }
        if (sourceId.contains("/")) {
            String[] split = sourceId.split("/");
            if (split.length >= 2) {
                return split[index];
            }
        }
        return null;
    }

    /**
     * 返回设备的id
     */
    public int getSourceId() {
        String sourceIdStr = getSourceIdStr();
        if (sourceIdStr != null) {
            if (sourceIdStr.contains(",")) {
                final String[] split = sourceIdStr.split(",");
                // For "12,3" this parses 12; non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                return Integer.parseInt(split[0]);
            } else {
                return Integer.parseInt(sourceIdStr);
            }
        } else {
            return -1;
        }
    }

    public String getSourceTagStr() {
        return parseSourceStr(0);
    }

    public String getSourceIdStr() {
        return parseSourceStr(1);
    }
}
