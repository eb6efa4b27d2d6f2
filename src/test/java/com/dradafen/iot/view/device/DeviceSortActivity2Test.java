/*
 * Robolectric tests of the device sort screen, run against one test cloud that is started before
 * all tests and stopped after them. Each test builds a home in the cloud under its own account,
 * then reloads the homes into the SDK cache before it builds a screen, so the lists read the
 * latest state. The screen is then driven by taps, by raw touch events sent to the window, or by
 * drawing it to a bitmap. Results are read from the rows, cards, tabs and pixels, and waits poll a
 * condition through DeviceHome.waitFor.
 */
package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The home's sort screen: each row but the first shows its handle, and a finger drags a row by it; a group
 * moved before a lamp and saved comes first on the home page after a restart; a tap on a room's tab shows that room's cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DeviceSortActivity2Test {

    /**
     * Product id for the lights in the first and third tests; the drag test passes its own product
     * id literal.
     */
    private static final String LIGHT = "00020104000101";

    /**
     * Shared by every test in the class, so each test signs in with a different account and works
     * in its own home.
     */
    private static CloudServer server;

    /**
     * Runs once before any test of the class, not before each one.
     */
    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    /**
     * Runs once after the last test, whether or not the tests passed.
     */
    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void savedOrderShowsOnTheHomePageAfterARestart() {
        // signInWithHome returns the new home's id, and the three lights below are added to that
        // home.
        int hid = CloudSession.signInWithHome(server, "sort@example.com", "Flat");
        DeviceHome.addGroupable(hid, 5601, LIGHT, "Desk lamp");
        DeviceHome.addGroupable(hid, 5602, LIGHT, "Hall light");
        DeviceHome.addGroupable(hid, 5603, LIGHT, "Stair light");
        // The reload puts the three lights into the cache before addGroup makes a group from two
        // of them.
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        // Devices 5602 and 5603 become one card named Lights, and made receives the new group;
        // await blocks until it arrives.
        SYSdk.getGroupInstance().addGroup(new int[]{5602, 5603}, "Lights", LIGHT, 0, 0, 0, made);
        made.await();
        DeviceHome.reloadHomes();

        // The group's card, last, goes first by its sort button; Save closes the screen.
        DeviceSortActivity2 sort = Robolectric.buildActivity(DeviceSortActivity2.class).setup().get();
        RecyclerView rows = sort.getCurrentFragment().rvDevice;
        // Two rows, the lamp at 0 and the group at 1: the two grouped lights are listed through
        // the group's card, so the count is 2, not 3.
        DeviceHome.waitFor("lamp and group listed", () -> rows.getChildCount() == 2);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this tap
        // relies on the wait above having laid out both rows.
        Touch.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_sort));
        Touch.tap(sort.mTbMenu);
        // isFinishing turns true as soon as finish() is called; the test does not wait for the
        // screen to be destroyed.
        DeviceHome.waitFor("the sort screen closes", sort::isFinishing);

        // A restart reads the homes from the cloud again.
        DeviceHome.reloadHomes();
        // MainActivity stands for the restarted app, and its rv_device list holds the home page's
        // cards.
        RecyclerView cards = (RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_device);
        DeviceHome.waitFor("the cards listed", () -> cards.getChildCount() == 2);
        List<String> texts = ScreenText.rows(cards);
        // indexOf gives -1 for a missing text, so the first check stops a missing Lights from
        // passing. Example: [Lights, Desk lamp] gives 0 >= 0 and 0 < 1, which passes; [Desk lamp,
        // Lights] gives 1 < 0, which fails.
        assertTrue(texts.toString(), texts.indexOf("Lights") >= 0 && texts.indexOf("Lights") < texts.indexOf("Desk lamp"));
    }

    @Test
    public void aFingerDragsARowByItsHandle() {
        // addDevice sets up the account's home with 8101 as its first device, and the cache then
        // reports that home as current for the two lamps added next, so this call must come first.
        DeviceHome.addDevice(server, "drag@example.com", 8101, "00020104000501", "Desk lamp");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 8102, "00020104000501", "Bed lamp");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 8103, "00020104000501", "Hall lamp");
        DeviceHome.reloadHomes();
        // Opened as the home's menu opens it.
        DeviceSortActivity2 page = Robolectric.buildActivity(DeviceSortActivity2.class).setup().get();
        // The first page's fragment; its rvDevice is the list that the wait below expects to hold
        // three rows.
        RoomDeviceFragment room = page.pagerAdapter.fragments.get(0);
        RecyclerView rows = room.rvDevice;
        DeviceHome.waitFor("three rows", () -> rows.getChildCount() == 3);
        // isShown is true only when the view and every ancestor are visible, so a hidden handle
        // fails it even inside a shown row.
        assertFalse("the first row has no handle", handle(rows, 0).isShown());
        for (int i = 1; i < 3; i++) {
            View handle = handle(rows, i);
            // A size above zero also rules out a handle that is visible but laid out with no width
            // or height.
            assertTrue("row " + i + " shows its handle", handle.isShown() && handle.getWidth() > 0 && handle.getHeight() > 0);
        }

        // A finger held on the third row's handle (a long press starts the drag; a tap moves the row to the top), drawn up
        // over the second row, and lifted (within the list, which does not scroll).
        Object third = room.getCards().get(2);
        View handle = handle(rows, 2);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The handle's centre in window coordinates, which are the decor view's own coordinates
        // for the events dispatched below.
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // A quarter of the row's height, negative so the finger moves upward. Example: with a 100
        // px row each step is -25 px, and five steps end 125 px above the start.
        float step = -rows.getChildAt(2).getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        // The hold is 100 ms longer than the long-press timeout, so the long press that starts the
        // drag fires before the first move.
        long hold = ViewConfiguration.getLongPressTimeout() + 100;
        for (int i = 0; i <= 6; i++) {
            // Step 0 is the down, steps 1 to 5 are moves, and step 6 is the up: seven events in
            // all.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event after the down is timed after the hold, 20 ms apart. Math.min keeps the
            // up at step 5's height, so the finger lifts where it stopped. Example: i = 3 gives
            // time down + hold + 60 and y + 3 * step.
            MotionEvent event = MotionEvent.obtain(down, i == 0 ? down : down + hold + 20 * i, action, x, y + step * Math.min(i, 5), 0);
            // Sent through the decor view, so the window's whole touch path sees the events, not
            // just the list.
            page.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
            // After the down, the looper runs through the whole hold so the long-press callback
            // can fire. After each later event it runs 20 ms, which keeps the clock in step with
            // the event times.
            ShadowLooper.idleMainLooper(i == 0 ? hold : 20, TimeUnit.MILLISECONDS);
        }

        // The third card is now one place up, at position 1.
        assertEquals("the dragged row is second", third, room.getCards().get(1));
    }

    @Test
    public void aRoomTabShowsThatRoomsCards() {
        // Plain sign-in with no home; addHome below makes the home with its two named rooms.
        CloudSession.signIn(server, "sort-tabs@example.com", "secret12");
        Result<Integer> home = new Result<>();
        // room() gives each room an empty icon, and home receives the new home's id.
        SYSdk.getHomeInstance().addHome("Loft", "", Arrays.asList(room("Kitchen"), room("Study")), home);
        int hid = home.await();
        DeviceHome.reloadHomes();
        for (RoomModel room : SYSdk.getCacheInstance().getRoomList(hid)) {
            if (room.getRoomType() == 1) {
                continue; // the home's default room
            }
            DeviceModel lamp = new DeviceModel();
            // 8741 goes to Kitchen and 8742 to Study. Each lamp's name carries its room's name,
            // which the wait at the end looks for.
            lamp.setDeviceId("Kitchen".equals(room.getRoomName()) ? 8741 : 8742);
            lamp.setProductId(LIGHT);
            lamp.setDeviceName(room.getRoomName() + " lamp");
            lamp.setHomeId(hid);
            lamp.setRoomId(room.getRoomId());
            Result<Object> added = new Result<>();
            // Each add is awaited before the next one starts, and the homes are reloaded after the
            // loop so the cache holds both lamps.
            HttpManager.getInstance().addDevice(lamp, added);
            added.await();
        }
        DeviceHome.reloadHomes();

        DeviceSortActivity2 page = Robolectric.buildActivity(DeviceSortActivity2.class).setup().get();
        // Runs the queued main-thread work, so the texts read next are laid out.
        ShadowLooper.idleMainLooper();
        List<String> words = ScreenText.of(page);
        // The sort title and Save must show, and the home page's "Left menu" text must not.
        assertTrue(words.toString(), words.contains(page.getString(R.string.home_page_device_sort)) && words.contains("Save")
                && !words.contains("Left menu"));
        // The tab layout's first child is the strip that holds the tabs; the cast below fails if a
        // tab is not a TextView.
        ViewGroup tabs = (ViewGroup) page.tabRoom.getChildAt(0);
        TextView study = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The screen uses mdpi, where 1 dp is 1 px, so 48 px here is 48 dp.
            assertTrue(tab.getText() + " tab " + tab.getWidth() + "x" + tab.getHeight(), tab.isShown() && tab.getHeight() >= 48);
            // Keeps the tab whose text is Study; study stays null if no tab matches.
            study = "Study".contentEquals(tab.getText()) ? tab : study;
        }
        Touch.tap(study);
        // Each check reads the current fragment again, because the tap changes which fragment is
        // current.
        DeviceHome.waitFor("the study's cards", () -> page.getCurrentFragment() != null
                && ScreenText.rows(page.getCurrentFragment().rvDevice).contains("Study lamp")
                && !ScreenText.rows(page.getCurrentFragment().rvDevice).contains("Kitchen lamp"));
    }

    /**
     * Each room tab's word shows whole, the all-devices tab's long word beside two short ones, and reads at 4.5:1 or
     * more on the page as drawn, the selected one in its own colour.
     */
    @Test
    // Words drawn at their real widths, so that their pixels are those of a phone.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomTabWordsReadOnThePage() {
        CloudSession.signIn(server, "sort-tab-words@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Mews", "", Arrays.asList(room("Kitchen"), room("Study")), home);
        home.await();
        DeviceHome.reloadHomes();

        DeviceSortActivity2 page = Robolectric.buildActivity(DeviceSortActivity2.class).setup().get();
        ViewGroup tabs = (ViewGroup) page.tabRoom.getChildAt(0);
        // Three tabs: the all-devices tab, Kitchen and Study.
        DeviceHome.waitFor("the home's three room tabs", () -> tabs.getChildCount() == 3);
        View root = page.getWindow().getDecorView();
        // The whole window is drawn into an ARGB bitmap sized from the laid-out decor view, so the
        // pixels come from the native graphics mode.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        Set<Integer> selected = new HashSet<>();
        Set<Integer> others = new HashSet<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The width left for text once padding and drawables are taken off; the word's
            // measured width must fit inside it.
            float shown = tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight();
            assertTrue(tab.getText() + " in " + shown + " px", tab.getPaint().measureText(tab.getText().toString()) <= shown);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            // The background colour is read one pixel in from the tab's top-left corner.
            int behind = drawn.getPixel(at[0] + 1, at[1] + 1);
            int word = behind;
            // The word's pixel that stands out most, above the selected tab's line.
            for (int x = at[0]; x < at[0] + tab.getWidth(); x++) {
                // The scan stops 4 px above the tab's bottom edge, so the line there does not
                // count as the word.
                for (int y = at[1]; y < at[1] + tab.getHeight() - 4; y++) {
                    int pixel = drawn.getPixel(x, y);
                    // Starts from the background itself and keeps whichever pixel contrasts most
                    // with it.
                    word = ScreenText.contrast(pixel, behind) > ScreenText.contrast(word, behind) ? pixel : word;
                }
            }
            double contrast = ScreenText.contrast(word, behind);
            assertTrue(tab.getText() + String.format(": #%08X on #%08X, %.2f", word, behind, contrast), contrast >= 4.5);
            (tab.isSelected() ? selected : others).add(word);
        }
        // All selected tabs' word colours are one colour.
        assertEquals(1, selected.size());
        // With one colour in selected, this fails only when some other tab's word has that same
        // colour.
        assertFalse("the selected tab in its own colour", others.containsAll(selected));
    }

    private static RoomModel room(String name) {
        RoomModel room = new RoomModel();
        room.setRoomName(name);
        room.setRoomIcon("");
        return room;
    }

    /**
     * Throws NullPointerException if the position has no view holder laid out.
     */
    private static View handle(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_sort);
    }
}
