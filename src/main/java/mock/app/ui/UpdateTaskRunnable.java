/*
 * Delayed task posted by SearchTextWatcher. When a search is pending, it clears the flag and
 * requests suggestions for the newest text, passing the current city as the city option.
 */
package mock.app.ui;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.tools.mocklocation.SelectMockLocationActivity;

public class UpdateTaskRunnable implements Runnable {
    private final SelectMockLocationActivity act;

    public UpdateTaskRunnable(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (act.searchPending) {
            // Cleared before the request, so a repeated run with no new typing sends nothing.
            act.searchPending = false;
            act.suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(act.pendingAddress).city(act.currentCity));
        }
    }
}
