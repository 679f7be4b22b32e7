// Stand-in for expo-secure-store's SecureStoreModule (host runtime: the real one encrypts each item
// with a key of the Android Keystore, which the JVM lacks). Items are kept as they are in the
// "SecureStore" shared preferences, under "<keychainService>-<key>".
package expo.modules.securestore

import android.content.Context

class SecureStoreModule(context: Context) {

    private val preferences = context.getSharedPreferences("SecureStore", Context.MODE_PRIVATE)

    /** Stores value under key; a null value removes the item. */
    fun storeItem(key: String, value: String?, options: SecureStoreOptions?, keyIsInvalidated: Boolean) {
        preferences.edit().putString(itemName(key, options), value).apply()
    }

    /** The item stored under key, or null. */
    fun readItem(key: String?, options: SecureStoreOptions?): String? =
        preferences.getString(itemName(key, options), null)

    private fun itemName(key: String?, options: SecureStoreOptions?): String =
        "${(options ?: SecureStoreOptions()).keychainService}-$key"
}
