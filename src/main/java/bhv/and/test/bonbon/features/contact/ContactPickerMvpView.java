/*
 * View contract for the contact picker: the presenter pushes contact lists and hands back a
 * finished pick.
 */
package bhv.and.test.bonbon.features.contact;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface ContactPickerMvpView extends MvpView {

    void showContacts(List<Contact> contacts);

    void onPickContact(ContactPicker contactPicker);
}
