// Stand-in for tamir7 Contacts' PhoneNumber: a contact's phone number as stored.
package com.github.tamir7.contacts;

public class PhoneNumber {

    private final String mNumber;

    PhoneNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }
}
