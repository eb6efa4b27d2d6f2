/*
 * Color page for a color light, where the user can pick one of seven preset swatches or touch a
 * palette image to take the pixel under the finger. A seek bar adjusts the light's W value. Every
 * pick is shown in the CircularView preview and sent with SendManager.setColorLightColor.
 * initViews looks up the device by the id passed in the intent, fills the seek bar and preview
 * from its ColorLight state when the product child type is LIGHT_COLOR, caches the palette bitmap
 * and creates the swatch adapter. initListeners uses that adapter and bitmap, so it depends on
 * initViews having run.
 */
package com.dradafen.iot.view.device.colorlight;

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
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.ColorLight;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.ui.CircularView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class ColorLightColorActivity extends BaseDeviceActivity {
    @BindView(R.id.iv_color)
    ImageView ivColor;
    @BindView(R.id.iv_touch)
    ImageView ivTouch;
    @BindView(R.id.cv_color)
    CircularView cvColor;
    @BindView(R.id.sb_color)
    SeekBar sbColor;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    ColorAdapter colorAdapter;
    /**
     * Swatch colors in display order; an adapter position indexes this array directly, so the two
     * must keep the same order and length.
     */
    String[] colors = {"#39cafe", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    /**
     * Palette bitmap for touch lookups; touch coordinates are used as pixel coordinates without
     * scaling.
     */
    Bitmap curBitmap;
    int curDeviceId;
    int curMeshId;
    DeviceModel curDevice;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_colorlight_color);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.color_light_color_page_title));
    }

    @Override
    protected void initViews() {
        // Device id taken from the intent; every command on this page is sent with it.
        curDeviceId = getIntentCode();
        curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        curMeshId = curDevice.getLocalDid();
        // Only a LIGHT_COLOR device with a non-null state gets its stored values shown, and that
        // state is cast to ColorLight.
        if (curDevice.getProductChildIndex() == ProductChildType.LIGHT_COLOR.getIndex()) {
            if (curDevice.getDeviceState() != null) {
                ColorLight colorLight = (ColorLight) curDevice.getDeviceState();
                // seek bar progress is the W value minus 5
                sbColor.setProgress(colorLight.getW()-5);
                // Color.rgb builds a fully opaque color from the stored red, green and blue
                // components.
                int color = android.graphics.Color.rgb(colorLight.getR(), colorLight.getG(), colorLight.getB());
                cvColor.setPaintColor(color);
            }
        }
        // The cast requires the palette ImageView to hold a BitmapDrawable.
        curBitmap = ((BitmapDrawable) ivColor.getDrawable()).getBitmap();
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        // Seven columns lay out the seven swatches in a single row.
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
    }

    @NonNull
    private List<ItemBean> getItemBeans() {
        // Parses each hex string into a color int, keeping the swatch order.
        List<ItemBean> data = new ArrayList<>();
        for (String color : colors) {
            data.add(new ItemBean(Color.parseColor(color)));
        }
        return data;
    }

    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-parses the hex string at the clicked position rather than reading the adapter
                // item.
                int color = Color.parseColor(colors[position]);
                setColor(color);
            }
        });
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d(TAG, "onProgressChanged() called with : progress = [" + progress + "]");
                // Adds 5 back to the progress to get W, for example progress 45 sends W 50 and
                // progress 0 sends W 5; fromUser is not checked, so programmatic progress changes
                // also send a command.
                SendManager.getInstance().setColorLightW(curDeviceId, progress+5, null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ivColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The marker is hidden on finger-up even when the touch ends outside the palette.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivTouch.setVisibility(View.GONE);
                }
                // Bounds are strict, so row 0 and column 0 are ignored along with any point
                // outside the bitmap, where getPixel would throw.
                if (y < curBitmap.getHeight() && y > 0) {
                    if (x < curBitmap.getWidth() && x > 0) {
                        // Down, move and up events inside the bitmap each send a color, so one
                        // drag sends a command per move event.
                        int color = curBitmap.getPixel(x, y);
                        setColor(color);
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                            // The cast assumes the marker's parent is a RelativeLayout; the
                            // margins place the marker's top-left corner at the touch point.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTouch.getLayoutParams();
                            layoutParams.leftMargin = (int) event.getX();
                            layoutParams.topMargin = (int) event.getY();
                            ivTouch.setVisibility(View.VISIBLE);
                            ivTouch.setLayoutParams(layoutParams);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ivTouch.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning true consumes the gesture, so this listener keeps receiving the move
                // and up events after the down event.
                return true;
            }
        });
    }

    private void setColor(int color) {
        // The preview updates before the command is sent; no reply is waited for because the
        // callback passed is null.
        cvColor.setPaintColor(color);
        SendManager.getInstance().setColorLightColor(curDeviceId, color, null);
    }

    @Override
    protected void refreshDeviceView() {

    }

    @Override
    protected void onDeviceStatusChanged() {

    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void onDeviceAvailable() {

    }

}
