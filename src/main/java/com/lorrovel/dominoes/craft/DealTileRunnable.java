/*
 * Self-rescheduling deal step that moves one random undealt tile per run into a hand or the extra
 * pile and clears its deck slot to -1. It then advances the deal position and posts itself again
 * after 400 ms. Once tilesLeft reaches zero it marks the deal finished, sets the three player
 * colours to white and passes control to turnTask.
 */
package com.lorrovel.dominoes.craft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DealTileRunnable implements Runnable {

    final GameBoard board;

    DealTileRunnable(GameBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        if (board.tilesLeft > 0) {
            if (board.soundOn) board.playSound(3);

            // Gathers the indices of deck slots that still hold a tile; tilesLeft must match this
            // count, or get(0) fails on an empty list.
            List<Integer> available = new ArrayList<>();
            for (int t = 0; t < board.tileDeck.size(); t++) {
                if (board.tileDeck.get(t) != -1) available.add(t);
            }
            Collections.shuffle(available);

            // The hand is chosen by the next position, not the current one. With playerCount 3,
            // currentPlayer 0 feeds player1 and 1 feeds player2, while 2 gives position 3, which
            // is not below 3, so that tile goes to the extra pile.
            if (board.currentPlayer + 1 == 1) {
                board.player1Tiles.add(board.tileDeck.get(available.get(0)));
            } else if (board.currentPlayer + 1 < board.playerCount && board.currentPlayer + 1 == 2) {
                board.player2Tiles.add(board.tileDeck.get(available.get(0)));
            } else if (board.currentPlayer + 1 < board.playerCount && board.currentPlayer + 1 == 3) {
                board.player3Tiles.add(board.tileDeck.get(available.get(0)));
            } else {
                // Tiles not dealt to a player go to the extra pile
                board.extraTiles.add(board.tileDeck.get(available.get(0)));
                board.extraOwners.add(2);
                // extraShown counts only the extra tiles added beyond extraBase.
                board.extraShown = board.extraTiles.size() - board.extraBase;
            }

            board.tileDeck.set(available.get(0), -1);
            board.tilesLeft--;
            // Modulo wraps the position back to 0 after the last player.
            board.currentPlayer = (board.currentPlayer + 1) % board.playerCount;
            board.invalidate();
            board.handler.postDelayed(board.dealTask, 400L);
        } else {
            board.allDealt = true;
            board.playerColor1 = "#ffffff";
            board.playerColor2 = "#ffffff";
            board.playerColor3 = "#ffffff";
            board.invalidate();
            // Turns begin after twice the normal tick delay.
            board.handler.postDelayed(board.turnTask, board.tickDelay * 2);
        }
    }
}
