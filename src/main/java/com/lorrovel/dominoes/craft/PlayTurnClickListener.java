/*
 * Button handler that plays sound 2 when enabled, runs playTurn on the board, and dismisses the
 * dialog only afterwards, so playTurn runs while it is still showing.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class PlayTurnClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameBoard board;

    PlayTurnClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        board.playTurn();
        dialog.dismiss();
    }
}
