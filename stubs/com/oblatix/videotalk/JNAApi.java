package com.oblatix.videotalk;

/**
 * Stand-in for the video talk library's native bridge types (com.oblatix.videotalk.JNAApi): the
 * call parameters as a plain object. write() copies nothing, as there is no native memory here.
 */
public class JNAApi {

    public static class EZ_TALK_PARAM {
        public int m_iCltRole;
        public int m_iRoomId;
        public int m_iCltType;
        public int m_iOtherCltType;
        public byte[] m_szStsAddr = new byte[64];
        public int m_iStsPort;
        public byte[] m_szAuthToken = new byte[512];
        public byte[] m_szSelfId = new byte[64];
        public byte[] m_szOterId = new byte[64];
        public int m_szIsNpq;
        public int m_iType;
        public int m_iAudio;
        public int m_iVideo;
        public int m_iMaxBitrate;
        public int m_iMinBitrate;
        public int m_iReason;

        public void write() {
        }

        public static class ByReference extends EZ_TALK_PARAM {
        }
    }
}
