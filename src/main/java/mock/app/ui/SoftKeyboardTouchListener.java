/*
 * Hides the soft keyboard on any touch of its view. It returns false, so the touch still reaches
 * the view's own handling.
 */
package mock.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class SoftKeyboardTouchListener implements View.OnTouchListener {
    private final SelectMockLocationActivity act;

    public SoftKeyboardTouchListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        act.hideKeyboard();
        return false;
    }
}
