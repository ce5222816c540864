/*
 * Button handler that plays sound 2 if enabled, dismisses the dialog and finishes the activity
 * behind the board; board.context must be an Activity, or the cast throws.
 */
package com.lorrovel.dominoes.craft;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ExitGameClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameBoard board;

    ExitGameClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        dialog.dismiss();
        ((Activity) board.context).finish();
    }

}
