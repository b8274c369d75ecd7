/*
 * Static relay that hands mocking on or off reports to the single registered listener; setListener
 * replaces any earlier one, and reports made while none is set are dropped.
 */
package com.tools.mocklocation;

public class MockLocationMonitor {
    private static Listener listener;

    public interface Listener {
        void onMockChanged(boolean mocking);
    }

    public static void setListener(Listener newListener) {
        listener = newListener;
    }

    public static void report(boolean mocking) {
        if (listener != null) {
            listener.onMockChanged(mocking);
        }
    }
}
