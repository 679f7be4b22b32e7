/*
 * Parses HTTP Digest authentication challenges and supplies helpers for reusing them: a cache key
 * per origin and realm, and quoted-string escaping. parseDigestChallenge reads a scheme and its
 * parameter map from two holders. It appends at most one DigestChallenge to the output list and
 * adds nothing for any challenge it cannot use. The static cache, random source and token pattern
 * are shared by every caller.
 */
package unnamed;

import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.Regex;

public abstract class DigestAuthUtil {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final SecureRandom random = new SecureRandom();
    public static final Regex tokenPattern = new Regex("[!#$%&'*+.^_`|~0-9A-Za-z-]+");

    // scheme://host:port, then the realm on its own line
    public static String cacheKey(URL url, DigestChallenge target) {
        int port = url.getPort() >= 0 ? url.getPort() : url.getDefaultPort();
        Locale locale = Locale.ROOT;
        String scheme = url.getProtocol().toLowerCase(locale);
        String host = url.getHost().toLowerCase(locale);
        String realm = target.realm;
        return StringConcat.appendAndBuild(new StringBuilder().append(scheme).append("://").append(host).append(":").append(port), "\n", realm);
    }

    public static final void parseDigestChallenge(MutableHolder scheme, MutableHolder parameters, ArrayList output) {
        // The scheme match ignores case; any other scheme adds nothing.
        if (StringUtils.equalsIgnoreCase((String) scheme.value, "Digest")) {
            Map values = (Map) parameters.value;
            String nonce = (String)values.get("nonce");
            DigestChallenge item = null;
            // A challenge without a nonce is dropped.
            if (nonce != null) {
                String algorithm = (String)values.get("algorithm");
                if (algorithm != null) {
                    algorithm = algorithm.toUpperCase(Locale.ROOT);
                    algorithm.getClass();
                } else {
                    algorithm = null;
                }

                // A missing algorithm parameter means MD5.
                String algorithmName = "MD5";
                if (algorithm != null) {
                    // The hash code only narrows the choice, and each case confirms the match with
                    // equals. Any name other than the four supported ones rejects the whole
                    // challenge. The upper-cased name is mapped back to the spelling used later,
                    // for example MD5-SESS becomes MD5-sess.
                    switch(algorithm.hashCode()) {
                        case -1523887726:
                            if (algorithm.equals("SHA-256")) {
                                algorithmName = "SHA-256";
                            } else {
                                return;
                            }
                            break;
                        case -1460404447:
                            if (algorithm.equals("MD5-SESS")) {
                                algorithmName = "MD5-sess";
                            } else {
                                return;
                            }
                            break;
                        case 76158:
                            if (algorithm.equals("MD5")) {
                                algorithmName = "MD5";
                            } else {
                                return;
                            }
                            break;
                        case 302236557:
                            if (algorithm.equals("SHA-256-SESS")) {
                                algorithmName = "SHA-256-sess";
                            } else {
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                }

                String value = (String)values.get("qop");
                List<String> qopValues = null;
                if (value != null) {
                    // Example: auth-int, Auth splits on commas and is trimmed and lower-cased to
                    // [auth-int, auth].
                    Iterable parts = CharUtils.split(value, new char[]{','});
                    qopValues = new ArrayList(CollectionUtils.collectionSizeOrDefault(parts, 10));
                    Iterator iterator = parts.iterator();
                    while(iterator.hasNext()) {
                        String entry = ((String)iterator.next());
                        entry = CharUtils.trim(entry).toString().toLowerCase(Locale.ROOT);
                        entry.getClass();
                        qopValues.add(entry);
                    }
                }

                // auth is preferred over auth-int when both are offered, so the example above
                // yields auth.
                String qop =
                        qopValues == null
                                ? null
                                : (qopValues.contains("auth")
                                        ? "auth"
                                        : (qopValues.contains("auth-int") ? "auth-int" : null)
                                );

                // A qop list that names neither option rejects the challenge. A missing qop
                // parameter leaves qop null and keeps the challenge.
                if (qopValues != null && qop == null) {
                    return;
                }

                String realm = (String)values.get("realm");
                // A missing realm is stored as an empty string rather than null.
                if (realm == null) {
                    realm = "";
                }
                DigestChallenge challenge = new DigestChallenge(realm, nonce, qop, (String)values.get("opaque"), algorithmName);
                item = challenge;
            }
            if (item != null) {
                output.add(item);
            }
        }
    }

    public static String quote(String s) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would be doubled as well. Example: a"b\ becomes "a\"b\\".
        return StringConcat.concat("\"", StringUtils.replace(StringUtils.replace(s, "\\", "\\\\"), "\"", "\\\""), "\"");
    }
}
