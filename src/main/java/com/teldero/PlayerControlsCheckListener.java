/*
 * Reacts to the player's check box by queueing message 4 on the activity's uiHandler, which
 * VideoProgressHandler treats as hiding the controls. Unchecking shows the controls and queues the
 * hide after 5000 ms. Checking relayouts the clock box and queues the hide after 500 ms.
 */
package com.teldero;

import android.widget.CompoundButton;

class PlayerControlsCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final VideoActivity activity;

    PlayerControlsCheckListener(VideoActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            activity.setControlsVisible(true);
            activity.uiHandler.sendEmptyMessageDelayed(4, 5000);
        } else {
            activity.clockCheckBox.requestLayout();
            activity.uiHandler.sendEmptyMessageDelayed(4, 500);
        }
    }
}
