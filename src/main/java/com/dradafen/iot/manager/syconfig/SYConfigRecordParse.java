/*
 * Decodes fields from a 62-byte broadcast record. parsePid builds a fixed-width hex product id
 * from bytes 50–55, and parseDid reads a 4-byte device id from bytes 56–59; both are static, share
 * no state and fall back to "" or 0 for any other length.
 */
package com.dradafen.iot.manager.syconfig;

import com.lorretra.applib.smEncrypt.Util;
import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LogUtil;

public class SYConfigRecordParse {
	
	private static final String TAG = "SYConfigRecordParse";
	public SYConfigRecordParse() {
	}
	
	public static String parsePid(byte[] result) {
		String pid =  "";
		if(result.length == 62) {
			// Both multi-byte fields are little-endian: result[50]=0x34 and result[51]=0x12 give
			// vid 0x1234, and the 0xFF masks stop negative bytes from sign-extending.
			int vid = ((result[51] << 8) & 0xFF00) | (result[50] & 0xFF);
			int type = (result[52] & 0xFF);
			int subType = ((result[54] << 8) & 0xFF00) | (result[53] & 0xFF);
			int hardVer = (result[55] & 0xFF);
			
			// pid = vid(4) + 02(2) + type(2) + subType(4) + hardVer(2), hex digits
			String vidStr = Util.algorismToHEXString(vid);
			String typeStr = Util.algorismToHEXString(type);
			String subTypeStr = Util.algorismToHEXString(subType);
			String hardVerStr = Util.algorismToHEXString(hardVer);
			
			vidStr = CheckUtil.checkStringDigitHead(vidStr, 4);
			String modeStr = CheckUtil.checkStringDigitHead(Util.algorismToHEXString(2), 2);
			typeStr = CheckUtil.checkStringDigitHead(typeStr, 2);
			subTypeStr = CheckUtil.checkStringDigitHead(subTypeStr, 4);
			hardVerStr = CheckUtil.checkStringDigitHead(hardVerStr, 2);
			
			pid = vidStr + modeStr + typeStr + subTypeStr + hardVerStr;
		} else {
			LogUtil.d(TAG, "广播字节不满62字节");
		}
		return pid;
	}

	
	public static int parseDid(byte[] result) {
		int did = 0;
		// Only a length of exactly 62 is decoded; shorter or longer input logs and returns 0,
		// which looks the same as a real id of 0.
		if(result.length == 62) {
			// Bytes 78 56 34 12 at 56–59 give 0x12345678; a top byte of 0x80 or more gives a
			// negative int.
			did = (result[56] & 0xFF) | 
					((result[57] <<8)& 0xFF00) | 
					((result[58] <<16)& 0xFF0000) | 
					((result[59] <<24)& 0xFF000000);
		} else {
			LogUtil.d(TAG, "广播字节不满62字节");
		}
		return did;
	}
	
	
	/**
	 * Prints a sample pid built from constants through the same helpers as parsePid, without
	 * reading any record.
	 */
	public static void main(String[] args) {
		int vid = 4509;
		System.out.println("byte = " + vid);
		
		String pid = CheckUtil.checkStringDigitHead(Util.algorismToHEXString(1), 4)
				+ CheckUtil.checkStringDigitHead(Util.algorismToHEXString(2), 2)
				+ CheckUtil.checkStringDigitHead(Util.algorismToHEXString(4), 2)
				+ CheckUtil.checkStringDigitHead(Util.algorismToHEXString(9), 4)
				+ CheckUtil.checkStringDigitHead(Util.algorismToHEXString(1), 2);
		System.out.println(pid);
	}
}
