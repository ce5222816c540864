/*
 * Round-start button handler that, when autoDeal is on and tiles remain, only flags a pending
 * deal, redraws and closes the dialog.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class RoundStartClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameBoard board;

    RoundStartClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        if (board.autoDeal && board.tilesLeft >= 1) {
            board.pendingDeal = true;
            board.invalidate();
            dialog.dismiss();
            return;
        }

        // Otherwise it counts a turn and hands play to player 1 with no tile selected before
        // showing that turn.
        board.turnCount++;
        board.currentPlayer = 1;
        // A selectedIndex of -1 is what TurnTickRunnable reads as no tile chosen.
        board.selectedIndex = -1;

        dialog.dismiss();
        board.showTurn();
    }
}
