/*
 * Robolectric tests that drive SelectMockLocationActivity and MockProviderService end to end.
 * Places come from PlaceTable, and geocode and search answers are posted to the main looper, so
 * most steps call idle() before checking. A LocationManager shadow makes gps a test provider only
 * once it is enabled, and it can be told to refuse mocking. open() runs before each test and can
 * be called again to relaunch over the same preferences.
 */
package com.tools.mocklocation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MockLocationTest.TestProviderShadow.class)
public class MockLocationTest {
    /**
     * The app writes the locked point to this file, or "stop" after unlocking.
     */
    private static final Path FIFO = Path.of("/dev/gpsfifo");
    /**
     * Labels are the prefix followed by the PlaceTable address of the named place.
     */
    private static final String TIANANMEN = "当前位置：北京市东城区长安街";
    private static final String PEARL = "当前位置：上海市浦东新区世纪大道1号";
    private SelectMockLocationActivity act;

    /** gps is a test provider once enabled; refuse: mocking is refused. */
    @Implements(LocationManager.class)
    public static class TestProviderShadow extends ShadowLocationManager {
        /**
         * Static so a test can set it before building a service; open() resets it.
         */
        static boolean refuse;
        /**
         * False until setTestProviderEnabled(true), so the first push throws
         * IllegalArgumentException and drives MockLocationProvider's add-and-retry path.
         */
        private boolean testProvider;

        @Implementation
        protected void setTestProviderEnabled(String provider, boolean enabled) {
            testProvider = enabled;
        }

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            // refuse takes precedence, imitating an app that is not allowed to mock.
            if (refuse || !testProvider) {
                throw refuse ? new SecurityException() : new IllegalArgumentException();
            }
            // Hands the fix to Robolectric's LocationManager shadow, so
            // getLastKnownLocation("gps") returns it.
            simulateLocation(location);
        }
    }

    @Before
    public void open() throws Exception {
        // The flag is static, so without this reset a refusal would carry over into later tests.
        TestProviderShadow.refuse = false;
        act = Robolectric.buildActivity(SelectMockLocationActivity.class).setup().get();
        // Lets posted work, such as the first reverse-geocode answer, finish before any label is
        // read.
        idle();
    }

    private static void idle() {
        // runToEndOfTasks also runs delayed tasks, so the 300 ms search debounce fires without
        // real waiting.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private String label() {
        return act.currentLocationText.getText().toString();
    }

    private boolean listAfterTyping(String keyword) {
        act.searchInput.setText(keyword);
        idle();
        // isShown is true only if the list and all its ancestors are visible.
        return act.searchResultList.isShown();
    }

    private void moveMap(double lat, double lng) {
        // The map moves and reports at once, so only the posted geocode answer needs idle().
        act.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
        idle();
    }

    private static void touch(View view) {
        // A single ACTION_DOWN is enough to reach the view's OnTouchListener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private MockProviderService start(double[] latLng, String label) {
        // The point is a double[] of latitude then longitude, as the gps assertion further down
        // shows.
        Intent intent = new Intent(act, MockProviderService.class).putExtra("douLatLng", latLng).putExtra("strLocation", label);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(MockProviderService.class, intent).create().startCommand(0, 1).get();
    }

    private static void assertShown(String text, MockProviderService service) {
        // Reads the text of the last notification the service put in the foreground.
        assertEquals(text, shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void firstTimeLayerTakesClicksAndStaysClosed() throws Exception {
        // Without a click listener, taps on the layer would reach the map beneath.
        assertTrue(act.firstTimeLayer.isShown() && act.firstTimeLayer.hasOnClickListeners());
        act.enterFirstTimeButton.performClick();
        assertFalse(act.firstTimeLayer.isShown());
        // Relaunching shows that the choice was saved, not merely that the view was hidden.
        open();
        assertFalse(act.firstTimeLayer.isShown());
    }

    @Test
    public void searchListsTheCityFirstAndHidesOnEmptyOrNoMatch() {
        // 北京站 and 上海站 both contain 站; the first row must be the one in the current city, Beijing.
        assertTrue(listAfterTyping("站"));
        assertEquals("北京站", ((TextView) act.searchResultList.getChildAt(0)).getText().toString());
        // Empty text hides the list but keeps the rows, so touching the box shows them again.
        assertFalse(listAfterTyping(""));
        touch(act.searchInput);
        assertTrue(act.searchResultList.isShown());
        assertFalse(listAfterTyping("火星"));
        act.inputMethodManager.showSoftInput(act.searchInput, 0);
        // A touch on the keyboard holder must close the soft keyboard.
        touch(act.softKeyboardHolder);
        assertFalse(shadowOf(act.inputMethodManager).isSoftInputVisible());
    }

    @Test
    public void pickingAResultMovesTheMapThere() {
        listAfterTyping("东方明珠");
        // Tapping the row moves the map, and the geocoder then names the nearest place, so the
        // label becomes that place's address.
        act.searchResultList.getChildAt(0).performClick();
        idle();
        assertFalse(act.searchResultList.isShown());
        assertEquals(PEARL, label());
    }

    @Test
    public void lockWritesThePointToTheFifoAndUnlockStops() throws Exception {
        act.lockButton.performClick();
        // Tiananmen in WGS-84 (public algorithm)
        String[] fifo = Files.readString(FIFO).split("[=:\n]");
        assertEquals("longitude", fifo[0]);
        assertEquals(116.391246, Double.parseDouble(fifo[1]), 1e-6);
        assertEquals(39.907434, Double.parseDouble(fifo[3]), 1e-6);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("设置成功"));
        act.lockButton.performClick();
        // The default of true makes this fail unless unlocking stored false.
        assertFalse(act.locked || act.prefs.getBoolean("enable", true));
        assertEquals("stop", Files.readString(FIFO).trim());
    }

    @Test
    public void movingTheMapNamesTheCentreUnlessNothingIsNearAndBackToLockReturns() {
        act.lockButton.performClick();
        // This point is about 36 m from the PlaceTable point of 东方明珠: 33 m north-south and 13 m
        // east-west.
        moveMap(31.24, 121.4999);
        assertEquals(PEARL, label());
        // No place is near (45, 100), so no name comes back and the previous label stays.
        moveMap(45, 100);
        assertEquals(PEARL, label());
        act.backToLockedButton.performClick();
        // The back-to-lock move ends in MapStatusListener, which sets currentLatLng to the locked
        // point.
        assertEquals(act.lockedLocation.longitude, act.currentLatLng.longitude, 0);
    }

    @Test
    public void backClosesAnOpenListFirstThenLeavesTheApp() {
        listAfterTyping("天安门");
        // The first back press only closes the open list.
        act.onBackPressed();
        assertFalse(act.searchResultList.isShown() || ShadowProcess.wasKilled(Process.myPid()));
        act.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lockedPointIsRelabelledOnlyWithinFiveMillionthsOnBothAxes() {
        act.lockButton.performClick();
        double lat = act.lockedLocation.latitude;
        double lng = act.lockedLocation.longitude;
        // An offset of 5e-6 on one axis alone is refused; 4e-6 on both axes is accepted, so both
        // must be under 5e-6.
        act.updateCurrentLocation("远", "北京", lat + 5e-6, lng);
        act.updateCurrentLocation("远", "北京", lat, lng - 5e-6);
        assertNotEquals("远", act.lockedLocation.address);
        act.updateCurrentLocation("近", "北京", lat + 4e-6, lng - 4e-6);
        assertEquals("近", act.lockedLocation.address);
    }

    @Test
    public void opensOnTiananmenOrOnTheSavedLockUnlessItsCityIsEmpty() throws Exception {
        // With fresh preferences the app opens unlocked on 天安门.
        assertEquals(TIANANMEN, label());
        assertFalse(act.lockButton.isSelected());
        moveMap(31.24, 121.4999);
        act.lockButton.performClick();
        open();
        assertTrue(act.lockButton.isSelected());
        assertEquals(PEARL, label());
        // An empty saved city makes the next launch ignore the saved lock and open on 天安门.
        act.prefs.edit().putString("city", "").commit();
        open();
        assertEquals(TIANANMEN, label());
    }

    @Test
    public void serviceMakesGpsATestProviderSetsThePointAndTheMapScreenShowsIt() {
        // gps starts out as a plain provider here, so the fix arrives only through the
        // add-and-retry path.
        MockProviderService service = start(new double[]{31.24, 121.5}, "东方明珠");
        Location gps = service.getSystemService(LocationManager.class).getLastKnownLocation("gps");
        assertEquals(121.5, gps.getLongitude(), 0);
        assertShown("东方明珠", service);
        // The success reaches the open activity through MockLocationMonitor, selecting the lock
        // button.
        assertTrue(act.lockButton.isSelected() && !shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void serviceShowsUnknownAndStopsWithoutLabelOrCoordinatesOrWhenRefused() {
        act.lockButton.performClick();
        // A missing label, a missing point, or a refusal must each show 未知地址 and stop the service.
        MockProviderService noLabel = start(new double[]{31.2, 121.5}, null);
        MockProviderService noPoint = start(null, "东方明珠");
        TestProviderShadow.refuse = true;
        for (MockProviderService service : new MockProviderService[]{noLabel, noPoint, start(new double[]{31.2, 121.5}, "东方明珠")}) {
            assertShown("未知地址", service);
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
        // The refusal's false report unlocks the screen that was locked at the start.
        assertFalse(act.locked || act.lockButton.isSelected());
    }

    @Test
    public void serviceRestartWithNullKeepsStateAndDestroyLeavesForeground() {
        MockProviderService service = start(new double[]{31.24, 121.5}, "东方明珠");
        double[] latLng = service.latLng;
        // Android sends a null intent when it restarts a sticky service; the earlier point must
        // survive that.
        service.onStartCommand(null, 0, 2);
        assertSame(latLng, service.latLng);
        service.onDestroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
