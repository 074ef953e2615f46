/*
 * Binds the segmented progress item, whose views are inflated straight into a parent the caller
 * supplies. inflate requires that parent, attaches the views to it and then binds against the
 * parent itself. As a result getRoot returns the parent, and the lookups search the parent for the
 * filled segment, the guideline and the progress segment.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class SegmentedProgressItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView filledSegment;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView progressSegment;

  private SegmentedProgressItemBinding(@NonNull View rootView, @NonNull CardView filledSegment,
      @NonNull Guideline guideline, @NonNull CardView progressSegment) {
    this.rootView = rootView;
    this.filledSegment = filledSegment;
    this.guideline = guideline;
    this.progressSegment = progressSegment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because both the inflation and the bind below depend on a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null, so
    // no addView step is needed.
    inflater.inflate(R.layout.segmented_progress_item, parent);
    // The parent is bound, not the inflated result. This is why rootView is typed as a plain View
    // and bind applies no cast to the root.
    return bind(parent);
  }

  @NonNull
  public static SegmentedProgressItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.filled_segment;
      CardView filledSegment = ViewBindings.findChildViewById(rootView, id);
      if (filledSegment == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progress_segment;
      CardView progressSegment = ViewBindings.findChildViewById(rootView, id);
      if (progressSegment == null) {
        break missingId;
      }

      return new SegmentedProgressItemBinding(rootView, filledSegment, guideline, progressSegment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
