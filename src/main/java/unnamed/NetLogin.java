/*
 * Holds the credentials for a network login: a required username plus an optional password,
 * private key, passphrase and host key. A lazy payload turns the non-null fields into a JSON
 * object string on first access and reuses it afterwards. equals and hashCode cover all five
 * fields, while toString shows only the username and leaves the other fields out of the text.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONObject;

public final class NetLogin {
   /**
    * Must not be null, because equals and hashCode call its methods directly.
    */
   public final String username;
   public final String password;
   public final String privateKey;
   public final String passphrase;
   public final String hostKey;
   /**
    * LazyKt.lazy initializes under synchronization, so concurrent first reads still build the
    * string only once.
    */
   public final Lazy lazyPayload$delegate;

   public NetLogin(String username, String password, String privateKey, String passphrase, String hostKey) {
      this.username = username;
      this.password = password;
      this.privateKey = privateKey;
      this.passphrase = passphrase;
      this.hostKey = hostKey;
      // computed from this login on first access: the X-Valtario-Netfs header value it is read from
      this.lazyPayload$delegate = LazyKt.lazy(() -> {
         Map<String, String> fields = new LinkedHashMap<>();
         fields.put("username", username);
         fields.put("password", password);
         fields.put("privateKey", privateKey);
         fields.put("passphrase", passphrase);
         fields.put("hostKey", hostKey);
         // Null fields are left out of the JSON instead of being written as null. Example:
         // username "a" and password "b" alone give an object with only those two keys.
         fields.values().removeIf(Objects::isNull);
         return new JSONObject(fields).toString();
      });
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NetLogin)) {
         return false;
      } else {
         NetLogin that = (NetLogin) other;
         if (!this.username.equals(that.username)) {
            return false;
         } else if (!Strings.areEqual(this.password, that.password)) {
            return false;
         } else if (!Strings.areEqual(this.privateKey, that.privateKey)) {
            return false;
         } else if (!Strings.areEqual(this.passphrase, that.passphrase)) {
            return false;
         } else if (!Strings.areEqual(this.hostKey, that.hostKey)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds each field with a multiplier of 31 and counts a null field as 0.
      int hash = this.username.hashCode() * 31;
      String password = this.password;
      hash = (hash + (password == null ? 0 : password.hashCode())) * 31;
      String privateKey = this.privateKey;
      hash = (hash + (privateKey == null ? 0 : privateKey.hashCode())) * 31;
      String passphrase = this.passphrase;
      hash = (hash + (passphrase == null ? 0 : passphrase.hashCode())) * 31;
      String hostKey = this.hostKey;
      return hash + (hostKey != null ? hostKey.hashCode() : 0);
   }

   @Override
   public final String toString() {
      String username = this.username;
      return StringConcat.concat("NetLogin(username=", username, ")");
   }
}
