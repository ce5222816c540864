/*
 * Menu button handler that dismisses its dialog before calling startGame with 2 on the menu
 * activity; no sound is played on this path.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class MenuSelectTwoClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final MenuActivity activity;

    MenuSelectTwoClickListener(MenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startGame(2);
    }

}
