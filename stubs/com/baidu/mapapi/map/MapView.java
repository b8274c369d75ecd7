// Map SDK stand-in: a View that draws no map; it loads when first laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean loaded;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!loaded && map.loadedCallback != null) {
            loaded = true;
            map.loadedCallback.onMapLoaded();
        }
    }

    public void onDestroy() {
    }
}
