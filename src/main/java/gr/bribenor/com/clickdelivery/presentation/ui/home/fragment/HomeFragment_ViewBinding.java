/*
 * Binds a HomeFragment to its inflated layout. The constructor looks up each view by resource id
 * in the source view and assigns it to a field on the fragment. It also attaches debounced click
 * listeners that forward taps to the fragment's handler methods. The clickable views are kept in
 * fields so that unbind can later detach their listeners and null every fragment field it set. The
 * expected order is to construct once and then unbind once; a second unbind throws.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterWithIcon;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is the marker unbind
   * checks to reject a repeated call.
   */
  private HomeFragment target;

  /**
   * Each of these view fields keeps a clickable view found in the constructor, so unbind can
   * remove the listener that was attached to it.
   */
  private View addressesSpinnerWrapperView;

  private View startOrderButtonView;

  private View skipHomeView;

  private View loginBtnView;

  private View googleLoginBtnView;

  private View facebookLoginBtnView;

  private View huaweiLoginBtnView;

  private View orderHistoryButtonView;

  /**
   * Each lookup must succeed for a required view. findRequiredView and findRequiredViewAsType
   * throw when the id is absent from source, and castView throws when the view is of a different
   * class. In either case the description string is used to name the field or method in the error.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for every view that needs a click listener. The view is then stored both in the
    // fragment field, after casting, and in the matching binding field.
    View view;
    target.mHomeToolbar = Utils.findRequiredViewAsType(source, R.id.homeToolbar, "field 'mHomeToolbar'", ViewGroup.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.welcome_message, "field 'mWelcomeMessage'", TextView.class);
    target.mLoginMethodsView = Utils.findRequiredViewAsType(source, R.id.login_methods_view, "field 'mLoginMethodsView'", ViewGroup.class);
    target.mAddressesContainer = Utils.findRequiredViewAsType(source, R.id.addresses_container, "field 'mAddressesContainer'", ViewGroup.class);
    // The description names both the field and the handler method, because this one view serves
    // both purposes.
    view = Utils.findRequiredView(source, R.id.addresses_spinner_wrapper, "field 'mAddressesSpinnerWrapper' and method 'onAddressContentClicked'");
    target.mAddressesSpinnerWrapper = Utils.castView(view, R.id.addresses_spinner_wrapper, "field 'mAddressesSpinnerWrapper'", ViewGroup.class);
    addressesSpinnerWrapperView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap calls onAddressContentClicked only once. The anonymous listener
    // captures target, so it keeps the fragment reachable for as long as it stays attached to the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressContentClicked();
      }
    });
    target.mAddressesSpinner = Utils.findRequiredViewAsType(source, R.id.addresses_spinner, "field 'mAddressesSpinner'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.start_order_button, "field 'mStartOrderButton' and method 'onStartOrderClick'");
    target.mStartOrderButton = Utils.castView(view, R.id.start_order_button, "field 'mStartOrderButton'", Button.class);
    startOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartOrderClick();
      }
    });
    target.mAddressHeadDescription = Utils.findRequiredViewAsType(source, R.id.address_head_description, "field 'mAddressHeadDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skipHome, "field 'mSkipHome' and method 'onSkipHomeClicked'");
    target.mSkipHome = Utils.castView(view, R.id.skipHome, "field 'mSkipHome'", ViewGroup.class);
    skipHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipHomeClicked();
      }
    });
    target.mWelcomeMessageUserNoAddress = Utils.findRequiredViewAsType(source, R.id.welcome_message_user_no_address, "field 'mWelcomeMessageUserNoAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginRegisterBtn' and method 'onLoginButtonClicked'");
    target.mLoginRegisterBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginRegisterBtn'", ButtonCenterWithIcon.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_login_btn, "field 'mGoogleLoginBtn' and method 'onGoogleLoginClicked'");
    target.mGoogleLoginBtn = Utils.castView(view, R.id.google_login_btn, "field 'mGoogleLoginBtn'", ButtonCenterWithIcon.class);
    googleLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_login_btn, "field 'mFacebookLoginBtn' and method 'onFacebookLoginClicked'");
    target.mFacebookLoginBtn = Utils.castView(view, R.id.fb_login_btn, "field 'mFacebookLoginBtn'", ButtonCenterWithIcon.class);
    facebookLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClicked();
      }
    });
    // This id is handled like the other login buttons. Its field has no m prefix, so the
    // description names it huaweiLoginBtn.
    view = Utils.findRequiredView(source, R.id.huawei_login_btn, "field 'huaweiLoginBtn' and method 'onHuaweiLoginClicked'");
    target.huaweiLoginBtn = Utils.castView(view, R.id.huawei_login_btn, "field 'huaweiLoginBtn'", ButtonCenterWithIcon.class);
    huaweiLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHuaweiLoginClicked();
      }
    });
    target.mLoginComplianceTextView = Utils.findRequiredViewAsType(source, R.id.complianceTextView, "field 'mLoginComplianceTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'mAddressTextView'", TextView.class);
    target.mAddressIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'mAddressIcon'", ImageView.class);
    target.mOrdersBottomView = Utils.findRequiredViewAsType(source, R.id.orders_bottom_view, "field 'mOrdersBottomView'", ViewGroup.class);
    target.mOrdersBottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.orders_bottom_sheet_title, "field 'mOrdersBottomSheetTitle'", TextView.class);
    // Optional lookup: if the layout has no orders_list view, mOrdersList is set to null instead
    // of an exception being thrown. Code that reads it must handle null.
    target.mOrdersList = Utils.findOptionalViewAsType(source, R.id.orders_list, "field 'mOrdersList'", RecyclerView.class);
    target.skipHomeTextView = Utils.findRequiredViewAsType(source, R.id.skipHomeTextView, "field 'skipHomeTextView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.userHomeAccountMenu = Utils.findRequiredViewAsType(source, R.id.userHomeAccountMenu, "field 'userHomeAccountMenu'", ImageView.class);
    // The order history button is optional and is looked up with plain findViewById. If the layout
    // lacks it, no listener is attached and orderHistoryButtonView stays null.
    view = source.findViewById(R.id.order_history_button);
    if (view != null) {
      orderHistoryButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOrderHistoryButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind, or one after a failed constructor left target unset, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call hits the check above even if the rest of this method
    // fails.
    this.target = null;

    // Nulling every bound field means the fragment no longer references the views of the layout it
    // was bound to.
    target.mHomeToolbar = null;
    target.mBackground = null;
    target.mWelcomeMessage = null;
    target.mLoginMethodsView = null;
    target.mAddressesContainer = null;
    target.mAddressesSpinnerWrapper = null;
    target.mAddressesSpinner = null;
    target.mStartOrderButton = null;
    target.mAddressHeadDescription = null;
    target.mSkipHome = null;
    target.mWelcomeMessageUserNoAddress = null;
    target.mLoginRegisterBtn = null;
    target.mGoogleLoginBtn = null;
    target.mFacebookLoginBtn = null;
    target.huaweiLoginBtn = null;
    target.mLoginComplianceTextView = null;
    target.mAddressTextView = null;
    target.mAddressIcon = null;
    target.mOrdersBottomView = null;
    target.mOrdersBottomSheetTitle = null;
    target.mOrdersList = null;
    target.skipHomeTextView = null;
    target.logoView = null;
    target.userHomeAccountMenu = null;

    // Removing each listener breaks the link from the view to the anonymous listener and, through
    // it, to the fragment. These views are required, so the fields are non-null here after a
    // completed constructor.
    addressesSpinnerWrapperView.setOnClickListener(null);
    addressesSpinnerWrapperView = null;
    startOrderButtonView.setOnClickListener(null);
    startOrderButtonView = null;
    skipHomeView.setOnClickListener(null);
    skipHomeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    googleLoginBtnView.setOnClickListener(null);
    googleLoginBtnView = null;
    facebookLoginBtnView.setOnClickListener(null);
    facebookLoginBtnView = null;
    huaweiLoginBtnView.setOnClickListener(null);
    huaweiLoginBtnView = null;
    // Needs a null check, unlike the fields above, because the constructor sets this field only
    // when the optional button was present.
    if (orderHistoryButtonView != null) {
      orderHistoryButtonView.setOnClickListener(null);
      orderHistoryButtonView = null;
    }
  }
}
