/*
 * Robolectric test that picks a device-state condition on the condition screens and checks the
 * automation the cloud saves. It adds device 4901 and seeds WisdomDataManager with one action. It
 * then walks the screens in order: type chooser, then the device list of the first room page, then
 * that card's state dialog. Picking a state starts NewAutoEditActivity, which is built from that
 * intent, named and saved. The cloud's first automation must then hold one condition of type 2
 * with the device's id.
 */
package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradafen.iot.Touch;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A device-state condition picked on the condition screens is held by the automation saved in the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConditionActivityTest {

    /**
     * Static so one server, started before the test and stopped after it, serves the class.
     */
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
    public void deviceConditionReachesSavedAutomation() {
        // Id 4901 is the value the saved condition's id is later compared with.
        DeviceHome.addDevice(server, "condition@example.com", 4901, "00020101000402", "Kettle");
        // What the action screens leave for the editor: one light to switch on.
        WisdomDataManager.getInstance().clearAllData();
        WisdomDataManager.getInstance().saveImplements(Collections.singletonList(new WisdomImplement(2, 7,
                new ArrayList<>(Collections.singletonList(new WisdomTrigger("onoff", "1"))))));

        // The editor's "add condition" opens the type chooser; its device entry the device list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionAutoTypeSelectedActivity.class);
        // The chooser is opened with this destination extra, as the editor's add-condition step
        // would.
        intent.putExtra("data_condition_dest", 1);
        Activity chooser = Robolectric.buildActivity(ConditionAutoTypeSelectedActivity.class, intent).setup().get();
        chooser.findViewById(R.id.cl_device).performClick();
        // The device entry starts the device list for a result; that request's intent builds the
        // next screen.
        Intent next = shadowOf(chooser).getNextStartedActivityForResult().intent;
        ConditionActivity devices = Robolectric.buildActivity(ConditionActivity.class, next).setup().get();
        // Runs posted work so the room pages and their device lists are filled before they are
        // read.
        ShadowLooper.idleMainLooper();

        ViewPager rooms = (ViewPager) devices.findViewById(R.id.vp_device);
        // Device list of the first room page, read from the fragment the pager's adapter returns
        // for position 0.
        RecyclerView list = ((FragmentPagerAdapter) rooms.getAdapter()).getItem(0).getView().findViewById(R.id.rv_device);
        // The card's name, as a finger picks the device: the card's icon takes touches of its own.
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title));
        // The state choices appear in a dialog's list, which is not laid out on its own in this
        // test.
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // Laid out by hand so a view holder exists for position 0; without it the lookup below
        // returns null.
        layout(states);
        states.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the work posted by picking the state, which starts the editor.
        ShadowLooper.idleMainLooper();

        next = shadowOf(devices).getNextStartedActivity();
        assertEquals(NewAutoEditActivity.class.getName(), next.getComponent().getClassName());
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The editor's first row opens the name dialog.
        editor.rvAuto.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Kettle watch");
        name.findViewById(R.id.alert_ok).performClick();
        // The toolbar menu saves the automation to the cloud and closes the editor.
        editor.findViewById(R.id.tb_menu).performClick();

        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        Result<List<WisdomModel>> saved = new Result<>();
        // Default query parameters; the first automation returned is the one just saved.
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), saved);
        List<WisdomCondition> conditions = saved.await().get(0).getWisdomConditions();
        assertEquals(1, conditions.size());
        assertEquals(2, conditions.get(0).getConditionType());
        // The condition keeps the id of the device picked on the list.
        assertEquals(4901, conditions.get(0).getId());
    }

    /**
     * Measures the list at exactly 320×800 and lays it out at the origin, which makes it bind its
     * visible rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 800);
    }
}
