/*
 * Menu button handler that dismisses its dialog first and then asks the menu activity to start a
 * game with the value 5, playing no sound.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class MenuSelectFiveClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final MenuActivity activity;

    MenuSelectFiveClickListener(MenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startGame(5);
    }

}
