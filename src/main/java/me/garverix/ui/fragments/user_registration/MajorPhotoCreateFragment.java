/*
 * Final sign-in step: it shows a front camera preview, takes the profile photo, lets the user pick
 * a gender, then uploads everything to create the account. onCreateView parses the user JSON from
 * the arguments and opens the camera, and onPause and onResume release and reopen it as the
 * fragment leaves and returns to the screen. Taking a picture hands off to
 * MajorPhotoPictureCallback. toggleViews flips between capture mode and review mode, which carries
 * the retake, gender and start controls. startWawe reads the saved major and small image files
 * from CurrentUserStore and sends them with the user's fields in one multipart request.
 */
package me.garverix.ui.fragments.user_registration;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.CropOverlayView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;
import me.garverix.utils.TokenStore;
import me.garverix.utils.camera.CameraController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MajorPhotoCreateFragment extends Fragment {

    @BindView(R.id.sign_in_circle_major_photo)
    CircularImageView circleImageView;
    @BindView(R.id.crop_overlay_view)
    CropOverlayView circleCrop;
    @BindView(R.id.sign_in_start_wawe)
    AppCompatImageButton startWaweBtn;
    @BindView(R.id.sign_in_male_btn)
    AppCompatImageView selectMaleBtn;
    @BindView(R.id.sign_in_female_btn)
    AppCompatImageView selectFemaleBtn;
    @BindView(R.id.sign_in_strong_tv)
    LatoLightTextView strongTv;
    @BindView(R.id.sign_in_pretty_tv)
    LatoLightTextView prettyTv;
    @BindView(R.id.sign_in_retake_photo)
    LatoLightTextView retakePhotobtn;
    @BindView(R.id.sign_in_major_photo_alpha_layer)
    FrameLayout alphaLayer;
    @BindView(R.id.sign_in_created_image)
    AppCompatImageView createdImage;
    @BindView(R.id.major_photo_surface_view)
    WaweSurfaceViewMoment surfaceView;
    @BindView(R.id.sign_in_major_photo_back_btn)
    FrameLayout btnBack;

    @BindView(R.id.sign_in_create_photo)
    ImageView takePhoto;

    @BindView(R.id.progress_bar)
    FrameLayout progressBar;

    private CameraController cameraController;
    /**
     * Set in onPause and cleared in onResume, so the camera is reopened only after a release. The
     * first resume after onCreateView, which has already opened the camera, skips the reopen.
     */
    private boolean cameraReleased;
    /**
     * Taken once from the crop overlay when the view is created.
     */
    Rect imageBounds;

    private User user;
    private static String userJson;

    public static MajorPhotoCreateFragment newInstance(String gsonUser) {
        Bundle args = new Bundle();
        MajorPhotoCreateFragment fragment = new MajorPhotoCreateFragment();
        args.putSerializable("user_gson", gsonUser);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.sign_in_major_photo_back_btn)
    public void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sign_in_major_photo_fragment,
                container,
                false);
        ButterKnife.bind(this, rootView);

        imageBounds = circleCrop.getImageBounds();

        userJson = getArguments().getString("user_gson");
        // user is the working copy for this step: the gender buttons write into it, and startWawe
        // reads its fields.
        user = GsonProvider.getGson().fromJson(userJson, User.class);

        cameraController = new CameraController(getContext(), surfaceView);
        cameraController.openFrontCamera();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        // The camera is released whenever the fragment pauses, so it is not held while another
        // screen is in front.
        cameraController.releaseCamera();
        cameraReleased = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraReleased) {
            cameraController.openFrontCamera();
            cameraReleased = false;
        }
    }

    @OnClick(R.id.sign_in_retake_photo)
    public void retakePhoto() {
        circleImageView.setImageBitmap(null);
        createdImage.setImageBitmap(null);
        // After both previews are cleared, the camera is released and the preview resumed through
        // CameraController, and the layout then goes back to capture mode.
        cameraController.releaseCamera();
        cameraController.resumePreview();

        toggleViews();
    }

    @OnClick(R.id.sign_in_start_wawe)
    public void startWawe() {
        File majorImage = CurrentUserStore.getMajorImageFile();

        File smallImage = CurrentUserStore.getSmallImageFile();

        progressBar.setVisibility(View.VISIBLE);
        WaweApp.getAppComponent().httpService();

        // Each image goes in its own form part, photo_main and photo_small, with fixed file names;
        // the text fields travel in a map, and gender is passed as a separate argument.
        MultipartBody.Part majorImagePart = MultipartBody.Part.createFormData("photo_main", "main_image.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), majorImage));
        MultipartBody.Part smallImagePart = MultipartBody.Part.createFormData("photo_small", "small_image.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), smallImage));
        WaweHttpService.logger = Logger.getLogger("createOrEditUser");
        // The stored token goes with the request. The fields come from the user parsed in
        // onCreateView, which carries the names and nickname from the earlier steps and the gender
        // from the buttons here.
        String token = TokenStore.getToken();
        Map<String, String> fields = new HashMap<>();
        fields.put("first_name", user.firstName);
        fields.put("last_name", user.lastName);
        fields.put("badge", user.badge);
        fields.put("nickname", user.nickname);

        // The request runs on a new thread, and its result is delivered on the main thread to
        // RegistrationSuccessAction or RegistrationErrorAction, both of which are given this
        // fragment.
        RetrofitClient.createService(WaweHttpRequests.SignIn.class)
                .createNewUser(token, fields, user.gender, majorImagePart, smallImagePart)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegistrationSuccessAction(this),
                        new RegistrationErrorAction(this));
    }

    @OnClick(R.id.sign_in_create_photo)
    public void createPhoto() {
        // The shutter and raw callbacks are both null, so only the JPEG callback from
        // MajorPhotoPictureCallback receives the image.
        cameraController.camera.takePicture(
                null,
                null,
                MajorPhotoPictureCallback.create(this));
    }

    @OnClick(R.id.sign_in_female_btn)
    public void selectPretty() {
        // Gender 2 is set here and gender 1 in selectStrong; only one of the two labels is shown
        // at a time.
        user.gender = 2;
        selectMaleBtn.setImageResource(R.drawable.male_icon);
        selectFemaleBtn.setImageResource(R.drawable.female_selected_icon);
        prettyTv.setVisibility(View.VISIBLE);
        strongTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.sign_in_male_btn)
    public void selectStrong() {
        user.gender = 1;
        selectMaleBtn.setImageResource(R.drawable.male_selected_icon);
        selectFemaleBtn.setImageResource(R.drawable.female_color_icon);
        prettyTv.setVisibility(View.GONE);
        strongTv.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the results of saving the major and the small image: true only when both were saved.
     */
    static Boolean combineSaveResults(Boolean majorSaved, Boolean smallSaved) {
        return majorSaved && smallSaved;
    }

    final void toggleViews() {
        // The created image's visibility decides the mode: if it is hidden, the layout is in
        // capture mode and switches to review mode. On entry to review mode strongTv is shown and
        // prettyTv is left as it was, while going back to capture mode hides both labels.
        if (createdImage.getVisibility() == View.GONE) {
            createdImage.setVisibility(View.VISIBLE);
            retakePhotobtn.setVisibility(View.VISIBLE);
            startWaweBtn.setVisibility(View.VISIBLE);
            selectMaleBtn.setVisibility(View.VISIBLE);
            strongTv.setVisibility(View.VISIBLE);
            selectFemaleBtn.setVisibility(View.VISIBLE);
            alphaLayer.setVisibility(View.VISIBLE);
            circleImageView.setVisibility(View.VISIBLE);
            takePhoto.setVisibility(View.GONE);
        } else {
            createdImage.setVisibility(View.GONE);
            retakePhotobtn.setVisibility(View.GONE);
            startWaweBtn.setVisibility(View.GONE);
            selectMaleBtn.setVisibility(View.GONE);
            strongTv.setVisibility(View.GONE);
            selectFemaleBtn.setVisibility(View.GONE);
            prettyTv.setVisibility(View.GONE);
            alphaLayer.setVisibility(View.GONE);
            circleImageView.setVisibility(View.GONE);
            takePhoto.setVisibility(View.VISIBLE);
        }
    }
}
