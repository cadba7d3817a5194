package vision.hager.nl.hagervisionbestelhulp.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings (the last update date and the first launch flag) in its shared
 * preferences.
 */
public class PrefManager {
    private static final String PREF_NAME = "hagervisionbestelhulp";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Empty until the first update has been stored.
     */
    public String getLastUpdateDate() {
        return pref.getString("LastUpdateDate", "");
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setSharedPreference(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setSharedPreference(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
