package com.dradafen.smart.manager.cmd.bean;

import java.io.Serializable;

/**
 * The "append" part of a request packet. DeviceCmdBuilder sends it empty, so it serializes as {}.
 */
public class PacketAppend implements Serializable {
}
