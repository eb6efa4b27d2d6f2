package com.dradafen.iot.data.cmd;

import com.dradafen.smart.manager.cmd.bean.PacketAppend;

/**
 * The "append" part of a device packet, beside Header and body; the same empty part the smart
 * layer sends, so it serializes as {}.
 */
public class Append extends PacketAppend {
}
