// Map SDK stand-in.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceTable;

import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public final String key;
        public final String city;
        public final LatLng pt;

        SuggestionInfo(PlaceTable.Place place) {
            key = place.name;
            city = place.city;
            pt = place.point;
        }
    }
}
