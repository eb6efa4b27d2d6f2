package com.ez.stream;

/**
 * Stand-in for the camera stream library's client parameters (com.ez.stream.InitParam).
 * iStreamSource is 0 for live view and 1 for playback; playback times are yyyyMMddTHHmmssZ.
 */
public class InitParam {
    public String szDevSerial;
    public int iChannelNumber;
    public int iStreamSource;
    public int iStreamInhibit;
    public int iNeedProxy;
    public String szStartTime;
    public String szStopTime;
}
