package com.dradafen.iot.manager.auto;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kind of automation command: 0 for a condition (CmdConditionModel), 1 for an execute
 * (CmdExecuteModel), as the models set cmdType.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface CmdType {
}
