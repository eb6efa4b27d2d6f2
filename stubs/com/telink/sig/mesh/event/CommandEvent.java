package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.MeshCommand;

/**
 * Stand-in for the Telink SIG-mesh SDK's command event (SDK not served by any registry): a
 * command was sent (EVENT_TYPE_CMD_COMPLETE) or refused (EVENT_TYPE_CMD_ERROR_BUSY).
 */
public class CommandEvent extends Event<String> {

    private MeshCommand meshCommand;

    public CommandEvent(Object sender, String type, MeshCommand meshCommand) {
        super(sender, type);
        this.meshCommand = meshCommand;
    }

    public MeshCommand getMeshCommand() {
        return meshCommand;
    }
}
