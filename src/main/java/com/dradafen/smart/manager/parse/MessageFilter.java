/*
 * Keeps one singleton's per-key record of the last sequence number and time, and decides whether a
 * new message for that key should be handled. shouldPass drops exact repeats and stale lower
 * sequence numbers, resetting its record in the branches that accept. Only update creates a
 * record, so a key never passed to update keeps passing. Records live in a plain HashMap shared by
 * all callers.
 */
package com.dradafen.smart.manager.parse;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageFilter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MessageFilter instance;
    //對同一设备的连续多次操作进行消息控制
    private Map<String, FilterEntry> entries = new HashMap<>();

    private int lowSeqLimit = 2;//当消息序号在不正常下降时，允许连续接收到消息的最多次数
    private MessageFilter() {
    }

    static public MessageFilter getInstance() {
        if (instance == null) {
            synchronized (MessageFilter.class) {
                if (instance == null) {
                    instance = new MessageFilter();
                }
            }
        }

        return instance;
    }
    //根据序号和时间判断该键的消息是否通过过滤
    public boolean shouldPass(String key, int seq,long timeMillis) {
        if (entries.containsKey(key)) {
            FilterEntry entry = entries.get(key);
            if (seq > entry.seq) {//大于原序号数据，则直接通过过滤
                entry.lowSeqCount = 0;
                return true;
            } else if (entry.seq == seq && entry.timeMillis == timeMillis) {//序号相同并且时间相同，说明是同一条数据
                LogUtil.d("FilterDataManager", "消息相同 不通过过滤");
                return false;
            } else if (seq < 10) {//序号比较小
                LogUtil.d("FilterDataManager", "消息序号小于10 通过过滤");
                entry.seq = seq;
                entry.timeMillis = timeMillis;
                entry.lowSeqCount = 0;
                return true;
            } else {
                // Pre-increment compares the new count, so with lowSeqLimit 2 the second lower
                // seq in a row passes (count 1 fails, 2 passes). The count also rises
                // when the time rule below passes, and is then reset.
                if (++entry.lowSeqCount >= lowSeqLimit) {//消息序号连续小于限
                    LogUtil.d("FilterDataManager", "消息序号连续两次小 通过过滤");
                    entry.seq = seq;
                    entry.timeMillis = timeMillis;
                    entry.lowSeqCount = 0;
                    return true;
                } else if (timeMillis > entry.timeMillis + 10 * 1000) {//消息序号异常大于10秒
                    LogUtil.d("FilterDataManager", "消息序号异常大于10秒 通过过滤");
                    entry.seq = seq;
                    entry.timeMillis = timeMillis;
                    entry.lowSeqCount = 0;
                    return true;
                }

                return false;
            }
        } else {
            // An unknown key passes here, but no record is created until update is called.
            return true;
        }

    }
    //過濾完畢，更新新數據
    public void update(String key, int seq, long timeMillis) {
        // An existing record keeps its lowSeqCount, while a new record starts with 0.
        FilterEntry entry;
        if (entries.containsKey(key)) {
            entry = entries.get(key);
            entry.seq = seq;
            entry.timeMillis = timeMillis;
        } else {
            entry = new FilterEntry(seq, timeMillis);
        }

        entries.put(key, entry);
    }

    /**
     * An inner class, so each record is tied to the MessageFilter instance.
     */
    private class FilterEntry {
        public int seq;//序号
        public long timeMillis;//消息接收到的时间
        public int lowSeqCount;//序号接收到较小序号的次数

        public FilterEntry(int seq, long timeMillis) {
            this.seq = seq;
            this.timeMillis = timeMillis;
        }
    }
}
