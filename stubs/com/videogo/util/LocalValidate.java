package com.videogo.util;

import android.text.TextUtils;

import com.videogo.exception.BaseException;

/**
 * Stand-in for the camera open SDK's local serial check (com.videogo.util.LocalValidate). An
 * empty serial fails with 410026; one holding anything but letters and digits fails with 410030.
 */
public class LocalValidate {

    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (TextUtils.isEmpty(serialNo)) {
            throw new BaseException("serial no is empty", 410026);
        }
        if (!serialNo.matches("[A-Za-z0-9]+")) {
            throw new BaseException("serial no is invalid", 410030);
        }
    }
}
