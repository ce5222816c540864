/*
 * Click handler that plays sound 2 if the board has sound enabled and then dismisses its dialog,
 * with no further effect on play.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameBoard board;

    DialogDismissClickListener(GameBoard board, Dialog dialog) {
        this.board = board;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (board.soundOn) board.playSound(2);
        dialog.dismiss();
    }
}
