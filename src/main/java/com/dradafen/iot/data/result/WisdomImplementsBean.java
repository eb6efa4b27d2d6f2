package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.List;

/**
 * One action of an AutoInfo, as the server sends it; the fields are the smart layer's
 * WisdomImplement.
 */
public class WisdomImplementsBean extends WisdomImplement {

    /**
     * For Gson: every field comes from the JSON.
     */
    public WisdomImplementsBean() {
        super(0, 0, (List<WisdomTrigger>) null);
    }
}
