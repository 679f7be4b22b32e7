/*
 * Helpers for HTTP Digest authentication. They build a cache key from a URL and a user name, turn
 * a parsed challenge into a DigestChallenge, and quote a value for a header. parseDigestChallenge
 * reads the scheme and the parameter map from holders that the caller has filled. It appends at
 * most one challenge to the given list and silently skips any challenge it cannot use.
 */
package unnamed;

import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.Regex;

public abstract class HttpAuthUtils {
   public static final ConcurrentHashMap nonceCache = new ConcurrentHashMap();
   public static final SecureRandom random = new SecureRandom();
   /**
    * Matches an HTTP token: one or more letters, digits, hyphens or the listed punctuation
    * characters.
    */
   public static final Regex tokenPattern = new Regex("[!#$%&'*+.^_`|~0-9A-Za-z-]+");

   // Key of the form "scheme://host:port\n<name>"
   public static String cacheKey(URL url, DigestCredentials request) {
      int port;
      if (url.getPort() >= 0) {
         port = url.getPort();
      } else {
         port = url.getDefaultPort();
      }

      String protocol = url.getProtocol();
      // Locale.ROOT makes lowercasing independent of the device locale, so the same URL always
      // gives the same key.
      Locale locale = Locale.ROOT;
      protocol = protocol.toLowerCase(locale);
      String host = url.getHost();
      host = host.toLowerCase(locale);
      String name = request.username;
      return StringConcat.appendAndBuild(new StringBuilder().append(protocol).append("://").append(host).append(":").append(port), "\n", name);
   }

   public static final void parseDigestChallenge(MutableHolder scheme, MutableHolder params, ArrayList challenges) {
      // Schemes other than Digest are ignored. The comparison ignores case, so "digest" also
      // matches.
      if (StringUtils.equalsIgnoreCase((String) scheme.value, "Digest")) {
         Map values = (Map) params.value;
         String nonce = (String) values.get("nonce");
         DigestChallenge challenge = null;
         // Any break out of this labelled block leaves challenge null. A missing nonce, an unknown
         // algorithm or an unsupported qop therefore adds nothing to the list.
         parse: {
            if (nonce != null) {
               String algorithmName = (String) values.get("algorithm");
               String upperAlgorithm;
               if (algorithmName != null) {
                  upperAlgorithm = algorithmName.toUpperCase(Locale.ROOT);
               } else {
                  upperAlgorithm = null;
               }

               // A missing algorithm defaults to MD5. The switch compares hash codes of the
               // upper-cased name, and each case confirms with equals because different strings
               // can share a hash. The -sess names are stored with a lower-case suffix.
               String algorithm = "MD5";
               if (upperAlgorithm != null) {
                  switch (upperAlgorithm.hashCode()) {
                  case -1523887726:
                     algorithm = "SHA-256";
                     if (!upperAlgorithm.equals("SHA-256")) {
                        break parse;
                     }
                     break;
                  case -1460404447:
                     if (!upperAlgorithm.equals("MD5-SESS")) {
                        break parse;
                     }

                     algorithm = "MD5-sess";
                     break;
                  case 76158:
                     if (upperAlgorithm.equals("MD5")) {
                        break;
                     }
                     break parse;
                  case 302236557:
                     if (!upperAlgorithm.equals("SHA-256-SESS")) {
                        break parse;
                     }

                     algorithm = "SHA-256-sess";
                     break;
                  default:
                     break parse;
                  }
               }

               String qopValue = (String) values.get("qop");
               ArrayList qops;
               if (qopValue != null) {
                  // Splits a comma list into trimmed, lower-cased options. For example, "Auth,
                  // auth-int" becomes [auth, auth-int].
                  Iterable parts = CharUtils.split(qopValue, new char[]{','});
                  qops = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
                  for (String part : (Iterable<String>) parts) {
                     String option = CharUtils.trim(part).toString().toLowerCase(Locale.ROOT);
                     qops.add(option);
                  }
               } else {
                  qops = null;
               }

               // Prefer "auth" over "auth-int"; any other offered qop is unsupported
               String qop;
               // With no qop parameter, qop stays null and the challenge is still accepted. If a
               // list is offered that holds neither auth nor auth-int, the challenge is rejected.
               if (qops == null) {
                  qop = null;
               } else {
                  qop = "auth";
                  if (!qops.contains("auth")) {
                     qop = "auth-int";
                     if (!qops.contains("auth-int")) {
                        break parse;
                     }
                  }
               }

               String realm = (String) values.get("realm");
               // A missing realm becomes an empty string, while opaque may stay null.
               challenge = new DigestChallenge(realm == null ? "" : realm, nonce, qop, (String) values.get("opaque"), algorithm);
            }
         }

         if (challenge != null) {
            challenges.add(challenge);
         }
      }
   }

   public static String quote(String value) {
      // Backslashes are escaped before quotes. In the opposite order, the backslash added in front
      // of each quote would itself be doubled.
      return StringConcat.concat("\"", StringUtils.replace(StringUtils.replace(value, "\\", "\\\\"), "\"", "\\\""), "\"");
   }
}
