/*
 * Binds view_history_progress by inflating it into a required parent and binding that same parent,
 * which getRoot then returns. bind checks container, extra_info_subtitle, number and title in that
 * order, and only a full set reaches the private constructor; the first absent one is named in the
 * thrown NullPointerException.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_history_progress. Its views are added straight into the LinearLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (container,
 * extraInfoSubtitle, number and title) must be present, or bind throws.
 */
public final class ViewHistoryProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView extraInfoSubtitle;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  private ViewHistoryProgressBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull TextView extraInfoSubtitle, @NonNull TextView number, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.extraInfoSubtitle = extraInfoSubtitle;
    this.number = number;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, so nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, as the inflater does whenever a non-null root is given without a flag.
    inflater.inflate(R.layout.view_history_progress, parent);
    // bind must get the parent: the layout's views are its children, and it is the view searched.
    return bind(parent);
  }

  @NonNull
  public static ViewHistoryProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress; if container and extra_info_subtitle are found but
      // number is not, the message names number and title is never searched.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.extra_info_subtitle;
      TextView extraInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewHistoryProgressBinding(rootView, container, extraInfoSubtitle, number, title);
    }
    // Maps id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
