package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.colorful_light_strip.MixDIYEditActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * The colourful strip's mixed scene editor, opened from the strip's "+" mix entry: a new mix,
 * named and given a DIY scene from the picker (its button by touch), whose row's Settings word
 * opens its play count, is saved on the strip and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MixDIYEditActivityTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void newMixIsSavedOnTheStrip() {
        DeviceHome.addDevice(server, "mix@example.com", 7902, "00020104001401", "Bar strip");
        DIYSceneBean sunset = new DIYSceneBean();
        sunset.setMode(3);
        ArrayList<DIYSceneBean> diyScenes = new ArrayList<>();
        diyScenes.add(sunset);
        ItemBean add = MixDIYBean.getMixDIYBeans(7902, null, true).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixDIYEditActivity.class);
        intent.putExtra("intentCode", 7902);
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("DIYSceneBeans", diyScenes);
        intent.putExtra("MixDIYBean", (MixDIYBean) add.model);
        MixDIYEditActivity editor = Robolectric.buildActivity(MixDIYEditActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.show_rv);

        Touch.tap(rows.getChildAt(0).findViewById(R.id.ssi_name));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Party");
        nameDialog.findViewById(R.id.alert_ok).performClick();
        Touch.tap(rows.getChildAt(2).findViewById(R.id.show_icon));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedIds", new int[]{3}));
        shadowOf(Looper.getMainLooper()).idle();
        TextView playCount = rows.getChildAt(3).findViewById(R.id.item_setting);
        assertEquals(editor.getString(R.string.label_si_settings), playCount.getText().toString());
        Touch.tap(playCount);
        assertTrue("the scene's play count picker opens", ShadowDialog.getLatestDialog() instanceof OptionPickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        editor.findViewById(R.id.tb_menu).performClick();

        DeviceHome.waitFor("the strip keeps the mix", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(7902).getDeviceAttrs();
            return attrs != null && attrs.get("mixDIYMode") != null && attrs.get("mixDIYMode").contains("Party");
        });
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        String mix = SYSdk.getCacheInstance().getDeviceForId(7902).getDeviceAttrs().get("mixDIYMode");
        assertTrue(mix, mix.contains("\"DIY_modes\":[3]") && mix.contains("\"save\":1"));
    }
}
