// Stand-in for tamir7 Contacts' Contact: one address-book contact (display name may be null;
// the lists may be empty).
package com.github.tamir7.contacts;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    private final String mDisplayName;
    private final List<PhoneNumber> mPhoneNumbers = new ArrayList<>();
    private final List<Email> mEmails = new ArrayList<>();

    Contact(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    public List<Email> getEmails() {
        return mEmails;
    }
}
