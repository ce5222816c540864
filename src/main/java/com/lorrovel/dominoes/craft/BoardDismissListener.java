/*
 * Dismiss callback that refreshes the board's status label by calling formatStatusLabel with false
 * once the watched dialog closes.
 */
package com.lorrovel.dominoes.craft;

import android.content.DialogInterface;

class BoardDismissListener implements DialogInterface.OnDismissListener {
    final GameBoard board;

    BoardDismissListener(GameBoard board) {
        this.board = board;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        board.formatStatusLabel(false);
    }
}
