/*
 * Builds the post-creation screen, with four entries: a moment camera, art, a place pin and an
 * open challenge. onCreateView sizes the panels from the display height and rotates the art
 * background through a static counter. The first three entries push a fragment onto the activity's
 * main container with a back-stack entry, and the challenge entry sends a network request. The
 * camera preview runs between onResume and onPause, and while the activity's hasMomentFragment
 * flag is set it stays off.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.cameraview.CameraView;

import me.garverix.R;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.activity.MomentCameraFragment;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.fragments.art.ArtFragment;
import me.garverix.ui.fragments.place.PlaceFragment;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.TokenStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostsCreateFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Static, so it is shared by all instances; it moves 0 to 1 to 2 and back to 0 on each
     * onCreateView.
     */
    private static int backgroundIndex = 0;
    Post draftPost;
    @BindView(R.id.fl_moments_create_fragment)
    FrameLayout flCreateMoment;
    @BindView(R.id.fl_art_create_fragment)
    FrameLayout flCreateArt;
    @BindView(R.id.ib_pin_create_fragment)
    AppCompatImageButton ibCreatePlace;
    @BindView(R.id.ib_challenge_create_fragment)
    AppCompatImageButton ibCreateChallenge;
    @BindView(R.id.create_fragment_camera_view)
    CameraView mCameraView;
    @BindView(R.id.progress_bar)
    FrameLayout mProgressBar;
    private View rootView;

    public static PostsCreateFragment newInstance() {
        Bundle args = new Bundle();
        PostsCreateFragment fragment = new PostsCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Each entry is matched by view id, and every entry registers this fragment as its click
     * listener in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_moments_create_fragment:
                // Stops the preview before the camera fragment opens. Setting hasMomentFragment
                // then keeps onResume from restarting the preview while that fragment is up.
                mCameraView.stop();
                MomentCameraFragment fragment = MomentCameraFragment.newInstance(new PostsCreateCameraListener(this));

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_activity_main_container, fragment, "Moment_fragment")
                        .addToBackStack(MomentCameraFragment.class.getName())
                        .commit();

                ((ZentraleActivity) getActivity()).hasMomentFragment = true;
                break;

            // Opens the art screen over the main container; Back returns here.
            case R.id.fl_art_create_fragment:
                ArtFragment fragment2 = new ArtFragment();

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_activity_main_container, fragment2, "ArtFragment")
                        .addToBackStack(ArtFragment.class.getName())
                        .commit();
                break;

            // Opens the place screen, tagged with PlaceFragment.TAG.
            case R.id.ib_pin_create_fragment:
                PlaceFragment fragment1 = new PlaceFragment();

                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_activity_main_container, fragment1, PlaceFragment.TAG)
                        .addToBackStack(PlaceFragment.class.getName())
                        .commit();

                break;
            // Requests the open challenge with the stored token on a new thread. The result goes
            // to PostsCreateResponseHandler on the main thread, and errors go to
            // OpenChallengeFallbackAction.
            case R.id.ib_challenge_create_fragment:
                ServiceHolder.current();
                RetrofitClient.createService(WaweHttpRequests.Posts.class)
                        .getOpenChallenge(TokenStore.getToken())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PostsCreateResponseHandler(this), new OpenChallengeFallbackAction(this));
        }
    }

    /**
     * The SurfaceHolder callbacks take no action; the preview is driven only by onResume and
     * onPause.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * rootView is inflated once and reused. Sizes come from the display height: with 1920 px, the
     * parent layout is 960, the moment panel 480, the art panel 480 plus 15dp and the blur panel
     * 480.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.create_post_fragment, container, false);
        ButterKnife.bind(this, rootView);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);


        LinearLayout llcreateParent = (LinearLayout) rootView.findViewById(R.id.ll_create_fragment);
        ViewGroup.LayoutParams params = llcreateParent.getLayoutParams();
        params.height = size.y / 2;
        llcreateParent.setLayoutParams(params);

        params = flCreateMoment.getLayoutParams();
        params.height = size.y / 4;
        flCreateMoment.setLayoutParams(params);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flCreateArt.getLayoutParams();
        // The art panel is a quarter of the screen plus 15dp tall, and its -2dp top margin makes
        // it overlap the panel above.
        lp.height = (int) (size.y / 4 + DimensionUtils.dpToPx(15.0F));
        lp.setMargins(0, -(int) DimensionUtils.dpToPx(2.0F), 0, 0);
        flCreateArt.requestLayout();

        // Cycles through the three art backgrounds on each view creation
        switch (backgroundIndex) {
            case 0:
                flCreateArt.setBackground(getResources().getDrawable(R.drawable.create_art_first_background));
                ++backgroundIndex;
                break;
            case 1:
                flCreateArt.setBackground(getResources().getDrawable(R.drawable.create_art_second_background));
                ++backgroundIndex;
                break;
            case 2:
                flCreateArt.setBackground(getResources().getDrawable(R.drawable.create_art_third_background));
                backgroundIndex = 0;
                break;
        }

        FrameLayout countFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_blur_create_fragment);
        params = countFrameLayout.getLayoutParams();
        params.height = size.y / 4;
        countFrameLayout.setLayoutParams(params);

        // The place button is 100 px wider than the screen and shifted 20 px left, so it runs past
        // both edges, 20 px on the left and 80 px on the right.
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) ibCreatePlace.getLayoutParams();
        parentParams.width = getResources().getDisplayMetrics().widthPixels + 100;
        parentParams.setMargins(-20, 0, 0, 0);

        flCreateMoment.setOnClickListener(this);
        ibCreateChallenge.setOnClickListener(this);
        ibCreatePlace.setOnClickListener(this);

        ibCreatePlace.requestLayout();


        flCreateArt.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is not restarted while the moment camera fragment is marked as present.
        if (!((ZentraleActivity) getActivity()).hasMomentFragment)
            mCameraView.start();
    }

}
