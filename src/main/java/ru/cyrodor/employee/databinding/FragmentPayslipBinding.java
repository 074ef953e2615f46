/*
 * Holds typed references to the views of the payslip fragment layout, so callers reach the back
 * and download buttons, swipe picker, shimmer placeholder, warning, scroll content and two
 * included sub-layouts without their own id lookups. Callers either use inflate, which inflates
 * the layout and passes its root to bind, or call bind directly on a view tree already inflated
 * from that layout. bind finds each required view under the root in a fixed order and builds the
 * binding through the private constructor, so an instance exists only when all thirteen child
 * views were found. The fields are final and are never reassigned after construction.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.WarningMessageView;
import ru.cyrodor.employee.ui.core.views.picker.SwipePickerButton;

public final class FragmentPayslipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  /**
   * Child binding for an included layout, bound from the include's root view rather than from a
   * single widget.
   */
  @NonNull
  public final IncludeCabinetNotFoundBinding cabinetNotFound;

  @NonNull
  public final Guideline cabinetNotFoundGuideline;

  /**
   * A ConstraintLayout Group, which applies visibility changes to all the views it references at
   * once; it is not a parent of those views.
   */
  @NonNull
  public final Group container;

  @NonNull
  public final CircleImageButton downloadButton;

  @NonNull
  public final WarningMessageView emptyWarning;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final IncludePageReloadBinding pageReload;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final SwipePickerButton swipePicker;

  @NonNull
  public final TextView title;

  private FragmentPayslipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull IncludeCabinetNotFoundBinding cabinetNotFound,
      @NonNull Guideline cabinetNotFoundGuideline, @NonNull Group container,
      @NonNull CircleImageButton downloadButton, @NonNull WarningMessageView emptyWarning,
      @NonNull LinearLayout mainLayout, @NonNull IncludePageReloadBinding pageReload,
      @NonNull NestedScrollView scroll, @NonNull ShimmerFrameLayout shimmer,
      @NonNull SwipePickerButton swipePicker, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.cabinetNotFound = cabinetNotFound;
    this.cabinetNotFoundGuideline = cabinetNotFoundGuideline;
    this.container = container;
    this.downloadButton = downloadButton;
    this.emptyWarning = emptyWarning;
    this.mainLayout = mainLayout;
    this.pageReload = pageReload;
    this.scroll = scroll;
    this.shimmer = shimmer;
    this.swipePicker = swipePicker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayslipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so its layout_*
    // attributes are dropped and whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayslipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the call
    // returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_payslip, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayslipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path; id is set before
    // each lookup so that after a break it still holds the id that failed, and only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cabinet_not_found;
      View cabinetNotFound = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFound == null) {
        break missingId;
      }
      // Binding the include can itself throw if the included layout lacks one of its own required
      // views.
      IncludeCabinetNotFoundBinding binding_cabinetNotFound = IncludeCabinetNotFoundBinding.bind(cabinetNotFound);

      id = R.id.cabinet_not_found_guideline;
      Guideline cabinetNotFoundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFoundGuideline == null) {
        break missingId;
      }

      id = R.id.container;
      Group container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download_button;
      CircleImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.empty_warning;
      WarningMessageView emptyWarning = ViewBindings.findChildViewById(rootView, id);
      if (emptyWarning == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.page_reload;
      View pageReload = ViewBindings.findChildViewById(rootView, id);
      if (pageReload == null) {
        break missingId;
      }
      IncludePageReloadBinding binding_pageReload = IncludePageReloadBinding.bind(pageReload);

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.swipe_picker;
      SwipePickerButton swipePicker = ViewBindings.findChildViewById(rootView, id);
      if (swipePicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; a view of another class
      // throws ClassCastException here once every id has resolved.
      return new FragmentPayslipBinding((ConstraintLayout) rootView, backButton, barrier,
          binding_cabinetNotFound, cabinetNotFoundGuideline, container, downloadButton,
          emptyWarning, mainLayout, binding_pageReload, scroll, shimmer, swipePicker, title);
    }
    // Example: if back_button and barrier are found but cabinet_not_found is not, id still equals
    // R.id.cabinet_not_found, getResourceName yields its full name ending in
    // "id/cabinet_not_found", and that text is appended to the message. The local String shares
    // its name with the label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
