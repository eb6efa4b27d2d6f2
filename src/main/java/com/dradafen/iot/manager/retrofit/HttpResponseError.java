/*
 * Maps numeric server response codes to user-facing messages loaded from Android string resources.
 * Each constant pairs one code with one message, and getErrorType and getErrorTypeMsg find a
 * constant by scanning values() in order. All messages are read through App.getApp() when the enum
 * class is first initialized, so the application object must already exist by then, and each text
 * stays in the language that was active at that moment.
 */
package com.dradafen.iot.manager.retrofit;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

/**
 * Codes are unique among the constants, so a lookup by code matches at most one of them; keep them
 * unique when adding entries.
 */
public enum HttpResponseError {
    /**
     * Code 0 is the fallback that RequestCallback reports for an empty or unparseable response
     * body.
     */
    ERROR_0(0,App.getApp().getString(R.string.http_response_error2)),
    ERROR_10001(10001,App.getApp().getString(R.string.http_response_error3)),
    ERROR_10002(10002,App.getApp().getString(R.string.http_response_error4)),
    ERROR_10003(10003,App.getApp().getString(R.string.http_response_error5)),
    ERROR_10004(10004,App.getApp().getString(R.string.http_response_error6)),
    ERROR_10005(10005,App.getApp().getString(R.string.http_response_error7)),
    ERROR_10006(10006,App.getApp().getString(R.string.http_response_error8)),
    ERROR_10007(10007,App.getApp().getString(R.string.http_response_error9)),
    /**
     * 10007, 10008 and 10009 all share one message resource, so the three codes show identical
     * text.
     */
    ERROR_10008(10008,App.getApp().getString(R.string.http_response_error9)),
    ERROR_10009(10009,App.getApp().getString(R.string.http_response_error9)),
    ERROR_10100(10100,App.getApp().getString(R.string.http_response_error10)),
    ERROR_10101(10101,App.getApp().getString(R.string.http_response_error11)),
    ERROR_10102(10102,App.getApp().getString(R.string.http_response_error12)),
    ERROR_10103(10103,App.getApp().getString(R.string.http_response_error13)),
    ERROR_10104(10104,App.getApp().getString(R.string.http_response_error14)),
    ERROR_10105(10105,App.getApp().getString(R.string.http_response_error15)),
    ERROR_10106(10106,App.getApp().getString(R.string.http_response_error16)),
    ERROR_10107(10107,App.getApp().getString(R.string.http_response_error17)),
    ERROR_10108(10108,App.getApp().getString(R.string.http_response_error18)),
    ERROR_10109(10109,App.getApp().getString(R.string.http_response_error19)),
    ERROR_10110(10110,App.getApp().getString(R.string.http_response_error20)),
    ERROR_10111(10111,App.getApp().getString(R.string.http_response_error21)),
    ERROR_10112(10112,App.getApp().getString(R.string.http_response_error22)),
    ERROR_10113(10113,App.getApp().getString(R.string.http_response_error23)),
    ERROR_10114(10114,App.getApp().getString(R.string.http_response_error24)),
    ERROR_10115(10115,App.getApp().getString(R.string.http_response_error25)),
    ERROR_10116(10116,App.getApp().getString(R.string.http_response_error26)),
    ERROR_10117(10117,App.getApp().getString(R.string.http_response_error27)),

    /**
     * Each entry names its resource directly rather than deriving it from the code; here 10118
     * jumps to resource 34.
     */
    ERROR_10118(10118,App.getApp().getString(R.string.http_response_error34)),
    ERROR_10119(10119,App.getApp().getString(R.string.http_response_error35)),
    ERROR_10120(10120,App.getApp().getString(R.string.http_response_error36)),

    ERROR_10121(10121,App.getApp().getString(R.string.http_response_error37)),
    ERROR_10122(10122,App.getApp().getString(R.string.http_response_error38)),
    ERROR_10123(10123,App.getApp().getString(R.string.http_response_error39)),

    ERROR_10124(10124,App.getApp().getString(R.string.http_response_error10124)),
    ERROR_10125(10125,App.getApp().getString(R.string.http_response_error10125)),
    /**
     * 10126 takes its text from the add_device_timer_list_max resource instead of an
     * http_response_error one.
     */
    ERROR_10126(10126,App.getApp().getString(R.string.add_device_timer_list_max)),
    ERROR_10127(10127,App.getApp().getString(R.string.http_response_error10127)),
    ERROR_10128(10128,App.getApp().getString(R.string.http_response_error10128)),
    ERROR_10129(10129,App.getApp().getString(R.string.http_response_error10129)),
    ERROR_10130(10130,App.getApp().getString(R.string.http_response_error10130)),
    ERROR_10131(10131,App.getApp().getString(R.string.http_response_error10131)),
    ERROR_10132(10132,App.getApp().getString(R.string.http_response_error10132)),
    ERROR_10133(10133,App.getApp().getString(R.string.http_response_error10133)),
    ERROR_10134(10134,App.getApp().getString(R.string.http_response_error10134)),
    ERROR_10135(10135,App.getApp().getString(R.string.http_response_error10135)),
    ERROR_10136(10136,App.getApp().getString(R.string.http_response_error10136)),
    ERROR_10137(10137,App.getApp().getString(R.string.http_response_error10137)),
    ERROR_10138(10138,App.getApp().getString(R.string.http_response_error10138)),



    /**
     * Codes 20000 to 20002 and 30000 to 30002 use resources 28 to 33, which are numbered between
     * those of the 10117 and 10118 entries.
     */
    ERROR_20000(20000,App.getApp().getString(R.string.http_response_error28)),
    ERROR_20001(20001,App.getApp().getString(R.string.http_response_error29)),
    ERROR_20002(20002,App.getApp().getString(R.string.http_response_error30)),
    ERROR_30000(30000,App.getApp().getString(R.string.http_response_error31)),
    ERROR_30001(30001,App.getApp().getString(R.string.http_response_error32)),
    ERROR_30002(30002,App.getApp().getString(R.string.http_response_error33)),
    ;

    /**
     * Not final: the setters below can replace it, and since each constant is one shared instance,
     * a change is seen by every later lookup.
     */
    private int errorCode;
    private String msg;

    HttpResponseError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Replaces the message on the shared constant for the rest of the process, which also changes
     * what getErrorTypeMsg returns for that code.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the first constant whose code equals error, or null when none does; for example,
     * 10001 gives ERROR_10001 and 99999 gives null.
     */
    public static HttpResponseError getErrorType(int error){
        HttpResponseError[] values = HttpResponseError.values();
        for (HttpResponseError value : values) {
            if (value.errorCode==error){
                return value;
            }
        }
        return null;
    }

    /**
     * Like getErrorType but returns only the message, with the given msg as the fallback for
     * unknown codes; for example, (99999, "x") returns "x", while a known code ignores msg
     * entirely.
     */
    public static String getErrorTypeMsg(int error,String msg){
        HttpResponseError[] values = HttpResponseError.values();
        for (HttpResponseError value : values) {
            if (value.errorCode==error){
                return value.msg;
            }
        }
        return msg;
    }

    /**
     * Joins code and message with an underscore, so ERROR_0 prints as "0_" followed by its message
     * text.
     */
    @Override
    public String toString() {
        return errorCode+"_"+msg;
    }
}
