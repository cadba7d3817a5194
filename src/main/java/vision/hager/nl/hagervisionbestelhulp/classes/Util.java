package vision.hager.nl.hagervisionbestelhulp.classes;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.hager.nl.hagervisionbestelhulp.R;

/**
 * Helpers shared by the screens. They use the application's context.
 */
public class Util {
    private static final String TAG = "Bestelhulp";

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AnalyticsApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * May be called from any thread: the toast is posted to the main thread.
     */
    public static void makeToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AnalyticsApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void log(String text) {
        Log.d(TAG, text);
    }

    /**
     * The base URL of the API, ending in "/", from the string resource api_url.
     */
    public static String getApiUrl() {
        return AnalyticsApplication.getContext().getResources().getString(R.string.api_url);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * One JSON object per row, keyed by column name: integers as numbers, other values as text and
     * NULL left out. The cursor is read from its first row to its last.
     */
    public static JSONArray cursorToJson(Cursor cursor) {
        JSONArray resultSet = new JSONArray();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            JSONObject rowObject = new JSONObject();

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                try {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            rowObject.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        default:
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                } catch (JSONException e) {
                    log(e.getMessage());
                }
            }

            resultSet.put(rowObject);
            cursor.moveToNext();
        }

        return resultSet;
    }

    public static String getImageUrlGroepenverdelers(String ref) {
        return getApiUrl() + "images/groepenverdelers/" + ref + ".png";
    }

    public static String getImageUrlToebehoren(String ref) {
        return getApiUrl() + "images/toebehoren/" + ref + ".png";
    }

    /**
     * The value of the named field of an R class, e.g. getResId("app_name", R.string.class), or -1
     * when there is no such field.
     */
    public static int getResId(String name, Class c) {
        try {
            return c.getField(name).getInt(null);
        } catch (Exception e) {
            log("No resource " + name);
            return -1;
        }
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
