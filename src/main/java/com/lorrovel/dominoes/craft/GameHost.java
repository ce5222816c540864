package com.lorrovel.dominoes.craft;

import android.app.Activity;
import android.os.Bundle;

/** The game screen: the board for the number of players that the menu chose. */
public class GameHost extends Activity {

    GameBoard board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to two players when the extra is missing. nextRound posts the first deal step,
        // so dealing starts once the main looper runs.
        board = new GameBoard(this, getIntent().getIntExtra("players", 2));
        setContentView(board);
        board.nextRound();
    }

    @Override
    protected void onDestroy() {
        // No deal or turn tick may run after the game is closed.
        board.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
