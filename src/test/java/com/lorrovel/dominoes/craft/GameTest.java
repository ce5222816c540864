/*
 * Runs the app under Robolectric with the main looper paused, advancing time by hand so the
 * board's deal and turn tasks run on demand. Games start through the menu's buttons to get the
 * real intent, then the tests check deal counts, placement rules, the round-end dialog, closing,
 * and the board menu.
 */
package com.lorrovel.dominoes.craft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Looper time the tests allow for the whole 28-tile deal.
     */
    private static final int DEAL = 28 * 400;
    private ActivityController<GameHost> host;

    /**
     * Setting the menu up runs onResume, which shows the player dialog; Robolectric records the
     * started activity instead of launching it.
     */
    private Intent menuIntent(int button) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private GameBoard start(int button) {
        host = Robolectric.buildActivity(GameHost.class, menuIntent(button)).setup();
        return host.get().board;
    }

    /**
     * Runs main-looper tasks that fall due within the next millis milliseconds.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps seat 1's tile at index, or the status for -1. */
    private static Dialog tap(GameBoard board, int index) {
        // For -1, the point (1, 1) lies in the status area away from every tile, so the board
        // opens its menu; only ACTION_UP is sent because that is all the board reacts to.
        Rect r = index < 0 ? new Rect(0, 0, 2, 2) : board.tileRect(index, board.handTop());
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        return ShadowDialog.getLatestDialog();
    }

    /** Seat 1 of two players plays each turn until the round-end dialog opens. */
    private Dialog playRound(GameBoard board) {
        // Lets the deal finish plus two seconds of ticks; the loop stops after 60 ticks so a round
        // that never ends fails instead of hanging.
        idle(DEAL + 2000);
        for (int i = 0; i < 60 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            if (board.currentPlayer == 1) tap(board, board.firstFit(board.player1Tiles));
            idle(board.tickDelay);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuStartsGameWithChosenPlayers() {
        Intent intent = menuIntent(R.id.three_players);
        assertEquals(GameHost.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("players", 0));
    }

    @Test
    public void dealGoesRoundTheTableAndLastTileToTheHouse() {
        GameBoard board = start(R.id.three_players);
        idle(DEAL);
        // Three players: seats 1 and 2 get 9 each and the house's 10 go face down to extraTiles,
        // 28 in all.
        assertEquals("0 9 9 10", board.tilesLeft + " " + board.player1Tiles.size() + " "
                + board.player2Tiles.size() + " " + board.extraTiles.size());
        assertFalse(board.extraOwners.contains(1));
        // The deal is expected to leave all three seat colours white.
        assertEquals("#ffffff#ffffff#ffffff", board.playerColor1 + board.playerColor2 + board.playerColor3);
    }

    @Test
    public void tappedTilePlaysOnTheTickThenSeatTwoSelectsItsFirstFit() {
        GameBoard board = start(R.id.three_players);
        idle(DEAL + 2000);
        int tile = board.player1Tiles.get(0);
        // The tap only selects; the tile is played on the following tick.
        tap(board, 0);
        idle(board.tickDelay);
        assertEquals(8, board.player1Tiles.size());
        // Index 10 follows the ten face-down house tiles.
        assertEquals(tile, (int) board.extraTiles.get(10));
        assertEquals(1, (int) board.extraOwners.get(10));
        // The first tile opens the line, so its two ends rebuild its code.
        assertEquals(tile, board.leftEnd * 10 + board.rightEnd);
        assertEquals(2, board.currentPlayer);
        assertEquals(board.firstFit(board.player2Tiles), board.selectedIndex);
    }

    @Test
    public void tileFitsAnOpenEndAndCoversTheEndItMatched() {
        GameBoard board = start(R.id.two_players);
        board.leftEnd = 6;
        board.rightEnd = 1;
        // 16 fits both ends, 10 fits the 1 with its high half, 32 fits neither.
        assertTrue(board.fits(16) && board.fits(10) && !board.fits(32));
        board.player1Tiles.add(0, 36);
        board.currentPlayer = 1;
        board.selectedIndex = 0;
        board.endTurn();
        // 36 covers left end 6 with its 3, leaving ends 3 and 1.
        assertEquals(31, board.leftEnd * 10 + board.rightEnd);
    }

    @Test
    public void roundEndsWhenNoHandCanPlayAndNextRoundDealsAgain() {
        GameBoard board = start(R.id.two_players);
        Dialog dialog = playRound(board);
        assertTrue(((TextView) dialog.findViewById(R.id.log)).getText().toString().contains("over"));
        dialog.findViewById(R.id.next_round).performClick();
        idle(DEAL);
        assertEquals(2, board.round);
        assertEquals(14, board.player1Tiles.size());
        // Only the new round's 14 face-down house tiles are shown, not the earlier round's
        // entries.
        assertEquals(14, board.extraShown);
    }

    @Test
    public void closeKeepsTheGameAndExitFinishesIt() {
        Dialog dialog = playRound(start(R.id.two_players));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing() || host.get().isFinishing());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void noTickRunsAfterTheGameCloses() {
        GameBoard board = start(R.id.four_players);
        host.pause().stop().destroy();
        idle(DEAL);
        // One tile was dealt during setup, and none after destroy removed the pending tasks.
        assertEquals(27, board.tilesLeft);
    }

    @Test
    public void boardMenuButtons() {
        GameBoard board = start(R.id.three_players);
        idle(400);
        Dialog menu = tap(board, -1);
        menu.findViewById(R.id.close).performClick();
        assertFalse(menu.isShowing());
        tap(board, -1).findViewById(R.id.start_round).performClick();
        // Runs what the button posted before the status is read.
        idle(0);
        assertTrue(board.status.contains("starts after the deal"));
        tap(board, -1).findViewById(R.id.play).performClick();
        assertEquals(25, board.tilesLeft);
        assertEquals(2, board.player1Tiles.size());
        tap(board, -1).findViewById(R.id.new_game).performClick();
        assertEquals(28, board.tilesLeft);
        assertEquals(0, board.extraTiles.size());
    }
}
