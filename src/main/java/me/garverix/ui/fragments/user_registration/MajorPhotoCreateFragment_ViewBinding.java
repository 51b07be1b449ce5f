/*
 * Butter Knife binding for MajorPhotoCreateFragment. The constructor looks up each required view
 * in the inflated layout, stores it in the fragment's field, and wires six buttons to fragment
 * methods through debouncing click listeners. unbind reverses this by nulling every field,
 * detaching the six listeners and dropping the target. It can therefore run only once per binding;
 * a second call throws IllegalStateException.
 */
package me.garverix.ui.fragments.user_registration;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.R;
import me.garverix.ui.views.CropOverlayView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;

/**
 * The type parameter lets one binding serve subclasses of MajorPhotoCreateFragment, since every
 * field and method it touches is reached through T.
 */
public class MajorPhotoCreateFragment_ViewBinding<T extends MajorPhotoCreateFragment> implements Unbinder {
  protected T target;

  /**
   * The six clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled the fragment's references.
   */
  private View createPhotoView;

  private View backButtonView;

  private View retakePhotoView;

  private View startWaweView;

  private View maleButtonView;

  private View femaleButtonView;

  /**
   * A missing id in source, or a view of the wrong class, makes the Utils lookups throw with the
   * given description, so the layout must contain every view listed here.
   */
  public MajorPhotoCreateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.major_photo_surface_view, "field 'surfaceView'", WaweSurfaceViewMoment.class);
    // Views with both a field and a click method are looked up once, so the field and the click
    // source are the same view instance.
    view = Utils.findRequiredView(source, R.id.sign_in_create_photo, "field 'takePhoto' and method 'createPhoto'");
    target.takePhoto = Utils.castView(view, R.id.sign_in_create_photo, "field 'takePhoto'", ImageView.class);
    createPhotoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches createPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.createPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_major_photo_back_btn, "field 'btnBack' and method 'closeFragment'");
    target.btnBack = Utils.castView(view, R.id.sign_in_major_photo_back_btn, "field 'btnBack'", FrameLayout.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.closeFragment();
      }
    });
    // createdImage and circleImageView get no click handler; they are the two targets
    // LoadProfileImagesAction fills after saving.
    target.createdImage = Utils.findRequiredViewAsType(source, R.id.sign_in_created_image, "field 'createdImage'", AppCompatImageView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.sign_in_circle_major_photo, "field 'circleImageView'", CircularImageView.class);
    view = Utils.findRequiredView(source, R.id.sign_in_retake_photo, "field 'retakePhotobtn' and method 'retakePhoto'");
    target.retakePhotobtn = Utils.castView(view, R.id.sign_in_retake_photo, "field 'retakePhotobtn'", LatoLightTextView.class);
    retakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.retakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_start_wawe, "field 'startWaweBtn' and method 'startWawe'");
    target.startWaweBtn = Utils.castView(view, R.id.sign_in_start_wawe, "field 'startWaweBtn'", AppCompatImageButton.class);
    startWaweView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.startWawe();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_male_btn, "field 'selectMaleBtn' and method 'selectStrong'");
    target.selectMaleBtn = Utils.castView(view, R.id.sign_in_male_btn, "field 'selectMaleBtn'", AppCompatImageView.class);
    maleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.selectStrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_female_btn, "field 'selectFemaleBtn' and method 'selectPretty'");
    target.selectFemaleBtn = Utils.castView(view, R.id.sign_in_female_btn, "field 'selectFemaleBtn'", AppCompatImageView.class);
    femaleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.selectPretty();
      }
    });
    target.strongTv = Utils.findRequiredViewAsType(source, R.id.sign_in_strong_tv, "field 'strongTv'", LatoLightTextView.class);
    target.prettyTv = Utils.findRequiredViewAsType(source, R.id.sign_in_pretty_tv, "field 'prettyTv'", LatoLightTextView.class);
    target.alphaLayer = Utils.findRequiredViewAsType(source, R.id.sign_in_major_photo_alpha_layer, "field 'alphaLayer'", FrameLayout.class);
    // circleCrop supplies the crop size read by CropAndSaveImageCallable, and progressBar is
    // hidden by both registration actions, so these must be bound before those run.
    target.circleCrop = Utils.findRequiredViewAsType(source, R.id.crop_overlay_view, "field 'circleCrop'", CropOverlayView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", FrameLayout.class);
  }

  /**
   * Fragment fields are cleared first, then the kept views' listeners, which still reference
   * target through their closures.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeated teardown fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.takePhoto = null;
    target.btnBack = null;
    target.createdImage = null;
    target.circleImageView = null;
    target.retakePhotobtn = null;
    target.startWaweBtn = null;
    target.selectMaleBtn = null;
    target.selectFemaleBtn = null;
    target.strongTv = null;
    target.prettyTv = null;
    target.alphaLayer = null;
    target.circleCrop = null;
    target.progressBar = null;

    // Nulling each listener releases the anonymous class that captured target, so the views no
    // longer keep the fragment reachable.
    createPhotoView.setOnClickListener(null);
    createPhotoView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    retakePhotoView.setOnClickListener(null);
    retakePhotoView = null;
    startWaweView.setOnClickListener(null);
    startWaweView = null;
    maleButtonView.setOnClickListener(null);
    maleButtonView = null;
    femaleButtonView.setOnClickListener(null);
    femaleButtonView = null;

    // Clearing target marks this binding as spent for the guard above.
    this.target = null;
  }
}
