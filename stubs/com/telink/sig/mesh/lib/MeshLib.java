package com.telink.sig.mesh.lib;

/**
 * Stand-in for the Telink SIG-mesh SDK's native mesh library (SDK not served by any registry).
 * With cloud provisioning on, MeshService asks the vendor helper for the provisioner's
 * confirmation and to check the device's one.
 */
public class MeshLib {

    private byte gattProCloudEn;
    private VendorHelper vendorHelper;

    public void setGattProCloudEn(byte enable) {
        this.gattProCloudEn = enable;
    }

    public boolean isGattProCloudEn() {
        return gattProCloudEn == 1;
    }

    public void setVendorHelper(VendorHelper vendorHelper) {
        this.vendorHelper = vendorHelper;
    }

    public VendorHelper getVendorHelper() {
        return vendorHelper;
    }

    public interface VendorHelper {
        /**
         * @return 1 when the device's confirmation matches, else 0
         */
        int cloudDevConfirmCheck(byte[] confirmKey, byte[] devRandom, byte[] devConfirm);

        void gattProvisionNetInfoCallback();

        int setProvCloudParams(byte[] provData, byte[] cloudProvPublicKeyDecrypt);

        /**
         * Writes the provisioner's confirmation into the first 16 bytes of proConfirmCloud.
         */
        int setProvCloudConfirm(byte[] proConfirmCloud, byte[] confirmKey, byte[] devRandom);
    }
}
