package com.oblatix.sdk.videotalk;

/**
 * One video call request. roomId is needed for all but CALL; serverIp and serverPort for all but a
 * CALL to a child watch, which needs otherId (and selfId) instead.
 */
public class EvcParam {
    public EvcParamValueEnum.EvcOperationEnum operation = EvcParamValueEnum.EvcOperationEnum.CALL;
    public int roomId;
    public EvcParamValueEnum.EvcClientType selfClientType = EvcParamValueEnum.EvcClientType.APP;
    public EvcParamValueEnum.EvcClientType otherClientType = EvcParamValueEnum.EvcClientType.APP;
    public String selfId;
    public String otherId;
    public String serverIp;
    public int serverPort;
}
