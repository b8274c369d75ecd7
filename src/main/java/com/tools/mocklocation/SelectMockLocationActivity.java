/*
 * Hosts a map screen where the user browses, searches and locks a point as the mocked position.
 * onCreate restores the last latitude, longitude and city from the mockLocation preferences, or
 * uses a fixed default. It then builds the map and hands input, search and map events to separate
 * listener classes, which call back into the public fields and methods here. Reverse geocoding
 * replaces currentLocation and renames the locked point when the two are close. setMockEnabled
 * writes start, coordinate and stop commands to a GPS fifo through a shell and saves the enable
 * flag.
 */
package com.tools.mocklocation;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mock.app.ui.BackToLockClickListener;
import mock.app.ui.EnterFirstTimeClickListener;
import mock.app.ui.FirstTimeLayerClickListener;
import mock.app.ui.LocationMockListener;
import mock.app.ui.LockClickListener;
import mock.app.ui.MapLoadedListener;
import mock.app.ui.MapStatusListener;
import mock.app.ui.SearchItemListener;
import mock.app.ui.SearchTextWatcher;
import mock.app.ui.SearchTouchListener;
import mock.app.ui.SoftKeyboardTouchListener;
import mock.app.ui.SuggestionResultListener;
import mock.app.ui.UpdateTaskRunnable;
import mock.app.ui.adapter.SearchResultAdapter;
import mock.app.ui.util.AppLogger;
import mock.app.ui.util.CoordConverter;
import mock.app.ui.util.ShellUtils;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.Objects;

public class SelectMockLocationActivity extends AppCompatActivity {
    /**
     * Kept to 23 characters, the tag length limit that older Android log APIs enforce.
     */
    private static final String TAG = "SelectMockLocationActiv";
    private static final int BAIDU_MAP_VIEW_PADDING = 30;
    /**
     * Static, so the map SDK is set up once per process rather than once per activity instance.
     */
    public static boolean sdkInitialized;
    public final SearchResultAdapter searchResultAdapter = new SearchResultAdapter(this, new SearchItemListener(this));
    public SuggestionSearch suggestionSearch = null;
    public MapView mapView = null;
    public BaiduMap baiduMap = null;
    public EditText searchInput = null;
    public View softKeyboardHolder = null;
    public RecyclerView searchResultList = null;
    public TextView currentLocationText = null;
    public ImageView lockButton = null;
    public ImageView backToLockedButton = null;
    public InputMethodManager inputMethodManager = null;
    public FrameLayout firstTimeLayer = null;
    public TextView enterFirstTimeButton = null;
    public AlertDialog dialog = null;
    public boolean searchPending = false;
    public LocationInfo currentLocation = null;
    public LocationInfo lockedLocation = null;
    public LocationInfo defaultLocation = null;
    /**
     * Set only when a saved point is restored. Otherwise it stays at the origin, and it is read
     * only by the log in updateCurrentLocation.
     */
    public LatLng lastLatLng = new LatLng(0, 0);
    public boolean locked = false;
    public String pendingAddress = "";
    public String currentCity = "";
    public LatLng currentLatLng = new LatLng(0, 0);
    public GeoCoder geoCoder = null;
    public SharedPreferences prefs;

    /**
     * Returns early on a null result, address detail or location. Otherwise it stores the address
     * plus the semantic description as currentLocation, updates currentCity, and shows only the
     * plain address in the label.
     */
    public final OnGetGeoCoderResultListener reverseGeoCodeListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null) {
                AppLogger.log(TAG, " onGetReverseGeoCodeResult null");
                return;
            } else {
                ReverseGeoCodeResult.AddressComponent ad = reverseGeoCodeResult.getAddressDetail();
                if (ad == null) {
                    AppLogger.log(TAG, " onGetReverseGeoCodeResult addressDetail null");
                    return;
                } else {
                    LatLng loc = reverseGeoCodeResult.getLocation();
                    if (loc == null) {
                        AppLogger.log(TAG, " onGetReverseGeoCodeResult location null");
                        return;
                    } else {
                        String addr = reverseGeoCodeResult.getAddress();
                        String description = reverseGeoCodeResult.getSematicDescription();
                        // An empty description adds nothing. For example, address A with
                        // description B is stored as "A,B".
                        description = TextUtils.isEmpty(description) ? "" : "," + description;
                        currentCity = ad.city;
                        updateCurrentLocation(addr + description, ad.city, loc.latitude, loc.longitude);
                        AppLogger.log(TAG, " addr:" + addr + " rn:" + description + " ad:" + ad + " loc:" + loc + " cn:" + currentCity);
                        currentLocationText.setText(getString(R.string.current_location_pattern, addr));
                    }
                }
            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }
    };
    public final Runnable updateTask = new UpdateTaskRunnable(this);

    /**
     * Static and given the activity explicitly, so the listener classes can call it. Enabling
     * sends start, then the converted coordinates of the locked point if there is one. Disabling
     * sends stop. The flag is saved in both cases, and onCreate restores the lock button from it.
     */
    public static void setMockEnabled(SelectMockLocationActivity mockActivity, boolean mockEnabled) {
        if (mockEnabled) {
            // Start mocking through the GPS fifo
            ShellUtils.exec("echo 'start' > /dev/gpsfifo");
            LocationInfo locationInfo = mockActivity.lockedLocation;
            if (locationInfo != null) {
                // convert returns latitude at index 0 and longitude at index 1, which is how the
                // command below reads them.
                double[] latLng = CoordConverter.convert(locationInfo.latitude, locationInfo.longitude);
                ShellUtils.exec("echo 'longitude=" + latLng[1] + ":latitude=" + latLng[0] + "' > /dev/gpsfifo");
                mockActivity.showSetSuccessToast();
            }

        } else {
            // Stop mocking through the GPS fifo
            ShellUtils.exec("echo 'stop' > /dev/gpsfifo");
        }
        mockActivity.prefs.edit().putBoolean("enable", mockEnabled).apply();
    }

    /**
     * While the field is empty, it shows the search icon with 13dp text and 8dp icon padding. Once
     * text is typed, the icon is removed and the text grows to 16dp.
     */
    public final void updateSearchTextStyle() {
        if (searchInput.getText().toString().length() > 0) {
            searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        } else {
            searchInput.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_search), null, null, null);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            searchInput.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open result list and the keyboard. Only when the list is already
        // hidden does it fall through to BackPressHandler.
        if (searchResultList.isShown()) {
            searchResultList.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            BackPressHandler.handle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate and setContentView, so the SDK is ready before any map view
        // is built.
        if (!sdkInitialized) {
            SDKInitializer.initialize(getApplicationContext());
            SDKInitializer.setCoordType(CoordType.GCJ02);
            sdkInitialized = true;
        }

        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("mockLocation", MODE_PRIVATE);
        setContentView(R.layout.activity_select_mock_location);

        inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new SuggestionResultListener(this));

        // Coordinates are stored as strings and parsed here. A missing key yields 0.0.
        double lat = Double.parseDouble(prefs.getString("lat", "0.0"));
        double lng = Double.parseDouble(prefs.getString("lng", "0.0"));
        String city = prefs.getString("city", "");

        defaultLocation = new LocationInfo("天安门", "北京", 39.908838, 116.397490);
        // A point within 5 micro-degrees of 0,0, or an empty city, means nothing usable was saved,
        // so the fixed default point and city are used.
        if (isNearby(new LatLng(lat, lng), new LatLng(0, 0)) || TextUtils.isEmpty(city)) {
            currentLatLng = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
            currentCity = defaultLocation.city;
            updateCurrentLocation(defaultLocation.address, defaultLocation.city, defaultLocation.latitude, defaultLocation.longitude);
        } else {
            lastLatLng = currentLatLng = new LatLng(lat, lng);
            currentCity = city;
            // The city stands in for the address until reverse geocoding supplies a real one.
            updateCurrentLocation(city, city, currentLatLng.latitude, currentLatLng.longitude);
        }

        searchInput = findViewById(R.id.et_search_location);
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        updateSearchTextStyle();

        softKeyboardHolder = findViewById(R.id.v_close_softkeyboard_holder);
        softKeyboardHolder.setOnTouchListener(new SoftKeyboardTouchListener(this));

        searchResultList = findViewById(R.id.rv_search_result);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        currentLocationText = findViewById(R.id.tv_current_location);

        lockButton = findViewById(R.id.iv_lock_location);
        lockButton.setSelected(prefs.getBoolean("enable", false));
        // currentLocation was set by updateCurrentLocation above, so requireNonNull passes. The
        // locked point starts as a copy of the restored point.
        if (lockButton.isSelected()) {
            updateLockIcon(true);
            locked = true;
            lockedLocation = new LocationInfo(Objects.requireNonNull(currentLocation).address, currentLocation.city, currentLocation.latitude, currentLocation.longitude);
        } else {
            updateLockIcon(false);
            locked = false;
        }
        lockButton.setOnClickListener(new LockClickListener(this));

        backToLockedButton = findViewById(R.id.iv_back_to_locked_location);
        backToLockedButton.setOnClickListener(new BackToLockClickListener(this));

        firstTimeLayer = findViewById(R.id.fl_first_time_layer);
        if (getResources().getBoolean(R.bool.showFirstTime) && prefs.getBoolean("isFirst", true)) {
            firstTimeLayer.setVisibility(View.VISIBLE);
            firstTimeLayer.setOnClickListener(FirstTimeLayerClickListener.INSTANCE);
            enterFirstTimeButton = findViewById(R.id.tv_enter_first_time);
            enterFirstTimeButton.setOnClickListener(new EnterFirstTimeClickListener(this));
        } else {
            firstTimeLayer.setVisibility(View.GONE);
        }

        findViewById(R.id.wv_ad).setVisibility(View.GONE);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.overlookingGesturesEnabled(false).rotateGesturesEnabled(false);
        // Centers the map on the restored or default point at zoom 18, the same zoom
        // animateToLocation uses.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 18);
        mapView = new MapView(this, baiduMapOptions);
        mapView.setFocusable(true);
        mapView.setClickable(true);

        baiduMap = mapView.getMap();
        baiduMap.setViewPadding(BAIDU_MAP_VIEW_PADDING, BAIDU_MAP_VIEW_PADDING,
                BAIDU_MAP_VIEW_PADDING, BAIDU_MAP_VIEW_PADDING);
        baiduMap.setMapStatus(mapStatusUpdate);

        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        // Inserted at index 0, so the map sits beneath the other children of the container.
        flContainer.addView(mapView, 0);

        MockLocationMonitor.setListener(new LocationMockListener(this));

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Setup pkg removed listener
        {
            // Registers this package name with an external content provider. If the provider is
            // missing, the exception is only logged and startup continues.
            ContentValues cv = new ContentValues();
            cv.put("pkgName", getPackageName());
            try {
                Log.d(TAG, "setupPkgRemovedListener() called with result = " + getContentResolver()
                        .insert(Uri.parse("content://com.privevik.itrdc.mobilemanager.ListenPkgProvider"), cv));
            } catch (Exception e) {
                Log.d(TAG, "failed to find provider. e = " + e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the map and suggestion search. The geocoder is released only if reverseGeocode
        // ever created it.
        mapView.onDestroy();
        suggestionSearch.destroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    /**
     * Walks the view tree recursively and centers every TextView, leaving other leaf views
     * unchanged. A null view matches neither branch and is ignored.
     */
    public final void centerTextViews(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                centerTextViews(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Replaces currentLocation on each call. When the new point is within isNearby range of the
     * locked one, the locked entry's address is updated in place while its coordinates stay fixed.
     */
    public final void updateCurrentLocation(String addr, String city, double latitude, double longitude) {
        currentLocation = new LocationInfo(addr, city, latitude, longitude);

        Log.d(TAG, "init: " + lastLatLng + " currentCached: " + new LatLng(latitude, longitude));

        if (lockedLocation != null && isNearby(new LatLng(latitude, longitude), new LatLng(lockedLocation.latitude, lockedLocation.longitude))) {
            lockedLocation.address = addr;
        }
    }

    // Compares both coordinates in units of 1e-6 degrees
    public static boolean isNearby(LatLng a, LatLng b) {
        // latitudeE6 is degrees times 1e6, so the limit of 5 means under 0.000005 degrees. For
        // example, 39.908838 and 39.908842 differ by 4 units and count as nearby, while a
        // difference of 5 does not.
        long deltaLat = Math.round(a.latitudeE6 - b.latitudeE6);
        long deltaLon = Math.round(a.longitudeE6 - b.longitudeE6);
        return Math.abs(deltaLat) < 5 && Math.abs(deltaLon) < 5;
    }

    public final void showSetSuccessToast() {
        // The line break splits the message over two lines, which centerTextViews then centers.
        Toast toast = Toast.makeText(getApplicationContext(), "设置成功！\r\n如有异常请尝试重新锁定", Toast.LENGTH_LONG);
        centerTextViews(toast.getView());
        toast.show();
    }

    public final void updateLockIcon(boolean lock) {
        lockButton.setSelected(lock);
        // The selected state shows the unlock icon, because a tap then unlocks.
        lockButton.setImageResource(lock ? R.drawable.ic_to_unlock : R.drawable.ic_to_lock);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public final void hideKeyboard() {
        searchInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public final void animateToLocation(LatLng toLocation) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // Uses zoom 18, matching the initial map status set in onCreate.
        builder.target(toLocation).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public final void reverseGeocode(LatLng location) {
        if (location == null) {
            return;
        }
        // Asks for results within a 500 m radius in the newer result format. The answer arrives in
        // reverseGeoCodeListener, not as a return value.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(location).newVersion(1).radius(500);
        // Created on first use and reused for later requests.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(reverseGeoCodeListener);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    public static class LocationInfo {
        /**
         * The only mutable field, so updateCurrentLocation can rename a locked point without
         * replacing the object.
         */
        public String address;
        public final String city;
        public final double latitude;
        public final double longitude;

        public LocationInfo(String address, String city, double latitude, double longitude) {
            this.address = address;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
