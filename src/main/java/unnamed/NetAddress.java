package unnamed;

import kotlin.text.Regex;

public final class NetAddress {
   /**
    * Accepts only smb or sftp. The host is a bracketed literal or text without / : ? # [ ] @. The
    * port is one to five digits, so 99999 still matches. The optional path stops before any query
    * or fragment.
    */
   public static final Regex addressPattern = new Regex("^(smb|sftp)://(\\[[0-9A-Fa-f:.]+]|[^/:?#\\[\\]@]+)(?::(\\d{1,5}))?(/[^?#]*)?$");
   public final String scheme;
   public final String host;
   public final int port;
   public final String share;
   public final String path;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NetAddress)) {
         return false;
      } else {
         NetAddress address = (NetAddress)other;
         if (!this.scheme.equals(address.scheme)) {
            return false;
         } else if (!this.host.equals(address.host)) {
            return false;
         } else if (this.port != address.port) {
            return false;
         } else if (!Strings.areEqual(this.share, address.share)) {
            return false;
         } else {
            return this.path.equals(address.path);
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = HashUtil.addInt(this.port, MessageFormatter.combineHash(this.scheme.hashCode() * 31, 31, this.host), 31);
      String share = this.share;
      int shareHash;
      if (share == null) {
         shareHash = 0;
      } else {
         shareHash = share.hashCode();
      }

      return (hash + shareHash) * 31 + this.path.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("NetAddress(scheme=");
      builder.append(this.scheme);
      builder.append(", host=");
      builder.append(this.host);
      builder.append(", port=");
      builder.append(this.port);
      builder.append(", share=");
      builder.append(this.share);
      builder.append(", path=");
      return StringConcat.finish(builder, this.path, ")");
   }

   /**
    * port comes first here, unlike the field order.
    */
   public NetAddress(int port, String scheme, String host, String share, String path) {
      this.scheme = scheme;
      this.host = host;
      this.port = port;
      this.share = share;
      this.path = path;
   }
}
