package com.oblatix.sdk.videotalk;

/**
 * Values of EvcParam; code is what goes into the talk parameters.
 */
public class EvcParamValueEnum {

    //呼叫, 接听, 拒接, 无应答
    public enum EvcOperationEnum {
        CALL(1),
        ANSWER(2),
        REFUSE(3),
        NONE_ANSWER(4);

        public final int code;

        EvcOperationEnum(int code) {
            this.code = code;
        }
    }

    //客户端类型
    public enum EvcClientType {
        APP(1),
        CHILD_WATCH(2);

        public final int code;

        EvcClientType(int code) {
            this.code = code;
        }
    }
}
