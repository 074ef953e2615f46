/*
 * Binds a date input layout whose views are added straight into the caller's container, so bind
 * runs on that container. It exposes two button-like TextViews, three project Spinner views and a
 * TextInputLayout for each of those spinners. bind checks all eight ids in a fixed order and fails
 * on the first absent one, so a returned binding always has every field set.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.documents.general.Spinner;

/**
 * Binds list_item_documents_input_date. Its views are added straight into the FrameLayout passed to
 * inflate, so the root is that parent, kept as a plain View. Every child view (oneYearButton,
 * periodButton, periodEnd, periodEndLabel, periodStart, periodStartLabel, yearOfDocument and
 * yearOfDocumentLabel) must be present, or bind throws.
 */
public final class ListItemDocumentsInputDateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A TextView despite its name, so only TextView and View members are available here.
   */
  @NonNull
  public final TextView oneYearButton;

  @NonNull
  public final TextView periodButton;

  /**
   * The project's documents.general.Spinner, not android.widget.Spinner, so the view at period_end
   * must be that class.
   */
  @NonNull
  public final Spinner periodEnd;

  /**
   * The TextInputLayout that holds periodEnd, located by its own id rather than through
   * periodEnd's parent.
   */
  @NonNull
  public final TextInputLayout periodEndLabel;

  @NonNull
  public final Spinner periodStart;

  @NonNull
  public final TextInputLayout periodStartLabel;

  /**
   * Same project Spinner type as the period fields.
   */
  @NonNull
  public final Spinner yearOfDocument;

  @NonNull
  public final TextInputLayout yearOfDocumentLabel;

  private ListItemDocumentsInputDateBinding(@NonNull View rootView, @NonNull TextView oneYearButton,
      @NonNull TextView periodButton, @NonNull Spinner periodEnd,
      @NonNull TextInputLayout periodEndLabel, @NonNull Spinner periodStart,
      @NonNull TextInputLayout periodStartLabel, @NonNull Spinner yearOfDocument,
      @NonNull TextInputLayout yearOfDocumentLabel) {
    this.rootView = rootView;
    this.oneYearButton = oneYearButton;
    this.periodButton = periodButton;
    this.periodEnd = periodEnd;
    this.periodEndLabel = periodEndLabel;
    this.periodStart = periodStart;
    this.periodStartLabel = periodStartLabel;
    this.yearOfDocument = yearOfDocument;
    this.yearOfDocumentLabel = yearOfDocumentLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentsInputDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must exist because the inflated views are placed into it and then looked up
    // there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no flag attaches by default, so the views end up under parent.
    inflater.inflate(R.layout.list_item_documents_input_date, parent);
    // parent is the view that now holds the inflated children, so it is what gets bound.
    return bind(parent);
  }

  @NonNull
  public static ListItemDocumentsInputDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks: one_year_button, period_button, period_end, period_end_label,
      // period_start, period_start_label, year_of_document, year_of_document_label. If the first
      // three exist but period_end_label does not, id holds R.id.period_end_label at the break.
      id = R.id.one_year_button;
      TextView oneYearButton = ViewBindings.findChildViewById(rootView, id);
      if (oneYearButton == null) {
        break missingId;
      }

      id = R.id.period_button;
      TextView periodButton = ViewBindings.findChildViewById(rootView, id);
      if (periodButton == null) {
        break missingId;
      }

      id = R.id.period_end;
      Spinner periodEnd = ViewBindings.findChildViewById(rootView, id);
      if (periodEnd == null) {
        break missingId;
      }

      id = R.id.period_end_label;
      TextInputLayout periodEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodEndLabel == null) {
        break missingId;
      }

      id = R.id.period_start;
      Spinner periodStart = ViewBindings.findChildViewById(rootView, id);
      if (periodStart == null) {
        break missingId;
      }

      id = R.id.period_start_label;
      TextInputLayout periodStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodStartLabel == null) {
        break missingId;
      }

      id = R.id.year_of_document;
      Spinner yearOfDocument = ViewBindings.findChildViewById(rootView, id);
      if (yearOfDocument == null) {
        break missingId;
      }

      id = R.id.year_of_document_label;
      TextInputLayout yearOfDocumentLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearOfDocumentLabel == null) {
        break missingId;
      }

      // rootView is passed uncast, since any container holding all eight children is accepted.
      return new ListItemDocumentsInputDateBinding(rootView, oneYearButton, periodButton, periodEnd,
          periodEndLabel, periodStart, periodStartLabel, yearOfDocument, yearOfDocumentLabel);
    }
    // id holds the first id whose lookup returned null, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
