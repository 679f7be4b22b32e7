/*
 * Handles Digest authentication challenges. addDigestChallenge turns one parsed challenge into a
 * normalized DigestChallenge and appends it to the caller's list, and it silently skips anything
 * it cannot use. buildCacheKey produces a per-origin, per-user key string, and quote produces an
 * escaped quoted-string.
 */
package unnamed;

import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.Regex;

public abstract class DigestAuthUtils {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final SecureRandom random = new SecureRandom();
    public static final Regex TOKEN_PATTERN = new Regex("[!#$%&'*+.^_`|~0-9A-Za-z-]+");

    /**
     * Protocol and host are lower-cased with Locale.ROOT, and a missing port (-1 from getPort)
     * becomes the protocol default. So an https URL to host Api.Host with no port keys on https,
     * api.host and 443, then a newline and credentials.username.
     */
    public static String buildCacheKey(URL url, DigestCredentials credentials) {
        int port = url.getPort();
        if (port < 0) {
            port = url.getDefaultPort();
        }
        String lowerCase = url.getProtocol().toLowerCase(Locale.ROOT);
        String lowerCase2 = url.getHost().toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        sb.append(lowerCase);
        sb.append("://");
        sb.append(lowerCase2);
        sb.append(":");
        sb.append(port);
        return StringConcat.appendAndBuild(sb, "\n", credentials.username);
    }

    /**
     * Adds nothing unless the scheme equals Digest ignoring case and a nonce is present. No
     * algorithm means MD5. Known algorithms are mapped to one spelling whatever case the server
     * used, so md5-sess becomes MD5-sess, and any other algorithm drops the challenge.
     */
    public static final void addDigestChallenge(MutableHolder scheme, MutableHolder params, ArrayList challenges) {
        if (StringUtils.equalsIgnoreCase((String) scheme.value, "Digest")) {
            Map map = (Map) params.value;
            String str = (String) map.get("nonce");
            if (str != null) {
                String str2 = (String) map.get("algorithm");
                String upperCase = str2 != null ? str2.toUpperCase(Locale.ROOT) : null;
                String str3 = "MD5";
                if (upperCase != null) {
                    // Each hash case confirms the match with equals before accepting it, so an
                    // unknown name that shares a hash still returns without adding.
                    switch (upperCase.hashCode()) {
                        case -1523887726:
                            if (!upperCase.equals("SHA-256")) {
                                return;
                            }
                            str3 = "SHA-256";
                            break;
                        case -1460404447:
                            if (upperCase.equals("MD5-SESS")) {
                                str3 = "MD5-sess";
                                break;
                            } else {
                                return;
                            }
                        case 76158:
                            if (upperCase.equals("MD5")) {
                                break;
                            } else {
                                return;
                            }
                        case 302236557:
                            if (!upperCase.equals("SHA-256-SESS")) {
                                return;
                            }
                            str3 = "SHA-256-sess";
                            break;
                        default:
                            return;
                    }
                }
                String str4 = (String) map.get("qop");
                ArrayList arrayList = null;
                // Items are split on commas, trimmed and lower-cased, so " AUTH-INT , auth" yields
                // auth-int and auth.
                if (str4 != null) {
                    Iterable parts = CharUtils.split(str4, new char[]{','});
                    ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(parts, 10));
                    for (String str5 : (Iterable<String>) parts) {
                        String lowerCase = CharUtils.trim(str5).toString().toLowerCase(Locale.ROOT);
                        arrayList2.add(lowerCase);
                    }
                    arrayList = arrayList2;
                }
                String str6 = null;
                // auth wins over auth-int whatever the order. A qop list with neither of them
                // drops the challenge, while a challenge with no qop at all is kept with a null
                // qop.
                if (arrayList != null) {
                    str6 = arrayList.contains("auth") ? "auth" : arrayList.contains("auth-int") ? "auth-int" : null;
                    if (str6 == null) {
                        return;
                    }
                }
                // A missing realm becomes the empty string, and opaque is passed on as found,
                // possibly null.
                String str7 = (String) map.get("realm");
                if (str7 == null) {
                    str7 = "";
                }
                challenges.add(new DigestChallenge(str7, str, str6, (String) map.get("opaque"), str3));
            }
        }
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled
     * again; input a"b\c gives "a\"b\\c".
     */
    public static String quote(String str) {
        String x0 = StringUtils.replace(str, "\\", "\\\\");
        return StringConcat.concat("\"", StringUtils.replace(x0, "\"", "\\\""), "\"");
    }
}
