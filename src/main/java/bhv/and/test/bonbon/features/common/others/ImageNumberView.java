/*
 * Inflates view_image_number into this frame and lets ButterKnife fill the photo and count fields;
 * after that, setImageUrl loads a picture through Glide with rounded-corner request options and
 * setImageCount writes the count badge. Every constructor runs setup, so both fields are bound
 * before any setter can be called.
 */
package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

/**
 * A photo with the number of photos drawn over its corner.
 */
public class ImageNumberView extends FrameLayout {
    @BindView(R.id.image_number_photo)
    ImageView mImagePhoto;
    @BindView(R.id.text_number_count)
    TextView mTextCount;

    public ImageNumberView(Context context) {
        super(context);
        setup();
    }

    public ImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ImageNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Glide picks the load size from the image view here; the options match the sized overload,
     * only without override.
     */
    public void setImageUrl(String url) {
        Glide.with(this)
                .load(url)
                .apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8))
                .into(mImagePhoto);
    }

    /**
     * Width and height are in pixels: the image is loaded at that size.
     */
    public void setImageUrl(String url, int width, int height) {
        Glide.with(this)
                .load(url)
                .apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8).override(width, height))
                .into(mImagePhoto);
    }

    /**
     * The number shows only when there is at least one photo.
     */
    public void setImageCount(int count) {
        // The text is written even for zero or less, so visibility alone decides whether the
        // number shows.
        mTextCount.setText(String.valueOf(count));
        mTextCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private void setup() {
        // Attaching the layout to this frame puts its views inside it, which must happen before
        // bind can find image_number_photo and text_number_count.
        LayoutInflater.from(getContext()).inflate(R.layout.view_image_number, this);

        // Bind runs after inflation, since a required id that is not in the layout makes the
        // lookup throw.
        ButterKnife.bind(this);
    }
}
