/*
 * Gives typed, ready-resolved references to the views of the fragment_login_employee layout.
 * Callers either inflate the layout through one of the inflate overloads or hand an already
 * inflated root to bind. Every path ends in bind, which looks up each required child id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The root and all
 * nineteen child references are final and set once by the private constructor, so one binding
 * always refers to the single view tree it was built from.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.HighlightedTextView;

public final class FragmentLoginEmployeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier advertBottomBarrier;

  @NonNull
  public final AppCompatCheckBox advertCheck;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so those views are shown or hidden together through this one reference.
   */
  @NonNull
  public final Group advertGroup;

  @NonNull
  public final TextView advertTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView employeeTitle;

  @NonNull
  public final TextInputLayout firstName;

  @NonNull
  public final TextInputLayout lastName;

  @NonNull
  public final Barrier licenceBottomBarrier;

  @NonNull
  public final TextInputLayout middleName;

  @NonNull
  public final Chip noMiddleNameChip;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneNumber;

  @NonNull
  public final ActionButton signInButton;

  @NonNull
  public final TextInputLayout snils;

  @NonNull
  public final TextInputEditText snilsEditText;

  @NonNull
  public final AppCompatCheckBox termsCheck;

  @NonNull
  public final TextView termsTv;

  @NonNull
  public final HighlightedTextView toApplicant;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Several parameters share a
   * type (five TextInputLayout, three TextView, and two each of Barrier, AppCompatCheckBox and
   * TextInputEditText), so reordering the arguments in that call still compiles but leaves fields
   * pointing at the wrong views.
   */
  private FragmentLoginEmployeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier advertBottomBarrier, @NonNull AppCompatCheckBox advertCheck,
      @NonNull Group advertGroup, @NonNull TextView advertTv, @NonNull View divider,
      @NonNull TextView employeeTitle, @NonNull TextInputLayout firstName,
      @NonNull TextInputLayout lastName, @NonNull Barrier licenceBottomBarrier,
      @NonNull TextInputLayout middleName, @NonNull Chip noMiddleNameChip,
      @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneNumber,
      @NonNull ActionButton signInButton, @NonNull TextInputLayout snils,
      @NonNull TextInputEditText snilsEditText, @NonNull AppCompatCheckBox termsCheck,
      @NonNull TextView termsTv, @NonNull HighlightedTextView toApplicant) {
    this.rootView = rootView;
    this.advertBottomBarrier = advertBottomBarrier;
    this.advertCheck = advertCheck;
    this.advertGroup = advertGroup;
    this.advertTv = advertTv;
    this.divider = divider;
    this.employeeTitle = employeeTitle;
    this.firstName = firstName;
    this.lastName = lastName;
    this.licenceBottomBarrier = licenceBottomBarrier;
    this.middleName = middleName;
    this.noMiddleNameChip = noMiddleNameChip;
    this.phoneEditText = phoneEditText;
    this.phoneNumber = phoneNumber;
    this.signInButton = signInButton;
    this.snils = snils;
    this.snilsEditText = snilsEditText;
    this.termsCheck = termsCheck;
    this.termsTv = termsTv;
    this.toApplicant = toApplicant;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root element are not
   * applied until the view is added to some parent.
   */
  @NonNull
  public static FragmentLoginEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent still lets it build the root's layout
    // params from that parent, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_login_employee, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmployeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives failure a single exit. Each step writes its id into id before
    // searching, and the first null result breaks out with id still holding that value, skipping
    // the constructor. Because lookups run top to bottom, when several views are absent only the
    // earliest one in this order is reported.
    missingId: {
      id = R.id.advert_bottom_barrier;
      // findChildViewById returns null when no view below rootView has the id. The result is
      // assigned to the declared type without a check, so a view of an incompatible class under
      // this id ends in a ClassCastException instead of the null branch.
      Barrier advertBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (advertBottomBarrier == null) {
        break missingId;
      }

      id = R.id.advert_check;
      AppCompatCheckBox advertCheck = ViewBindings.findChildViewById(rootView, id);
      if (advertCheck == null) {
        break missingId;
      }

      id = R.id.advert_group;
      Group advertGroup = ViewBindings.findChildViewById(rootView, id);
      if (advertGroup == null) {
        break missingId;
      }

      id = R.id.advert_tv;
      TextView advertTv = ViewBindings.findChildViewById(rootView, id);
      if (advertTv == null) {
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

      id = R.id.first_name;
      TextInputLayout firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputLayout lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.licence_bottom_barrier;
      Barrier licenceBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (licenceBottomBarrier == null) {
        break missingId;
      }

      id = R.id.middle_name;
      TextInputLayout middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.no_middle_name_chip;
      Chip noMiddleNameChip = ViewBindings.findChildViewById(rootView, id);
      if (noMiddleNameChip == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      ActionButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.snils;
      TextInputLayout snils = ViewBindings.findChildViewById(rootView, id);
      if (snils == null) {
        break missingId;
      }

      id = R.id.snils_edit_text;
      TextInputEditText snilsEditText = ViewBindings.findChildViewById(rootView, id);
      if (snilsEditText == null) {
        break missingId;
      }

      id = R.id.terms_check;
      AppCompatCheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsCheck == null) {
        break missingId;
      }

      id = R.id.terms_tv;
      TextView termsTv = ViewBindings.findChildViewById(rootView, id);
      if (termsTv == null) {
        break missingId;
      }

      id = R.id.to_applicant;
      HighlightedTextView toApplicant = ViewBindings.findChildViewById(rootView, id);
      if (toApplicant == null) {
        break missingId;
      }

      // Reached only when all lookups returned views. The cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentLoginEmployeeBinding((ConstraintLayout) rootView, advertBottomBarrier,
          advertCheck, advertGroup, advertTv, divider, employeeTitle, firstName, lastName,
          licenceBottomBarrier, middleName, noMiddleNameChip, phoneEditText, phoneNumber,
          signInButton, snils, snilsEditText, termsCheck, termsTv, toApplicant);
    }
    // Turns the numeric id into a resource name of the form package:type/entry, so a failed
    // sign_in_button lookup yields a message ending in :id/sign_in_button rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
