package unnamed;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.MatchResult;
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
    * An smb:// or sftp:// address (CommonUtils' parseSmbUrl, moved here), or null when it isn't one.
    * The host is lowercased and unbracketed; the port defaults to 445 for smb and 22 otherwise and
    * must be 1..65535. Empty and "." segments are dropped; a decoded segment that is ".." or holds
    * '/', '\\' or NUL rejects the address. For smb the first segment is the share and the rest a
    * path without a leading slash; otherwise there is no share and the path is absolute.
    */
   public static NetAddress parse(String s) {
      MatchResult match = addressPattern.matchEntire(s.trim());
      if (match == null) {
         return null;
      }
      List<String> groups = match.getGroupValues();
      String scheme = groups.get(1).toLowerCase(Locale.ROOT);
      String host = groups.get(2).toLowerCase(Locale.ROOT);
      if (host.startsWith("[")) {
         host = host.substring(1, host.indexOf(']'));
      }
      int port;
      try {
         port = groups.get(3).isEmpty() ? -1 : Integer.parseInt(groups.get(3));
      } catch (NumberFormatException e) {
         port = -1;
      }
      if (port < 0) {
         port = scheme.equals("smb") ? 445 : 22;
      }
      if (port < 1 || port >= 65536) {
         return null;
      }
      List<String> decoded = new ArrayList<>();
      for (String segment : groups.get(4).split("/")) {
         if (segment.isEmpty() || segment.equals(".")) {
            continue;
         }
         // '+' is escaped first, or URLDecoder would make it a space.
         String text;
         try {
            text = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
         } catch (IllegalArgumentException e) {
            return null;
         }
         if (text.equals("..") || text.indexOf('/') >= 0 || text.indexOf('\\') >= 0 || text.indexOf('\u0000') >= 0) {
            return null;
         }
         decoded.add(text);
      }
      if (!scheme.equals("smb")) {
         return new NetAddress(port, scheme, host, null, "/" + String.join("/", decoded));
      }
      if (decoded.isEmpty()) {
         return null;
      }
      return new NetAddress(port, scheme, host, decoded.get(0), String.join("/", decoded.subList(1, decoded.size())));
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
