/*
 * Keeps the chosen language code in private preferences and wraps a context in a configuration
 * carrying that locale. onAttach reads the saved code, falling back to the given default when none
 * was stored. setlocale saves a new code before wrapping, so a later onAttach picks it up. Both
 * methods return a new context, which the caller must use in place of the one it passed in.
 */
package com.branemex.rfidreader;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's language. It is saved in SharedPreferences, because attachBaseContext runs
 * before Paper is initialised.
 */
public class HelperLag {

    private static final String PREFERENCES = "language";
    private static final String SELECTED_LANGUAGE = "selected_language";

    public static Context onAttach(Context context, String defaultLanguage) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, defaultLanguage);
        return configure(context, language);
    }

    /**
     * apply writes in the background, but the returned context already carries the new language,
     * so the caller does not wait for the write.
     */
    public static Context setlocale(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        return configure(context, language);
    }

    private static Context configure(Context context, String language) {
        // Copying the current configuration keeps every other setting, such as orientation and
        // font scale. Only the locale changes.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
