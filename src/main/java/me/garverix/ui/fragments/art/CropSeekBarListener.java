package me.garverix.ui.fragments.art;

import me.garverix.ui.views.imageCropView.CropBitmapTask;
import me.garverix.ui.views.imageCropView.WaweImageCropView;
import me.garverix.ui.views.seekBars.StartFromCentreSeekBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reacts to the centre-origin seek bar: it marks the bar as touched, switches crop gestures on or
 * off, and starts a crop task.
 */
final class CropSeekBarListener implements StartFromCentreSeekBar.OnSeekBarChangeListener {
  private final ImageEditFragment fragment;
  private rx.Subscription cropSubscription;

  CropSeekBarListener(final ImageEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onProgressChanged(double progress) {
    final ImageEditFragment frag = this.fragment;
    frag.seekBarTouched = true;
    // Scrolling and scaling are only allowed while the seek bar is at its centre
    if (progress != 0.0) {
      frag.cropView.setScrollEnabled(false);
      frag.cropView.setScaleEnabled(false);
    } else {
      frag.cropView.setScrollEnabled(true);
      frag.cropView.setScaleEnabled(true);
    }
    // The view size is read here and handed to the task rather than read inside it. Every progress
    // change starts a new crop task, and its result goes to MatrixConsumer.
    WaweImageCropView cropView = frag.cropView;
    int width = frag.cropView.getWidth();
    int height = frag.cropView.getHeight();
    if (cropSubscription != null) {
      cropSubscription.unsubscribe();
    }
    cropSubscription = rx.Observable.defer(new CropBitmapTask(cropView, progress, width, height))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MatrixConsumer(frag));
  }
}
