/*
 * Lays out four photo slots in a row and passes taps, picked images and photo lists between them
 * and a listener. A tap on a slot records it as the current slot. In edit mode it then asks the
 * listener to start editing; otherwise it asks the listener to open the slot's remote photo.
 * setPhotoUri later fills the recorded slot with a picked image. getPhotos and getDeletedPhotos
 * split the changes into new local photos and removed photos that had a remote url.
 */
package bhv.and.test.bonbon.features.common.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.util.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BBButtonCameraGroup extends LinearLayout {
  @BindView(R.id.button_camera_1)
  BBButtonCamera mButtonCamera1;
  @BindView(R.id.button_camera_2)
  BBButtonCamera mButtonCamera2;
  @BindView(R.id.button_camera_3)
  BBButtonCamera mButtonCamera3;
  @BindView(R.id.button_camera_4)
  BBButtonCamera mButtonCamera4;

  private List<BBButtonCamera> mButtonCameras;
  private boolean mCanEdit;
  /**
   * The slot tapped last. It stays null until the first tap, and setPhotoUri ignores calls until
   * then.
   */
  private BBButtonCamera mCurrentButtonCamera;
  private BBButtonCameraGroupListener mListener;

  public BBButtonCameraGroup(Context context) {
    super(context);
    setup();
  }

  public BBButtonCameraGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public BBButtonCameraGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public BBButtonCameraGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    setup();
  }

  public void clear() {
    for (BBButtonCamera button : mButtonCameras) {
      button.clear();
    }
  }

  public void setPhotoUri(Uri uri) {
    if (mCurrentButtonCamera == null || uri == null) {
      return;
    }
    mCurrentButtonCamera.setPhotoUri(uri);
  }

  public void clearPhotoForButtonCamera(BBButtonCamera buttonCamera) {
    buttonCamera.setPhoto(null);
  }

  /**
   * Photos fill the slots in list order, and entries past the fourth are skipped. For example, six
   * photos fill all four slots and drop the last two. A null or empty list leaves every slot
   * cleared, including its deleted copy.
   */
  public void setPhotos(List<Photo> photos) {
    clear();
    if (photos == null) {
      return;
    }

    int index = 0;
    for (Photo photo : photos) {
      if (index < mButtonCameras.size()) {
        mButtonCameras.get(index).setPhoto(photo);
      }
      index++;
    }
  }

  public List<Photo> getPhotos() {
    List<Photo> photos = new ArrayList<Photo>();
    for (BBButtonCamera button : mButtonCameras) {
      Photo photo = button.getPhoto();
      // Only photos with a local uri and no url are returned, so photos that were loaded from a
      // url are left out.
      if (photo == null || photo.url != null || photo.uri == null) {
        continue;
      }
      photos.add(photo);
    }
    return photos;
  }

  public List<Photo> getDeletedPhotos() {
    List<Photo> deletedPhotos = new ArrayList<Photo>();
    for (BBButtonCamera button : mButtonCameras) {
      Photo photo = button.getDeletedPhoto();
      // Only removed photos that had both a url and a name are reported, so a local photo that was
      // picked and then deleted is not listed.
      if (photo != null &&
        photo.url != null &&
        !StringUtil.isEmpty(photo.name)) {
        deletedPhotos.add(photo);
      }
    }
    return deletedPhotos;
  }

  public void setButtonDeleteHidden(boolean isHidden) {
    for (BBButtonCamera button : mButtonCameras) {
      button.showDeleteButton(!isHidden);
    }
  }

  public void hideEmptyPhoto() {
    for (BBButtonCamera button : mButtonCameras) {
      Photo photo = button.getPhoto();
      // Hides every slot that has no remote url, including slots that hold only a local uri.
      if (photo == null || StringUtil.isEmpty(photo.url)) {
        button.setVisibility(GONE);
      }
    }
  }

  public void setCanEdit(boolean canEdit) {
    mCanEdit = canEdit;
  }

  public boolean getCanEdit() {
    return mCanEdit;
  }

  public void setListener(BBButtonCameraGroupListener listener) {
    mListener = listener;
  }

  private void setup() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_button_camera_group, this);

    setOrientation(LinearLayout.HORIZONTAL);

    ButterKnife.bind(this);

    // Fixes the slot order; setPhotos maps list indexes to slots through it, and the getters walk
    // it.
    mButtonCameras = Arrays.asList(mButtonCamera1, mButtonCamera2, mButtonCamera3, mButtonCamera4);

    for (final BBButtonCamera button : mButtonCameras) {
      button.setOnClickListener(view -> {
        // Recorded before any check, so the slot becomes current even when the listener is null or
        // the tap is ignored.
        mCurrentButtonCamera = (BBButtonCamera) view;
        if (mListener != null) {
          if (mCanEdit) {
            mListener.onButtonCameraItemClick();
          } else {
            Photo photo = mCurrentButtonCamera.getPhoto();
            // In view mode, tapping an empty slot or one without a url does nothing.
            if (photo == null || StringUtil.isEmpty(photo.url)) {
              return;
            }
            mListener.onButtonPhotoItemClick(photo);
          }
        }
      });
    }
  }

  public interface BBButtonCameraGroupListener {
    void onButtonCameraItemClick();
    void onButtonPhotoItemClick(Photo photo);
  }
}
