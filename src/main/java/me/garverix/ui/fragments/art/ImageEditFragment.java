/*
 * Edits one picked image. It loads the image at screen size into a square crop view over a blurred
 * backdrop of the current user's main photo, and sizes the control panels to fill the height left
 * below the crop area. Its package-private fields are the state that the package's listener
 * classes read and change: the two bitmap references, rotation, ratio, the seek bar state and the
 * panels they show or hide. onCreateView must run first, since resetCrop and the sizing steps rely
 * on the views it finds. close() drops the bitmaps and removes the fragment.
 */
package me.garverix.ui.fragments.art;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import me.garverix.R;
import me.garverix.ui.views.imageCropView.WaweImageCropView;
import me.garverix.ui.views.seekBars.StartFromCentreSeekBar;
import me.garverix.utils.CurrentUserStore;

public final class ImageEditFragment extends Fragment {
    private FrameLayout editedImageContainer;
    private AppCompatImageButton closeButton;
    FrameLayout frameLayoutWithText;
    private AppCompatImageButton oneXOneButton;
    private AppCompatImageButton threeXFourButton;
    private AppCompatImageButton fourXThreeButton;
    int screenWidth;
    private int screenHeight;
    private AppCompatImageButton rotateButton;
    private View rootView;
    /**
     * Holds the image path that NextButtonClickListener stores under "item_position"; it is handed
     * to Glide as the load source.
     */
    private String itemPosition;
    /**
     * Cycles through 0, 90, 180 and 270 in RotateButtonClickListener, one step per press.
     */
    Integer rotation = 0;
    FrameLayout imageEditElements;

    WaweImageCropView cropView;

    private AppCompatImageButton flipButton;
    private AppCompatImageButton rightMirrorButton;
    private AppCompatImageButton leftMirrorButton;

    FrameLayout mainFrame;
    /**
     * Both start as the same bitmap from Glide. RotateButtonClickListener replaces originalBitmap
     * with the result of ImageUtils.rotate, while resetCrop shows croppedBitmap.
     */
    Bitmap croppedBitmap;
    Bitmap originalBitmap;

    boolean mirrored;
    boolean flipped;

    StartFromCentreSeekBar seekBar;
    FrameLayout seekBarContainer;

    /**
     * Set to true by CropSeekBarListener on every progress change.
     */
    boolean seekBarTouched;

    FrameLayout filterHintContainer;

    Matrix matrix;

    private AppCompatImageView circleNextButton;

    /**
     * Set to "1X1" by resetCrop.
     */
    String ratio;

    AppCompatImageView majorImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_edit_fragment,container,false);

        // The arguments must hold this key, and its value is cast to String.
        itemPosition = (String) getArguments().getSerializable("item_position");

        screenHeight= getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        editedImageContainer = (FrameLayout) rootView.findViewById(R.id.edited_image_container);
        majorImageView = (AppCompatImageView) rootView.findViewById(R.id.major_image_edit_image_fragment);
        cropView = (WaweImageCropView) rootView.findViewById(R.id.crop_image_view_image_edit_fragment);
        closeButton = (AppCompatImageButton) rootView.findViewById(R.id.btn_close_image_edit_fragment);
        threeXFourButton = (AppCompatImageButton) rootView.findViewById(R.id.three_x_four_btn);
        fourXThreeButton = (AppCompatImageButton) rootView.findViewById(R.id.four_x_three_btn);
        oneXOneButton = (AppCompatImageButton) rootView.findViewById(R.id.one_x_one_btn);
        rotateButton = (AppCompatImageButton) rootView.findViewById(R.id.rotate_art_image_edit);
        frameLayoutWithText = (FrameLayout) rootView.findViewById(R.id.frame_layout_with_text_image_edit_fragment);
        flipButton = (AppCompatImageButton) rootView.findViewById(R.id.flip_btn_image_edit_fragment);
        rightMirrorButton = (AppCompatImageButton) rootView.findViewById(R.id.right_mirror_btn);
        leftMirrorButton = (AppCompatImageButton) rootView.findViewById(R.id.left_mirror_btn);
        mainFrame = (FrameLayout) rootView.findViewById(R.id.fl_main_image_edit_fragment);
        seekBar = (StartFromCentreSeekBar) rootView.findViewById(R.id.seek_bar_image_edit_fragment);

        circleNextButton = (AppCompatImageView) rootView.findViewById(R.id.art_circle_next_btn);
        imageEditElements = (FrameLayout) rootView.findViewById(R.id.image_edit_elements);
        seekBarContainer = (FrameLayout) rootView.findViewById(R.id.seek_bar_container);
        filterHintContainer = (FrameLayout) rootView.findViewById(R.id.art_filter_hint_container);

        // The backdrop is decoded at a tenth of the screen in each dimension and in RGB_565, e.g.
        // 108×192 on a 1080×1920 screen, then applied as the major image view's background.
        Glide.with(this)
                .load(CurrentUserStore.getCurrentUser().photoMain.getSourceBlurred())
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(screenWidth/10,screenHeight/10) {
                    @Override
                    public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {

                        final BitmapDrawable drawable = new BitmapDrawable(resource);
                        majorImageView.setBackground(drawable);
                    }
                });

        // The picked image is requested at screen size and skips the disk cache. The bitmap is
        // kept in croppedBitmap and originalBitmap as it is shown: the edit controls start from
        // originalBitmap, and close() drops both references; Glide owns and releases the bitmap.
        Glide.with(getContext())
                .load(itemPosition)
                .asBitmap()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(screenWidth,screenHeight)
                .into(new BitmapImageViewTarget(cropView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        croppedBitmap = originalBitmap = resource;
                        super.setResource(resource);
                    }
                });

        // Sizes the crop view to a screen-width square before its height is read on the next line.
        // croppedBitmap may still be null here, as it is set only when Glide delivers the image.
        resetCrop();

        int imageSize = cropView.getLayoutParams().height;

        ViewGroup.LayoutParams layoutParams = imageEditElements.getLayoutParams();
        // The edit controls and the text frame share one LayoutParams object that fills the rest
        // of the screen, e.g. 1920 − 1080 = 840 pixels on a 1080×1920 screen.
        layoutParams.height = screenHeight - imageSize;
        frameLayoutWithText.setLayoutParams(layoutParams);
        imageEditElements.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imageContainerLayoutParams = editedImageContainer.getLayoutParams();
        imageContainerLayoutParams.height = imageSize;
        // The image container becomes a square with the crop view's height as its side.
        imageContainerLayoutParams.width = imageContainerLayoutParams.height;
        editedImageContainer.setLayoutParams(imageContainerLayoutParams);

        closeButton.setOnClickListener(CloseButtonClickListener.create(this));
        oneXOneButton.setOnClickListener(CancelClickListener.create(this));
        threeXFourButton.setOnClickListener(Ratio4x3ClickListener.create(this));
        fourXThreeButton.setOnClickListener(Ratio3x4ClickListener.create(this));
        flipButton.setOnClickListener(CaptureClickListener.create(this));
        rightMirrorButton.setOnClickListener(ToggleFilterClickListener.create(this));
        leftMirrorButton.setOnClickListener(ToggleMatrixClickListener.create(this));
        mainFrame.setOnTouchListener(PressTouchListener.create(this));
        filterHintContainer.setOnClickListener(DismissClickListener.create(this));
        rotateButton.setOnClickListener(RotateButtonClickListener.create(this));
        seekBar.setOnSeekBarChangeListener(new CropSeekBarListener(this));
        circleNextButton.setOnClickListener(UploadClickListener.create(this));
        return rootView;
    }

    /**
     * Gives the seek bar panel the same leftover height as the edit controls: the screen height
     * minus the crop view's height.
     */
    final void adjustSeekBarContainer(){
        final int size = cropView.getLayoutParams().height;
        final ViewGroup.LayoutParams layoutParams = seekBarContainer.getLayoutParams();
        layoutParams.height = screenHeight - size;
        seekBarContainer.setLayoutParams(layoutParams);
    }

    /**
     * Shows exactly one of the three ratio buttons for "1X1", "3X4" or "4X3"; any other string
     * leaves all three as they are.
     */
    final void updateRatioButtons(final String ratio){
        switch (ratio){
            case "1X1": {
                oneXOneButton.setVisibility(View.VISIBLE);
                fourXThreeButton.setVisibility(View.GONE);
                threeXFourButton.setVisibility(View.GONE);
                break;
            }
            case "3X4": {
                oneXOneButton.setVisibility(View.GONE);
                fourXThreeButton.setVisibility(View.GONE);
                threeXFourButton.setVisibility(View.VISIBLE);
                break;
            }
            case "4X3": {
                oneXOneButton.setVisibility(View.GONE);
                fourXThreeButton.setVisibility(View.VISIBLE);
                threeXFourButton.setVisibility(View.GONE);
                break;
            }
            default: break;
        }
    }

    /**
     * Returns the crop view to a screen-width square showing croppedBitmap. It also makes the 3X4
     * button visible, sets ratio to "1X1", resizes the seek bar panel and puts the seek bar back
     * at its centre value 0.
     */
    final void resetCrop(){
        cropView.setImageBitmap(null);
        final ViewGroup.LayoutParams layoutParams = cropView.getLayoutParams();
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth;
        cropView.setLayoutParams(layoutParams);
        updateRatioButtons("3X4");
        ratio = "1X1";
        cropView.setImageBitmap(croppedBitmap);
        adjustSeekBarContainer();
        // Progress 0 is the value at which CropSeekBarListener enables scrolling and scaling in
        // the crop view.
        seekBar.setProgress(0.0);
    }

    /**
     * Drops the references to both bitmaps before the fragment is removed. Glide owns them and
     * releases them with the fragment's lifecycle.
     */
    final void close(){
        croppedBitmap = null;
        originalBitmap = null;
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}
