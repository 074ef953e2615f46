/*
 * Binds a transaction receipt row: a ConstraintLayout root with a file icon, a title and a
 * subtitle. Inflation keeps the view detached and adds it to the parent only on request. bind then
 * locates file_icon, subtitle and title and returns them with the root cast to ConstraintLayout.
 * The first child not found stops binding with a NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

public final class ListItemTransactionReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemTransactionReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_transaction_receipt, parent, false);
    // A true flag with a null parent fails in addView, so the flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransactionReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run file_icon, subtitle, then title; if subtitle and title were both missing, the
    // message would name subtitle because it is checked first.
    missingId: {
      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemTransactionReceiptBinding((ConstraintLayout) rootView, fileIcon, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
