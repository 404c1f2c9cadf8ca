/*
 * Binds the ranking layout's list, its SmartScrollView and the own-rank row's three text views to
 * typed fields. inflate inflates without attaching, adds the root to the parent when asked, and
 * passes that root to bind. bind looks up the five children in a fixed order and either returns
 * the binding or throws with the name of the first missing id. The three text ids are the same
 * ones looked up on each ranking card in the tests.
 */
package com.example.stocksimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.stocksimulation.R;
import com.example.stocksimulation.SmartScrollView;

/**
 * View binding for fragment_notifications: the user's own rank row and the ranking list in its
 * SmartScrollView.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutranklist;

  @NonNull
  public final SmartScrollView smartScrollviewRanklist;

  @NonNull
  public final TextView textViewID;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewholdNum;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutranklist, @NonNull SmartScrollView smartScrollviewRanklist,
      @NonNull TextView textViewID, @NonNull TextView textViewName,
      @NonNull TextView textViewholdNum) {
    this.rootView = rootView;
    this.layoutranklist = layoutranklist;
    this.smartScrollviewRanklist = smartScrollviewRanklist;
    this.textViewID = textViewID;
    this.textViewName = textViewName;
    this.textViewholdNum = textViewholdNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block keeps the failing id in id for the error below.
    missingId: {
      id = R.id.layoutranklist;
      LinearLayout layoutranklist = ViewBindings.findChildViewById(rootView, id);
      if (layoutranklist == null) {
        break missingId;
      }

      id = R.id.smartScrollview_ranklist;
      SmartScrollView smartScrollviewRanklist = ViewBindings.findChildViewById(rootView, id);
      if (smartScrollviewRanklist == null) {
        break missingId;
      }

      id = R.id.textViewID;
      TextView textViewID = ViewBindings.findChildViewById(rootView, id);
      if (textViewID == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewholdNum;
      TextView textViewholdNum = ViewBindings.findChildViewById(rootView, id);
      if (textViewholdNum == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new FragmentNotificationsBinding((LinearLayout) rootView, layoutranklist,
          smartScrollviewRanklist, textViewID, textViewName, textViewholdNum);
    }
    // Names the missing view in its full resource form, for example one ending in
    // "id/textViewholdNum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
