/*
 * Wraps a scanned Bluetooth advertisement and classifies it by parsing the scan record with
 * MeshRecordParse into one of the DATA_TYPE_* kinds, filling pid, sn and did, plus attribute and
 * configType for SY records. The parsed fields travel with the base advertising data through
 * Parcel in a fixed order, so instances can be passed between Android components.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.telink.sig.mesh.ble.AdvertisingDevice;

public class SigMeshDevice extends AdvertisingDevice {
    public static final int DATA_TYPE_OTHER = 0;
    public static final int DATA_TYPE_SIGMESH = 1;
    public static final int DATA_TYPE_ALI = 2;
    public static final int DATA_TYPE_SY = 3;

    /**
     * Rebuilds instances through the protected Parcel constructor, so a parcelled SigMeshDevice
     * comes back as this subtype with its extra fields.
     */
    public static final Parcelable.Creator<SigMeshDevice> CREATOR = new Parcelable.Creator<SigMeshDevice>() {
        @Override
        public SigMeshDevice createFromParcel(Parcel in) {
            return new SigMeshDevice(in);
        }

        @Override
        public SigMeshDevice[] newArray(int size) {
            return new SigMeshDevice[size];
        }
    };
    public String pid;
    public boolean isAliProduct;
    public String sn;
    public int deviceType;
    public int did;
    public int attribute;
    public int configType;
    /** The furthest config state reached (CONFIG_STATE_*). */
    public int isBindState;

    public static final int CONFIG_STATE_UNBIND = 0;
    public static final int CONFIG_STATE_PROVISONEND = 1;
    public static final int CONFIG_STATE_BIND = 2;

    public static final int CONFIG_TYPE_ESP = 3;
    public static final int CONFIG_TYPE_TELINK = 4;

    public SigMeshDevice(BluetoothDevice device, int mRssi, byte[] scanRecord) {
        super(device, mRssi, scanRecord);
        // Without a scan record no parsing happens, and deviceType stays 0, which is
        // DATA_TYPE_OTHER.
        if (scanRecord != null) {
            try {
                // A return of -1 means no SY block. Any other value anchors fixed offsets: with
                // index 5, sn is read at 9, pid at 16, did at 23, attribute at 27 and configType
                // at 31.
                int syDataIndex = MeshRecordParse.getSyDataIndex(scanRecord);
                if (syDataIndex != -1) {
                    deviceType = DATA_TYPE_SY;
                    sn = MeshRecordParse.parseSyDataMac(scanRecord, syDataIndex + 4);
                    System.out.println("sy data sn = "+sn);
                    pid = MeshRecordParse.parseSyDataPid(scanRecord, syDataIndex + 4 + 7);
                    System.out.println("sy data pid = "+pid);
                    did = MeshRecordParse.parseSyDataDid(scanRecord, syDataIndex + 4 + 7 + 7);
                    System.out.println("sy data did = "+did);
                    attribute = MeshRecordParse.parseSyDatAttribute(scanRecord, syDataIndex+4+7+7+4);
                    System.out.println("sy data attribute = "+attribute);
                    configType = MeshRecordParse.parseSyDatAttribute(scanRecord, syDataIndex+4+7+7+4+4);
                    System.out.println("sy data configType = "+configType);
                } else {
                    // Records without the SY block are told apart by their company id. Only 0x01A8
                    // marks an Ali product, and in both branches sn is the device's Bluetooth
                    // address.
                    isAliProduct = MeshRecordParse.parseCid(scanRecord) == 0x01A8;
                    sn = device.getAddress();
                    if (isAliProduct) {
                        deviceType = DATA_TYPE_ALI;
                        pid = MeshRecordParse.parseAliProductId(scanRecord) + "";
                    } else {
                        deviceType = DATA_TYPE_SIGMESH;
                        pid = MeshRecordParse.parsePid(scanRecord);
                        did = MeshRecordParse.parseDid(scanRecord);
                    }
                }
            } catch (Exception e) {
                // A parse failure is swallowed, so fields set before the throw keep their values
                // and the rest stay at their defaults of null or 0.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Parcel constructor reads in this same order.
        dest.writeString(this.pid);
        dest.writeInt(this.did);
        // The flag is stored as 1 or 0 and read back by comparing with 1.
        dest.writeInt(this.isAliProduct ? 1 : 0);
        dest.writeString(this.sn);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.attribute);
        dest.writeInt(this.configType);
    }

    protected SigMeshDevice(Parcel in) {
        // The base class reads its own fields first, so the reads below line up with the writes
        // that follow super.writeToParcel.
        super(in);
        this.pid = in.readString();
        this.did = in.readInt();
        this.isAliProduct = in.readInt() == 1;
        this.sn = in.readString();
        this.deviceType = in.readInt();
        this.attribute = in.readInt();
        this.configType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
