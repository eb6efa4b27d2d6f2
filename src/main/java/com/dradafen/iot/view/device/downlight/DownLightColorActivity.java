/*
 * Lets the user pick a colour for a down light, either by tapping one of seven preset swatches or
 * by touching a colour image. The pick is shown on a circular preview and sent to the device as a
 * packed HSL string. initViews finds the device by the intent id, keeps the image's bitmap, fills
 * a seven-column grid and draws the stored state. refreshDeviceView later repaints through
 * updateViews. Each colour sent is also added to colorFilterDataQueue, and updateViews skips
 * repainting any reported HSL that the queue flags. colorAdapter is created in initViews and must
 * exist before initListeners attaches its click listener.
 */
package com.dradafen.iot.view.device.downlight;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.DownLight;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.ui.CircularView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 调色
 */
public class DownLightColorActivity extends BaseDeviceActivity {
    /**
     * Read once in initViews from ivColor's drawable. Touch coordinates are used as pixel indices
     * into it with no scaling.
     */
    Bitmap curBitmap;
    @BindView(R.id.iv_color)
    ImageView ivColor;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.cv_color)
    CircularView cvColor;
    @BindView(R.id.iv_touch)
    ImageView ivTouch;

    /**
     * Grid positions index this array directly in the item click listener. Its seven entries fill
     * exactly one row of the seven-column grid.
     */
    String[] colors = new String[]{"#39cafe","#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    ColorAdapter colorAdapter;
    int curDeviceId;
    DeviceModel curDevice;
    /**
     * Holds the HSL strings sent from this screen. updateViews checks incoming state against it.
     */
    FilterDataQueue colorFilterDataQueue = new FilterDataQueue();


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.lightstrip_color_page_title));
    }

    @Override
    protected void initViews() {
        curDeviceId = getIntentCode();
        curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        // The cast requires the image's drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        curBitmap = ((BitmapDrawable) ivColor.getDrawable()).getBitmap();
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        updateViews();
        SendManager.getInstance().getStatus(curDeviceId, null);
    }

    @Override
    protected void onDeviceStatusChanged() {

    }

    @Override
    protected void refreshDeviceView() {
        updateViews();
    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void onDeviceAvailable() {

    }

    private void updateViews() {
        // Only a LIGHT_DOWN product child with a non-null state is drawn, because the state is
        // then cast to DownLight.
        if (curDevice.getProductChildIndex() == ProductChildType.LIGHT_DOWN.getIndex()) {
            if (curDevice.getDeviceState() != null){
                DownLight downLight = (DownLight) curDevice.getDeviceState();
                // The three parsed ints are used as red, green and blue. Color.rgb packs them with
                // full alpha, so 255, 0, 0 becomes 0xFFFF0000.
                int[] parseHsl = ColorUtils.parseHsl(downLight.getHsl());
                LogUtil.d(TAG, "parseHsl() called with: R = [" + parseHsl[0] + "] G = [" + parseHsl[1] + "] B = [" + parseHsl[2] + "]");
                int color = Color.rgb(parseHsl[0],parseHsl[1],parseHsl[2]);
                LogUtil.d(TAG, "updateViews() called color = " + color);
                // The preview keeps its current colour when the queue flags this HSL string.
                if (!colorFilterDataQueue.isInvalidData(downLight.getHsl())){
                    cvColor.setPaintColor(color);
                }
            }
        }
    }

    @NonNull
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (String color:colors){
            ItemBean itemBean = new ItemBean(Color.parseColor(color));
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }


    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color = Color.parseColor(colors[position]);
                setColor(color);
            }
        });
        ivColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press picks a colour; other actions fall through to return
                // true.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Clamps the touch point into the bitmap so getPixel does not throw on
                    // out-of-range coordinates. With width 300, x = -3 becomes 0 and x = 300
                    // becomes 299.
                    if (event.getX() < 0){
                        x = 0;
                    } else if (event.getX() >= curBitmap.getWidth()){
                        x = curBitmap.getWidth() - 1;
                    }
                    if (event.getY() < 0){
                        y = 0;
                    } else if (event.getY() >= curBitmap.getHeight()){
                        y = curBitmap.getHeight() - 1;
                    }
                    int pixel = curBitmap.getPixel(x,y);
                    setColor(pixel);
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouch.getLayoutParams();
                        // The marker is placed at the raw touch point, not the clamped one.
                        layoutParams.leftMargin = (int) event.getX();
                        layoutParams.topMargin = (int) event.getY();
                        ivTouch.setVisibility(View.VISIBLE);
                        ivTouch.setLayoutParams(layoutParams);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    }
                }
                // Returning true consumes every event of the gesture on ivColor.
                return true;
            }
        });
    }

    /**
     * A colour of 0 is transparent black, as from a transparent image pixel, and is ignored.
     * Otherwise the preview is updated, the HSL string is queued, and then the colour is sent to
     * the device.
     */
    private void setColor(int color) {
        if (color != 0) {
            cvColor.setPaintColor(color);
            LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
            String hsl = ColorUtils.packHsl(color);
            // The string is queued before the send so later state reports can be checked against
            // it.
            colorFilterDataQueue.addQueue(hsl);
            SendManager.getInstance().setDownLightHsl(curDeviceId,ColorUtils.packHsl(color),true,null);
        }
    }
}
