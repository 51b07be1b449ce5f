/*
 * Rx callback that stores each emitted Matrix on the editor and applies it to the crop view; a
 * non-Matrix value throws ClassCastException.
 */
package me.garverix.ui.fragments.art;

import android.graphics.Matrix;

final class MatrixConsumer implements rx.functions.Action1 {
  private final ImageEditFragment fragment;

  MatrixConsumer(ImageEditFragment fragment) {this.fragment = fragment;}

  @Override public final void call(Object value) {
    fragment.matrix = (Matrix) value;
    fragment.cropView.setImageMatrix(fragment.matrix);
  }
}
