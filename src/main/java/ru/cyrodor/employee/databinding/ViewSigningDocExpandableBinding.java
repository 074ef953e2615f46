/*
 * Gives typed access to the expandable signing document layout: an expandToggle text, a
 * RecyclerView and a signatureCount text. inflate attaches the layout's views to the given parent
 * and then has bind look them up under it; bind throws on the first id it cannot find.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;

/**
 * Binds view_signing_doc_expandable. Its views are added straight into the ConstraintLayout passed
 * to inflate, so the root is that parent, kept as a plain View. Every child view (expandToggle,
 * recycler and signatureCount) must be present, or bind throws.
 */
public final class ViewSigningDocExpandableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expandToggle;

  /**
   * Found by id only; no adapter or layout manager is set here, and a RecyclerView shows nothing
   * until both are.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView signatureCount;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private ViewSigningDocExpandableBinding(@NonNull View rootView, @NonNull TextView expandToggle,
      @NonNull RecyclerView recycler, @NonNull TextView signatureCount) {
    this.rootView = rootView;
    this.expandToggle = expandToggle;
    this.recycler = recycler;
    this.signatureCount = signatureCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSigningDocExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would otherwise reach the inflater; this gives a clear exception named parent
    // instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_signing_doc_expandable, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSigningDocExpandableBinding bind(@NonNull View rootView) {
    int id;
    // The block ends in a return, so falling out of it only happens through a break.
    missingId: {
      id = R.id.expand_toggle;
      TextView expandToggle = ViewBindings.findChildViewById(rootView, id);
      if (expandToggle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.signature_count;
      TextView signatureCount = ViewBindings.findChildViewById(rootView, id);
      if (signatureCount == null) {
        break missingId;
      }

      // Passes rootView unchanged, so getRoot later returns exactly the view the caller gave to
      // bind.
      return new ViewSigningDocExpandableBinding(rootView, expandToggle, recycler, signatureCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
