/*
 * Holds typed references to the views of the fragment_login_sms_code layout, so callers can reach
 * them without looking each one up. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind, and bind alone can wrap a tree that was inflated elsewhere.
 * bind resolves thirteen child IDs in a fixed order and only then calls the private constructor,
 * so every public field of a returned instance is non-null. The first ID that is not found stops
 * the lookups and becomes a NullPointerException naming that resource.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;
import ru.cyrodor.employee.ui.core.views.HighlightedTextView;
import ru.cyrodor.employee.ui.login.views.AuthPhoneCodeView;

public final class FragmentLoginSmsCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final Group callGroup;

  @NonNull
  public final AuthPhoneCodeView codeInput;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final HighlightedTextView goToCall;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final HighlightedTextView resend;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final TextView resendTimer;

  @NonNull
  public final ActionButton signInButton;

  @NonNull
  public final TextView smsHint;

  @NonNull
  public final TextView smsHintTitle;

  /**
   * Private, so bind is the only place an instance is built; it receives views that bind has
   * already checked for null and stores them as given.
   */
  private FragmentLoginSmsCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull Group callGroup,
      @NonNull AuthPhoneCodeView codeInput, @NonNull View divider1, @NonNull View divider2,
      @NonNull HighlightedTextView goToCall, @NonNull ProgressBar progress,
      @NonNull HighlightedTextView resend, @NonNull TextView resendText,
      @NonNull TextView resendTimer, @NonNull ActionButton signInButton,
      @NonNull TextView smsHint, @NonNull TextView smsHintTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callGroup = callGroup;
    this.codeInput = codeInput;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.goToCall = goToCall;
    this.progress = progress;
    this.resend = resend;
    this.resendText = resendText;
    this.resendTimer = resendTimer;
    this.signInButton = signInButton;
    this.smsHint = smsHint;
    this.smsHintTitle = smsHintTitle;
  }

  /**
   * The ConstraintLayout return type, narrower than the interface's View, lets callers use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentLoginSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it.
   */
  @NonNull
  public static FragmentLoginSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself; a non-null parent still
    // supplies layout params, and attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_login_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSmsCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the first ID not found; e.g. if back_button and call_group exist but code_input
    // does not, id ends as R.id.code_input.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when the ID is absent.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.call_group;
      Group callGroup = ViewBindings.findChildViewById(rootView, id);
      if (callGroup == null) {
        break missingId;
      }

      id = R.id.code_input;
      AuthPhoneCodeView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.go_to_call;
      HighlightedTextView goToCall = ViewBindings.findChildViewById(rootView, id);
      if (goToCall == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resend;
      HighlightedTextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.resend_text;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.resend_timer;
      TextView resendTimer = ViewBindings.findChildViewById(rootView, id);
      if (resendTimer == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      ActionButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sms_hint;
      TextView smsHint = ViewBindings.findChildViewById(rootView, id);
      if (smsHint == null) {
        break missingId;
      }

      id = R.id.sms_hint_title;
      TextView smsHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (smsHintTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a ConstraintLayout
      // passes the lookups but fails here with ClassCastException.
      return new FragmentLoginSmsCodeBinding((ConstraintLayout) rootView, backButton, callGroup,
          codeInput, divider1, divider2, goToCall, progress, resend, resendText, resendTimer,
          signInButton, smsHint, smsHintTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
