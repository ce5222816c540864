/*
 * One step of the turn loop, chosen by board state. A selected tile ends the turn. With auto-deal
 * on and tiles remaining, the current player draws one random deck tile and the turn is shown
 * again. Otherwise play passes to the next player, or the round ends after the last.
 */
package com.lorrovel.dominoes.craft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TurnTickRunnable implements Runnable {

    final GameBoard board;

    TurnTickRunnable(GameBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        // Any selectedIndex from 0 up counts as a chosen tile; -1 means none.
        if (board.selectedIndex >= 0) {
            board.endTurn();
        } else if (board.autoDeal && board.tilesLeft >= 1) {
            // Deal a random remaining tile to the current player
            if (board.soundOn) board.playSound(3);

            List<Integer> available = new ArrayList<>();
            for (int t = 0; t < board.tileDeck.size(); t++) {
                if (board.tileDeck.get(t) != -1) available.add(t);
            }
            Collections.shuffle(available);
            // Hands are picked by currentPlayer itself, not by currentPlayer + 1 as in
            // DealTileRunnable.
            if (board.currentPlayer == 1) {
                board.player1Tiles.add(board.tileDeck.get(available.get(0)));
            } else if (board.currentPlayer == 2) {
                board.player2Tiles.add(board.tileDeck.get(available.get(0)));
            } else if (board.currentPlayer == 3) {
                board.player3Tiles.add(board.tileDeck.get(available.get(0)));
            }
            board.tileDeck.set(available.get(0), -1);
            board.tilesLeft--;
            board.showTurn();
        } else {
            // Advance to next player's turn
            board.turnCount++;
            // With playerCount 3, currentPlayer 1 moves to 2 and shows that turn; at 2 it resets
            // to 0 and ends the round.
            if (board.currentPlayer < board.playerCount - 1) {
                board.currentPlayer++;
                board.showTurn();
            } else {
                board.currentPlayer = 0;
                board.endRound();
            }
        }
    }
}
