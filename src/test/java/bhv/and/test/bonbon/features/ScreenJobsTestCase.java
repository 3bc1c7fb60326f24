package bhv.and.test.bonbon.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.util.Helpers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a user does on the screens of the route, vehicle, profile and detail-screen jobs: answering
 * the location and image pickers, handing intents between screens, reading list rows, dialogs,
 * toasts, popup menus and QR codes, and reading back what the database stand-in holds.
 */
public abstract class ScreenJobsTestCase extends AppTestCase {

    protected static Address place(String text, double lat, double lng, String city) {
        Address address = new Address();
        address.text = text;
        address.lat = lat;
        address.lng = lng;
        address.city = city;
        return address;
    }

    /** Answers the location picker (a Play services screen) that the screen has just opened. */
    protected void pickPlace(Activity screen, String text, double lat, double lng) {
        Intent asked = nextStarted();
        assertEquals(Helpers.ACTION_PICK_LOCATION, asked.getAction());
        android.location.Address picked = new android.location.Address(Locale.US);
        picked.setAddressLine(0, text);
        picked.setLatitude(lat);
        picked.setLongitude(lng);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(Helpers.EXTRA_ADDRESS, picked));
        idle();
    }

    /** Answers the image picker (ACTION_GET_CONTENT) that the screen has just opened with a photo. */
    protected void pickPhoto(Activity screen, String name) throws Exception {
        Intent asked = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File file = new File(app.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Starts the screen with the intent as the system hands it over: a copy, made through a Parcel. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, handedOver(intent));
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void returnResult(Activity finished, Activity caller, Intent asked) {
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(),
                handedOver(shadowOf(finished).getResultIntent()));
        idle();
    }

    private static Intent handedOver(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The row at this position of a screen list, laid out as on the screen. */
    protected static View row(SuperRecyclerView list, int position) {
        RecyclerView recycler = list.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(SuperRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    protected static void click(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
        idle();
    }

    /** The dialog fragment of this type that the screen shows now. */
    protected static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** True when a value in the extras (or in a bundle inside them) contains the text. */
    protected static boolean extrasContain(Bundle extras, String text) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Bundle ? extrasContain((Bundle) value, text) : String.valueOf(value).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screens show no loading spinner (BaseActivity's plain dialog). */
    protected static void waitForLoading() {
        waitFor("the loading to end", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!(dialog instanceof AlertDialog) && dialog.isShowing()) return false;
            }
            return true;
        });
    }

    /** The text of the QR code the image view shows, once it is drawn. */
    protected static String qrCodeIn(ImageView image) throws Exception {
        waitFor("the QR code drawn", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The alert dialog shown last and still open. */
    protected static AlertDialog dialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    protected static String dialogMessage() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for an alert dialog with this message and presses its OK button. */
    protected void confirm(String message) {
        try {
            waitFor("dialog: " + message, () -> message.equals(dialogMessage()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (the dialog shown: " + dialogMessage() + ")");
        }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the item with this title in the popup menu shown last. */
    protected void clickMenu(String title) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The titles of the popup menu shown last. */
    protected String menuTitles() {
        ListView list = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
        }
        return titles.toString();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the database holds at this path now (null when nothing). */
    protected static <T> T stored(String path, Class<T> type) {
        return read(path).getValue(type);
    }

    protected static long childCount(String path) {
        long count = 0;
        for (DataSnapshot ignored : read(path).getChildren()) count++;
        return count;
    }

    private static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw error.toException();
            }
        });
        waitFor("database read of " + path, () -> read[0] != null);
        return read[0];
    }
}
