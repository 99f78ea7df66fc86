package com.madrapps.pikolo.listeners;

/**
 * Stand-in for the pikolo colour picker's listener (the library is not served): the colour the
 * picker reports when a touch starts, moves or lifts, and when it ends.
 */
public interface OnColorSelectionListener {
    void onColorSelected(int color);

    void onColorSelectionStart(int color);

    void onColorSelectionEnd(int color);
}
