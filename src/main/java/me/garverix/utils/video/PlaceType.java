package me.garverix.utils.video;

/**
 * How a video is laid out on screen: VERTICAL fills the screen as is, SQUARE is a square of the
 * screen width and HORIZONTAL swaps the screen's width and height.
 */
public enum PlaceType {
    VERTICAL,
    SQUARE,
    HORIZONTAL
}
