package bhv.and.test.bonbon.features;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the job tests of chat, sharing, saved items and links read and press on screen. */
public final class Screens {

    private Screens() {
    }

    /** The row at this adapter position, with the list laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with this id on the screen itself, not in a list's rows. */
    public static View own(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = own(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses a button of the screen as the user does: one press per frame (ButterKnife drops the rest). */
    public static void tap(View root, int id) {
        View button = own(root, id);
        // A new window (popup, dialog) is drawn before it can be pressed. A press on a view not yet
        // attached would leave ButterKnife's press guard shut for the rest of the process.
        for (int frame = 0; frame < 10 && !button.isAttachedToWindow(); frame++) {
            idleFor(17);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    /** Opens a chat item's "more" popup and presses one of its buttons. */
    public static void more(RecyclerView chat, int position, int moreButton, int action) {
        row(chat, position).findViewById(moreButton).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), action);
    }

    /** The alert dialog on top, or null. */
    public static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** The message of the alert dialog on top, or null. */
    public static String alertText() {
        AlertDialog dialog = alert();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The deep link that the Facebook dialog started by this intent shares: the "link" of the
     * dynamic link it was given.
     */
    public static Uri facebookLink(Intent facebookActivity) {
        Bundle params = facebookActivity.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        return Uri.parse(Uri.parse(params.getString("link")).getQueryParameter("link"));
    }

    /** Like AppTestCase.waitFor, with the main looper's clock running on, for the app's delayed posts. */
    public static void waitTicking(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
            idleFor(20);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper's clock on, for the app's delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Reads a database node as the app would, once. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] node = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        for (int i = 0; i < 500 && node[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return node[0];
    }

    /** The children of a database node. */
    public static List<DataSnapshot> children(String path) {
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : read(path).getChildren()) {
            children.add(child);
        }
        return children;
    }

    public static Address address(String text, double lat, double lng) {
        Address address = new Address();
        address.text = text;
        address.lat = lat;
        address.lng = lng;
        return address;
    }

    /** Stores a vehicle in vehicles/<owner>/<id>, offered with the given rent type (0: none). */
    public static Vehicle vehicle(String owner, String id, String name, int rentType) {
        Vehicle vehicle = new Vehicle(owner);
        vehicle.setId(id);
        vehicle.name = name;
        vehicle.brand = "Honda";
        vehicle.plateNumber = "59A-" + id;
        if (rentType != Vehicle.RENT_NONE) {
            VehicleRent rent = new VehicleRent();
            rent.price = 300000 * rentType;
            rent.address = address("District " + rentType, 10.77, 106.70);
            vehicle.rent(rent, rentType);
        }
        FirebaseDatabase.getInstance().getReference("vehicles").child(owner).child(id).setValue(vehicle);
        return vehicle;
    }

    /** Stores a route in routes/<id>. */
    public static Route route(String owner, String id, String name) {
        Route route = new Route();
        route.setId(id);
        route.ownerId = owner;
        route.name = name;
        route.from = address(name + " start", 10.77, 106.69);
        route.to = address(name + " end", 10.80, 106.72);
        FirebaseDatabase.getInstance().getReference("routes").child(id).setValue(route);
        return route;
    }

    /** The device address book (ContactsContract, "com.android.contacts"): keeps what is inserted. */
    public static class AddressBook extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
