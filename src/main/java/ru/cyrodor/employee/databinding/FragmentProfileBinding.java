/*
 * Binds the views of the profile layout to typed fields. inflate creates the layout and hands its
 * root to bind. bind looks up seven children in a fixed order and passes them to the private
 * constructor. The first missing id ends the lookups and is reported in a NullPointerException.
 * Each field is final and set once.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeButton;

  @NonNull
  public final TextView fioTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView licence;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this, after all seven lookups found their views.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeButton, @NonNull TextView fioTextView,
      @NonNull ImageView iconImageView, @NonNull TextView licence, @NonNull TextView phoneTv,
      @NonNull RecyclerView recycler, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fioTextView = fioTextView;
    this.iconImageView = iconImageView;
    this.licence = licence;
    this.phoneTv = phoneTv;
    this.recycler = recycler;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters of the XML root are ignored until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand below, so bind receives the
    // inflated root rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // True with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id in place. If phone_tv is
    // absent, for example, id is R.id.phone_tv and recycler and version_textView are never
    // searched.
    missingId: {
      id = R.id.close_button;
      CircleImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so fio_textView must match the layout exactly, including
      // its capital V.
      id = R.id.fio_textView;
      TextView fioTextView = ViewBindings.findChildViewById(rootView, id);
      if (fioTextView == null) {
        break missingId;
      }

      id = R.id.icon_imageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.version_textView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after every id was found.
      return new FragmentProfileBinding((ConstraintLayout) rootView, closeButton, fioTextView,
          iconImageView, licence, phoneTv, recycler, versionTextView);
    }
    // Turns the id left by the break into its full resource name, so the message ends in the
    // missing id, such as id/licence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
