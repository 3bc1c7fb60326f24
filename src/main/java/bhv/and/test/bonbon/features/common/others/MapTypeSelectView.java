package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import bhv.and.test.bonbon.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Two buttons over a map, default and satellite. The chosen one is shown selected and the
 * listener switches the map.
 */
public class MapTypeSelectView extends LinearLayout {
    @BindView(R.id.button_map_type_default)
    Button mButtonDefault;
    @BindView(R.id.button_map_type_satellite)
    Button mButtonSatellite;

    private MapTypeListener mMapTypeListener;

    public MapTypeSelectView(Context context) {
        super(context);
        setup();
    }

    public MapTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MapTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public void setMapTypeListener(MapTypeListener listener) {
        mMapTypeListener = listener;
    }

    /**
     * The selection changes even without a listener; the listener is told only when there is one.
     */
    @OnClick({R.id.button_map_type_default, R.id.button_map_type_satellite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_map_type_default:
                select(mButtonDefault);
                if (mMapTypeListener != null) {
                    mMapTypeListener.onClickDefault();
                }
                break;
            case R.id.button_map_type_satellite:
                select(mButtonSatellite);
                if (mMapTypeListener != null) {
                    mMapTypeListener.onClickSatellite();
                }
                break;
        }
    }

    /**
     * The chosen button is selected and fully opaque; the other one is faded.
     */
    private void select(Button button) {
        mButtonDefault.setSelected(button == mButtonDefault);
        mButtonDefault.setAlpha(button == mButtonDefault ? 1f : 0.6f);
        mButtonSatellite.setSelected(button == mButtonSatellite);
        mButtonSatellite.setAlpha(button == mButtonSatellite ? 1f : 0.6f);
    }

    /**
     * The map starts in the default type, so that button starts selected.
     */
    private void setup() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_map_type_select, this);

        ButterKnife.bind(this);

        select(mButtonDefault);
    }

    public interface MapTypeListener {
        void onClickDefault();

        void onClickSatellite();
    }
}
