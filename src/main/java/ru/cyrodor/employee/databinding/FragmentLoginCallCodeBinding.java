/*
 * Binds the fragment_login_call_code layout, a ConstraintLayout holding fourteen required child
 * views, several of them custom types such as ActionButton, CircleImageButton, HighlightedTextView
 * and AuthPhoneCodeView. inflate creates the tree and defers to bind, which resolves each id in
 * declaration order, stops at the first absent one and throws with that id's resource name, and
 * otherwise hands all fourteen views to the private constructor. Callers keep the returned
 * instance and read its public final fields directly; nothing in it changes after construction.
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

public final class FragmentLoginCallCodeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, the same type bind casts the incoming
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  @NonNull
  public final TextView callIncoming;

  @NonNull
  public final AuthPhoneCodeView codeInput;

  /**
   * divider1 and divider2 come from the ids divider_1 and divider_2; the field names drop the
   * underscore, so searching the layout needs the id spelling.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final HighlightedTextView goToSms;

  @NonNull
  public final TextView phoneCallSubtitle;

  @NonNull
  public final TextView phoneCallTitle;

  @NonNull
  public final ProgressBar progressCall;

  @NonNull
  public final HighlightedTextView resend;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final TextView resendTimer;

  @NonNull
  public final ActionButton signInButton;

  /**
   * A ConstraintLayout Group sets visibility for the views it references; which views those are is
   * set in the layout, not in this class.
   */
  @NonNull
  public final Group smsGroup;

  /**
   * Called only from bind once all fourteen lookups succeed; it stores references and does no
   * checks of its own.
   */
  private FragmentLoginCallCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull TextView callIncoming,
      @NonNull AuthPhoneCodeView codeInput, @NonNull View divider1, @NonNull View divider2,
      @NonNull HighlightedTextView goToSms, @NonNull TextView phoneCallSubtitle,
      @NonNull TextView phoneCallTitle, @NonNull ProgressBar progressCall,
      @NonNull HighlightedTextView resend, @NonNull TextView resendText,
      @NonNull TextView resendTimer, @NonNull ActionButton signInButton, @NonNull Group smsGroup) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callIncoming = callIncoming;
    this.codeInput = codeInput;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.goToSms = goToSms;
    this.phoneCallSubtitle = phoneCallSubtitle;
    this.phoneCallTitle = phoneCallTitle;
    this.progressCall = progressCall;
    this.resend = resend;
    this.resendText = resendText;
    this.resendTimer = resendTimer;
    this.signInButton = signInButton;
    this.smsGroup = smsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCallCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCallCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root manually so bind always receives the layout's
    // root view; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_login_call_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCallCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Every lookup first writes its id, so a break leaves id on the view that was missing. For
    // instance, if resend_timer is absent, the eleven lookups before it succeed, id becomes
    // R.id.resend_timer, and the message names that id even when later ones such as sms_group are
    // missing too.
    missingId: {
      id = R.id.back_button;
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.call_incoming;
      TextView callIncoming = ViewBindings.findChildViewById(rootView, id);
      if (callIncoming == null) {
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

      id = R.id.go_to_sms;
      HighlightedTextView goToSms = ViewBindings.findChildViewById(rootView, id);
      if (goToSms == null) {
        break missingId;
      }

      id = R.id.phone_call_subtitle;
      TextView phoneCallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallSubtitle == null) {
        break missingId;
      }

      id = R.id.phone_call_title;
      TextView phoneCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallTitle == null) {
        break missingId;
      }

      id = R.id.progress_call;
      ProgressBar progressCall = ViewBindings.findChildViewById(rootView, id);
      if (progressCall == null) {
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

      id = R.id.sms_group;
      Group smsGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsGroup == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast requires the layout root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown rather than the missing-view
      // error.
      return new FragmentLoginCallCodeBinding((ConstraintLayout) rootView, backButton, callIncoming,
          codeInput, divider1, divider2, goToSms, phoneCallSubtitle, phoneCallTitle, progressCall,
          resend, resendText, resendTimer, signInButton, smsGroup);
    }
    // Resources.getResourceName turns the numeric id into its full resource name, which makes the
    // exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
