/*
 * Keeps the app's registration record in a private SharedPreferences file, so it survives restarts
 * until clear wipes it. save writes the flag, the contact details, the method and a timestamp in
 * one batched edit, and the getters fall back to defaults when nothing is stored.
 */
package in.co.torveren.mobile;

import android.content.Context;
import android.content.SharedPreferences;

final class RegistrationStore {
    private static final String FILE = "torveren_registration";
    private final SharedPreferences preferences;

    RegistrationStore(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    boolean isRegistered() { return preferences.getBoolean("registered", false); }

    void save(String name, String mobile, String email, String method) {
        preferences.edit()
                .putBoolean("registered", true)
                .putString("name", name)
                .putString("mobile", mobile)
                .putString("email", email)
                .putString("method", method)
                .putLong("registered_at", System.currentTimeMillis())
                .apply();
    }

    /**
     * Defaults to "Customer", whereas mobile and email default to an empty string.
     */
    String name() { return preferences.getString("name", "Customer"); }

    String mobile() { return preferences.getString("mobile", ""); }

    String email() { return preferences.getString("email", ""); }

    void clear() { preferences.edit().clear().apply(); }
}
