package com.oblatix.sdk.streamctrl.impl;

/**
 * 业务类型: 实时预览, 远程回放
 */
public enum BusinessTypeEnum {
    PREVIEW,
    PLAYBACK
}
