/*
 * Supports HTTP Digest authentication. parseDigestChallenge turns a parsed challenge's scheme and
 * attribute map into a DigestChallenge with a canonical algorithm name and a chosen qop, and
 * appends it to the caller's list. buildOriginKey derives a lookup key from a URL and challenge
 * credentials, and quoteString renders a value as a quoted string. The concurrent map, random
 * source and token pattern are static and so shared by every caller.
 */
package unnamed;

import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.Regex;

public abstract class DigestAuth {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final SecureRandom random = new SecureRandom();

    /**
     * Matches one or more HTTP token characters.
     */
    public static final Regex TOKEN_PATTERN = new Regex("[!#$%&'*+.^_`|~0-9A-Za-z-]+");

    /** Builds a key of the lower-cased scheme, host and port, followed by the scope on a new line. */
    public static String buildOriginKey(URL url, DigestCredentials requestChallenge) {
        int port = url.getPort() >= 0
                ? url.getPort()
                : url.getDefaultPort()
                ;
        StringBuilder stringBuilder = new StringBuilder();
        String protocol = url.getProtocol();
        // getClass() acts as a null check, so a URL without protocol or host throws
        // NullPointerException here.
        protocol.getClass();
        String host = url.getHost();
        host.getClass();
        String sb = stringBuilder.append(protocol.toLowerCase(Locale.ROOT)).append("://").append(
                host.toLowerCase(Locale.ROOT)
        ).append(":").append(port).toString();
        // The second line of the key is the username field of the credentials.
        return sb + "\n" + requestChallenge.username;
    }

    public static String quoteString(String str) {
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled: a"b\c becomes a"b\\c, then a\"b\\c, returned as "a\"b\\c".
        return "\"" + StringUtils.replace(StringUtils.replace(str, "\\", "\\\\"), "\"", "\\\"") + "\"";
    }

    /** Adds a Digest challenge to {@code challenges} when its algorithm and qop are supported. */
    public static final void parseDigestChallenge(MutableHolder protectionScheme, MutableHolder challengeAttributes, ArrayList challenges) {
        // The scheme comparison ignores case, so "digest" also matches; any other scheme leaves
        // the list unchanged.
        if (StringUtils.equalsIgnoreCase((String) protectionScheme.value, "Digest")) {
            Map map = (Map) challengeAttributes.value;

            // A challenge without a nonce is dropped.
            String str = (String) map.get("nonce");
            DigestChallenge challenge = null;
            // Every break to this label leaves challenge null, so nothing is added to the list.
            parse:
            if (str != null) {
                String algorithm = (String) map.get("algorithm");
                if (algorithm != null) {
                    algorithm = algorithm.toUpperCase(Locale.ROOT);
                }
                // A missing algorithm defaults to MD5; a present one is upper-cased for matching
                // and mapped to its canonical spelling, so sha-256-sess becomes SHA-256-sess.
                String str2 = "MD5";
                if (algorithm != null) {
                    switch (algorithm) {
                        case "MD5":
                            break;
                        case "MD5-SESS":
                            str2 = "MD5-sess";
                            break;
                        case "SHA-256":
                            str2 = algorithm;
                            break;
                        case "SHA-256-SESS":
                            str2 = "SHA-256-sess";
                            break;
                        default:
                            // unsupported algorithm
                            break parse;
                    }
                }
                String qopHeader = (String) map.get("qop");
                ArrayList arrayList;
                if (qopHeader == null)
                    arrayList = null;
                else {
                    // qop is a comma-separated list; each entry is trimmed and lower-cased, so "
                    // Auth-Int, auth " gives [auth-int, auth].
                    Iterable parts = CharUtils.split(qopHeader, new char[]{','});
                    arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        arrayList.add(CharUtils.trim(part).toString().toLowerCase(Locale.ROOT));
                    }
                }

                String qop;
                // auth wins over auth-int whatever their order, so the example above picks auth; a
                // missing qop attribute keeps qop null, but a list with neither value drops the
                // challenge.
                if (arrayList == null) {
                    qop = null;
                } else if (arrayList.contains("auth")) {
                    qop = "auth";
                } else if (arrayList.contains("auth-int")) {
                    qop = "auth-int";
                } else {
                    // none of the offered qop values is supported
                    break parse;
                }
                String realm = (String) map.get("realm");
                String opaque = (String) map.get("opaque");
                // A missing realm becomes an empty string, while opaque may stay null.
                challenge = new DigestChallenge(realm == null ? "" : realm, str, qop, opaque, str2);
            }
            if (challenge != null)
                challenges.add(challenge);
        }

    }
}
