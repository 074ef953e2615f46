/*
 * Binds the personal data access layout: a back button, a title, a rounded background view and an
 * embedded PIN code layout. inflate produces the view tree and passes it to bind, which resolves
 * the four children in order and throws a NullPointerException naming the first missing id.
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

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentPersonalDataAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * A nested FragmentPinCodeBinding, so the PIN entry views are reached through codeEnterLayout
   * rather than through fields of this class.
   */
  @NonNull
  public final FragmentPinCodeBinding codeEnterLayout;

  @NonNull
  public final View roundedBg;

  @NonNull
  public final TextView title;

  private FragmentPersonalDataAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull FragmentPinCodeBinding codeEnterLayout,
      @NonNull View roundedBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeEnterLayout = codeEnterLayout;
    this.roundedBg = roundedBg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDataAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDataAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_data_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDataAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code_enter_layout;
      View codeEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeEnterLayout == null) {
        break missingId;
      }
      // The included root must itself pass FragmentPinCodeBinding.bind, so a missing PIN code
      // child throws from there with that child's id.
      FragmentPinCodeBinding binding_codeEnterLayout = FragmentPinCodeBinding.bind(codeEnterLayout);

      id = R.id.rounded_bg;
      View roundedBg = ViewBindings.findChildViewById(rootView, id);
      if (roundedBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPersonalDataAccessBinding((ConstraintLayout) rootView, backButton,
          binding_codeEnterLayout, roundedBg, title);
    }
    // If rounded_bg were the missing view, id would still hold R.id.rounded_bg here and the
    // message would end with "id/rounded_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
