/*
 * Binds the registration final step layout to typed fields. The two inflate overloads turn the
 * layout resource into a view tree and then call bind. bind looks up each required child by id,
 * and the private constructor stores the results so callers reach views through public final
 * fields instead of repeated lookups. bind either returns an instance with every field set or
 * throws, so no field is ever left null. The root must be a ConstraintLayout because bind casts
 * it.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;

public final class FragmentRegistrationFinalStepBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView femaleButton;

  @NonNull
  public final TextView finalStepTitle;

  @NonNull
  public final TextView maleButton;

  private FragmentRegistrationFinalStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout birthDateLayout, @NonNull ActionButton continueButton,
      @NonNull TextInputLayout emailLayout, @NonNull TextView femaleButton,
      @NonNull TextView finalStepTitle, @NonNull TextView maleButton) {
    this.rootView = rootView;
    this.birthDateLayout = birthDateLayout;
    this.continueButton = continueButton;
    this.emailLayout = emailLayout;
    this.femaleButton = femaleButton;
    this.finalStepTitle = finalStepTitle;
    this.maleButton = maleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFinalStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only supplies layout params, and the explicit addView
    // below does the attaching. When attachToParent is true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_final_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFinalStepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves the failing id behind. For example, if
      // birth_date_layout and continue_button are found but email_layout is not, id equals
      // R.id.email_layout when the block is left.
      id = R.id.birth_date_layout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.female_button;
      TextView femaleButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleButton == null) {
        break missingId;
      }

      id = R.id.final_step_title;
      TextView finalStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalStepTitle == null) {
        break missingId;
      }

      id = R.id.male_button;
      TextView maleButton = ViewBindings.findChildViewById(rootView, id);
      if (maleButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentRegistrationFinalStepBinding((ConstraintLayout) rootView, birthDateLayout,
          continueButton, emailLayout, femaleButton, finalStepTitle, maleButton);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
