/*
 * Binds the personal data screen layout, whose five sections (address, docs, emails, family,
 * phones) are each an include of the same list layout and so each get a separate
 * IncludePersonalDataListBinding instance. It also exposes a back button, an edit button, a title,
 * the scroll view, a LinearLayout container, and the cabinet-not-found include with its guideline.
 * inflate builds the tree and hands it to bind, which looks up the twelve children in a fixed
 * order and constructs the binding only when all are present, otherwise throwing with the first
 * missing id.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentPersonalDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five list sections share one binding type, so code that fills them can treat them alike;
   * each instance is bound from a different include root view.
   */
  @NonNull
  public final IncludePersonalDataListBinding address;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final IncludeCabinetNotFoundBinding cabinetNotFound;

  @NonNull
  public final Guideline cabinetNotFoundGuideline;

  /**
   * Here container is a LinearLayout, an actual parent view, unlike the Group of the same name in
   * the payslip binding.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IncludePersonalDataListBinding docs;

  @NonNull
  public final CircleImageButton editBtn;

  @NonNull
  public final IncludePersonalDataListBinding emails;

  @NonNull
  public final IncludePersonalDataListBinding family;

  @NonNull
  public final IncludePersonalDataListBinding phones;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title;

  private FragmentPersonalDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePersonalDataListBinding address, @NonNull CircleImageButton backButton,
      @NonNull IncludeCabinetNotFoundBinding cabinetNotFound,
      @NonNull Guideline cabinetNotFoundGuideline, @NonNull LinearLayout container,
      @NonNull IncludePersonalDataListBinding docs, @NonNull CircleImageButton editBtn,
      @NonNull IncludePersonalDataListBinding emails,
      @NonNull IncludePersonalDataListBinding family,
      @NonNull IncludePersonalDataListBinding phones, @NonNull NestedScrollView scroll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.backButton = backButton;
    this.cabinetNotFound = cabinetNotFound;
    this.cabinetNotFoundGuideline = cabinetNotFoundGuideline;
    this.container = container;
    this.docs = docs;
    this.editBtn = editBtn;
    this.emails = emails;
    this.family = family;
    this.phones = phones;
    this.scroll = scroll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself for bind; when
    // attachToParent is true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported: address is checked first, so a tree lacking
    // both address and title reports address.
    missingId: {
      id = R.id.address;
      View address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }
      // The include binding is created as soon as its root is found, so a missing child inside the
      // address list throws from IncludePersonalDataListBinding.bind before later ids here are
      // checked.
      IncludePersonalDataListBinding binding_address = IncludePersonalDataListBinding.bind(address);

      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cabinet_not_found;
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

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.docs;
      View docs = ViewBindings.findChildViewById(rootView, id);
      if (docs == null) {
        break missingId;
      }
      IncludePersonalDataListBinding binding_docs = IncludePersonalDataListBinding.bind(docs);

      id = R.id.edit_btn;
      CircleImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.emails;
      View emails = ViewBindings.findChildViewById(rootView, id);
      if (emails == null) {
        break missingId;
      }
      IncludePersonalDataListBinding binding_emails = IncludePersonalDataListBinding.bind(emails);

      id = R.id.family;
      View family = ViewBindings.findChildViewById(rootView, id);
      if (family == null) {
        break missingId;
      }
      IncludePersonalDataListBinding binding_family = IncludePersonalDataListBinding.bind(family);

      id = R.id.phones;
      View phones = ViewBindings.findChildViewById(rootView, id);
      if (phones == null) {
        break missingId;
      }
      IncludePersonalDataListBinding binding_phones = IncludePersonalDataListBinding.bind(phones);

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires bind to receive the layout's own ConstraintLayout root; passing another
      // view fails here or at an earlier lookup.
      return new FragmentPersonalDataBinding((ConstraintLayout) rootView, binding_address,
          backButton, binding_cabinetNotFound, cabinetNotFoundGuideline, container, binding_docs,
          editBtn, binding_emails, binding_family, binding_phones, scroll, title);
    }
    // getResourceName turns the stored int id into its full resource name, so the exception text
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
