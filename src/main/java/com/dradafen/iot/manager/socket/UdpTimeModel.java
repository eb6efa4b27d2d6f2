/*
 * Tracks when a scanned device should be treated as offline, as a Delayed entry for a delay queue.
 * Each model records the System.nanoTime of its creation and a removal time 60 seconds later.
 * getDelay counts down to that removal time and compareTo orders entries by it, so the earliest to
 * expire comes first. Equality and hashing use only did, so an entry for a did can be found or
 * removed whatever its times.
 */
package com.dradafen.iot.manager.socket;

import androidx.annotation.NonNull;

import com.dradafen.iot.data.result.DeviceScanInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class UdpTimeModel implements Delayed {
    private static final int DEFAULT_UDP_OFFLINE_TIME = 60 * 1000;
    public static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    private int did;
    private long lastReceiverTime;
    private long removeTime;
    private DeviceScanInfo mDeviceScanInfo;

    public UdpTimeModel(int did, DeviceScanInfo deviceScanInfo) {
        this.did = did;
        mDeviceScanInfo = deviceScanInfo;
        this.lastReceiverTime = System.nanoTime();                      //当前纳秒
        // 60000 ms becomes 60,000,000,000 ns, added to the nanoTime base; removeTime only has
        // meaning against System.nanoTime, not wall-clock time.
        this.removeTime =  lastReceiverTime + TimeUnit.NANOSECONDS.convert(DEFAULT_UDP_OFFLINE_TIME, TimeUnit.MILLISECONDS);
    }

    @Override
    public long getDelay(@NonNull TimeUnit unit) {
        // Zero or negative once the removal time has passed, which is when a delay queue releases
        // the entry.
        return unit.convert(this.removeTime - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public int compareTo(@NonNull Delayed o) {
        if (o == this) return 0;
        if(o instanceof UdpTimeModel){
            UdpTimeModel mUDPDeviceInfo = (UdpTimeModel) o;
            if (this.removeTime > mUDPDeviceInfo.getRemoveTime()) {
                return 1;
            } else if (this.removeTime == mUDPDeviceInfo.getRemoveTime()) {
                return 0;
            } else {
                return -1;
            }
        }
        // Any other Delayed type is ordered after this one.
        return 1;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public long getLastReceiverTime() {
        return lastReceiverTime;
    }

    public void setLastReceiverTime(long lastReceiverTime) {
        this.lastReceiverTime = lastReceiverTime;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    /**
     * Changing removeTime while the entry sits in a delay queue does not reorder it; it has to be
     * removed and added again.
     */
    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UdpTimeModel that = (UdpTimeModel) o;
        if (did != that.did) return false;

        return true;
    }

    public DeviceScanInfo getDeviceScanInfo() {
        return mDeviceScanInfo;
    }

    public void setDeviceScanInfo(DeviceScanInfo deviceScanInfo) {
        mDeviceScanInfo = deviceScanInfo;
    }

    @Override
    public int hashCode() {
        return did;
    }

    @Override
    public String toString() {
        // Each nanoTime value is shown as wall-clock time by adding its offset from the current
        // nanoTime to currentTimeMillis; a removeTime 60 s ahead prints as now plus 60 s.
        return "UDPDelayModel{" +
                ", did=" + did + "" +
                ", lastReceiverTime=" + lastReceiverTime +
                ", lastReceiverTime=" + mSimpleDateFormat.format(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(lastReceiverTime - System.nanoTime())) +
                ", removeTime=" + removeTime +
                ", removeTime=" + mSimpleDateFormat.format(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(removeTime - System.nanoTime())) +
                '}';
    }
}
