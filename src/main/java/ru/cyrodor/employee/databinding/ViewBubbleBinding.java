/*
 * Binds the bubble layout by adding its views straight into a parent the caller supplies, so that
 * parent becomes the binding's root. inflate requires a parent, inflates into it, and then binds
 * the parent itself. bind then finds five required children by id. It either builds the holder or
 * throws a NullPointerException naming the first id it could not find. The root is typed only as
 * View and is never cast, so any view that contains these children can be bound.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.bubble.BubbleBgView;

public final class ViewBubbleBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, this is the caller's parent container,
   * not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BubbleBgView bg;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView bubbleTextView;

  @NonNull
  public final Flow flow;

  @NonNull
  public final Guideline startGuideline;

  private ViewBubbleBinding(@NonNull View rootView, @NonNull BubbleBgView bg,
      @NonNull Space bottomSpace, @NonNull TextView bubbleTextView, @NonNull Flow flow,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomSpace = bottomSpace;
    this.bubbleTextView = bubbleTextView;
    this.flow = flow;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly, so a null parent fails at once with the message "parent" instead of
    // deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout to parent. The return
    // value is ignored, and parent is bound instead.
    inflater.inflate(R.layout.view_bubble, parent);
    // Because parent is bound, getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewBubbleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // Flow and Guideline are layout helpers, but they are looked up and required exactly like
      // the visible children.
      id = R.id.bg;
      BubbleBgView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bubble_text_view;
      TextView bubbleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextView == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, to match the View-typed root field.
      return new ViewBubbleBinding(rootView, bg, bottomSpace, bubbleTextView, flow,
          startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
