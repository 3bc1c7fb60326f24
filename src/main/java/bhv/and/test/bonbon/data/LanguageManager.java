/*
 * Supplies the app's selectable languages, each pairing a short code with a string resource for
 * its title. The title is resolved through the application context when the object is turned into
 * a string.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.injection.ApplicationContext;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LanguageManager {
    /**
     * A non-static inner class, so each Language holds its LanguageManager and can reach mContext
     * in toString; creating one needs an enclosing manager instance.
     */
    public class Language {
        public static final String VI = "vi";
        public static final String EN = "en";

        public Language(final String code, @StringRes int stringRes) {
            this.code = code;
            this.stringRes = stringRes;
        }

        public String code;
        @StringRes
        public int stringRes;

        @Override
        public String toString() {
            // The title is read from resources on every call, so list views that display items
            // through toString show the localized name.
            return mContext.getString(stringRes);
        }
    }

    private final Context mContext;
    private final PreferencesHelper mPrefsHelper;

    @Inject
    public LanguageManager(@ApplicationContext Context context,
                           PreferencesHelper prefsHelper) {
        mContext = context;
        mPrefsHelper = prefsHelper;
    }

    /**
     * Gets available languages and their titles
     * @return list of Language object
     */
    public List<Language> getLangs() {
        // Builds a fresh fixed-size list on each call, with vi first and en second; Arrays.asList
        // rejects add and remove on it.
        return Arrays.asList(
                // Language vi
                new Language(Language.VI, R.string.text_lang_vi),
                // Language en
                new Language(Language.EN, R.string.text_lang_en)
        );
    }
}
