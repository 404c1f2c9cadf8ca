/*
 * Binds the dashboard layout's views to typed fields. inflate always inflates without attaching,
 * adds the root to the parent itself when asked, then passes that root to bind. bind looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find. The root must be a LinearLayout, because bind casts it.
 */
package com.example.stocksimulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.stocksimulation.R;

/**
 * View binding for fragment_dashboard: the user's name and avatar, cash, holding value, total,
 * the "More" link and the list of held stocks.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewuserimage;

  @NonNull
  public final LinearLayout layoutholdStocklist;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewcash;

  @NonNull
  public final TextView textViewhold;

  @NonNull
  public final TextView textViewtotal;

  @NonNull
  public final TextView textViewuserName;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewuserimage, @NonNull LinearLayout layoutholdStocklist,
      @NonNull TextView textViewMore, @NonNull TextView textViewcash,
      @NonNull TextView textViewhold, @NonNull TextView textViewtotal,
      @NonNull TextView textViewuserName) {
    this.rootView = rootView;
    this.imageViewuserimage = imageViewuserimage;
    this.layoutholdStocklist = layoutholdStocklist;
    this.textViewMore = textViewMore;
    this.textViewcash = textViewcash;
    this.textViewhold = textViewhold;
    this.textViewtotal = textViewtotal;
    this.textViewuserName = textViewuserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the throw below while id still holds the
    // id that failed.
    missingId: {
      id = R.id.imageViewuserimage;
      ImageView imageViewuserimage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewuserimage == null) {
        break missingId;
      }

      id = R.id.layoutholdStocklist;
      LinearLayout layoutholdStocklist = ViewBindings.findChildViewById(rootView, id);
      if (layoutholdStocklist == null) {
        break missingId;
      }

      id = R.id.textView_More;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textViewcash;
      TextView textViewcash = ViewBindings.findChildViewById(rootView, id);
      if (textViewcash == null) {
        break missingId;
      }

      id = R.id.textViewhold;
      TextView textViewhold = ViewBindings.findChildViewById(rootView, id);
      if (textViewhold == null) {
        break missingId;
      }

      id = R.id.textViewtotal;
      TextView textViewtotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewtotal == null) {
        break missingId;
      }

      id = R.id.textViewuserName;
      TextView textViewuserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewuserName == null) {
        break missingId;
      }

      // Reached only when all seven views were found, in the order they are looked up.
      return new FragmentDashboardBinding((LinearLayout) rootView, imageViewuserimage,
          layoutholdStocklist, textViewMore, textViewcash, textViewhold, textViewtotal,
          textViewuserName);
    }
    // The failing id is turned into its full resource name for the message, for example
    // "com.example.stocksimulation:id/textViewcash" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
