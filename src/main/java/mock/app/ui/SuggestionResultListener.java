/*
 * Receives suggestion search answers and shows them in the list, or hides the list when nothing
 * matched.
 */
package mock.app.ui;

import android.view.View;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.tools.mocklocation.SelectMockLocationActivity;

public class SuggestionResultListener implements OnGetSuggestionResultListener {
    private final SelectMockLocationActivity act;

    public SuggestionResultListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // On no match the adapter keeps its earlier rows; only the list is hidden.
        if (result.getAllSuggestions().isEmpty()) {
            act.searchResultList.setVisibility(View.GONE);
        } else {
            // setSuggestions notifies the adapter first, so the rows are rebound before the list
            // appears.
            act.searchResultAdapter.setSuggestions(result.getAllSuggestions());
            act.searchResultList.setVisibility(View.VISIBLE);
        }
    }
}
