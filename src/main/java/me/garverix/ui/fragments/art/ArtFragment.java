/*
 * Shows the device's media as a three-column grid, lets a tap preview an image or a looping muted
 * video above it, and hands the chosen path to an editor when Next is pressed. The fragment holds
 * the shared state, and helper listener classes in the same package read and write its
 * package-private fields (layoutManager, mediaType, selectedPath and the bound views). Selecting
 * an item locks the grid's vertical scroll and swipe-back, and the next item release in onItemUp
 * unlocks them and hides the preview. Swipe-back from the top edge is allowed only while the grid
 * is scrolled to its start.
 */
package me.garverix.ui.fragments.art;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.util.List;

import me.garverix.R;
import me.garverix.ui.adapters.PreCachingGridLayoutManager;
import me.garverix.ui.adapters.selection.GalleryAdapter;
import me.garverix.ui.views.fragment.BaseFragment;
import me.garverix.ui.views.fragment.SwipeBackLayout;
import me.garverix.ui.views.recycler_view.RecyclerItemTouchListener;
import me.garverix.ui.views.video_view.WaweVideoView;
import me.garverix.utils.image.ImageUtils;

public class ArtFragment extends BaseFragment {

    @BindView(R.id.rv_art_activity) RecyclerView galleryRecyclerView;
    @BindView(R.id.btn_next_art_activity) AppCompatImageView btnNext;
    @BindView(R.id.fl_alpha_layer_art_activity) FrameLayout blackOverlay;
    @BindView(R.id.selected_image_art) ImageCropView selectedImageView;
    @BindView(R.id.art_preview_video_view) WaweVideoView previewVideoPlayer;

    @BindView(R.id.sound_icon_art_preview) AppCompatImageView soundIcon;
    @BindView(R.id.art_video_preview_container) FrameLayout artVideoPreviewContainer;
    @BindView(R.id.arrow_icon) AppCompatImageView arrowIcon;
    @BindView(R.id.swipe_frame_moment) FrameLayout swipeFrame;
    @BindView(R.id.art_first_hint_overlay) FrameLayout hintOverlay;
    @BindView(R.id.art_activity_main_container) FrameLayout mainContainer;

    private View rootView;
    /**
     * Path last reported by GalleryPositionHandler and passed on by NextButtonClickListener;
     * onResume resets it to an empty string.
     */
    String selectedPath;
    String selectedVideoPath;
    /**
     * Set to "image" or "video" by GalleryItemHandler and GalleryPositionHandler;
     * NextButtonClickListener opens the image editor only for "image".
     */
    String mediaType;
    private GalleryAdapter adapter;
    PreCachingGridLayoutManager layoutManager;
    List<String> imagePaths;

    private final String videoType = "video";
    private final String imageType = "image";

    /**
     * Running sum of the vertical scroll deltas, so 0 or below means the grid is at its top.
     */
    int scrollOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateWithSwipeBack(R.layout.art_activity, this);

        setDragEdge(SwipeBackLayout.SwipeEdge.TOP);
        setSwipeBackEnabled(true);

        // Binding must follow inflation and come before any bound view is used below.
        ButterKnife.bind(this,rootView);

        imagePaths = ImageUtils.queryImagePaths(getContext());
        adapter = new GalleryAdapter(imagePaths, getContext());
        // Three columns, and the third argument passes twice the screen height, e.g. 3840 on a
        // 1920-pixel-tall screen.
        layoutManager = new PreCachingGridLayoutManager(getContext(), 3, getResources().getDisplayMetrics().heightPixels*2);
        galleryRecyclerView.setLayoutManager(layoutManager);
        galleryRecyclerView.setAdapter(adapter);
        galleryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 300 and then up 300 brings the offset back to 0, which
                // re-enables swipe-back; any positive offset disables it.
                scrollOffset = scrollOffset + dy;
                if(scrollOffset > 0){
                    setSwipeBackEnabled(false);
                } else {
                    setSwipeBackEnabled(true);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        hintOverlay.setOnClickListener(HintOverlayClickListener.create(this));
        btnNext.setOnClickListener(NextButtonClickListener.create(this));
        RecyclerItemTouchListener itemTouchListener = new RecyclerItemTouchListener(new RecyclerItemTouchListener.PressListener() {
            @Override
            public void onItemDown(int position) {

            }

            @Override
            public boolean onItemUp(int position) {
                // Acts only while an item is selected, which is when GalleryItemHandler has
                // cleared the flag. It then restores scrolling, restores swipe-back from the
                // current offset, and hides the image, the overlay and the video preview.
                if(!layoutManager.verticalScrollEnabled){
                    layoutManager.verticalScrollEnabled = true;

                    setSwipeBackEnabled(scrollOffset <= 0);

                    // The manager is set on the grid again after the flag changes, as
                    // GalleryItemHandler also does.
                    galleryRecyclerView.setLayoutManager(layoutManager);
                    selectedImageView.setVisibility(View.GONE);
                    blackOverlay.setVisibility(View.GONE);
                    if(artVideoPreviewContainer.getVisibility() == View.VISIBLE){
                        // Playback is stopped before the container is hidden, so a hidden preview
                        // does not keep playing.
                        previewVideoPlayer.stopPlayback();
                        artVideoPreviewContainer.setVisibility(View.GONE);

                    }
                }
                return false;
            }
        });
        // Raw touches go to GalleryTouchListener, which mutes or unmutes the preview depending on
        // where the finger lands.
        itemTouchListener.rawTouchListener = new GalleryTouchListener(this);
        galleryRecyclerView.addOnItemTouchListener(itemTouchListener);

        adapter.itemListener = new GalleryItemHandler(this);
        adapter.positionListener = new GalleryPositionHandler(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Coming back to this screen hides the dim overlay and clears the selected path.
        blackOverlay.setVisibility(View.GONE);
        selectedPath = "";
        super.onResume();
    }
}
