/*
 * Enum singleton, so one stateless instance serves any view, and setting it makes that view
 * clickable.
 */
package mock.app.ui;

import android.view.View;

/** Keeps the layer's clicks from the map beneath. */
public enum FirstTimeLayerClickListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
    }
}
