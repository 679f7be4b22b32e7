package unnamed

import expo.modules.securestore.SecureStoreModule
import expo.modules.securestore.SecureStoreOptions

// Suspend bodies that unpack call arguments and hand them to the secure store.
class SecureStoreSuspendWrapper(private val repository: SecureStoreModule) {

    suspend fun storeValues(value: Array<Any?>) {
        // Arguments arrive by position as JS passes them: value, key and options. So `key` holds
        // the value and `v` the key.
        val key = value[0] as String?
        var v = value[1] as String?
        val options = value[2] as SecureStoreOptions?
        if (v == null) {
            // A null key is rejected before anything is stored.
            throw ArgumentException(13)
        } else {
            // storeItem takes the key first.
            repository.storeItem(v, key, options, false)
        }
    }

    suspend fun readValue(value: Array<Any?>): Any? {
        val arg0 = value[0] as String?
        val arg1 = value[1] as SecureStoreOptions?
        return repository.readItem(arg0, arg1)
    }
}
