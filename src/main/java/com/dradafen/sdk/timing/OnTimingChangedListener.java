/*
 * Callback that passes a target id with its list of timings.
 */
package com.dradafen.sdk.timing;

import com.dradafen.smart.bean.result.Timing;

import java.util.List;

/**
 * 定时变化通知
 */
public interface OnTimingChangedListener {

    void onTimingChanged(int targetId, List<Timing> timings);
}
