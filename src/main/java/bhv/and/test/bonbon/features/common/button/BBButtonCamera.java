/*
 * Shows one photo slot: a camera icon when empty, otherwise the photo loaded by Glide from a local
 * uri or a remote url, with an optional delete button. Every photo setter replaces mPhoto and then
 * calls setPhotoImage, which picks the image source and reapplies the remembered delete-button
 * preference. Deleting keeps a copy of the removed photo, which a caller can later read with
 * getDeletedPhoto; clear drops that copy too. setup inflates the layout, binds the views and calls
 * setCircle(false), so the image options exist before any photo is loaded.
 */
package bhv.and.test.bonbon.features.common.button;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

public class BBButtonCamera extends RelativeLayout {
  @BindView(R.id.image_camera)
  ImageView mImageCamera;
  @BindView(R.id.image_button_delete)
  ImageButton mButtonDelete;

  /**
   * The preference is kept apart from the actual visibility, because the button stays gone
   * whenever there is no photo, whatever this flag says.
   */
  private boolean mIsButtonDeleteHidden = true;

  private Photo mPhoto;
  /**
   * Holds a copy of the last photo removed through deletePhoto. The next delete overwrites it, and
   * only clear resets it.
   */
  private Photo mDeletedPhoto;

  private boolean mIsCircle = false;
  private RequestOptions mImageOptions;

  public BBButtonCamera(Context context) {
    super(context);
    setup();
  }

  public BBButtonCamera(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public BBButtonCamera(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  @OnClick({R.id.image_button_delete})
  public void onClick(View v) {
    if (v.getId() == R.id.image_button_delete) {
      deletePhoto();
    }
  }

  public void setPhotoUrl(String url) {
    mPhoto = new Photo(url);
    setPhotoImage();
  }

  public void setPhotoUri(Uri uri) {
    mPhoto = new Photo(uri);
    setPhotoImage();
  }

  /**
   * Takes the first image returned by the picker, turns its file path into a uri and stores it as
   * a local photo.
   */
  public void setPhotoData(Intent data) {
    Image image = ImagePicker.getFirstImageOrNull(data);
    Uri imageUri = Helpers.getUriFromPath(getContext(), image.getPath());
    setPhotoUri(imageUri);
  }

  public void setPhoto(Photo photo) {
    mPhoto = photo;
    setPhotoImage();
  }

  public void setDefaultImage() {
    mImageCamera.setImageResource(R.drawable.ic_camera);
  }

  public void deletePhoto() {
    mButtonDelete.setVisibility(GONE);
    if (mPhoto == null) {
      return;
    }
    // Copies the fields first, because setPhoto(null) below drops the reference to the current
    // photo.
    mDeletedPhoto = new Photo();
    mDeletedPhoto.name = mPhoto.name;
    mDeletedPhoto.url = mPhoto.url;
    mDeletedPhoto.uri = mPhoto.uri;
    setPhoto(null);
  }

  public void clear() {
    mDeletedPhoto = null;
    setPhoto(null);
  }

  public void showDeleteButton(boolean show) {
    mIsButtonDeleteHidden = !show;

    if (mPhoto != null) {
      mButtonDelete.setVisibility(show ? VISIBLE : GONE);
    } else {
      mButtonDelete.setVisibility(GONE);
    }
  }

  /**
   * Both branches build options with a loading placeholder. The photo is then reloaded at once, so
   * the new shape also applies to an image already on screen.
   */
  public void setCircle(boolean isCircle) {
    mIsCircle = isCircle;

    if (mIsCircle) {
      mImageOptions = ViewUtil
        .getImageRequestOptionsCircle()
        .placeholder(ViewUtil.getPlaceHolderLoadingView(getContext()));

    } else {
      mImageOptions = ViewUtil
        .getImageRequestOptionsWithCornerRadius(16)
        .placeholder(ViewUtil.getPlaceHolderLoadingView(getContext()));
    }
    setPhotoImage();
  }

  public Photo getPhoto() {
    return mPhoto;
  }

  public Uri getPhotoUri() {
    return mPhoto == null ? null : mPhoto.uri;
  }

  public Photo getDeletedPhoto() {
    return mDeletedPhoto;
  }

  private void setup() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_button_camera, this);

    ButterKnife.bind(this);

    setClickable(true);

    // This must run before any photo setter, since setPhotoImage applies mImageOptions and only
    // setCircle assigns it.
    setCircle(false);
  }

  /**
   * A local uri takes priority over a url. With no photo, the delete button is hidden before the
   * early return.
   */
  private void setPhotoImage() {
    if (mPhoto == null) {
      setDefaultImage();
      mButtonDelete.setVisibility(GONE);
      return;
    }

    if (mPhoto.uri != null) {
      Glide.with(this)
        .load(mPhoto.uri)
        .apply(mImageOptions)
        .into(mImageCamera);

    } else if (!StringUtil.isEmpty(mPhoto.url)) {
      Glide.with(this)
        .load(mPhoto.url)
        .apply(mImageOptions)
        .into(mImageCamera);

    } else {
      setDefaultImage();
    }

    // Reapplies the stored preference; mPhoto is non-null here, so showDeleteButton honours it,
    // even for a photo with neither uri nor url.
    showDeleteButton(!mIsButtonDeleteHidden);
  }
}
