/*
 * Binds the signing-document list screen. It inflates R.layout.fragment_signing_document_list, or
 * takes a view already inflated from it, looks up thirteen views under its root by id, and keeps
 * them as final fields so callers can reach them without repeated lookups. Both inflate overloads
 * finish in bind, and bind is the only caller of the private constructor, so every instance has
 * passed bind's checks. The included cabinet-not-found layout is exposed as its own
 * IncludeCabinetNotFoundBinding, not as a raw view. If the layout lacks any expected id, bind
 * throws, so the layout and this class must change together.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.picker.SwipePickerButton;

public final class FragmentSigningDocumentListBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out only through getRoot; bind casts it
   * to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Barrier barrier;

  /**
   * Holds a nested binding for the included layout, not the included View itself; its root is the
   * view found at R.id.cabinet_not_found.
   */
  @NonNull
  public final IncludeCabinetNotFoundBinding cabinetNotFound;

  @NonNull
  public final Guideline cabinetNotFoundGuideline;

  @NonNull
  public final TextView documentsEmpty;

  @NonNull
  public final Guideline emptyGuideline;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the visibility of every view it
   * references at once.
   */
  @NonNull
  public final Group emptyListGroup;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final SwipePickerButton orgPicker;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after every lookup has returned non-null, so none of these arguments
   * is null.
   */
  private FragmentSigningDocumentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Barrier barrier,
      @NonNull IncludeCabinetNotFoundBinding cabinetNotFound,
      @NonNull Guideline cabinetNotFoundGuideline, @NonNull TextView documentsEmpty,
      @NonNull Guideline emptyGuideline, @NonNull Group emptyListGroup,
      @NonNull ImageView emptyListImage, @NonNull TextView emptyListMessage,
      @NonNull SwipePickerButton orgPicker, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.cabinetNotFound = cabinetNotFound;
    this.cabinetNotFoundGuideline = cabinetNotFoundGuideline;
    this.documentsEmpty = documentsEmpty;
    this.emptyGuideline = emptyGuideline;
    this.emptyListGroup = emptyListGroup;
    this.emptyListImage = emptyListImage;
    this.emptyListMessage = emptyListMessage;
    this.orgPicker = orgPicker;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigningDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any hierarchy, and
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigningDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the view is added by the explicit addView below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signing_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigningDocumentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break carries that exact id out of the block to
    // the error path below. If back_button and title are both absent, the message names
    // back_button because it is checked first, and the later lookups never run.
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
      // The included layout's root is fetched as a plain View, because it is only passed to
      // IncludeCabinetNotFoundBinding.bind to build the nested binding.
      View cabinetNotFound = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFound == null) {
        break missingId;
      }
      IncludeCabinetNotFoundBinding binding_cabinetNotFound = IncludeCabinetNotFoundBinding.bind(cabinetNotFound);

      id = R.id.cabinet_not_found_guideline;
      Guideline cabinetNotFoundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cabinetNotFoundGuideline == null) {
        break missingId;
      }

      id = R.id.documents_empty;
      TextView documentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (documentsEmpty == null) {
        break missingId;
      }

      id = R.id.empty_guideline;
      Guideline emptyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (emptyGuideline == null) {
        break missingId;
      }

      id = R.id.empty_list_group;
      Group emptyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      id = R.id.empty_list_image;
      ImageView emptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      id = R.id.empty_list_message;
      TextView emptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.org_picker;
      SwipePickerButton orgPicker = ViewBindings.findChildViewById(rootView, id);
      if (orgPicker == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentSigningDocumentListBinding((ConstraintLayout) rootView, backButton,
          barrier, binding_cabinetNotFound, cabinetNotFoundGuideline, documentsEmpty,
          emptyGuideline, emptyListGroup, emptyListImage, emptyListMessage, orgPicker, recycler,
          swipeRefresh, title);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/back_button,
    // so the exception names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
