// Stand-in for expo-secure-store's SecureStoreOptions record (host runtime): the keychain service
// that an item is stored under.
package expo.modules.securestore

import expo.modules.kotlin.records.Field

class SecureStoreOptions(
    @Field var keychainService: String = "key_v1",
)
