/*
 * Button handler that plays sound 2 when sound is on and closes the given dialog, leaving the
 * board state unchanged.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final GameBoard board;

    DialogCloseClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        dialog.dismiss();
    }
}
