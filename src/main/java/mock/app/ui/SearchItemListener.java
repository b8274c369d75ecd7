/*
 * Handles a tap on a search suggestion by hiding the list and keyboard, then moving the map to the
 * suggestion's point.
 */
package mock.app.ui;

import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.tools.mocklocation.SelectMockLocationActivity;

public class SearchItemListener {
    private final SelectMockLocationActivity act;

    public SearchItemListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    /**
     * Not a View listener: SearchResultAdapter calls this with the suggestion bound to the tapped
     * row.
     */
    public void onItemClick(SuggestionResult.SuggestionInfo suggestion) {
        act.searchResultList.setVisibility(View.GONE);
        act.hideKeyboard();
        act.animateToLocation(suggestion.pt);
    }
}
