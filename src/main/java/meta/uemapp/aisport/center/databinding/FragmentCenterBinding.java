/*
 * Gives typed access to the views of the fragment_center layout, whose root must be a
 * LinearLayout. The inflate overloads inflate that layout and hand the root to bind, which finds
 * each required child by ID and passes them all to the private constructor. Every public view
 * field is therefore non-null once a binding exists. If any required ID is absent, bind throws
 * instead of returning a partial binding, and getRoot returns the inflated root that callers show
 * as the fragment's view.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class FragmentCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  private final LinearLayout rootView;

  /**
   * Each public view field below is assigned once in the constructor from a lookup in bind that
   * has already been checked for null.
   */
  public final LinearLayout addressRoot;

  public final LinearLayout allOrderRoot;

  public final ImageView avatar;

  public final ImageView cancel;

  public final TextView cancelDot;

  public final LinearLayout cancelRoot;

  public final LinearLayout clearCacheRoot;

  public final TextView company;

  public final LinearLayout couponAllRoot;

  public final RecyclerView couponRv;

  public final LinearLayout couponRvRoot;

  public final TextView department;

  public final ImageView finish;

  public final TextView finishDot;

  public final LinearLayout finishRoot;

  public final LinearLayout lineServiceRoot;

  public final ImageView msg;

  public final TextView msgCount;

  public final LinearLayout orderRoot;

  public final TextView phone;

  public final LinearLayout serviceRoot;

  public final ImageView setting;

  public final LinearLayout titleRoot;

  public final LinearLayout userInfo;

  public final TextView userName;

  public final ImageView waitPay;

  public final TextView waitPayDot;

  public final LinearLayout waitPayRoot;

  public final ImageView waitReceive;

  public final TextView waitReceiveDot;

  public final LinearLayout waitReceiveRoot;

  /**
   * Only bind calls this, and it passes arguments by position. Adding a view means adding a field,
   * a parameter, an assignment, a lookup in bind and an argument in the same order.
   */
  private FragmentCenterBinding(LinearLayout rootView, LinearLayout addressRoot,
      LinearLayout allOrderRoot, ImageView avatar, ImageView cancel,
      TextView cancelDot, LinearLayout cancelRoot,
      LinearLayout clearCacheRoot, TextView company,
      LinearLayout couponAllRoot, RecyclerView couponRv,
      LinearLayout couponRvRoot, TextView department, ImageView finish,
      TextView finishDot, LinearLayout finishRoot,
      LinearLayout lineServiceRoot, ImageView msg, TextView msgCount,
      LinearLayout orderRoot, TextView phone, LinearLayout serviceRoot,
      ImageView setting, LinearLayout titleRoot, LinearLayout userInfo,
      TextView userName, ImageView waitPay, TextView waitPayDot,
      LinearLayout waitPayRoot, ImageView waitReceive,
      TextView waitReceiveDot, LinearLayout waitReceiveRoot) {
    this.rootView = rootView;
    this.addressRoot = addressRoot;
    this.allOrderRoot = allOrderRoot;
    this.avatar = avatar;
    this.cancel = cancel;
    this.cancelDot = cancelDot;
    this.cancelRoot = cancelRoot;
    this.clearCacheRoot = clearCacheRoot;
    this.company = company;
    this.couponAllRoot = couponAllRoot;
    this.couponRv = couponRv;
    this.couponRvRoot = couponRvRoot;
    this.department = department;
    this.finish = finish;
    this.finishDot = finishDot;
    this.finishRoot = finishRoot;
    this.lineServiceRoot = lineServiceRoot;
    this.msg = msg;
    this.msgCount = msgCount;
    this.orderRoot = orderRoot;
    this.phone = phone;
    this.serviceRoot = serviceRoot;
    this.setting = setting;
    this.titleRoot = titleRoot;
    this.userInfo = userInfo;
    this.userName = userName;
    this.waitPay = waitPay;
    this.waitPayDot = waitPayDot;
    this.waitPayRoot = waitPayRoot;
    this.waitReceive = waitReceive;
    this.waitReceiveDot = waitReceiveDot;
    this.waitReceiveRoot = waitReceiveRoot;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached to one.
   */
  public static FragmentCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the parent only supplies layout params. This
    // keeps the returned root the layout's own root rather than the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_center, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCenterBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and jumps to the error path with id still
    // holding the ID that failed. For example, if only cancel_dot is absent, the lookups for
    // address_root through cancel succeed, id becomes R.id.cancel_dot, and that name is reported.
    missingId: {
      id = R.id.address_root;
      // findViewById searches rootView and its descendants, so the view may be nested at any depth
      // in the layout.
      LinearLayout addressRoot = rootView.findViewById(id);
      if (addressRoot == null) {
        break missingId;
      }

      id = R.id.all_order_root;
      LinearLayout allOrderRoot = rootView.findViewById(id);
      if (allOrderRoot == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_dot;
      TextView cancelDot = rootView.findViewById(id);
      if (cancelDot == null) {
        break missingId;
      }

      id = R.id.cancel_root;
      LinearLayout cancelRoot = rootView.findViewById(id);
      if (cancelRoot == null) {
        break missingId;
      }

      id = R.id.clear_cache_root;
      LinearLayout clearCacheRoot = rootView.findViewById(id);
      if (clearCacheRoot == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.coupon_all_root;
      LinearLayout couponAllRoot = rootView.findViewById(id);
      if (couponAllRoot == null) {
        break missingId;
      }

      id = R.id.coupon_rv;
      RecyclerView couponRv = rootView.findViewById(id);
      if (couponRv == null) {
        break missingId;
      }

      id = R.id.coupon_rv_root;
      LinearLayout couponRvRoot = rootView.findViewById(id);
      if (couponRvRoot == null) {
        break missingId;
      }

      id = R.id.department;
      TextView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      id = R.id.finish;
      ImageView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.finish_dot;
      TextView finishDot = rootView.findViewById(id);
      if (finishDot == null) {
        break missingId;
      }

      id = R.id.finish_root;
      LinearLayout finishRoot = rootView.findViewById(id);
      if (finishRoot == null) {
        break missingId;
      }

      id = R.id.line_service_root;
      LinearLayout lineServiceRoot = rootView.findViewById(id);
      if (lineServiceRoot == null) {
        break missingId;
      }

      id = R.id.msg;
      ImageView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_count;
      TextView msgCount = rootView.findViewById(id);
      if (msgCount == null) {
        break missingId;
      }

      id = R.id.order_root;
      LinearLayout orderRoot = rootView.findViewById(id);
      if (orderRoot == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.service_root;
      LinearLayout serviceRoot = rootView.findViewById(id);
      if (serviceRoot == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = rootView.findViewById(id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wait_pay;
      ImageView waitPay = rootView.findViewById(id);
      if (waitPay == null) {
        break missingId;
      }

      id = R.id.wait_pay_dot;
      TextView waitPayDot = rootView.findViewById(id);
      if (waitPayDot == null) {
        break missingId;
      }

      id = R.id.wait_pay_root;
      LinearLayout waitPayRoot = rootView.findViewById(id);
      if (waitPayRoot == null) {
        break missingId;
      }

      id = R.id.wait_receive;
      ImageView waitReceive = rootView.findViewById(id);
      if (waitReceive == null) {
        break missingId;
      }

      id = R.id.wait_receive_dot;
      TextView waitReceiveDot = rootView.findViewById(id);
      if (waitReceiveDot == null) {
        break missingId;
      }

      id = R.id.wait_receive_root;
      LinearLayout waitReceiveRoot = rootView.findViewById(id);
      if (waitReceiveRoot == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new FragmentCenterBinding((LinearLayout) rootView, addressRoot, allOrderRoot, avatar,
          cancel, cancelDot, cancelRoot, clearCacheRoot, company, couponAllRoot, couponRv,
          couponRvRoot, department, finish, finishDot, finishRoot, lineServiceRoot, msg, msgCount,
          orderRoot, phone, serviceRoot, setting, titleRoot, userInfo, userName, waitPay, waitPayDot,
          waitPayRoot, waitReceive, waitReceiveDot, waitReceiveRoot);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast rather than returning null, so callers never see a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
