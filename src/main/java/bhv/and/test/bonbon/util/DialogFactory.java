/*
 * Each method configures a fresh AlertDialog.Builder and returns the created dialog without
 * showing it. The @StringRes overloads resolve the text through the context and pass it on to the
 * String versions. createOkDialog is the exception: it gives the resource id to the builder
 * directly.
 */
package bhv.and.test.bonbon.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import bhv.and.test.bonbon.R;

/**
 * Builds the app's plain dialogs; callers show them.
 */
public class DialogFactory {

    /**
     * OK runs the listener, Cancel only closes the dialog.
     */
    public static AlertDialog createConfirmDialog(Context context, @StringRes int message,
                                                  DialogInterface.OnClickListener listener) {
        // getString throws Resources.NotFoundException for an id that has no string.
        return createConfirmDialog(context, context.getString(message), listener);
    }

    public static AlertDialog createConfirmDialog(Context context, String message,
                                                  DialogInterface.OnClickListener listener) {
        // The Cancel button still shows with a null listener, and the dialog dismisses itself when
        // it is tapped. Back also closes the dialog without calling listener.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Not cancelable, so the listener always runs: the dialog only closes through its OK button.
     */
    public static AlertDialog createOkDialog(Context context, @StringRes int message,
                                             DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false)
                .create();
    }

    /**
     * It has a single OK button with no listener, so every way out just closes the dialog and
     * nothing is reported back.
     */
    public static AlertDialog createMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static AlertDialog createMessageDialog(Context context, @StringRes int message) {
        return createMessageDialog(context, context.getString(message));
    }

    /**
     * Same as createMessageDialog(String), but with R.string.dialog_error_title as the title.
     */
    public static AlertDialog createGenericErrorDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
