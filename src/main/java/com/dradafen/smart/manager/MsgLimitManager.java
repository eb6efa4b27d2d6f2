/*
 * Queues parsed actions and hands them one at a time to ParseManager from a single worker thread,
 * spacing them out and dropping near-duplicates. addMsg appends a Msg and wakes the worker. The
 * worker handles the head, sleeps for an interval that shrinks as the queue grows, and then
 * removes the head. It then collapses later messages that share its key and action type and were
 * created within the limit time, keeping only the one with the highest header sequence id. A
 * MsgLimitParameter must be set before the first message is handled, because the worker reads the
 * field directly.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 消息队列  主要方便操作的消息进行排重
 */

public class MsgLimitManager {
    private static volatile MsgLimitManager instance;
    private MsgLimitParameter limitParameter;
    /**
     * Public and static. The worker takes a message only when it can flip this from false to true,
     * and clears it after the duplicate pass, so no message is handled while it is held true
     * elsewhere.
     */
    public static AtomicBoolean handling = new AtomicBoolean(false);
    private CopyOnWriteArrayList<Msg> msgQueue = new CopyOnWriteArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Started by the constructor; its loop has no exit path.
     */
    private Thread worker = new Thread() {
        @Override
        public void run() {
            while (true) {
                if (msgQueue.size() <= 0) {
                    synchronized (worker) {
                        try {
                            logMsg(" queue == wait");
                            // checked again under the lock, so a message added just before this
                            // wait is not lost
                            if (msgQueue.size() <= 0) {
                                worker.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 取队列第一个
                if (handling.compareAndSet(false, true) && msgQueue.size() > 0) {
                    Msg msg = msgQueue.get(0);
                    logMsg(" handle == msg " + msg.getMsgKey() + " start");
                    executeMsg(msg);
                    // 计算间隔 时间
                    long interval = Math.max(limitParameter.getIntervalMax() - msgQueue.size() * 2, limitParameter.getIntervalMin());
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (msgQueue.size() > 0) {
                        msgQueue.remove(msg);
                        // 收集限定时间内与当前消息重复的消息
                        List<Msg> msgs = new ArrayList<>();
                        for (Msg m : msgQueue) {
                            boolean sameOne = m.getMsgKey().equals(msg.getMsgKey()) && m.actionType == msg.actionType;
                            // Only messages created within limitTime after the handled one count
                            // as repeats.
                            boolean timeJudge = ((m.createTime - msg.createTime) < limitParameter.getLimitTime());
                            if (sameOne && timeJudge) {
                                // For ordinal 14, a repeat also needs the handled message's body
                                // type to be "refresh" and both type and value to match. Every
                                // other action type counts as a repeat on key and time alone.
                                switch (m.actionType.ordinal()) {
                                    case 14:
                                        // 刷新类消息需 type 和 value 都相同才算重复
                                        JSONObject data1 = JsonHelper.getBody((JSONObject) msg.data);
                                        String type1 = JsonHelper.getString("type", data1);
                                        String value1 = JsonHelper.getString("value", data1);

                                        if (type1.equals("refresh")) {
                                            JSONObject data2 = JsonHelper.getBody((JSONObject) m.data);
                                            String type2 = JsonHelper.getString("type", data2);
                                            String value2 = JsonHelper.getString("value", data2);

                                            if (type2.equals(type1) && value2.equals(value1)) {
                                                msgs.add(m);
                                            }
                                        }
                                        break;
                                    default:
                                        msgs.add(m);
                                        break;
                                }
                            }
                        }

                        try {
                            Collections.sort(msgs, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    Msg m1 = (Msg) o1;
                                    Msg m2 = (Msg) o2;

                                    // Ascending by msgSeqId. A header that is not a Header throws,
                                    // and the catch leaves the list unsorted.
                                    return ((Header)m1.header).msgSeqId - ((Header)m2.header).msgSeqId;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        // Deletes all but the last repeat, so the one with the highest sequence id
                        // stays queued and is handled later. For example, repeats with ids 5, 7
                        // and 6 sort to 5, 6, 7, and only 7 survives.
                        for (int i = 0; i < msgs.size(); i++) {
                            if (i == msgs.size() - 1) break;
                            Msg delete = msgs.get(i);
                            // remove matches by identity, since Msg does not override equals.
                            msgQueue.remove(delete);
                            logMsg(" delete == msg " + delete.toString());
                        }
                    }
                    handling.set(false);
                }
            }
        }
    };

    private MsgLimitManager() {
        worker.start();
    }

    public static MsgLimitManager getInstance() {
        if (instance == null) {
            synchronized (MsgLimitManager.class) {
                if (instance == null) {
                    instance = new MsgLimitManager();
                }
            }
        }
        return instance;
    }

    public MsgLimitParameter getLimitParameter() {
        // Returns a fresh default object when none is set, without storing it.
        return limitParameter == null ? new MsgLimitParameter() : limitParameter;
    }

    public void setLimitParameter(MsgLimitParameter limitParameter) {
        this.limitParameter = limitParameter;
    }

    private void executeMsg(Msg msg) {
        logMsg(" actionType == " + msg.actionType.getName() + " id = " + msg.source);
        ParseManager.getInstance().dispatchAction(
                msg.actionType,
                (Header) msg.header,
                (JSONObject) msg.data,
                (Integer) msg.extra,
                msg.context);
    }

    public void addMsg(String source, ActionType actionType, String context, Object data, Object header, Object extra) {
        Msg msg = new Msg(source, actionType, context, data, header, extra);
        msgQueue.add(msg);
        logMsg(" add == msg " + msg.toString());
        // 唤醒线程
        synchronized (worker) {
            worker.notify();
        }
    }

    private void logMsg(String str) {
        try {
            // Nothing is logged until a parameter with logging enabled is set.
            if (limitParameter != null && limitParameter.isLogEnable()) {
                LogUtil.i("msgLimit", dateFormat.format(new Date()) + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Msg {
        public ActionType actionType;
        public String context;
        public String source;
        public long createTime;
        public Object data;
        public Object header;
        public Object extra;

        public Msg(String source, ActionType actionType, String context, Object data, Object header, Object extra) {
            this.source = source;
            this.actionType = actionType;
            // This creation time sets the limitTime window used when removing duplicates.
            this.createTime = System.currentTimeMillis();
            this.context = context;
            this.data = data;
            this.header = header;
            this.extra = extra;
        }

        /**
         * Two messages share a key when their action name and source match.
         */
        public String getMsgKey() {
            return actionType.getName() + " " + source;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Msg{");
            sb.append("actionType='").append(actionType).append('\'');
            sb.append(", context='").append(context).append('\'');
            sb.append(", source=").append(source);
            sb.append(", createTime=").append(createTime);
            sb.append('}');
            return sb.toString();
        }
    }
}
