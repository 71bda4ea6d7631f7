/*
 * Binds the home_fragment_ranking layout: twenty-three child views under a LinearLayout root,
 * exposed as public final fields. Three groups named first, second and third each pair an
 * ImageView with company, kcal and name TextViews, and a my group, a RecyclerView rv and several
 * single views fill out the rest. bind checks each id in the order the fields are declared and
 * builds the binding only after all are found, and both inflate overloads end in bind.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class HomeFragmentRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * first, second and third share one shape, an ImageView plus three TextViews, so the three
   * groups line up field for field.
   */
  @NonNull
  public final ImageView first;

  @NonNull
  public final TextView firstCompany;

  @NonNull
  public final TextView firstKcal;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView member;

  @NonNull
  public final TextView myCompany;

  @NonNull
  public final TextView myKcal;

  /**
   * myName, myCompany and myKcal mirror the name, company and kcal TextViews of the three groups,
   * with myTargetDays added; targetDays is a separate view from myTargetDays.
   */
  @NonNull
  public final TextView myName;

  @NonNull
  public final TextView myTargetDays;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView rankIv;

  @NonNull
  public final ImageView red;

  /**
   * bind only finds rv; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView second;

  @NonNull
  public final TextView secondCompany;

  @NonNull
  public final TextView secondKcal;

  @NonNull
  public final TextView secondName;

  @NonNull
  public final TextView targetDays;

  @NonNull
  public final ImageView third;

  @NonNull
  public final TextView thirdCompany;

  @NonNull
  public final TextView thirdKcal;

  @NonNull
  public final TextView thirdName;

  /**
   * Parameter order must match the call in bind; every parameter is a view type and most are
   * TextView, so swapping two arguments would compile yet bind views to the wrong fields.
   */
  private HomeFragmentRankingBinding(@NonNull LinearLayout rootView, @NonNull ImageView first,
      @NonNull TextView firstCompany, @NonNull TextView firstKcal, @NonNull TextView firstName,
      @NonNull ImageView image, @NonNull TextView member, @NonNull TextView myCompany,
      @NonNull TextView myKcal, @NonNull TextView myName, @NonNull TextView myTargetDays,
      @NonNull TextView rank, @NonNull ImageView rankIv, @NonNull ImageView red,
      @NonNull RecyclerView rv, @NonNull ImageView second, @NonNull TextView secondCompany,
      @NonNull TextView secondKcal, @NonNull TextView secondName, @NonNull TextView targetDays,
      @NonNull ImageView third, @NonNull TextView thirdCompany, @NonNull TextView thirdKcal,
      @NonNull TextView thirdName) {
    this.rootView = rootView;
    this.first = first;
    this.firstCompany = firstCompany;
    this.firstKcal = firstKcal;
    this.firstName = firstName;
    this.image = image;
    this.member = member;
    this.myCompany = myCompany;
    this.myKcal = myKcal;
    this.myName = myName;
    this.myTargetDays = myTargetDays;
    this.rank = rank;
    this.rankIv = rankIv;
    this.red = red;
    this.rv = rv;
    this.second = second;
    this.secondCompany = secondCompany;
    this.secondKcal = secondKcal;
    this.secondName = secondName;
    this.targetDays = targetDays;
    this.third = third;
    this.thirdCompany = thirdCompany;
    this.thirdKcal = thirdKcal;
    this.thirdName = thirdName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the 23 lookups is a separate findViewById search of the tree, so call bind once and
   * keep the result rather than looking views up again.
   */
  @NonNull
  public static HomeFragmentRankingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first;
      ImageView first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = R.id.first_company;
      TextView firstCompany = rootView.findViewById(id);
      if (firstCompany == null) {
        break missingId;
      }

      id = R.id.first_kcal;
      TextView firstKcal = rootView.findViewById(id);
      if (firstKcal == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      // image and rank_iv are ImageViews separate from the first, second and third ones; each of
      // these ids must be present in the layout or bind fails.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = rootView.findViewById(id);
      if (member == null) {
        break missingId;
      }

      id = R.id.my_company;
      TextView myCompany = rootView.findViewById(id);
      if (myCompany == null) {
        break missingId;
      }

      id = R.id.my_kcal;
      TextView myKcal = rootView.findViewById(id);
      if (myKcal == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = rootView.findViewById(id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_target_days;
      TextView myTargetDays = rootView.findViewById(id);
      if (myTargetDays == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rank_iv;
      ImageView rankIv = rootView.findViewById(id);
      if (rankIv == null) {
        break missingId;
      }

      id = R.id.red;
      ImageView red = rootView.findViewById(id);
      if (red == null) {
        break missingId;
      }

      // R.id.rv is resolved only within this layout's tree; the sport fragment binding also has an
      // rv, and each binding sees only views under its own root.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.second;
      ImageView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.second_company;
      TextView secondCompany = rootView.findViewById(id);
      if (secondCompany == null) {
        break missingId;
      }

      id = R.id.second_kcal;
      TextView secondKcal = rootView.findViewById(id);
      if (secondKcal == null) {
        break missingId;
      }

      id = R.id.second_name;
      TextView secondName = rootView.findViewById(id);
      if (secondName == null) {
        break missingId;
      }

      id = R.id.target_days;
      TextView targetDays = rootView.findViewById(id);
      if (targetDays == null) {
        break missingId;
      }

      id = R.id.third;
      ImageView third = rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      id = R.id.third_company;
      TextView thirdCompany = rootView.findViewById(id);
      if (thirdCompany == null) {
        break missingId;
      }

      id = R.id.third_kcal;
      TextView thirdKcal = rootView.findViewById(id);
      if (thirdKcal == null) {
        break missingId;
      }

      id = R.id.third_name;
      TextView thirdName = rootView.findViewById(id);
      if (thirdName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; adding a field means adding a lookup
      // above, a parameter, an assignment and an argument here, all in matching positions.
      return new HomeFragmentRankingBinding((LinearLayout) rootView, first, firstCompany, firstKcal,
          firstName, image, member, myCompany, myKcal, myName, myTargetDays, rank, rankIv, red, rv,
          second, secondCompany, secondKcal, secondName, targetDays, third, thirdCompany, thirdKcal,
          thirdName);
    }
    // Example: if every lookup through my_target_days succeeds and rank fails, id equals R.id.rank
    // and the message ends with a name in package:id/rank form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
