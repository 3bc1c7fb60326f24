/*
 * Looks up the activity's four views in a given root, stores them in its fields, and routes the
 * resend button's clicks to VerifyActivity.onClick; unbind undoes all of this.
 */
package bhv.and.test.bonbon.features.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mukesh.OtpView;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View view2131361919;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.mTextUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'mTextUsername'", TextView.class);
    target.mOtpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'mOtpView'", OtpView.class);
    target.mTextResendOtp = Utils.findRequiredViewAsType(source, R.id.text_resend_otp, "field 'mTextResendOtp'", TextView.class);
    // The button view is kept in view2131361919 so that unbind can remove its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.button_resend_otp, "field 'mButtonResendOtp' and method 'onClick'");
    target.mButtonResendOtp = Utils.castView(view, R.id.button_resend_otp, "field 'mButtonResendOtp'", Button.class);
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUsername = null;
    target.mOtpView = null;
    target.mTextResendOtp = null;
    target.mButtonResendOtp = null;

    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
