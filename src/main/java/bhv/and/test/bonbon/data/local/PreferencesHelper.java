/*
 * Wraps an injected SharedPreferences with typed getters and setters, and builds named settings
 * for language, access token and the current user on top of them. Every write opens its own editor
 * and applies it asynchronously, so each put is a separate commit. The user is stored as a Gson
 * JSON string and read back by parsing it, so getUserId depends on getUser, which depends on
 * getString.
 */
package bhv.and.test.bonbon.data.local;

import android.content.SharedPreferences;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.gson.Gson;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesHelper {

    private final SharedPreferences preferences;

    @Inject
    PreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putString(@Nonnull String key, @Nonnull String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(@Nonnull String key) {
        return getString(key, "");
    }

    public String getString(@Nonnull String key, String defaultValue) {
        // A null default is replaced by "", so this overload never falls back to null for a
        // missing key.
        return preferences.getString(key, defaultValue == null ? "" : defaultValue);
    }

    public void putBoolean(@Nonnull String key, @Nonnull boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(@Nonnull String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Stores true as 1 and false as 0 under an int key; read it back with getInt.
     */
    public void putInt(@Nonnull String key, @Nonnull boolean value) {
        preferences.edit().putInt(key, value ? 1 : 0).apply();
    }

    public void putInt(@Nonnull String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(@Nonnull String key) {
        // -1 is the value returned for a missing key.
        return preferences.getInt(key, -1);
    }

    /**
     * Removes every key, including the language, token and user set below.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    private static String KEY_LANG = "KEY_LANG";
    public void setLang(String lang) {
        putString(KEY_LANG, lang);
    }

    public String getLang() {
        // Falls back to the device locale's language code when no language was set.
        return getString(KEY_LANG, Locale.getDefault().getLanguage());
    }

    private static String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    public void setAccessToken(String accessToken) {
        putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    private static String KEY_USER = "KEY_USER";

    public void setUser(User user) {
        putString(KEY_USER, new Gson().toJson(user));
    }

    public User getUser() {
        String json = getString(KEY_USER);
        // A missing key comes back as "" from getString, which is treated here as no stored user.
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }

    public String getUserId() {
        User user = getUser();
        // Gives "" when no user is stored.
        return user != null ? user.getId() : "";
    }
}
