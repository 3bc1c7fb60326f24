// Stand-in for tamir7 Contacts' Email: a contact's e-mail address.
package com.github.tamir7.contacts;

public class Email {

    private final String mAddress;

    Email(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
