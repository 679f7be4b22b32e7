package unnamed;

public final class NetLogin {
   public final String username;
   public final String password;
   public final String serverAddress;
   public final String clientToken;
   public final String sessionToken;
   public final LazyValue lazyPayload$delegate;

   public NetLogin(String username, String password, String serverAddress, String clientToken, String sessionToken) {
      this.username = username;
      this.password = password;
      this.serverAddress = serverAddress;
      this.clientToken = clientToken;
      this.sessionToken = sessionToken;
      // computed from this login on first access
      IndexedLambda initializer = new IndexedLambda(23, this);
      this.lazyPayload$delegate = new LazyValue(initializer);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NetLogin)) {
         return false;
      } else {
         NetLogin that = (NetLogin) other;
         // username is dereferenced directly and must be non-null. The other four fields may be
         // null and are compared null-safely.
         if (!this.username.equals(that.username)) {
            return false;
         } else if (!Strings.areEqual(this.password, that.password)) {
            return false;
         } else if (!Strings.areEqual(this.serverAddress, that.serverAddress)) {
            return false;
         } else if (!Strings.areEqual(this.clientToken, that.clientToken)) {
            return false;
         } else if (!Strings.areEqual(this.sessionToken, that.sessionToken)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field adds its hash, or 0 when null, and the running total is multiplied by 31. The
      // lazy payload takes no part in equality or hashing.
      int hash = this.username.hashCode() * 31;
      String password = this.password;
      hash = (hash + (password == null ? 0 : password.hashCode())) * 31;
      String serverAddress = this.serverAddress;
      hash = (hash + (serverAddress == null ? 0 : serverAddress.hashCode())) * 31;
      String clientToken = this.clientToken;
      hash = (hash + (clientToken == null ? 0 : clientToken.hashCode())) * 31;
      String sessionToken = this.sessionToken;
      return hash + (sessionToken != null ? sessionToken.hashCode() : 0);
   }

   @Override
   public final String toString() {
      String username = this.username;
      // Only the username is shown, so password and tokens never appear in this string.
      return StringConcat.concat("NetLogin(username=", username, ")");
   }
}
