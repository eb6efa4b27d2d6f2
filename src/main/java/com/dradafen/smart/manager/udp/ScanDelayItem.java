/*
 * Records a device found by a LAN scan as a Delayed element that expires 60 seconds after it is
 * created, so a delay queue can release it once removeTime passes. Every time value here is on the
 * System.nanoTime scale. Equality and hash use only deviceId, so a new item for a device already
 * stored matches the old one.
 */
package com.dradafen.smart.manager.udp;

import com.dradafen.smart.bean.request.DeviceScanInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * 设备局域网搜索信息
 */
public class ScanDelayItem implements Delayed {

    private int deviceId; //设备id
    private DeviceScanInfo deviceInfo; //设备信息
    private long removeTime; //删除时间(过期时间)
    private long lastReceiveTime; //上次收到时间

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");


    public ScanDelayItem( int deviceId, DeviceScanInfo deviceInfo) {
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.lastReceiveTime = System.nanoTime();
        // 60000 ms converts to 60,000,000,000 ns, added to the creation time.
        this.removeTime = lastReceiveTime + TimeUnit.NANOSECONDS.convert(60000L, TimeUnit.MILLISECONDS);
    }

    public void setLastReceiveTime(long lastReceiveTime) {
        this.lastReceiveTime = lastReceiveTime;
    }

    public int getDeviceId() {
        return deviceId;
    }


    public long getLastReceiveTime() {
        return lastReceiveTime;
    }


    /**
     * 返回剩余过期时间
     * @param unit
     * @return
     */
    @Override
    public long getDelay(TimeUnit unit) {
        // Positive while the item is live, zero or negative once removeTime has passed; e.g. 5 s
        // left asked for in SECONDS returns 5.
        return unit.convert(removeTime - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    /**
     * Orders by removeTime, earliest first; any Delayed that isn't a ScanDelayItem sorts ahead of
     * this one.
     */
    @Override
    public int compareTo(Delayed o) {
        if (o == this)
            return 0;
        if (o instanceof ScanDelayItem) {
            ScanDelayItem that = (ScanDelayItem) o;
            if (removeTime > that.removeTime) {
                return 1;
            }
            return (removeTime == that.removeTime) ? 0 : -1;
        }
        return 1;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ScanDelayItem.class != obj.getClass()) {
            return false;
        }
        ScanDelayItem that = (ScanDelayItem) obj;
        return !(deviceId != that.deviceId);
    }

    @Override
    public int hashCode() {
        int result = deviceId;
        return result;
    }


    @Override
    public String toString() {
        // Prints each nanoTime value raw and as a wall-clock time, got by adding its distance from
        // now to currentTimeMillis.
        return "UDPDelayModel{" +
                ", did=" + deviceId +
                ", lastReceiverTime=" + lastReceiveTime +
                ", lastReceiverTime=" + dateFormat.format(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(lastReceiveTime - System.nanoTime())) +
                ", removeTime=" + removeTime +
                ", removeTime=" + dateFormat.format(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(removeTime - System.nanoTime())) +
                '}';
    }

    public DeviceScanInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Takes a System.nanoTime-based value, since getDelay subtracts nanoTime from it.
     */
    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    public void setDeviceInfo(DeviceScanInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
