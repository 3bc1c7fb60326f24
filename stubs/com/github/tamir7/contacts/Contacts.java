// Stand-in for tamir7 Contacts (com.github.tamir7.contacts): reads the device address book
// (ContactsContract) through the ContentResolver of the Context given to initialize(), which the
// Application calls once.
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {

    private static Context sContext;

    private Contacts() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (sContext == null) {
            throw new IllegalStateException("Contacts library not initialized");
        }
        return new Query(sContext.getContentResolver());
    }
}
