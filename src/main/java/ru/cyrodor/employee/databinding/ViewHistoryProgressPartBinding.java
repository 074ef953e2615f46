/*
 * Binds view_history_progress_part by inflating it into a required parent and then binding that
 * parent, so the caller's view is the root. bind searches nine children, from button_tv to title,
 * and builds the binding only once all are found; the first absent one stops the search and is
 * named in the thrown exception. The file child is kept as a plain View, so a view of any class
 * with that ID satisfies it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;

/**
 * Binds view_history_progress_part. Its views are added straight into the LinearLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (buttonTv, date,
 * extraContainer, extraExpand, extraInfo, extraTitle, file, shimmer and title) must be present, or
 * bind throws.
 */
public final class ViewHistoryProgressPartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonTv;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final TextView extraExpand;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final TextView extraTitle;

  @NonNull
  public final View file;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView title;

  private ViewHistoryProgressPartBinding(@NonNull View rootView, @NonNull TextView buttonTv,
      @NonNull TextView date, @NonNull LinearLayout extraContainer, @NonNull TextView extraExpand,
      @NonNull TextView extraInfo, @NonNull TextView extraTitle, @NonNull View file,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonTv = buttonTv;
    this.date = date;
    this.extraContainer = extraContainer;
    this.extraExpand = extraExpand;
    this.extraInfo = extraInfo;
    this.extraTitle = extraTitle;
    this.file = file;
    this.shimmer = shimmer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryProgressPartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent means the two-argument inflate attaches the views to it.
    inflater.inflate(R.layout.view_history_progress_part, parent);
    // The parent, not an inflated child, is searched, since the layout's views sit directly under
    // it.
    return bind(parent);
  }

  @NonNull
  public static ViewHistoryProgressPartBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break names the first absent view. With the first five found
    // and extra_title missing, the message names extra_title and the last three lookups never run.
    missingId: {
      id = R.id.button_tv;
      TextView buttonTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTv == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.extra_container;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.extra_expand;
      TextView extraExpand = ViewBindings.findChildViewById(rootView, id);
      if (extraExpand == null) {
        break missingId;
      }

      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_title;
      TextView extraTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraTitle == null) {
        break missingId;
      }

      id = R.id.file;
      // Typed as plain View, so this check only requires a view with the file ID, whatever its
      // class.
      View file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // findChildViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException on this assignment rather than returning null.
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several share the TextView type, so a
      // swap would compile and bind the wrong views.
      return new ViewHistoryProgressPartBinding(rootView, buttonTv, date, extraContainer,
          extraExpand, extraInfo, extraTitle, file, shimmer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
