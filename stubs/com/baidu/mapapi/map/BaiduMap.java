// Map SDK stand-in: every move ends at once.
package com.baidu.mapapi.map;

public class BaiduMap {
    OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(update.status);
        }
    }

    /**
     * Jumps and reports the finish at once, while the real map animates first.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }
}
