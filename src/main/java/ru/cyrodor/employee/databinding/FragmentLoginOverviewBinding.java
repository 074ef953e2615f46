/*
 * Gives typed references to the ten required views of the fragment_login_overview layout, under a
 * ConstraintLayout root. Inflation through either inflate overload ends in bind, which checks each
 * id in turn and throws a NullPointerException naming the first one not found. Otherwise bind
 * passes everything to the private constructor, and the resulting final references stay bound to
 * that one view tree.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class FragmentLoginOverviewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the given root to ConstraintLayout, so
   * a root of another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView employeeTitle;

  @NonNull
  public final CardView toApplicantCard;

  @NonNull
  public final ActionButton toEmployeeButton;

  @NonNull
  public final ImageView wantToWorkCardArrow;

  @NonNull
  public final ImageView wantToWorkCardPerson;

  @NonNull
  public final TextView wantToWorkCardTitle;

  @NonNull
  public final TextView wantToWorkText;

  @NonNull
  public final TextView wantToWorkTitle;

  /**
   * Four parameters are TextView and two are ImageView, so the argument order in bind must match
   * this list exactly; a swap compiles but binds the wrong views.
   */
  private FragmentLoginOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View divider, @NonNull TextView employeeTitle,
      @NonNull CardView toApplicantCard, @NonNull ActionButton toEmployeeButton,
      @NonNull ImageView wantToWorkCardArrow, @NonNull ImageView wantToWorkCardPerson,
      @NonNull TextView wantToWorkCardTitle, @NonNull TextView wantToWorkText,
      @NonNull TextView wantToWorkTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.employeeTitle = employeeTitle;
    this.toApplicantCard = toApplicantCard;
    this.toEmployeeButton = toEmployeeButton;
    this.wantToWorkCardArrow = wantToWorkCardArrow;
    this.wantToWorkCardPerson = wantToWorkCardPerson;
    this.wantToWorkCardTitle = wantToWorkCardTitle;
    this.wantToWorkText = wantToWorkText;
    this.wantToWorkTitle = wantToWorkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params from the layout's root element
    // are dropped until the view is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is given, it only shapes the root's layout
    // params, and addView below performs the attach, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before looking it up, so breaking out on the first null leaves id
    // naming exactly the view that was not found.
    missingId: {
      id = R.id.barrier;
      // Only the view's class is assumed: findChildViewById returns it typed as Barrier without a
      // check, so a different class under this id throws ClassCastException rather than reaching
      // the null branch.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.employee_title;
      TextView employeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (employeeTitle == null) {
        break missingId;
      }

      id = R.id.to_applicant_card;
      CardView toApplicantCard = ViewBindings.findChildViewById(rootView, id);
      if (toApplicantCard == null) {
        break missingId;
      }

      id = R.id.to_employee_button;
      ActionButton toEmployeeButton = ViewBindings.findChildViewById(rootView, id);
      if (toEmployeeButton == null) {
        break missingId;
      }

      id = R.id.want_to_work_card_arrow;
      ImageView wantToWorkCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (wantToWorkCardArrow == null) {
        break missingId;
      }

      id = R.id.want_to_work_card_person;
      ImageView wantToWorkCardPerson = ViewBindings.findChildViewById(rootView, id);
      if (wantToWorkCardPerson == null) {
        break missingId;
      }

      id = R.id.want_to_work_card_title;
      TextView wantToWorkCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantToWorkCardTitle == null) {
        break missingId;
      }

      id = R.id.want_to_work_text;
      TextView wantToWorkText = ViewBindings.findChildViewById(rootView, id);
      if (wantToWorkText == null) {
        break missingId;
      }

      id = R.id.want_to_work_title;
      TextView wantToWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantToWorkTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every field of the returned binding is
      // non-null.
      return new FragmentLoginOverviewBinding((ConstraintLayout) rootView, barrier, divider,
          employeeTitle, toApplicantCard, toEmployeeButton, wantToWorkCardArrow, wantToWorkCardPerson,
          wantToWorkCardTitle, wantToWorkText, wantToWorkTitle);
    }
    // The resource name, in package:type/entry form, replaces the bare integer id in the message;
    // a failed barrier lookup would give a name ending in :id/barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
