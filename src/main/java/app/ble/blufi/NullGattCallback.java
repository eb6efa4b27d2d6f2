package app.ble.blufi;

// Callback stub without an owner; its only operation is left unimplemented.
class NullGattCallback extends BlufiGattManager.BlufiCallbackBase {
    protected void notImplemented() {
        // Thrown as an Error, so catch blocks for Exception won't stop it.
        throw new AbstractMethodError();
    }

    protected NullGattCallback() {
        super(null);
    }
}
