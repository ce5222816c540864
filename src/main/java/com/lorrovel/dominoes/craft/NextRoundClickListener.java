/*
 * Button handler that reaches the board through the GameHost, plays sound 2 when sound is on,
 * closes the dialog and then starts the next round.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.view.View;

class NextRoundClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final GameHost host;

    NextRoundClickListener(GameHost host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (host.board.soundOn) host.board.playSound(2);
        dialog.dismiss();
        host.board.nextRound();
    }

}
