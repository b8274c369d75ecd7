/*
 * Dismisses the first-run layer and saves isFirst as false, so the layer stays hidden on later
 * launches.
 */
package mock.app.ui;

import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class EnterFirstTimeClickListener implements View.OnClickListener {
    private final SelectMockLocationActivity act;

    public EnterFirstTimeClickListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.firstTimeLayer.setVisibility(View.GONE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        act.prefs.edit().putBoolean("isFirst", false).apply();
    }
}
