/*
 * Binds the bonuses card view, a ConstraintLayout root that holds two custom children: the face
 * view and the reverse view. inflate builds the layout and passes it to bind. bind finds both
 * children by id and throws, naming the missing id, if either is absent. The resulting fields are
 * final and stay fixed for the life of the binding.
 */
package ru.cyrodor.employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.employee.R;
import ru.cyrodor.employee.ui.card.main.views.BonusesCardFaceView;
import ru.cyrodor.employee.ui.card.main.views.BonusesCardReverseView;

public final class ViewBonusesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BonusesCardFaceView faceView;

  @NonNull
  public final BonusesCardReverseView reverseView;

  private ViewBonusesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BonusesCardFaceView faceView, @NonNull BonusesCardReverseView reverseView) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.reverseView = reverseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the addView below attaches
    // the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_bonuses_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusesCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // face_view is looked up before reverse_view. Whichever is missing first is the id left in id
    // when the block is exited.
    missingId: {
      id = R.id.face_view;
      BonusesCardFaceView faceView = ViewBindings.findChildViewById(rootView, id);
      if (faceView == null) {
        break missingId;
      }

      id = R.id.reverse_view;
      BonusesCardReverseView reverseView = ViewBindings.findChildViewById(rootView, id);
      if (reverseView == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a ConstraintLayout.
      return new ViewBonusesCardBinding((ConstraintLayout) rootView, faceView, reverseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
