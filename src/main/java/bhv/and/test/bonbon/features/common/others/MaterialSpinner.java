package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A drop-down choice read and set by index. setAdapter takes any SpinnerAdapter, e.g. an
 * ArrayAdapter; a disabled spinner does not open.
 */
public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedIndex() {
        return getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }
}
