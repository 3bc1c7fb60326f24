// Stand-in for the app's web API (not available here): the SMS and e-mail "outbox". Each code
// request makes a random 6-digit code and a secret key; nothing is sent anywhere, the message is
// kept here (a test or a person reads it with lastCodeFor) and logged to System.out.
package bonbon.webapi;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class Outbox {

    public static final String SMS = "sms";
    public static final String EMAIL = "email";

    private static final SecureRandom sRandom = new SecureRandom();
    private static final List<Entry> sEntries = new ArrayList<>();

    private Outbox() {
    }

    /**
     * One code message: the channel (SMS or EMAIL), the phone number or e-mail address it went to
     * (whitespace removed, lower case), the code, the secret key that pairs with it and the
     * message id.
     */
    public static final class Entry {
        public final String channel;
        public final String address;
        public final String code;
        public final String secretKey;
        public final String messageId;
        public final long time;

        Entry(String channel, String address, String code, String secretKey, String messageId, long time) {
            this.channel = channel;
            this.address = address;
            this.code = code;
            this.secretKey = secretKey;
            this.messageId = messageId;
            this.time = time;
        }

        @Override
        public String toString() {
            return channel + " to " + address + ": code " + code + " (key " + secretKey + ")";
        }
    }

    /**
     * The code of the latest message sent to this phone number or e-mail address (spaces and case
     * do not matter), or null when none was sent.
     */
    public static String lastCodeFor(String phoneOrEmail) {
        Entry entry = lastFor(phoneOrEmail);
        return entry == null ? null : entry.code;
    }

    public static synchronized Entry lastFor(String phoneOrEmail) {
        String address = normalize(phoneOrEmail);
        for (int i = sEntries.size() - 1; i >= 0; i--) {
            if (sEntries.get(i).address.equals(address)) return sEntries.get(i);
        }
        return null;
    }

    /**
     * Every message sent so far, oldest first.
     */
    public static synchronized List<Entry> all() {
        return new ArrayList<>(sEntries);
    }

    static Entry send(String channel, String phoneOrEmail) {
        Entry entry = new Entry(channel,
                normalize(phoneOrEmail),
                String.format(Locale.US, "%06d", sRandom.nextInt(1000000)),
                UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString(),
                System.currentTimeMillis());
        synchronized (Outbox.class) {
            sEntries.add(entry);
        }
        System.out.println("[web-api] " + entry);
        return entry;
    }

    /**
     * True when the message with this secret key went by this channel to this address and carried
     * this code.
     */
    static synchronized boolean matches(String channel, String phoneOrEmail, String code, String secretKey) {
        String address = normalize(phoneOrEmail);
        for (Entry entry : sEntries) {
            if (entry.secretKey.equals(secretKey)) {
                return entry.channel.equals(channel)
                        && entry.address.equals(address)
                        && code != null && entry.code.equals(code.trim());
            }
        }
        return false;
    }

    static String normalize(String phoneOrEmail) {
        return phoneOrEmail == null ? "" : phoneOrEmail.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
