/*
 * Parses raw BLE advertising records, held as byte arrays, into ids, a product string, a MAC text
 * and an attribute word. parsePid, parseDid, parseCid and parseAliProductId read fixed offsets of
 * the whole record and guard its length. The parseSyData readers take an offset, which
 * getSyDataIndex finds by walking the length-prefixed structures, and they do no bounds checks.
 * Multi-byte fields are read little-endian. hexStringToBytes, with charToByte, turns hex text into
 * the byte arrays these readers take.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.smart.common.LogUtil;

public class MeshRecordParse {

    private static final String TAG = "SYConfigRecordParse";

    /**
     * Strips colons and spaces from a sample hex dump, converts it, and prints the cid and product
     * id found at fixed offsets.
     */
    public static void main(String[] args) {
        String recordHex = "02:01:06 :0D:09:42:4C:55:46:49:5F:44:45:56:49:43:45: 03:03:20:18: 1D:FF:53:59 :20:1A:6E:BF:71:3C :61 :04:02:00:04:11:00:01 :B3:06 :00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00";
        String replace = recordHex.replace(":", "").replace(" ", "");
        byte[] bytes = hexStringToBytes(replace);
        int cid = parseCid(bytes);
        int pid = parseAliProductId(bytes);
        System.out.println("cid = " + cid + " pid = " + pid);
    }

    /**
     * pid解析
     */
    public static String parsePid(byte[] bytes) {
        StringBuilder pid = new StringBuilder();
        // Only a 62-byte record is read; any other length logs a message and yields an empty
        // string.
        if (bytes.length == 0x3E) {
            int mqqt = bytes[0x32] & 0xFF;
            // Masking with 0xFF00 drops the sign bits a negative byte gains when shifted. For
            // example, 0x34 at 0x32 and 0x12 at 0x33 give 0x1234, printed as "1234".
            mqqt |= ((bytes[0x33] << 8) & 0xFF00);
            int systemType = bytes[0x34] & 0xFF;
            int eldeType = bytes[0x35] & 0xFF;
            eldeType |= ((bytes[0x36] << 8) & 0xFF00);
            int fatotry = bytes[0x37] & 0xFF;
            pid.append(String.format("%04x", mqqt));
            // The second field is the constant 2, so the result is 14 hex digits with "02" as its
            // fifth and sixth chars.
            pid.append(String.format("%02x", 2));
            pid.append(String.format("%02x", systemType));
            pid.append(String.format("%04x", eldeType));
            pid.append(String.format("%02x", fatotry));
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return pid.toString().toUpperCase();
    }

    /**
     * did解析
     */
    public static int parseDid(byte[] bytes) {
        int deviceId = 0;
        if (bytes.length == 0x3E) {
            // Four bytes at 0x38 to 0x3B form a little-endian int; a top byte of 0x80 or more
            // makes it negative. Any other record length returns 0.
            deviceId = bytes[0x38] & 0xFF | (bytes[0x39] << 8 & 0xFF00) | (bytes[0x3A] << 16 & 0xFF0000) | (bytes[0x3B] << 24 & 0xFF000000);
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return deviceId;
    }


    public static int parseCid(byte[] bytes) {
        // A record of 21 bytes or more gives the little-endian 16-bit value at 0x0B to 0x0C; a
        // null or shorter record gives -1.
        if (bytes != null && bytes.length > 0x14) {
            int cid = bytes[0x0b] & 0xFF | (bytes[0x0c] << 8 & 0xFF00);
            return cid;
        }
        return -1;
    }

    public static int parseAliProductId(byte[] bytes) {
        if (bytes != null && bytes.length > 0x14) {
            // Same rule as parseCid, but reads offsets 0x0E to 0x0F.
            int pid = bytes[0x0e] & 0xFF | (bytes[0x0f] << 8 & 0xFF00);
            return pid;
        }
        return -1;
    }

    /**
     * 解析厂商数据起始位置，判断厂商数据头 0x1D 0xFF 0x53 0x59
     */
    public static int getSyDataIndex(byte[] scanRecordData) {
        int startIndex = 0;
        boolean found = false;
        while (startIndex < scanRecordData.length) {
            // Each structure starts with a length byte that counts the bytes after it, so the next
            // one begins at startIndex + dataLen + 1. For example, length 2 at index 0 moves the
            // walk to index 3.
            int dataLen = scanRecordData[startIndex] & 0xff;
            if (compare(dataLen, 0x1D)
                    && compare(scanRecordData[startIndex + 1], 0xFF)
                    && compare(scanRecordData[startIndex + 2], 0x53)
                    && compare(scanRecordData[startIndex + 3], 0x59)) {
                found = true;
                break;
            }
            // A zero length would never advance the index, so the walk stops here and -1 is
            // returned.
            if (dataLen == 0) {
                //广播数据错误
                break;
            }
            startIndex = startIndex + dataLen + 1;
        }
        // The result points at the length byte of the matching structure, not at the data after
        // its header.
        return found ? startIndex : -1;
    }

    /**
     * 解析did
     */
    public static int parseSyDataDid(byte[] scanRecordData, int index) {
        // Builds a little-endian int from the four bytes starting at index.
        int deviceId = scanRecordData[index] & 0xFF | (scanRecordData[index + 1] << 8 & 0xFF00) | (scanRecordData[index + 2] << 16 & 0xFF0000) | (scanRecordData[index + 3] << 24 & 0xFF000000);
        return deviceId;
    }

    /**
     * 解析pid
     */
    public static String parseSyDataPid(byte[] scanRecordData, int index) {
        StringBuilder pid = new StringBuilder();
        int mqqt = scanRecordData[index] & 0xFF;
        mqqt |= ((scanRecordData[index + 1] << 8) & 0xFF00);
        // Seven bytes are consumed in fields of two, one, one, two and one bytes. Unlike parsePid,
        // the second field is read from the record.
        index = index + 2;
        int systemType = scanRecordData[index] & 0xFF;
        index = index + 1;
        int subType = scanRecordData[index] & 0xFF;
        index = index + 1;
        int eldeType = scanRecordData[index] & 0xFF;
        eldeType |= ((scanRecordData[index + 1] << 8) & 0xFF00);
        int fatotry = scanRecordData[index + 2] & 0xFF;
        pid.append(String.format("%04x", mqqt));
        pid.append(String.format("%02x", systemType));
        pid.append(String.format("%02x", subType));
        pid.append(String.format("%04x", eldeType));
        pid.append(String.format("%02x", fatotry));
        return pid.toString().toUpperCase();
    }

    /**
     * 解析mac
     */
    public static String parseSyDataMac(byte[] scanRecordData, int index) {
        byte[] mac = new byte[6];
        System.arraycopy(scanRecordData, index, mac, 0, mac.length);
        StringBuilder builder = new StringBuilder();
        // The six bytes are printed last to first, as two upper-case hex digits each, separated by
        // colons. For example, 01 02 03 04 05 06 becomes 06:05:04:03:02:01.
        for (int i = 5; i >= 0; i--) {
            byte value = (byte) (mac[i] & 0xFF);
            StringBuilder temp = new StringBuilder("");
            if ((value & 0xFF) < 16) {
                temp.append("0");
            }
            temp.append("" + Integer.toHexString(value & 0xff));
            builder.append(temp.toString().toUpperCase());
            if (i != 0) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * 解析参数
     */
    public static int parseSyDatAttribute(byte[] scanRecordData, int index) {
        byte[] attribute = new byte[4];
        // Copies the four bytes at index and passes them to CommonUtils.bytesToIntLittleEndian.
        System.arraycopy(scanRecordData, index, attribute, 0, attribute.length);
        int config = CommonUtils.bytesToIntLittleEndian(attribute);
        return config;
    }

    /**
     * char转换byte
     */
    public static byte charToByte(char c) {
        // Returns the char's position among the upper-case hex digits; any other char gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 16进制字符串转byte数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing first lets charToByte accept lower-case digits. An odd trailing char is
        // dropped, because integer division halves the length.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first char gives the high nibble and the second the low nibble; for example,
            // "1A" gives 0x1A.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static boolean compare(int num1, int num2) {
        // Comparing only the low 8 bits lets a signed byte such as -1 match 0xFF.
        return (num1 & 0xFF) == (num2 & 0xFF);
    }

}
