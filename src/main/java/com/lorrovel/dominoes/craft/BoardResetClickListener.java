/*
 * Button handler that plays sound 2 when sound is on, resets the board, and only then dismisses
 * the dialog it was built with.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class BoardResetClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameBoard board;

    BoardResetClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        board.resetBoard();
        dialog.dismiss();
    }

}
