// Map SDK stand-in: places whose name holds the keyword, the city's first.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.PlaceTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Filters a local table, always returning true; the SDK queries online.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (place.name.contains(option.keyword)) {
                found.add(new SuggestionResult.SuggestionInfo(place));
            }
        }
        found.sort(Comparator.comparing(info -> !info.city.equals(option.city)));
        PlaceTable.answer(() -> listener.onGetSuggestionResult(new SuggestionResult(found)));
        return true;
    }

    /**
     * Empty; the SDK releases the instance.
     */
    public void destroy() {
    }
}
