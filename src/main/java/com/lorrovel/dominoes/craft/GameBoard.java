/*
 * Holds the whole state of a dominoes table on one custom view and drives it through tasks posted
 * on a main-thread handler. nextRound rebuilds the 28-tile deck, clears the hands and line ends,
 * and posts the deal task. showTurn schedules the turn tick once the deal is done. endTurn moves
 * the selected tile from the current hand onto the line and then runs that tick at once. endRound
 * either hands back to showTurn or closes the round with a log dialog, while onDraw reads the same
 * fields and a touch either picks one of seat 1's tiles or opens the board menu.
 */
package com.lorrovel.dominoes.craft;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of a double-six game. Tiles are stored as high * 10 + low. Seat 0 is the house, seat
 * 1 the person, seats 2 and 3 play by themselves.
 */
class GameBoard extends View {

    final Context context;
    /**
     * The deal and turn tasks are posted here, so they run on the main thread alongside touches
     * and drawing.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final DealTileRunnable dealTask = new DealTileRunnable(this);
    final TurnTickRunnable turnTask = new TurnTickRunnable(this);
    final List<Integer> tileDeck = new ArrayList<>();
    final List<Integer> player1Tiles = new ArrayList<>(), player2Tiles = new ArrayList<>(),
            player3Tiles = new ArrayList<>();
    // Dealt to no hand (owner 2, face down) or played on the line (owner 1), over all rounds.
    final List<Integer> extraTiles = new ArrayList<>(), extraOwners = new ArrayList<>();
    final int playerCount;
    /**
     * Milliseconds between a turn being shown and its tick running.
     */
    long tickDelay = 1000;
    boolean soundOn = true, autoDeal = true, pendingDeal, allDealt;
    /**
     * selectedIndex is -1 while no tile is picked. extraBase is where this round's entries start
     * in extraTiles, and extraShown is how many entries, counted back from the end of that list,
     * onDraw shows.
     */
    int tilesLeft, currentPlayer, turnCount, selectedIndex = -1, extraBase, extraShown, round;
    String playerColor1, playerColor2, playerColor3, status = "";
    // The open ends of the line of play, -1 while it is empty.
    int leftEnd = -1, rightEnd = -1;
    final StringBuilder log = new StringBuilder();

    GameBoard(Context context, int playerCount) {
        super(context);
        this.context = context;
        this.playerCount = playerCount;
    }

    void nextRound() {
        // Cancelling both tasks first keeps a deal or tick left over from the previous round from
        // running on the fresh state.
        handler.removeCallbacks(dealTask);
        handler.removeCallbacks(turnTask);
        tileDeck.clear();
        // high runs 0..6 and low 0..high, so each pair appears once: 1+2+...+7 = 28 tiles, with
        // the larger pip in the tens, e.g. the 6-3 tile is 63.
        for (int high = 0; high <= 6; high++) {
            for (int low = 0; low <= high; low++) tileDeck.add(high * 10 + low);
        }
        tilesLeft = tileDeck.size();
        player1Tiles.clear();
        player2Tiles.clear();
        player3Tiles.clear();
        // extraTiles keeps earlier rounds, so this index marks where the new round's entries will
        // begin.
        extraBase = extraTiles.size();
        extraShown = 0;
        leftEnd = -1;
        rightEnd = -1;
        // The deal moves one seat a tile, so the last tile lands on the house (seat 0).
        currentPlayer = Math.floorMod(-tilesLeft, playerCount);
        selectedIndex = -1;
        allDealt = false;
        pendingDeal = false;
        playerColor1 = "#ff8a80";
        playerColor2 = "#80d8ff";
        playerColor3 = "#ffd180";
        round++;
        formatStatusLabel(false);
        handler.post(dealTask);
    }

    /**
     * Clears what nextRound keeps across rounds (played and face-down tiles, the log, round and
     * turn counters); nextRound then raises round to 1.
     */
    void resetBoard() {
        extraTiles.clear();
        extraOwners.clear();
        log.setLength(0);
        round = 0;
        turnCount = 0;
        nextRound();
    }

    /**
     * An empty line (leftEnd < 0) accepts any tile; otherwise either half must equal either open
     * end. With ends 6 and 1, 16 and 10 fit but 32 does not.
     */
    boolean fits(int tile) {
        return leftEnd < 0 || tile / 10 == leftEnd || tile % 10 == leftEnd
                || tile / 10 == rightEnd || tile % 10 == rightEnd;
    }

    /**
     * Returns the index of the first fitting tile, or -1 if none fits or the list is empty; seats
     * 2 and 3 take this as their choice.
     */
    int firstFit(List<Integer> tiles) {
        for (int i = 0; i < tiles.size(); i++) if (fits(tiles.get(i))) return i;
        return -1;
    }

    /**
     * Any seat other than 1 and 2 gets player3Tiles.
     */
    List<Integer> hand(int seat) {
        return seat == 1 ? player1Tiles : seat == 2 ? player2Tiles : player3Tiles;
    }

    /**
     * While the deal is still running it stops after the label and schedules nothing. Otherwise
     * seats 2 and 3 pick their first fit (or -1), and any waiting tick is replaced by one due
     * after tickDelay.
     */
    void showTurn() {
        pendingDeal = false;
        formatStatusLabel(false);
        if (!allDealt) return;
        if (currentPlayer == 2 || currentPlayer == 3) selectedIndex = firstFit(hand(currentPlayer));
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, tickDelay);
    }

    /**
     * Precondition: selectedIndex is a valid position in the current seat's hand and that tile
     * fits; List.remove(int) removes by position, so -1 throws.
     */
    void endTurn() {
        int tile = hand(currentPlayer).remove(selectedIndex);
        int high = tile / 10, low = tile % 10;
        // The first tile opens the line: its high half becomes the left end and its low half the
        // right end.
        if (leftEnd < 0) {
            leftEnd = high;
            rightEnd = low;
        } else if (high == leftEnd || low == leftEnd) {
            leftEnd = high + low - leftEnd; // the tile's other half
        } else {
            rightEnd = high + low - rightEnd;
        }
        extraTiles.add(tile);
        extraOwners.add(1);
        // Counts every entry added since extraBase, so this round's face-down and played tiles are
        // all shown.
        extraShown = extraTiles.size() - extraBase;
        selectedIndex = -1;
        if (soundOn) playSound(3);
        // Runs the tick right away instead of waiting out tickDelay.
        turnTask.run();
    }

    /**
     * Checks seats 1 up to playerCount - 1 but never past 3, so two players check only seat 1.
     * Play goes on while no checked hand is empty and one of them has a fitting tile; otherwise
     * the final status joins the log, which the dialog shows for every round since the last reset.
     */
    void endRound() {
        boolean emptyHand = false, canPlay = false;
        for (int seat = 1; seat <= Math.min(playerCount - 1, 3); seat++) {
            emptyHand |= hand(seat).isEmpty();
            canPlay |= firstFit(hand(seat)) >= 0;
        }
        if (!emptyHand && canPlay) {
            showTurn();
            return;
        }
        formatStatusLabel(true);
        log.append(status).append('\n');
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.round_end);
        ((TextView) dialog.findViewById(R.id.log)).setText(log);
        ScrollView scroll = dialog.findViewById(R.id.log_scroll);
        scroll.post(new ScrollToBottomRunnable(this, scroll));
        // The cast needs the board's context to be a GameHost, which is how GameHost creates it.
        dialog.findViewById(R.id.next_round).setOnClickListener(new NextRoundClickListener((GameHost) context, dialog));
        dialog.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.findViewById(R.id.exit).setOnClickListener(new ExitGameClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Removing the delayed tick first keeps it from running a second time after this immediate
     * one.
     */
    void playTurn() {
        handler.removeCallbacks(turnTask);
        turnTask.run();
    }

    /**
     * The state is chosen in order: round over, a start waiting for the deal, dealing, then whose
     * turn, e.g. "Round 2, turn 5: seat 1 to play\nHands: 6 / 7 / 0"; invalidate makes onDraw show
     * it.
     */
    void formatStatusLabel(boolean roundOver) {
        String state = roundOver ? "over" : pendingDeal ? "starts after the deal"
                : !allDealt ? "dealing" : "seat " + currentPlayer + " to play";
        status = "Round " + round + ", turn " + turnCount + ": " + state + "\nHands: "
                + player1Tiles.size() + " / " + player2Tiles.size() + " / " + player3Tiles.size();
        invalidate();
    }

    /**
     * Sound 2 beeps and any other value plays the acknowledgement tone, at volume 80 of 100 for
     * 150 ms; the generator is released at 300 ms, after the tone has ended.
     */
    void playSound(int sound) {
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        tone.startTone(sound == 2 ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_ACK, 150);
        handler.postDelayed(tone::release, 300);
    }

    /**
     * Tiles are 32 dp tall, twice as wide, with a quarter-height gap, filled left to right in rows
     * of at least one. At density 1 and width 360: h 32, w 64, gap 8, perRow (360 - 8) / 72 = 4,
     * so index 5 sits at x 80, y top + 40.
     */
    Rect tileRect(int index, int top) {
        int h = (int) (32 * getResources().getDisplayMetrics().density), w = 2 * h, gap = h / 4;
        int perRow = Math.max(1, (getWidth() - gap) / (w + gap));
        int x = gap + index % perRow * (w + gap), y = top + index / perRow * (h + gap);
        return new Rect(x, y, x + w, y + h);
    }

    /**
     * Lays seat 1's hand out from top 0 to find its last row, then shifts it so that row ends a
     * quarter tile above the view's bottom; an empty hand is measured as one tile.
     */
    int handTop() {
        Rect last = tileRect(Math.max(0, player1Tiles.size() - 1), 0);
        return getHeight() - last.bottom - last.height() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event as well keeps the gesture coming to this view, so the
        // up event arrives.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        int top = handTop();
        // A tile is picked only on seat 1's turn after the deal and only if it fits; the tick
        // plays it later. Any other tap, including one on a tile that does not fit, falls through
        // to the board menu.
        for (int i = 0; i < player1Tiles.size(); i++) {
            if (tileRect(i, top).contains((int) event.getX(), (int) event.getY())
                    && currentPlayer == 1 && allDealt && fits(player1Tiles.get(i))) {
                selectedIndex = i;
                invalidate();
                return true;
            }
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.board_menu);
        dialog.setOnDismissListener(new BoardDismissListener(this));
        dialog.findViewById(R.id.play).setOnClickListener(new PlayTurnClickListener(this, dialog));
        dialog.findViewById(R.id.start_round).setOnClickListener(new RoundStartClickListener(this, dialog));
        dialog.findViewById(R.id.new_game).setOnClickListener(new BoardResetClickListener(this, dialog));
        dialog.findViewById(R.id.close).setOnClickListener(new DialogCloseClickListener(this, dialog));
        dialog.show();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * density);
        // Status lines sit 20 dp apart and the tiles start one line below them: seats 3 and 2,
        // this round's extra tiles, then seat 1's hand anchored at the bottom, highlighted only on
        // its own turn.
        canvas.drawColor(Color.rgb(0, 110, 50));
        paint.setColor(Color.WHITE);
        String[] lines = status.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 8 * density, (i + 1) * 20 * density, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int top = (int) ((lines.length + 1) * 20 * density);
        top = drawTiles(canvas, paint, player3Tiles, 0, top, playerColor3, -1);
        top = drawTiles(canvas, paint, player2Tiles, 0, top, playerColor2, -1);
        drawTiles(canvas, paint, extraTiles, extraTiles.size() - extraShown, top, "#fff8e1", -1);
        drawTiles(canvas, paint, player1Tiles, 0, handTop(), playerColor1,
                currentPlayer == 1 ? selectedIndex : -1);
    }

    /** Returns the top of the row below the tiles. */
    private int drawTiles(Canvas canvas, Paint paint, List<Integer> tiles, int from, int top,
            String color, int selected) {
        // With nothing to draw, top comes back unchanged.
        int next = top;
        for (int i = from; i < tiles.size(); i++) {
            // Positions count from `from`, so the shown part starts at the beginning of a row.
            Rect r = tileRect(i - from, top);
            // Only entries of the extraTiles list itself can be face down, read from extraOwners
            // at the same index.
            boolean faceDown = tiles == extraTiles && extraOwners.get(i) == 2;
            // The selection colour wins over face-down and seat colours.
            paint.setColor(Color.parseColor(i == selected ? "#ffeb3b" : faceDown ? "#424242" : color));
            canvas.drawRect(r, paint);
            if (!faceDown) {
                paint.setColor(Color.BLACK);
                // The baseline drops a third of the text size to sit near the middle; tile 63
                // reads "6 | 3".
                canvas.drawText(tiles.get(i) / 10 + " | " + tiles.get(i) % 10, r.centerX(),
                        r.centerY() + paint.getTextSize() / 3, paint);
            }
            next = r.bottom + r.height() / 4;
        }
        return next;
    }
}
