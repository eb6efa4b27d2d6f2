package com.dradafen.sdk.sigmesh.parameter;

import com.dradafen.sdk.common.ResultCallBack;
import com.telink.sig.mesh.model.MeshCommand;

/**
 * 命令参数: one mesh command for the send queue. Unset: no response opcode (no status expected),
 * one answer, no sub-opcode, no delay, no spacing, 3 s timeout.
 */
public class MeshCommandParameter extends BaseParameter {

    private static final String COMMAND_ADDRESS = "COMMAND_ADDRESS";
    private static final String COMMAND_OPCODE = "COMMAND_OPCODE";
    private static final String COMMAND_RESPONSE_OPCODE = "COMMAND_RESPONSE_OPCODE";
    private static final String COMMAND_OP_SUBCODE = "COMMAND_OP_SUBCODE";
    private static final String COMMAND_PARAMS = "COMMAND_PARAMS";
    private static final String COMMAND_REP_MAX = "COMMAND_REP_MAX";
    private static final String COMMAND_DELAY = "COMMAND_DELAY";
    private static final String COMMAND_SPACE = "COMMAND_SPACE";
    private static final String COMMAND_TIMEOUT = "COMMAND_TIMEOUT";

    /**
     * Set by the send queue when the command is added; answered when the response arrives.
     */
    public ResultCallBack mCallBack;

    public int getCommandAddress() {
        return getInt(COMMAND_ADDRESS, 0);
    }

    public MeshCommandParameter setCommandAddress(int address) {
        set(COMMAND_ADDRESS, address);
        return this;
    }

    public int getCommandOpcode() {
        return getInt(COMMAND_OPCODE, 0);
    }

    public MeshCommandParameter setCommandOpcode(int opcode) {
        set(COMMAND_OPCODE, opcode);
        return this;
    }

    public int getCommandRepOpcode() {
        return getInt(COMMAND_RESPONSE_OPCODE, 0);
    }

    public MeshCommandParameter setCommandResponseOpcode(int responseOpcode) {
        set(COMMAND_RESPONSE_OPCODE, responseOpcode);
        return this;
    }

    /**
     * First byte of the response params that must match; 0 accepts any.
     */
    public int getCommandOpSubcode() {
        return getInt(COMMAND_OP_SUBCODE, 0);
    }

    public MeshCommandParameter setCommandOpSubcode(int opSubcode) {
        set(COMMAND_OP_SUBCODE, opSubcode);
        return this;
    }

    public byte[] getCommandParams() {
        return (byte[]) get(COMMAND_PARAMS);
    }

    public MeshCommandParameter setCommandParams(byte[] params) {
        set(COMMAND_PARAMS, params);
        return this;
    }

    public int getCommandRepMax() {
        return getInt(COMMAND_REP_MAX, 1);
    }

    public MeshCommandParameter setCommandRepMax(int repMax) {
        set(COMMAND_REP_MAX, repMax);
        return this;
    }

    public long getCommandDelay() {
        return getLong(COMMAND_DELAY, 0);
    }

    public MeshCommandParameter setCommandDelay(long delay) {
        set(COMMAND_DELAY, delay);
        return this;
    }

    /**
     * Least time since the last accepted command; a command sent sooner is refused.
     */
    public long getCommandSpace() {
        return getLong(COMMAND_SPACE, 0);
    }

    public MeshCommandParameter setCommandSpace(long space) {
        set(COMMAND_SPACE, space);
        return this;
    }

    public long getCommandTimeout() {
        return getLong(COMMAND_TIMEOUT, 3000);
    }

    public MeshCommandParameter setCommandTimeout(long timeout) {
        set(COMMAND_TIMEOUT, timeout);
        return this;
    }

    /**
     * The mesh command to send, or null when no opcode was set. A sub-opcode other than 0 goes
     * first in the parameters, as the answer carries it first (see CommandSendTask).
     */
    public MeshCommand toCommand() {
        if (getCommandOpcode() == 0) {
            return null;
        }
        byte[] params = getCommandParams() == null ? new byte[0] : getCommandParams();
        if (getCommandOpSubcode() != 0) {
            byte[] withSubcode = new byte[params.length + 1];
            withSubcode[0] = (byte) getCommandOpSubcode();
            System.arraycopy(params, 0, withSubcode, 1, params.length);
            params = withSubcode;
        }
        return new MeshCommand(getCommandAddress(), getCommandOpcode(), getCommandRepOpcode(), getCommandRepMax(), params);
    }
}
