package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;

/**
 * One condition of an AutoInfo, as the server sends it; the fields are the smart layer's
 * WisdomCondition.
 */
public class WisdomConditionsBean extends WisdomCondition {

    /**
     * For Gson: every field comes from the JSON.
     */
    public WisdomConditionsBean() {
        super(0, 0, (TimeInfo) null);
    }
}
