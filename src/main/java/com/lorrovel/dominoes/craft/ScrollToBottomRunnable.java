/*
 * Runnable that scrolls the held ScrollView all the way to its bottom with fullScroll(FOCUS_DOWN)
 * each time it runs.
 */
package com.lorrovel.dominoes.craft;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {

    final GameBoard board;
    private final ScrollView scrollView;

    ScrollToBottomRunnable(GameBoard board, ScrollView scrollView) {
        this.board = board;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
