/*
 * Runs a full-screen drawing screen whose canvas sits over either a photo passed in the intent or
 * the recipient's background image. onCreate binds the views and builds three parallel seven-entry
 * lists of color buttons, colors and stroke sizes. It adds a swatch and a hidden selector ring to
 * each button, then calls selectColor to pick index 0, which sets strokeColor and strokeWidth for
 * the drawing view. The DrawingView touch listener hides the top bar 300 ms after a stroke starts
 * and shows it 300 ms after a stroke ends, using the drawing, strokeFinished and topBarHidden
 * flags to drop animations that no longer apply. In photo mode the loaded photo is scaled to cover
 * the screen, and that scaled copy is recycled in onDestroy.
 */
package me.garverix.ui.activity.live_chat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.ui.views.paint.DrawingView;
import me.garverix.utils.DimensionUtils;

public class PaintingActivity extends AppCompatActivity {

    @BindView(R.id.background_image)
    AppCompatImageView mBackgroundImageView;

    @BindView(R.id.photo_image)
    AppCompatImageView mPhotoImageView;

    @BindView(R.id.color_button1)
    FrameLayout mWhiteColorBtn;

    @BindView(R.id.color_button2)
    FrameLayout mPingColorBtn;

    @BindView(R.id.color_button3)
    FrameLayout mYellowColorBtn;

    @BindView(R.id.color_button4)
    FrameLayout mGreenColorBtn;

    @BindView(R.id.color_button5)
    FrameLayout mBlueColorBtn;

    @BindView(R.id.color_button6)
    FrameLayout mRedColorBtn;

    @BindView(R.id.color_button7)
    FrameLayout mVioletColorBtn;

    @BindView(R.id.colors_bar)
    LinearLayout mColorsBar;

    @BindView(R.id.done_button)
    AppCompatImageView mDoneButton;

    @BindView(R.id.bottom_bar)
    LinearLayout mBottomBar;

    @BindView(R.id.drawing_view)
    DrawingView mDrawingView;

    @BindView(R.id.undo_button)
    FrameLayout mUndoButton;

    @BindView(R.id.close_button)
    AppCompatImageView mCloseButton;

    @BindView(R.id.erase_button)
    FrameLayout mEraseButton;

    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;

    @Inject
    ChatEventSink appComponent;

    /**
     * Scaled copy of the photo owned by this activity; it is null until the photo loads in photo
     * mode, and it is recycled in onDestroy.
     */
    android.graphics.Bitmap photoBitmap;

    /**
     * Current stroke settings, set by selectColor from the lists below; strokeWidth is in dp and
     * is converted to pixels before it reaches the drawing view.
     */
    int strokeColor, strokeWidth;

    int screenHeight, screenWidth;

    String recipientId;

    private String imageSource;

    /**
     * These three lists are parallel and indexed by color position 0 to 6, holding the button, the
     * color and the stroke size in dp. onCreate fills each with exactly seven entries, and each
     * button's click listener is created with its index into them.
     */
    List<FrameLayout> colorButtons = new ArrayList<>(7);

    List<Integer> colorValues = new ArrayList<>(7);

    List<Integer> sizeValues = new ArrayList<>(7);

    boolean photoMode = false;

    /**
     * Index of the color whose selector ring is shown; it starts at 0, matching the selectColor(0,
     * 0) call in onCreate.
     */
    int selectedIndex = 0;

    /**
     * The next three flags coordinate the delayed top-bar animations: drawing is true from a
     * stroke's start until it ends or the hide animation finishes, strokeFinished means a stroke
     * ended and no newer one began, and topBarHidden records the bar's state once an animation
     * ends.
     */
    boolean topBarHidden = false;

    boolean drawing = false;

    boolean strokeFinished = false;


    @Override
    public void onBackPressed() {
        // Plays the same fade pair on the way out as onCreate uses on the way in.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }


    /**
     * Moves the visible selector ring from prevColorIndex to newColorIndex and makes the new color
     * and size current. The old ring is hidden first, so selectColor(0, 0) hides and then reshows
     * the same ring and leaves it visible. Child 1 of each button is the ring, the position it
     * takes when onCreate adds it after the swatch to a button with no children.
     */
    final void selectColor(int prevColorIndex, int newColorIndex) {

        // hide the color selector of the old selected color button
        colorButtons.get(prevColorIndex).getChildAt(1).setVisibility(View.INVISIBLE);

        // Only a move to a smaller size animates: the ring starts at the previous color's ring
        // size and shrinks to the new one over 300 ms. With sizes 16 then 12, getButtonSize gives
        // 39 dp shrinking to 32 dp, converted to pixels. Equal or larger sizes take the else
        // branch and show the ring at whatever size its layout params already hold.
        if (sizeValues.get(prevColorIndex) > sizeValues.get(newColorIndex)) {

            // if the new selected color size is smaller than the previous one, shrink it
            final View colorSelector = colorButtons.get(newColorIndex).getChildAt(1);

            // The ring is resized before it becomes visible, so the first frame already shows the
            // previous size instead of jumping from its old layout size.
            final int height = (int) DimensionUtils.dpToPx(getButtonSize(sizeValues.get(prevColorIndex)));
            colorSelector.getLayoutParams().height = height;
            colorSelector.getLayoutParams().width = height;
            colorSelector.requestLayout();

            colorSelector.setVisibility(View.VISIBLE);

            final int normalDiameter = height;

            final int scaleDiameter = (int) DimensionUtils.dpToPx(getButtonSize(sizeValues.get(newColorIndex)));

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                    // Interpolates from normalDiameter down to scaleDiameter; with 100 and 80
                    // pixels at interpolatedTime 0.5, the diameter is 100 - 20 * 0.5 = 90.
                    int newDiameter = (int) (normalDiameter - (normalDiameter - scaleDiameter) * interpolatedTime);
                    colorSelector.getLayoutParams().height = newDiameter;
                    colorSelector.getLayoutParams().width = newDiameter;
                    colorSelector.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(300);
            colorSelector.startAnimation(a);
        } else {
            colorButtons.get(newColorIndex).getChildAt(1).setVisibility(View.VISIBLE);
        }

        selectedIndex = newColorIndex;

        strokeColor = colorValues.get(newColorIndex);
        strokeWidth = sizeValues.get(newColorIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The transition and fullscreen flag are set before super.onCreate and setContentView, so
        // the window is configured before any content is attached.
        this.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_activity_painting);
        // Binding must happen before anything below touches the bound view fields; the injection
        // that follows fills appComponent.
        ButterKnife.bind(this);

        WaweApp.getAppComponent().inject(this);


        // Screen size in pixels, used later as the request size for the photo and as the target of
        // its cover scaling.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;


        // The order of these adds fixes each color's index in all three lists.
        colorButtons.add(mWhiteColorBtn);
        colorButtons.add(mPingColorBtn);
        colorButtons.add(mYellowColorBtn);
        colorButtons.add(mGreenColorBtn);
        colorButtons.add(mBlueColorBtn);
        colorButtons.add(mRedColorBtn);
        colorButtons.add(mVioletColorBtn);

        colorValues.add(getResources().getColor(R.color.lc_painting_1));
        colorValues.add(getResources().getColor(R.color.lc_painting_2));
        colorValues.add(getResources().getColor(R.color.lc_painting_3));
        colorValues.add(getResources().getColor(R.color.lc_painting_4));
        colorValues.add(getResources().getColor(R.color.lc_painting_5));
        colorValues.add(getResources().getColor(R.color.lc_painting_6));
        colorValues.add(getResources().getColor(R.color.lc_painting_7));

        // Every color starts with a 12 dp stroke.
        for (int i = 0; i < 7; i++)
            sizeValues.add(12);

        // Each button gets two children: a 12 dp swatch tinted with its color, then a ring sized
        // getButtonSize(12) = 32 dp that stays hidden until selected. mutate() gives each drawable
        // its own state, so tinting one button's drawable does not tint the others loaded from the
        // same resource.
        for (int i = 0; i < 7; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) DimensionUtils.dpToPx(12), (int) DimensionUtils.dpToPx(12));
            params.gravity = Gravity.CENTER;

            FrameLayout colorBtn = new FrameLayout(this);
            Drawable bg = getResources().getDrawable(R.drawable.lc_painting_color_button).mutate();
            assert bg != null;
            bg.setColorFilter(colorValues.get(i), PorterDuff.Mode.SRC_ATOP);
            colorBtn.setBackground(bg);
            colorBtn.setLayoutParams(params);

            colorButtons.get(i).addView(colorBtn);

            FrameLayout.LayoutParams selectorParams = new FrameLayout.LayoutParams(
                    (int) DimensionUtils.dpToPx(getButtonSize(12)), (int) DimensionUtils.dpToPx(getButtonSize(12)));
            selectorParams.gravity = Gravity.CENTER;

            FrameLayout selectorBtn = new FrameLayout(this);
            Drawable bgSelector = getResources().getDrawable(R.drawable.lc_painting_color_selector).mutate();
            assert bgSelector != null;
            bgSelector.setColorFilter(colorValues.get(i), PorterDuff.Mode.SRC_ATOP);
            selectorBtn.setBackground(bgSelector);
            selectorBtn.setLayoutParams(selectorParams);
            selectorBtn.setVisibility(View.INVISIBLE);

            colorButtons.get(i).addView(selectorBtn);

            // Each click listener is built with its own button's index.
            colorButtons.get(i).setOnClickListener(StrokeSizeClickListener.create(this, i));
        }

        // Shows the first ring and sets strokeColor and strokeWidth before they are passed to the
        // drawing view below.
        selectColor(0, 0);


        mDrawingView.listener = new DrawingView.TouchListener() {

            @Override
            public void onStrokeStart() {
                // The bar hides only if the stroke is still going after 300 ms: a stroke that ends
                // sooner sets drawing to false, and the check in run then skips the animation.
                drawing = true;
                strokeFinished = false;

                final Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!topBarHidden && drawing) {
                            Animation a = AnimationUtils.loadAnimation(PaintingActivity.this, R.anim.lc_painting_hide_top_bar);
                            a.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Clearing drawing here stops a repeat hide for the same
                                    // stroke, and topBarHidden tells the end handler that the bar
                                    // must come back.
                                    topBarHidden = true;
                                    drawing = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            mTopBar.startAnimation(a);
                        }
                    }
                }, 300);
            }

            @Override
            public void onStrokeEnd() {

                // The show animation runs 300 ms after the stroke ends only if no new stroke
                // started meanwhile, because onStrokeStart resets strokeFinished to false.
                strokeFinished = true;
                drawing = false;

                final Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (topBarHidden && strokeFinished) {
                            Animation a = AnimationUtils.loadAnimation(PaintingActivity.this, R.anim.lc_painting_show_top_bar);
                            a.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    topBarHidden = false;
                                    strokeFinished = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            mTopBar.startAnimation(a);
                        }
                    }
                }, 300);
            }
        };


        recipientId = getIntent().getStringExtra("recipientId");

        // A photo extra switches to photo mode and becomes the image source; without it, the
        // recipient background image extra is used instead.
        final String photo = getIntent().getStringExtra("photo");
        if (photo != null) {
            Log.d("PaintingActivity", "Draw on Photo Mode");
            photoMode = true;
            imageSource = photo;
        } else {
            // Get background image source, and load it.
            imageSource = getIntent().getStringExtra("recipient_background_image");
        }

        // Set up initial state of drawing view
        mDrawingView.setStrokeColor(strokeColor);
        // strokeWidth holds dp, so it is converted to pixels for the drawing view.
        mDrawingView.setStrokeWidth(DimensionUtils.dpToPx(strokeWidth));

        if (photoMode) {
            final String path = imageSource;
            // The photo request uses the application context, so Glide does not tie it to this
            // activity's lifecycle, and it asks for a bitmap at screen size.
            com.bumptech.glide.Glide.with(this.getApplicationContext())
                    .load(path)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget(screenWidth, screenHeight) {
                        @Override
                        public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                            android.graphics.Bitmap originalPhoto = (android.graphics.Bitmap) resource;

                            Log.d("PaintingActivity", "setPhotoToDraw: photo original bitmap size: w "
                                    + originalPhoto.getWidth() + ", h " + originalPhoto.getHeight());

                            // Scales the photo to cover the screen while keeping its aspect ratio:
                            // width is fitted first, and if that leaves it shorter than the
                            // screen, height is fitted instead. On a 1080 x 1920 screen, a 1000 x
                            // 500 photo (ratio 2) first gives 1080 x 540, then 3840 x 1920; a 500
                            // x 1000 photo gives 1080 x 2160.
                            float photoRatio = (float) originalPhoto.getWidth() / (float) originalPhoto.getHeight();
                            int scaledWidth = screenWidth;
                            int scaledHeight = (int) (screenWidth / photoRatio);
                            if (scaledHeight < screenHeight) {
                                scaledHeight = screenHeight;
                                scaledWidth = (int) (scaledHeight * photoRatio);
                            }

                            photoBitmap = android.graphics.Bitmap.createScaledBitmap(
                                    originalPhoto, scaledWidth, scaledHeight, false);
                            // Only the scaled copy is kept; onDestroy recycles it. The original
                            // stays with the image loader.
                            if (photoBitmap == originalPhoto)
                                photoBitmap = originalPhoto.copy(originalPhoto.getConfig(), false);

                            Log.d("PaintingActivity", "setPhotoToDraw: photo scaled bitmap size: w "
                                    + photoBitmap.getWidth() + ", h " + photoBitmap.getHeight());

                            // Show the scaled photo instead of the background image
                            mBackgroundImageView.setVisibility(View.GONE);
                            mPhotoImageView.setVisibility(View.VISIBLE);
                            mPhotoImageView.setImageBitmap(photoBitmap);
                        }
                    });


        } else {
            // Background mode decodes as ARGB_8888 with a center crop, and the view target puts
            // the bitmap into mBackgroundImageView.
            com.bumptech.glide.Glide.with(this)
                    .load(imageSource)
                    .asBitmap()
                    .format(com.bumptech.glide.load.DecodeFormat.ALWAYS_ARGB_8888)
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.ViewTarget(mBackgroundImageView) {
                        @Override

                        public void onResourceReady(Object bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                            android.graphics.Bitmap drawable = (android.graphics.Bitmap) bitmap;
                            drawable.getWidth();
                            drawable.getHeight();
                            ((AppCompatImageView) this.getView()).setImageBitmap(drawable);
                        }

                    });
        }

        // The close, undo, erase and done buttons each get a listener created from this activity.
        mCloseButton.setOnClickListener(PaintingBackClickListener.create(this));
        mUndoButton.setOnClickListener(UndoClickListener.create(this));
        mEraseButton.setOnClickListener(ClearDrawingClickListener.create(this));
        mDoneButton.setOnClickListener(SavePaintingClickListener.create(this));
    }

    @Override
    protected void onDestroy() {
        // Only photoBitmap is recycled, since it is the copy this activity owns; it stays null
        // when no photo was loaded.
        super.onDestroy();

        if (photoBitmap != null)
            photoBitmap.recycle();
    }

    /**
     * Returns the selector ring diameter in dp for a stroke size: the size plus a border of 20 for
     * 12, 23 for 16 and 16 for any other value, so 12 gives 32, 16 gives 39 and 8 gives 24.
     */
    static int getButtonSize(int size) {
        int borderWidth = 16;
        switch (size) {
            case 12:
                borderWidth = 20;
                break;
            case 16:
                borderWidth = 23;
                break;
        }
        return size + borderWidth;
    }
}
