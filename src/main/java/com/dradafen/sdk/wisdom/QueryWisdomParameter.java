/*
 * Collects the filters for getWisdomList as key-value entries through the inherited set method.
 * Every setter stores one value under a fixed key and returns this, so calls can be chained.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class QueryWisdomParameter extends BaseParameter {


    //设备id
    private static final String QUERY_DEVICE_ID = "deviceId";
    //是否添加到首页卡片，1表示是，0表示否
    private static final String QUERY_SUPPORT_HOME_PAGE = "supportHomePage";
    //智慧id
    private static final String QUERY_WID = "wId";
    //智慧类型
    private static final String QUERY_WISDOM_TYPE = "wisdomType";
    //智慧类型，传数组
    private static final String QUERY_WISDOM_TYPES = "wisdomTypes";

    public QueryWisdomParameter setDeviceId(int deviceId) {
        set(QUERY_DEVICE_ID, deviceId);
        return this;
    }

    /**
     * The boolean is sent as an int: true becomes 1 and false becomes 0.
     */
    public QueryWisdomParameter setSupportHomePage(boolean showInHomePage) {
        set(QUERY_SUPPORT_HOME_PAGE, showInHomePage ? 1 : 0);
        return this;
    }

    public QueryWisdomParameter setWid(long wid) {
        set(QUERY_WID, wid);
        return this;
    }

    public QueryWisdomParameter setWisdomType(int wisdomType) {
        set(QUERY_WISDOM_TYPE, wisdomType);
        return this;
    }

    /**
     * The array goes under a key separate from setWisdomType, so both filters can be present at
     * once.
     */
    public QueryWisdomParameter setWisdomTypes(int[] wisdomType) {
        set(QUERY_WISDOM_TYPES, wisdomType);
        return this;
    }
}
