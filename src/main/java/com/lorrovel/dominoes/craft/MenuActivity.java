/*
 * Shows the player-count dialog on each resume and starts the game screen with the chosen count as
 * the "players" extra, which GameHost reads with 2 as its default.
 */
package com.lorrovel.dominoes.craft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

/** The launcher: each time it resumes, a dialog asks for the number of players. */
public class MenuActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // Built in onResume, so the dialog reappears whenever the menu comes back to the front.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.menu);
        dialog.findViewById(R.id.two_players).setOnClickListener(new MenuSelectTwoClickListener(this, dialog));
        dialog.findViewById(R.id.three_players).setOnClickListener(new MenuSelectThreeClickListener(this, dialog));
        dialog.findViewById(R.id.four_players).setOnClickListener(new MenuSelectFourClickListener(this, dialog));
        dialog.findViewById(R.id.five_players).setOnClickListener(new MenuSelectFiveClickListener(this, dialog));
        dialog.show();
    }

    void startGame(int players) {
        startActivity(new Intent(this, GameHost.class).putExtra("players", players));
    }
}
