/*
 * Menu button handler that dismisses the dialog and then starts a game through the menu activity
 * with the value 3, without any click sound.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class MenuSelectThreeClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final MenuActivity activity;

    MenuSelectThreeClickListener(MenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startGame(3);
    }

}
