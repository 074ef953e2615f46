/*
 * Binds the views of the privileges order layout to typed fields. inflate creates the layout and
 * passes its root to bind. bind looks up twenty-two ids in a fixed order, wraps the one with id
 * reload in an IncludePageReloadBinding, and hands everything to the private constructor. The
 * first id that is not found stops the lookups and is reported in a NullPointerException. A root
 * that is not a ConstraintLayout fails on the cast at the end. Each field is final and set once,
 * so the instance keeps the views present at bind time.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.core.views.ActionButton;
import ru.cyrodor.employee.ui.core.views.CircleImageButton;

public final class FragmentPrivilegesOrderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backButton;

  /**
   * Found by its own id, separately from edittext; bind does not derive either view from the
   * other.
   */
  @NonNull
  public final TextInputLayout commentsInputLayout;

  @NonNull
  public final View disableClickView;

  @NonNull
  public final View documentsBg;

  @NonNull
  public final TextView documentsBulletPoints;

  @NonNull
  public final TextView documentsTitle;

  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final RecyclerView filesContainer;

  /**
   * These Guidelines are looked up like ordinary views, so they must be present in the layout or
   * bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The Barrier is bound the same way and is just as required.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final View infoBg;

  @NonNull
  public final TextView infoDescription;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final View inputsBg;

  @NonNull
  public final LinearLayout inputsContainer;

  @NonNull
  public final TextView inputsTitle;

  @NonNull
  public final ActionButton orderButton;

  /**
   * This is the binding of the included layout with id reload, not a plain view.
   */
  @NonNull
  public final IncludePageReloadBinding reload;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView title;

  private FragmentPrivilegesOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backButton, @NonNull TextInputLayout commentsInputLayout,
      @NonNull View disableClickView, @NonNull View documentsBg,
      @NonNull TextView documentsBulletPoints, @NonNull TextView documentsTitle,
      @NonNull TextInputEditText edittext, @NonNull RecyclerView filesContainer,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Barrier headerBarrier, @NonNull View infoBg, @NonNull TextView infoDescription,
      @NonNull TextView infoTitle, @NonNull View inputsBg, @NonNull LinearLayout inputsContainer,
      @NonNull TextView inputsTitle, @NonNull ActionButton orderButton,
      @NonNull IncludePageReloadBinding reload, @NonNull NestedScrollView scroll,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.commentsInputLayout = commentsInputLayout;
    this.disableClickView = disableClickView;
    this.documentsBg = documentsBg;
    this.documentsBulletPoints = documentsBulletPoints;
    this.documentsTitle = documentsTitle;
    this.edittext = edittext;
    this.filesContainer = filesContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerBarrier = headerBarrier;
    this.infoBg = infoBg;
    this.infoDescription = infoDescription;
    this.infoTitle = infoTitle;
    this.inputsBg = inputsBg;
    this.inputsContainer = inputsContainer;
    this.inputsTitle = inputsTitle;
    this.orderButton = orderButton;
    this.reload = reload;
    this.scroll = scroll;
    this.shimmer = shimmer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivilegesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters on the XML root are ignored until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivilegesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent only supplies layout parameters. Attaching happens
    // by hand below, because LayoutInflater would otherwise return parent and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_privileges_order, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivilegesOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block that each failed lookup leaves early. For example, if header_barrier is
    // missing, the ten lookups before it have passed and id is R.id.header_barrier at the break;
    // the later ids are not tried.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches only below rootView and returns null when nothing matches. The
      // view class comes from the local variable, so a view of another type under this id fails
      // with a ClassCastException.
      CircleImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.comments_input_layout;
      TextInputLayout commentsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsInputLayout == null) {
        break missingId;
      }

      id = R.id.disable_click_view;
      View disableClickView = ViewBindings.findChildViewById(rootView, id);
      if (disableClickView == null) {
        break missingId;
      }

      id = R.id.documents_bg;
      View documentsBg = ViewBindings.findChildViewById(rootView, id);
      if (documentsBg == null) {
        break missingId;
      }

      id = R.id.documents_bullet_points;
      TextView documentsBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (documentsBulletPoints == null) {
        break missingId;
      }

      id = R.id.documents_title;
      TextView documentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentsTitle == null) {
        break missingId;
      }

      id = R.id.edittext;
      // The TextInputEditText is found directly by its id, not through commentsInputLayout.
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.files_container;
      RecyclerView filesContainer = ViewBindings.findChildViewById(rootView, id);
      if (filesContainer == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // Guideline is a View subclass, so the same child search finds it.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.info_bg;
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.info_description;
      TextView infoDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.inputs_bg;
      View inputsBg = ViewBindings.findChildViewById(rootView, id);
      if (inputsBg == null) {
        break missingId;
      }

      id = R.id.inputs_container;
      LinearLayout inputsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputsContainer == null) {
        break missingId;
      }

      id = R.id.inputs_title;
      TextView inputsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputsTitle == null) {
        break missingId;
      }

      id = R.id.order_button;
      ActionButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.reload;
      View reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the included binding always gets the view with id
      // reload.
      IncludePageReloadBinding binding_reload = IncludePageReloadBinding.bind(reload);

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A wrong root type
      // therefore shows up as a ClassCastException only when every id was found.
      return new FragmentPrivilegesOrderBinding((ConstraintLayout) rootView, backButton,
          commentsInputLayout, disableClickView, documentsBg, documentsBulletPoints, documentsTitle,
          edittext, filesContainer, guidelineEnd, guidelineStart, headerBarrier, infoBg,
          infoDescription, infoTitle, inputsBg, inputsContainer, inputsTitle, orderButton,
          binding_reload, scroll, shimmer, title);
    }
    // Converts the id left by the break into its full resource name, so the message names the
    // missing view; for instance, it ends in id/title if the title TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
