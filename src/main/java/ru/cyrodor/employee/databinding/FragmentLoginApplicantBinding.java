/*
 * Gives typed access to five views of the fragment_login_applicant layout under a LinearLayout
 * root. The inflate overloads build the view tree and pass its root to bind, which finds each
 * required child by id in a fixed order and constructs the binding only when all five exist;
 * otherwise it throws a NullPointerException naming the first id it failed to find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.HighlightedTextView;

public final class FragmentLoginApplicantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get no subtype-specific methods for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView title;

  @NonNull
  public final HighlightedTextView toEmployeeButton;

  @NonNull
  public final ActionButton vacanciesButton;

  private FragmentLoginApplicantBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView mainText, @NonNull TextView title,
      @NonNull HighlightedTextView toEmployeeButton, @NonNull ActionButton vacanciesButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.mainText = mainText;
    this.title = title;
    this.toEmployeeButton = toEmployeeButton;
    this.vacanciesButton = vacanciesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginApplicantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always gets the layout root; passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_applicant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginApplicantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking from this block skips the return and leaves id set to the lookup that failed; for
    // example, if main_text is absent, id equals R.id.main_text and only divider has been found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_employee_button;
      HighlightedTextView toEmployeeButton = ViewBindings.findChildViewById(rootView, id);
      if (toEmployeeButton == null) {
        break missingId;
      }

      id = R.id.vacancies_button;
      ActionButton vacanciesButton = ViewBindings.findChildViewById(rootView, id);
      if (vacanciesButton == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root type; a different root throws
      // ClassCastException.
      return new FragmentLoginApplicantBinding((LinearLayout) rootView, divider, mainText, title,
          toEmployeeButton, vacanciesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
