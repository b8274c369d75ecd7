/*
 * Debounces search typing. Each edit cancels the queued suggestion request and, if text remains,
 * queues it again 300 ms later. Only the last edit of a burst sends a query. Clearing the text
 * hides the list instead.
 */
package mock.app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class SearchTextWatcher implements TextWatcher {
    private final SelectMockLocationActivity act;

    public SearchTextWatcher(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        act.updateSearchTextStyle();
        // Kept on the activity so UpdateTaskRunnable reads the newest text when it finally runs.
        act.pendingAddress = s.toString();
        // Typing three letters less than 300 ms apart leaves one queued run, for all three
        // letters.
        act.searchInput.removeCallbacks(act.updateTask);
        if (act.pendingAddress.isEmpty()) {
            act.searchResultList.setVisibility(View.GONE);
        } else {
            // Raised here and cleared by UpdateTaskRunnable, which sends nothing while it is
            // false.
            act.searchPending = true;
            act.searchInput.postDelayed(act.updateTask, 300);
        }
    }
}
