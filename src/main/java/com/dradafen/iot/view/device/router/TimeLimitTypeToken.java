/*
 * Gson TypeToken capturing TimeLimitList; TimeLimitListCallback uses its getType to parse the
 * time-limit reply.
 */
package com.dradafen.iot.view.device.router;

import com.google.gson.reflect.TypeToken;
import com.dradafen.iot.view.device.router.bean.TimeLimitList;

class TimeLimitTypeToken extends TypeToken<TimeLimitList> {
    TimeLimitTypeToken(TimeLimitListCallback timeLimitListCallback) {
        super();
    }
}
