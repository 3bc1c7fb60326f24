/*
 * A button that fades to half opacity while disabled and returns to full opacity when enabled, so
 * its state shows without a separate disabled style.
 */
package bhv.and.test.bonbon.features.common.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class BBButton extends AppCompatButton {

  public BBButton(Context context) {
    super(context);
  }

  public BBButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BBButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled ? 1 : 0.5f);
  }
}
