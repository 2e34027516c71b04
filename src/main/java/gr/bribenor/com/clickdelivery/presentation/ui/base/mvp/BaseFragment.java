/*
 * Base fragment that adds view binding, toolbar control, status-bar handling, top-inset tracking
 * and bottom-sheet dialog helpers on top of a presenter-owning fragment. onAttach keeps the host
 * as the toolbar target only when it implements ToolbarView. onViewCreated binds views, installs a
 * listener that records the top inset and reports it through onWindowInsetTopChanged, applies
 * full-screen or padded mode from the isViewFullScreen flag, and posts a PageTypeInfo event.
 * onStart replays the stored inset, and onDestroyView unbinds and clears the inset listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.events.PageTypeInfo;
import gr.bribenor.com.clickdelivery.presentation.ui.base.ToolbarView;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.InfoDialogFragment;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.UiUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import nucleus.presenter.Presenter;

public abstract class BaseFragment<P extends Presenter> extends PresenterFragment<P> {

    private ToolbarView mListener;

    private Unbinder mUnbinder;

    private boolean isViewFullScreen = false;
    /**
     * Last top system-window inset seen, 0 until the first insets dispatch or a setWindowInsetTop
     * call.
     */
    private int mWindowInsetTop;

    private boolean canResize() {
        return getActivity() != null && getView() != null;
    }

    /**
     * Passing null removes whatever listener is set, the top-inset one from onViewCreated
     * included; it is skipped once the activity or view is gone.
     */
    private void disableResize() {
        if (!canResize()) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(getView(), null);
    }

    /**
     * Replaces the top-inset listener installed in onViewCreated, so after this call inset changes
     * no longer reach onWindowInsetTopChanged; the bottom padding is then managed by
     * mOnApplyWindowInsetsListener.
     */
    protected void enableResize() {
        if (canResize() && getActivity() != null && getView() != null) {
            getAppCompatActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ViewCompat.setOnApplyWindowInsetsListener(getView(), mOnApplyWindowInsetsListener);
        }
    }

    /**
     * The padding call is posted to the view's queue, so it runs later on the UI thread rather
     * than inside onViewCreated.
     */
    protected void forceDisableFullScreen(View view) {
        //noinspection ResultOfMethodCallIgnored
        view.post(() -> UiUtils.INSTANCE.setTopPaddingForStatusBar(getActivity(), view));
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Top padding is zeroed and the status bar colour set to the transparent resource, the reverse
     * of forceDisableFullScreen.
     */
    protected void forceEnableFullScreen(View view) {
        ViewUtils.setPaddingTop(view, 0);
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
    }

    protected int getActionBarAttrDimension() {
        return AppUtils.getAttributeDimension(getContext(), org.norvevik.R.attr.actionBarSize);
    }

    public AppCompatActivity getAppCompatActivity() {
        // Returns null when detached; the cast fails if the host is not an AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    /**
     * Must not return null, since onViewCreated calls isEmpty on it; an empty string suppresses
     * the PageTypeInfo event.
     */
    protected abstract String getScreenType();

    /**
     * Silently does nothing when the host does not implement ToolbarView, like the other toolbar
     * helpers that check mListener.
     */
    protected void hasElevatedActionbar(boolean elevated) {
        if (this.mListener != null) {
            this.mListener.isElevated(elevated);
        }
    }

    protected boolean isViewFullScreen() {
        return this.isViewFullScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarView) {
            this.mListener = (ToolbarView) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
        }

        disableResize();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mUnbinder = ButterKnife.bind(this, view);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            mWindowInsetTop = insets.getSystemWindowInsetTop();
            onWindowInsetTopChanged(mWindowInsetTop);
            return insets;
        });

        // setViewFullScreen must be called before this point to affect which mode is applied.
        if (isViewFullScreen) {
            forceEnableFullScreen(view);
        } else {
            forceDisableFullScreen(view);
        }
        if (!getScreenType().isEmpty()) {
            EventBus.getDefault().post(new PageTypeInfo(getScreenType()));
        }
    }

    protected void onWindowInsetTopChanged(int inset) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays the stored inset so subclasses get it again when the fragment restarts without a
        // fresh insets dispatch.
        onWindowInsetTopChanged(mWindowInsetTop);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    protected void openErrorBottomSheet(int resHead, int resBody, String tag) {
        // Shown on the child fragment manager, so the sheet belongs to this fragment rather than
        // its parent.
        new GenericErrorDialog().newInstance(resHead, resBody, GenericErrorDialog.State.ERROR)
                .show(getChildFragmentManager(), tag);
    }

    protected void setActionBarTexts(CharSequence title, CharSequence subtitle) {
        if (this.mListener != null) {
            this.mListener.setTexts(title, subtitle);
        }
    }

    protected void setActionBarTitle(int titleResId) {
        setActionBarTexts(getText(titleResId), null);
    }

    protected void setActionbarColor(int color) {
        if (this.mListener != null) {
            this.mListener.setBackground(color);
        }
    }

    protected void setActionbarVisibility(boolean visible) {
        this.mListener.setActionbarVisibility(visible);
    }

    protected void setViewFullScreen(boolean fullScreen) {
        this.isViewFullScreen = fullScreen;
    }

    void setWindowInsetTop(int windowInsetTop) {
        mWindowInsetTop = windowInsetTop;
    }

    protected GenericErrorDialog showErrorPopupDrawer(int title, int body, String tag) {
        GenericErrorDialog genericErrorDialog = new GenericErrorDialog().newInstance(title, body, GenericErrorDialog.State.ERROR);
        genericErrorDialog.show(getChildFragmentManager(), tag);
        return genericErrorDialog;
    }

    protected void showInfoDialog(String title, String body) {
        DialogFragment dialog = InfoDialogFragment.Companion.newInstance(title, body);
        if (getFragmentManager() != null) {
            // Unlike the error and success sheets, this dialog goes to the parent fragment manager
            // under this fragment's own tag, and is skipped when the fragment is detached.
            dialog.show(getFragmentManager(), getTag());
        }
    }

    protected GenericErrorDialog showSuccessPopupDrawer(int titleTagId, int bodyTagId, String id) {
        GenericErrorDialog genericErrorDialog = new GenericErrorDialog().newInstance(titleTagId, bodyTagId, GenericErrorDialog.State.SUCCESS);
        genericErrorDialog.show(getChildFragmentManager(), id);
        return genericErrorDialog;
    }

    protected GenericErrorDialog showErrorPopupDrawer(String title, String body, String id) {
        GenericErrorDialog genericErrorDialog = new GenericErrorDialog().newInstance(title, body, GenericErrorDialog.State.ERROR);
        genericErrorDialog.show(getChildFragmentManager(), id);
        return genericErrorDialog;
    }

    protected GenericErrorDialog showSuccessPopupDrawer(String title, String body, String id) {
        GenericErrorDialog genericErrorDialog = new GenericErrorDialog().newInstance(title, body, GenericErrorDialog.State.SUCCESS);
        genericErrorDialog.show(getChildFragmentManager(), id);
        return genericErrorDialog;
    }

    /**
     * Pads the view's bottom while the system-window bottom inset exceeds the stable one, for
     * example with the soft keyboard open. With a 900 px keyboard inset, a 120 px stable inset and
     * an 1800 px view on a 2000 px screen, 2000 - 1800 >= 0, so the padding is 900 - 120 = 780.
     * When the two insets are equal the padding falls back to 0.
     */
    private OnApplyWindowInsetsListener mOnApplyWindowInsetsListener = (view, insets) -> {
        ViewCompat.onApplyWindowInsets(view, insets);
        if (getView() != null && canResize()) {
            final int screenH = getActivity().getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;

            int paddingBottom = 0;
            if (insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom()) {
                paddingBottom = insets.getSystemWindowInsetBottom();
                if ((screenH - getView().getHeight()) >= 0) {
                    paddingBottom -= insets.getStableInsetBottom();
                }
            }
            // Padding is set only when it changes; left and right are forced to 0 and the top
            // padding is kept.
            if (getView().getPaddingBottom() != paddingBottom) {
                getView().setPadding(0, getView().getPaddingTop(), 0, paddingBottom);
            }
        }
        return insets;
    };
}
