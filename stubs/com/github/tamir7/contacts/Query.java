// Stand-in for tamir7 Contacts' Query: find() lists every contact of ContactsContract with its
// display name, phone numbers and e-mail addresses, ordered by display name. It runs on the
// calling thread; a provider that answers nothing gives an empty list.
package com.github.tamir7.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    private final ContentResolver mResolver;

    Query(ContentResolver resolver) {
        mResolver = resolver;
    }

    public List<Contact> find() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    contacts.put(id, new Contact(cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        if (contacts.isEmpty()) return new ArrayList<>();

        cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
                        ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Contact contact = contacts.get(cursor.getLong(0));
                    if (contact == null) continue;
                    String mimeType = cursor.getString(1);
                    String value = cursor.getString(2);
                    if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        contact.getPhoneNumbers().add(new PhoneNumber(value));
                    } else {
                        contact.getEmails().add(new Email(value));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
