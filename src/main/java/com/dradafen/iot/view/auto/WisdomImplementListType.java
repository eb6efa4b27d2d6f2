/*
 * Captures List<WisdomImplement> as a Gson TypeToken so JSON arrays can be read into that generic
 * type.
 */
package com.dradafen.iot.view.auto;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomImplement;

import java.util.List;

class WisdomImplementListType extends TypeToken<List<WisdomImplement>> {

    WisdomImplementListType(NewAutoEditActivity newAutoEditActivity) {
    }
}
