/*
 * Captures BrandResult as a Gson TypeToken, giving its Type for parsing.
 */
package com.dradafen.iot.data.resource;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.BrandResult;

class BrandResultTypeAdapter extends TypeToken<BrandResult> {
}
