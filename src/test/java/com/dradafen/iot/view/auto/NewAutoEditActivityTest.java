package com.dradafen.iot.view.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.Touch;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.Result;
import cloud.CloudSession;
import cloud.TestCloud;

/**
 * Automations: one saved in the editor reaches the cloud stand-in and the automation list and,
 * opened again, says what its action does; one saved from the automation tab's page while it reads
 * empty is listed on that page as the main screen comes back; one switched from the list keeps its
 * new state in the cloud, and a scene run from the list switches its device; twenty automations
 * list one row each, under a first-visit guide that lies over the page and shows a picture on each
 * of its pages; past the guide, the list starts at the top of its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class NewAutoEditActivityTest {

    private static final String PLUG = "00020101000101";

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
    // Words measured as drawn, so that a squeezed line of the action row wraps as on a phone.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedAutomationReachesCloudAndList() {
        signIn("save@example.com");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7, PLUG, "Desk plug");
        DeviceHome.reloadHomes();
        // What the timer-condition and action screens leave for the editor they then open: a
        // daily 07:30 timer and one plug to switch on, with its product id as the action screen gives it.
        WisdomDataManager.getInstance().clearAllData();
        WisdomDataManager.getInstance().addCondition(
                new WisdomCondition(3, 0, new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "07:30")));
        WisdomImplement plugOn = lightOn();
        plugOn.setPid(PLUG);
        WisdomDataManager.getInstance().saveImplements(Collections.singletonList(plugOn));

        Application app = RuntimeEnvironment.getApplication();
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class,
                new Intent(app, NewAutoEditActivity.class)).setup().get();
        idle();
        // The unnamed automation's name row and the plug's action row each show their own words on
        // one row that fits the screen, none of the other rows' views.
        assertEquals(Collections.singletonList(app.getString(R.string.add_scene_page_name_placehold)),
                shownWords(editor, 1));
        WisdomEditBean action = editor.adapter.getData().get(rowOf(editor, 8));
        List<String> actionWords = shownWords(editor, 8);
        assertEquals(Arrays.asList(Html.fromHtml(action.title).toString(), action.hint), actionWords);
        saveAs(editor, "Morning light");

        List<WisdomModel> saved = cloudAutomations();
        assertEquals(1, saved.size());
        assertEquals("Morning light", saved.get(0).getWisdom().getWisdomName());
        assertEquals(1, saved.get(0).getWisdomConditions().size());
        assertEquals(7, saved.get(0).getWisdomImplements().get(0).getId());
        assertTrue(editor.isFinishing());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        View row = myAutomations(next).getChildAt(0);
        assertEquals("Morning light", ((TextView) row.findViewById(R.id.item_name)).getText().toString());

        // Opened again from the list, the saved automation says what its action does as the new one did.
        Touch.tap(row.findViewById(R.id.btn_edit));
        NewAutoEditActivity reopened = Robolectric.buildActivity(NewAutoEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(actionWords, shownWords(reopened, 8));
    }

    @Test
    public void automationSavedFromTheEmptyAutoPageIsListedThere() {
        signIn("autotab@example.com");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 8, PLUG, "Pump plug");
        DeviceHome.reloadHomes();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        idle();
        Touch.tap(main.findViewById(R.id.rb_auto));
        idle();
        RecyclerView list = myPage(main);
        DeviceHome.waitFor("the page reads empty", () -> list.getVisibility() == View.GONE);

        // Its "+", an automation, and in the editor what the timer-condition and action screens leave.
        Touch.tap(main.findViewById(R.id.tb_add));
        mainScreen.pause().stop();
        Activity kind = Robolectric.buildActivity(ConditionSelectedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Touch.tap(kind.findViewById(R.id.cl_device));
        WisdomDataManager.getInstance().addCondition(
                new WisdomCondition(3, 0, new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "06:30")));
        WisdomImplement plugOn = lightOn();
        plugOn.setId(8);
        plugOn.setPid(PLUG);
        WisdomDataManager.getInstance().saveImplements(Collections.singletonList(plugOn));
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        saveAs(editor, "Morning pump");

        // Back on the open main screen (singleTask), the page that read empty lists it.
        mainScreen.newIntent(shadowOf(editor).getNextStartedActivity()).restart().start().resume();
        DeviceHome.waitFor("the automation listed", () -> list.isShown() && list.getChildCount() > 0);
        assertEquals("Morning pump", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void switchFromListReachesCloud() {
        signIn("switch@example.com");
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName("Evening light")
                .setWisdomType(3)
                .setAndOrRun(2)
                .putWisdomConditionTimer(new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "19:00"));
        builder.putWisdomImplement(lightOn().getId(), lightOn().getTriggers());
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        added.await();
        int before = cloudAutomations().get(0).getWisdom().getOnoff();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        myAutomations(intent).getChildAt(0).findViewById(R.id.item_check).performClick();
        idle();

        assertEquals(1 - before, cloudAutomations().get(0).getWisdom().getOnoff());
    }

    @Test
    public void renamedAutomationKeepsItsOnOff() {
        signIn("rename@example.com");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7, PLUG, "Desk plug");
        DeviceHome.reloadHomes();
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName("Evening light")
                .setWisdomType(3)
                .setAndOrRun(2)
                .putWisdomConditionTimer(new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "19:00"));
        builder.putWisdomImplement(lightOn().getId(), lightOn().getTriggers());
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        added.await();

        // Switched on from its row, renamed and saved: still on, in the cloud and on its row.
        RecyclerView list = myAutomations(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ImageView check = list.getChildAt(0).findViewById(R.id.item_check);
        if (cloudAutomations().get(0).getWisdom().getOnoff() == 0) {
            check.performClick();
            idle();
        }
        list = myAutomations(renameFirst(list, "Night light"));
        assertEquals(1, cloudAutomations().get(0).getWisdom().getOnoff());
        check = list.getChildAt(0).findViewById(R.id.item_check);
        assertEquals(R.mipmap.ic_open, shadowOf(check.getDrawable()).getCreatedFromResId());

        // Switched off, renamed and saved: still off.
        check.performClick();
        idle();
        list = myAutomations(renameFirst(list, "Late light"));
        assertEquals(0, cloudAutomations().get(0).getWisdom().getOnoff());
        check = list.getChildAt(0).findViewById(R.id.item_check);
        assertEquals(R.mipmap.ic_close, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void moreOperationsOfARemovedSwitchCloseAtOnce() {
        signIn("removed@example.com");
        // The editor holds an action on a two-key switch (id 9) that is no longer in the home.
        WisdomDataManager.getInstance().clearAllData();
        WisdomDataManager.getInstance().addCondition(
                new WisdomCondition(3, 0, new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "07:30")));
        WisdomImplement keysOn = new WisdomImplement(2, 9, new ArrayList<>(
                Collections.singletonList(new WisdomTrigger("onoff1", "1"))));
        keysOn.setPid("00020203000201");
        WisdomDataManager.getInstance().saveImplements(Collections.singletonList(keysOn));
        Application app = RuntimeEnvironment.getApplication();
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class,
                new Intent(app, NewAutoEditActivity.class)).setup().get();
        idle();

        // Its action row, then "More operations": the page says the switch is gone and closes, no
        // page left open whose Save would stop the app.
        Touch.tap(editor.rvAuto.findViewHolderForAdapterPosition(rowOf(editor, 8)).itemView.findViewById(R.id.item_set));
        RecyclerView commands = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        commands.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(891, View.MeasureSpec.EXACTLY));
        commands.layout(0, 0, 411, 891);
        List<?> choices = ((BaseQuickAdapter<?, ?>) commands.getAdapter()).getData();
        for (int i = 0; i < choices.size(); i++) {
            if ("SET_MORE".equals(((BaseCmdModel) choices.get(i)).getCmdName())) {
                commands.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Activity keys = Robolectric.buildActivity(SwitchOpSelectActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(app.getString(R.string.scene_device_or_group_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(keys.isFinishing());
    }

    /** Names the automation in the editor's name dialog and saves it. */
    private static void saveAs(NewAutoEditActivity editor, String name) {
        editor.rvAuto.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.alert_ok).performClick();
        Touch.tap(editor.findViewById(R.id.tb_menu));
        idle();
    }

    /** Opens the first listed automation in the editor, renames it, saves, and gives the page the editor opens then. */
    private static Intent renameFirst(RecyclerView list, String name) {
        Touch.tap(list.getChildAt(0).findViewById(R.id.btn_edit));
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        saveAs(editor, name);
        assertEquals(name, cloudAutomations().get(0).getWisdom().getWisdomName());
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void sceneRunFromListSwitchesItsDevice() {
        DeviceHome.addDevice(server, "devside-scene@example.com", 2404, "00020101000101", "Desk plug");
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName("Plug on")
                .setWisdomType(1)
                .setAndOrRun(2)
                .putWisdomConditionClick();
        builder.putWisdomImplement(2404, new ArrayList<>(Collections.singletonList(new WisdomTrigger("onoff", "1"))));
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        added.await();

        // A hand-run scene's row runs it on a touch; the cloud runs its action on the plug.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Touch.tap(myAutomations(intent).getChildAt(0).findViewById(R.id.item_view));

        DeviceHome.waitFor("the plug reports itself on",
                () -> "1".equals(SYSdk.getCacheInstance().getDeviceForId(2404).getDeviceAttrs().get("status")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twentyAutomationsListOneRowEachUnderTheGuide() {
        signIn("rows@example.com");
        for (int i = 0; i < 20; i++) {
            // Hand-run scenes (run, timing and edit) and timed automations (switch and edit), by turns.
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName("Automation " + i)
                    .setWisdomType(i % 2 == 0 ? 1 : 3)
                    .setAndOrRun(2);
            if (i % 2 == 0) {
                builder.putWisdomConditionClick();
            } else {
                builder.putWisdomConditionTimer(new TimeInfo(TimeInfo.REPEAT_EVERYDAY, "19:00"));
            }
            builder.putWisdomImplement(lightOn().getId(), lightOn().getTriggers());
            builder.setWisdomIcon("1");
            Result<Object> added = new Result<>();
            SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
            added.await();
        }

        // On a first visit (another test here may have skipped the guide) the guide lies over the whole page.
        SpUtil.remove("isNeedShowWisdomGuide");
        Activity main = autoTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View guide = main.findViewById(R.id.rl_guide);
        assertTrue(guide.isShown());
        assertTrue("the guide at " + onScreen(guide) + " leaves the page bare",
                onScreen(guide).contains(onScreen(main.findViewById(R.id.vp_main))));
        // Each automation is one row: its picture with its words and its shown controls on it, well under a screen.
        RecyclerView list = myAutomations(main);
        DeviceHome.waitFor("the automations listed", () -> list.getAdapter().getItemCount() == 20);
        idle();
        float dp = list.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 20; i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue("row " + i + " is " + row.getHeight() + " px high", row.getHeight() < 200 * dp);
            Rect picture = onScreen(row.findViewById(R.id.item_view));
            for (int id : new int[]{R.id.item_name, R.id.item_hint, R.id.item_check, R.id.btn_timing, R.id.btn_edit}) {
                View view = row.findViewById(id);
                assertTrue("row " + i + ": " + view + " off its picture", !view.isShown() || picture.contains(onScreen(view)));
            }
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The words a person sees on the editor's first row of the type; the row must take well under a screen. */
    private static List<String> shownWords(NewAutoEditActivity editor, int itemType) {
        int position = rowOf(editor, itemType);
        editor.rvAuto.scrollToPosition(position);
        idle();
        View row = editor.rvAuto.findViewHolderForAdapterPosition(position).itemView;
        float screen = 891 * row.getResources().getDisplayMetrics().density;
        assertTrue("row of type " + itemType + " is " + row.getHeight() + " px high", row.getHeight() < screen / 4);
        // One line: the name lies beside the row's icon (and the buttons centred with it), not above it.
        View name = row.findViewById(R.id.item_name);
        View icon = row.findViewById(R.id.item_icon);
        if (name != null && icon != null && icon.isShown()) {
            int[] nameAt = new int[2];
            int[] iconAt = new int[2];
            name.getLocationOnScreen(nameAt);
            icon.getLocationOnScreen(iconAt);
            int middle = nameAt[1] + name.getHeight() / 2;
            assertTrue("row of type " + itemType + ": name's middle at " + middle + ", icon at " + iconAt[1] + "-" + (iconAt[1] + icon.getHeight()),
                    middle >= iconAt[1] && middle <= iconAt[1] + icon.getHeight());
        }
        List<String> words = new ArrayList<>();
        collectWords(row, words);
        return words;
    }

    private static int rowOf(NewAutoEditActivity editor, int itemType) {
        List<WisdomEditBean> rows = editor.adapter.getData();
        int position = 0;
        while (rows.get(position).itemType != itemType) position++;
        return position;
    }

    private static void collectWords(View view, List<String> words) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        } else if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
    }

    private static WisdomImplement lightOn() {
        return new WisdomImplement(2, 7, new ArrayList<>(
                Collections.singletonList(new WisdomTrigger("onoff", "1"))));
    }

    /** Opens the main screen, its automation tab and there the page of the user's automations. */
    private static RecyclerView myAutomations(Intent intent) {
        return myAutomations(autoTab(intent));
    }

    private static Activity autoTab(Intent intent) {
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        Touch.tap(main.findViewById(R.id.rb_auto));
        idle();
        return main;
    }

    private static RecyclerView myAutomations(Activity main) {
        RecyclerView list = myPage(main);
        DeviceHome.waitFor("the automation listed", () -> list.getChildCount() > 0);
        return list;
    }

    private static RecyclerView myPage(Activity main) {
        // A person skips the first visit's guide.
        if (main.findViewById(R.id.tv_skip).isShown()) {
            Touch.tap(main.findViewById(R.id.tv_skip));
        }
        // The tab bar's and the pager's slides end as frames are drawn; Robolectric draws none.
        frame(main);
        Touch.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(1));
        frame(main);
        return main.findViewById(R.id.rv_my);
    }

    private static List<WisdomModel> cloudAutomations() {
        Result<List<WisdomModel>> list = new Result<>();
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), list);
        return list.await();
    }

    /** Signs a new user up and in through the SDK and gives them a home. */
    @SuppressWarnings("unchecked")
    private static void signIn(String account) {
        CloudSession.signIn(server, account, "secret12");
        Result<Object> step = new Result<>();
        SYSdk.getHomeInstance().addHome("Home", "", new ArrayList<>(), (ResultCallBack) step);
        step.await();
        step = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) step);
        step.await();
    }

    /** Lets the screen's animations run their time, then draws one frame, as a phone does. */
    private static void frame(Activity screen) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View root = screen.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void guideShowsPicturesAndListStartsAtTheTopOfItsPage() {
        signIn("guide@example.com");
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName("Plug on")
                .setWisdomType(1)
                .setAndOrRun(2)
                .putWisdomConditionClick();
        builder.putWisdomImplement(lightOn().getId(), lightOn().getTriggers());
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        added.await();

        // A first visit: each of the guide's four pages shows its picture, and Next goes on.
        SpUtil.remove("isNeedShowWisdomGuide");
        Activity main = autoTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup pager = main.findViewById(R.id.vp_guide);
        for (int page = 1; page <= 4; page++) {
            DeviceHome.waitFor("guide page " + page + " shows a picture", () -> showsPicture(pager, onScreen(pager)));
            Touch.tap(main.findViewById(R.id.tv_next));
        }
        // Past the guide, the list of automations starts at the top of its page, no band above it.
        RecyclerView list = myAutomations(main);
        assertEquals(onScreen((View) list.getParent()).top, onScreen(list).top);
    }

    /** Whether a shown picture lies wholly within the given part of the screen. */
    private static boolean showsPicture(View view, Rect within) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((ViewGroup) view).getChildAt(i), within)) {
                    return true;
                }
            }
        }
        return view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && view.getWidth() > 0 && within.contains(onScreen(view));
    }
}
