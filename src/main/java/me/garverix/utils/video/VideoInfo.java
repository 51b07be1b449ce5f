package me.garverix.utils.video;

/**
 * A video's frame size, duration in milliseconds and how its frames stand.
 */
public final class VideoInfo {

    public enum Orientation {
        SQUARE, NORMAL, ROTATED_90
    }

    public final int width;
    public final int height;
    public final int duration;
    public final Orientation orientation;
    /** How the frames stand on screen: a video turned by 90 degrees stands upright. */
    public final PlaceType placeType;
    /** The side of the largest square the frames hold. */
    public final int size;

    public VideoInfo(int width, int height, int duration, Orientation orientation) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.orientation = orientation;
        this.placeType = orientation == Orientation.SQUARE ? PlaceType.SQUARE
                : orientation == Orientation.ROTATED_90 ? PlaceType.VERTICAL : PlaceType.HORIZONTAL;
        this.size = Math.min(width, height);
    }
}
