/*
 * Shows the suggestion list again when the search box is touched, if the adapter still holds rows.
 * It returns false, so the box still handles the touch.
 */
package mock.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class SearchTouchListener implements View.OnTouchListener {
    private final SelectMockLocationActivity act;

    public SearchTouchListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The adapter keeps its last rows after the list is hidden, so this can reopen them.
        if (act.searchResultAdapter.getItemCount() > 0) {
            act.searchResultList.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
