/*
 * Shows debug text that a device sends back over UDP, for the device this screen was opened with.
 * The activity registers itself with the UDPManager singleton in onCreate and removes itself in
 * onDestroy. While registered, each message passed to receiver is added to one shared buffer with
 * a timestamp, and the whole buffer is redrawn in the result view. The send button starts a
 * UdpSYGetDebugInfoTask for the device's IP, unless the current task still reports that it is
 * sending; in that case the button only clears the log.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.task.UdpSYGetDebugInfoTask;
import com.dradafen.iot.view.base.BaseDevice2Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceDebugInfoActivity extends BaseDevice2Activity implements UDPManager.UDPReceiverObserver<String> {


    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_ip_address)
    TextView mTvIpAddress;

    AtomicBoolean isSending = new AtomicBoolean(false);
    Handler mHandler = new Handler();
    UdpSYGetDebugInfoTask mUdpSYGetDebugInfoTask;
    StringBuffer mStringBuffer;
    SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and is undone in onDestroy, so the activity
        // receives messages for as long as it exists.
        UDPManager.getInstance().addObserver(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_debug);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.debug_title));
        enableTitleBar();
        mStringBuffer = new StringBuffer();
        // The pattern gives month-day, then hours:minutes:seconds, with a colon before the
        // milliseconds; it prefixes every received entry.
        mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        offlineDialogEnabled = false;
    }

    @Override
    protected void initViews() {
        mTvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvIpAddress.setText("ip:" + device.getDeviceIp());
    }

    @Override
    public void receiver(String data, String ip) {
        Log.i(TAG, "receiver: data=" + data + " ip=" + ip);
        // Each entry is the time, a colon, the payload and three newlines, which leaves two blank
        // lines between entries. The buffer is a StringBuffer because appends may happen on the
        // receiving thread while toString runs on the UI thread.
        String time = mSimpleDateFormat.format(new Date());
        mStringBuffer.append(time);
        mStringBuffer.append(":");
        mStringBuffer.append(data);
        mStringBuffer.append("\n");
        mStringBuffer.append("\n");
        mStringBuffer.append("\n");
        // The full buffer text replaces the view's content each time, so the view always shows the
        // whole history rather than only the latest entry.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvResult.setText(mStringBuffer.toString());
            }
        });
    }

    @Override
    public List<Integer> filterCmdType() {
        // These filters report command type 11 and UDP type 2 to the manager for this observer.
        List<Integer> list = new ArrayList<>();
        list.add(11);
        return list;
    }

    @Override
    public int filterUDPType() {
        return 2;
    }

    @Override
    public String getName() {
        return "DeviceDebugInfoActivity#DebugInfoUDPReceiverObserver";
    }

    @Override
    protected void refreshDeviceView() {

    }

    @Override
    protected void onDeviceStatusChanged() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Without a device IP there is no target address, so the task is never created.
        if (TextUtils.isEmpty(device.getDeviceIp())) {
            showToast(R.string.debug_device_ip_null);
            return;
        }
        // A new task is created only when there is none yet or the previous one's sending flag is
        // false. If the previous task is still sending, no second task is started.
        if (mUdpSYGetDebugInfoTask == null || !mUdpSYGetDebugInfoTask.getSending().get()) {
            // deviceId + "" turns the id into the String that the task expects.
            mUdpSYGetDebugInfoTask = new UdpSYGetDebugInfoTask(deviceId + "", device.getDeviceIp(), mHandler, new UdpSYGetDebugInfoTask.OnStopListener() {
                @Override
                public void onStop() {
                    isSending.set(false);
                }
            });
            mUdpSYGetDebugInfoTask.start();
        } else {
            showToast(R.string.global_tip_sending);
            // The log is cleared by swapping in a fresh buffer. Later receiver calls append to
            // whichever buffer the field points to at that moment.
            mStringBuffer = new StringBuffer();
            mTvResult.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UDPManager.getInstance().removeObserver(this);
    }
}
