package bhv.and.test.bonbon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.data.model.entity.Vehicle;

import org.junit.Test;

/** The rules the login, profile, search and share jobs rest on. */
public class HelpersTest extends AppTestCase {

    // Jobs 2, 5, 89: a username is a Vietnamese phone or an e-mail; a phone signs in by an e-mail.
    @Test
    public void usernamesArePhonesOrEmailsAndAPhoneGetsTheAppsEmail() {
        for (String phone : new String[] {"0912345678", "0912 345 678", "+84912345678", "01234567890"}) {
            assertTrue(phone, Helpers.isValidPhone(phone));
        }
        for (String notPhone : new String[] {"091234567", "012345678901", "84912345678", "09123a5678", "", null}) {
            assertFalse(String.valueOf(notPhone), Helpers.isValidPhone(notPhone));
        }
        assertTrue(Helpers.isValidEmail("lan.nguyen@mail.example"));
        assertFalse(Helpers.isValidEmail("lan@"));
        assertFalse(Helpers.isValidEmail(null));

        String made = Helpers.getValidEmailFromUsername("0912 345 678");
        assertEquals("0912345678@appvendor.example", made);
        assertTrue(Helpers.isValidEmail(made));
        assertTrue(Helpers.isBonbonEmail(made));
        assertFalse(Helpers.isBonbonEmail("lan@mail.example"));
        assertEquals("lan@mail.example", Helpers.getValidEmailFromUsername("lan@mail.example"));
        assertEquals("Lan", Helpers.getValidEmailFromUsername("Lan"));
    }

    // Jobs 26, 33, 60, 64: searches ignore accents, and phone numbers ignore spaces.
    @Test
    public void accentsAndSpacesAreRemovedForMatching() {
        assertEquals("Duong Le Loi, Da Nang", Helpers.removeAccents("Đường Lê Lợi, Đà Nẵng"));
        assertEquals("xe may cu", StringUtil.removeDiacritic("xe máy cũ"));
        assertEquals("0912345678", StringUtil.removeAllWhiteSpace(" 0912\t345 678 "));
        assertTrue(StringUtil.isEmpty(null));
        assertFalse(StringUtil.isEmpty(" "));
    }

    // Job 101: a share link wraps the screen's own link, which comes back whole from its parameter.
    @Test
    public void shareLinksCarryTheDeepLinkWhole() {
        component().appManager(); // made by the first screen; it loads the remote-config defaults
        Vehicle car = new Vehicle("u1");
        car.setId("v1");
        Uri link = Uri.parse(car.getShareUrl(Vehicle.RENT_SELF_DRIVE));
        assertEquals("https://links.example.com/", link.getScheme() + "://" + link.getHost() + link.getPath());
        Uri deep = Uri.parse(link.getQueryParameter("link"));
        assertEquals("v1", deep.getQueryParameter("vehicleId"));
        assertEquals("u1", deep.getQueryParameter("ownerId"));
        assertEquals("2", deep.getQueryParameter("rentType"));
        assertEquals("1", deep.getQueryParameter("type"));
    }
}
