package com.telink.sig.mesh.model;

/**
 * Stand-in for the Telink SIG-mesh SDK's list of SIG models (SDK not served by any registry).
 * Model ids are those of the Mesh Model specification.
 */
public enum SigMeshModel {
    SIG_MD_G_ONOFF_S((short) 0x1000);

    public final short modelId;

    SigMeshModel(short modelId) {
        this.modelId = modelId;
    }

    /**
     * Models selected for key binding in a new mesh.
     */
    public static SigMeshModel[] getDefaultSelectList() {
        return new SigMeshModel[]{SIG_MD_G_ONOFF_S};
    }
}
