// Map SDK stand-in.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public LatLng target;

    public static class Builder {
        private final MapStatus status = new MapStatus();

        public Builder target(LatLng target) {
            status.target = target;
            return this;
        }

        /**
         * Zoom is ignored here.
         */
        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return status;
        }
    }
}
