/*
 * Dispatches one Kotlin Function1 per selector value across several native modules. It covers AES
 * key creation and import, a listening-log export, cast volume and stop, version-5 and random
 * UUIDs, a version map, a Quest device check, DOM web view commands, fetch response and request
 * operations, and reading and clearing a pending link. Most cases unpack an Object array, while a
 * few take the argument object itself. Cases share no instance state and read or write statics
 * such as CastController.instance, WebViewRegistry.views and PendingLink.uri. Every throwable
 * leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import expo.modules.crypto.aes.enums.KeyEncoding;
import expo.modules.crypto.aes.enums.KeySize;
import expo.modules.crypto.aes.objects.EncryptionKey;
import expo.modules.fetch.NativeRequest;
import expo.modules.fetch.NativeResponse;
import expo.modules.fetch.ResponseHead;
import expo.modules.fetch.ResponseLifecycle;
import expo.modules.kotlin.types.Either;
import expo.modules.webview.DomWebView;
import expo.modules.webview.ScrollToParam;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModuleFunctionRouter implements Function1<Object, Object> {
    /**
     * Picks the case in invoke; every value above 28 reaches the default case.
     */
    public final int selector;

    public ModuleFunctionRouter(int selector) {
        this.selector = selector;
    }

    /**
     * The second argument is ignored, so this builds the same object as the one-argument
     * constructor.
     */
    public ModuleFunctionRouter(int selector, Object ignored) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object args) {
        // Wrapping the whole switch lets any case throw without a declared exception; nothing is
        // caught for recovery.
        try {
            switch (selector) {
                case 0: {
                    KeySize keySize = (KeySize) ((Object[]) args)[0];
                    // A null key size falls back to AES256.
                    if (keySize == null) keySize = KeySize.AES256;
                    return new EncryptionKey(keySize);
                }

                case 1: {
                    Object eitherRaw = ((Object[]) args)[0];
                    KeyEncoding encoding = (KeyEncoding) ((Object[]) args)[1];
                    Either either = (Either) eitherRaw;
                    byte[] result;
                    // Byte input is used as-is and ignores encoding; only string input needs an
                    // encoding, and a null one raises MissingArgumentException.
                    if (either.is(byte[].class)) {
                        result = (byte[]) either.first();
                    } else {
                        String forString = (String) either.second();
                        if (encoding == null) {
                            throw new MissingArgumentException("'encoding' argument must be provided for string input");
                        }
                        switch (encoding) {
                            case BASE64:
                                result = Base64.decode(forString, 2);
                                break;
                            case HEX: {
                                // Hex is lowercased and a leading 0x removed, so 0xAB12 becomes
                                // ab12 before parsing.
                                String hex = forString.toLowerCase(Locale.ROOT);
                                hex = CharUtils.removePrefix(hex, "0x");
                                HexFormatConfig format = HexFormatConfig.defaultFormat;
                                int length = hex.length();
                                RangeChecks.checkRange(0, length, hex.length());
                                decoded:
                                {
                                    // Input that is empty after removing 0x gives a zero-length
                                    // byte array without consulting the format.
                                    if (length == 0) {
                                        result = new byte[0];
                                        break decoded;
                                    }
                                    ByteFormatConfig bytes = format.bytes;
                                    // Fast paths: plain pairs of hex digits without any separators
                                    if (bytes.noSeparators) {
                                        if (bytes.noByteAffixes) {
                                            // Without separators or byte affixes each byte is two
                                            // digits: ab12 has length 4, so count is 2 and bytes
                                            // are parsed at offsets 0 and 2. An odd length leaves
                                            // result null and falls through to the general path,
                                            // which reports the error.
                                            if ((length & 1) == 0) {
                                                int count = length >> 1;
                                                result = new byte[count];
                                                int offset = 0;
                                                for (int k = 0; k < count; k++) {
                                                    result[k] = HexParsing.parseByteAt(offset, hex);
                                                    offset += 2;
                                                }
                                            } else {
                                                result = null;
                                            }
                                        } else {
                                            // This branch still reads plain two-digit pairs at
                                            // even offsets, computing count in long arithmetic and
                                            // parsing the final byte after the loop.
                                            long total = length;
                                            int count = (int) (total / 2L);
                                            if (count * 2L == total) {
                                                result = new byte[count];
                                                int last = count - 1;
                                                int offset = 0;
                                                for (int k = 0; k < last; k++) {
                                                    result[k] = HexParsing.parseByteAt(offset, hex);
                                                    offset += 2;
                                                }
                                                result[last] = HexParsing.parseByteAt(offset, hex);
                                            } else {
                                                result = null;
                                            }
                                        }
                                        if (result != null) {
                                            break decoded;
                                        }
                                    }
                                    // General path that also accepts line breaks and group separators
                                    boolean ignoreCase = bytes.ignoreCase;
                                    if (length <= 0) {
                                        ErrorReporter.fail("Failed requirement.");
                                        return null;
                                    }
                                    long total = length;
                                    // The capacity is an upper bound on the byte count derived
                                    // from length through HexParsing.elementCount; the buffer is
                                    // trimmed afterwards if fewer bytes were written.
                                    long lineCount = HexParsing.elementCount(total, 4294967294L, 1);
                                    long lineRest = total - 4294967295L * lineCount;
                                    long groupCount = HexParsing.elementCount(lineRest, 4294967294L, 2);
                                    long groupRest = lineRest - 4294967296L * groupCount;
                                    long byteCount = HexParsing.elementCount(groupRest, 2L, 0);
                                    int extra = groupRest - 2L * byteCount > 0L ? 1 : 0;
                                    int capacity = (int) (groupCount * 2147483647L
                                            + lineCount * 2147483647L + byteCount + extra);
                                    byte[] parsed = new byte[capacity];
                                    int index = 0;
                                    int written = 0;
                                    int inLine = 0;
                                    int inGroup = 0;
                                    // index advances two characters per byte plus any separator
                                    // characters, while written counts bytes stored into parsed.
                                    while (index < length) {
                                        // A line break is expected only once inLine reaches
                                        // Integer.MAX_VALUE bytes; CRLF, CR or LF are accepted,
                                        // any other character throws NumberFormatException, and
                                        // both counters restart.
                                        if (inLine == Integer.MAX_VALUE) {
                                            if (hex.charAt(index) == '\r') {
                                                int next = index + 1;
                                                if (next < length && hex.charAt(next) == '\n') {
                                                    index += 2;
                                                } else {
                                                    index = next;
                                                }
                                            } else {
                                                if (hex.charAt(index) != '\n') {
                                                    String message = new StringBuilder("Expected a new line at index ").append(index)
                                                            .append(", but was ").append(hex.charAt(index)).toString();
                                                    throw new NumberFormatException(message);
                                                }
                                                index++;
                                            }
                                            inLine = 0;
                                            inGroup = 0;
                                        } else if (inGroup == Integer.MAX_VALUE) {
                                            for (int k = 0; k < 2; k++) {
                                                if (!kotlin.text.CharsKt.equals("  ".charAt(k), hex.charAt(index + k), ignoreCase)) {
                                                    int end = 2 + index;
                                                    String message = "Expected group separator \"  \" at index " + index
                                                            + ", but was "
                                                            + hex.substring(index, end <= length ? end : length);
                                                    throw new NumberFormatException(message);
                                                }
                                            }
                                            index += 2;
                                            inGroup = 0;
                                        }
                                        inLine++;
                                        inGroup++;
                                        // Each byte needs two characters from index: for abc the
                                        // pair ab parses, then at index 2 only c remains and this
                                        // throws Expected exactly 2 hexadecimal digits at index 2,
                                        // but was "c" of length 1.
                                        if (length - 2 < index) {
                                            String message = "Expected exactly 2 hexadecimal digits at index " + index
                                                    + ", but was \"" + hex.substring(index, length) + "\" of length "
                                                    + (length - index);
                                            throw new NumberFormatException(message);
                                        }
                                        parsed[written] = HexParsing.parseByteAt(index, hex);
                                        index += 2;
                                        written++;
                                    }
                                    // A copy is made only when fewer bytes were written than the
                                    // capacity bound.
                                    result = written == capacity ? parsed : Arrays.copyOf(parsed, written);
                                }
                                break;
                            }
                            default:
                                // Encodings other than BASE64 and HEX report an unreachable state
                                // and return null instead of a key.
                                ErrorReporter.reportUnreachable();
                                return null;
                        }
                    }
                    EncryptionKey encryptionKey = new EncryptionKey((byte[]) Objects.requireNonNull(result));
                    return encryptionKey;
                }

                case 2: {
                    // Here the argument is the ListeningLog itself, not an array.
                    ListeningLog l = (ListeningLog) args;
                    String epoch = l.epoch;
                    Pair<String, String> epochPair = new Pair<>("epoch", epoch);

                    // Every sequence number issued so far is marked sealed before export: with
                    // nextSeq 8, sealedThrough becomes 7.
                    l.sealedThrough = l.nextSeq - 1;

                    List<LogEntry> records = l.records;
                    List<LogEntry> entries = ListUtils.toList(records);

                    // Kotlin's collectionSizeOrDefault uses the size of a Collection and 10 for
                    // any other Iterable.
                    List<Map<String, Object>> recordMaps = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
                    for (LogEntry r : entries) {
                        Map<String, Object> map;
                        // Listen records get the fixed kind listen and a day field, while
                        // ListenEvent2 records carry their own kind, an at time and file and start
                        // locations; numeric fields become doubles and a null startPositionMs
                        // stays null.
                        if (r instanceof ListenEvent) {
                            ListenEvent e = (ListenEvent) r;
                            map = MapBuilder.mapOf(
                                    new Pair<>("seq", (double) e.seq),
                                    new Pair<>("kind", "listen"),
                                    new Pair<>("bookId", e.bookId),
                                    new Pair<>("title", e.title),
                                    new Pair<>("day", e.day),
                                    new Pair<>("ms", (double) e.ms)
                            );
                        } else if (r instanceof ListenEvent2) {
                            ListenEvent2 e2 = (ListenEvent2) r;
                            map = MapBuilder.mapOf(
                                    new Pair<>("seq", (double) e2.seq),
                                    new Pair<>("kind", e2.kind),
                                    new Pair<>("bookId", e2.bookId),
                                    new Pair<>("at", (double) e2.at),
                                    new Pair<>("fileLocation", e2.fileLocation),
                                    new Pair<>("filePositionMs", (double) e2.filePositionMs),
                                    new Pair<>("startLocation", e2.startLocation),
                                    new Pair<>("startPositionMs", e2.startPositionMs != null
                                            ? Double.valueOf(e2.startPositionMs.longValue()) : null)
                            );
                        } else {
                            // Any other record type aborts the whole export with null, dropping
                            // the maps already built.
                            ErrorReporter.reportUnreachable();
                            return null;
                        }
                        recordMaps.add(map);
                    }

                    // The result has exactly two keys, epoch and records, with records in list
                    // order.
                    Map<String, Object> result = MapBuilder.mapOf(
                            epochPair,
                            new Pair<>("records", recordMaps)
                    );
                    return result;
                }

                case 3: {
                    // The volume arrives as any Number and is narrowed to float for PlayerSetter;
                    // with no controller nothing is dispatched and null is returned instead of
                    // Unit.
                    double vol = ((Number) ((Object[]) args)[0]).doubleValue();
                    CastController ctl = CastController.instance;
                    if (ctl != null) {
                        CastController.runOnDispatch(ctl, new PlayerSetter((float) vol, 0));
                        return Unit.INSTANCE;
                    }
                    return null;
                }

                case 4: {
                    // Stopping with no controller does nothing and still returns Unit.
                    CastController ctl = CastController.instance;
                    if (ctl != null) {
                        ctl.stop(null);
                    }
                    return Unit.INSTANCE;
                }

                case 5: {
                    // Returns the JVM http.agent property, or null when it is unset.
                    return System.getProperty("http.agent");
                }

                case 6: {
                    String data = (String) ((Object[]) args)[0];
                    String namespace = (String) ((Object[]) args)[1];
                    UUID nsUUID;
                    // A namespace that is not a UUID string becomes a ModuleException with no
                    // cause.
                    try {
                        nsUUID = UUID.fromString(namespace);
                    } catch (IllegalArgumentException e) {
                        throw new ModuleException("Namespace: `" + namespace + "` is not a valid namespace. Namespace should be a valid UUID string", (Throwable) null);
                    }
                    UUID id = nsUUID;

                    // Name-based UUID (version 5, SHA-1)
                    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

                    // ByteBuffer is big-endian by default, so the namespace is hashed as its 16
                    // bytes in standard UUID order.
                    ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
                    buffer.putLong(id.getMostSignificantBits());
                    buffer.putLong(id.getLeastSignificantBits());
                    byte[] namespaceBytes = buffer.array();

                    sha1.update(namespaceBytes);
                    // The bytes depend on TextCharsets.utf8. Changing the charset changes every
                    // id generated for non-ASCII data.
                    sha1.update(data.getBytes(TextCharsets.utf8));

                    byte[] digestBytes = sha1.digest();
                    // SHA-1 yields 20 bytes; byte 6 gets its high nibble set to 5 for the version
                    // and byte 8 its top two bits set to 10 for the variant, so 0x3C at byte 6
                    // becomes 0x5C.
                    digestBytes[6] = (byte) ((digestBytes[6] & 0x0F) | 0x50);
                    digestBytes[8] = (byte) ((digestBytes[8] & 0x3F) | 0x80);

                    ByteBuffer resultBuffer = ByteBuffer.wrap(digestBytes);
                    // The two getLong calls read only the first 16 digest bytes; the last 4 are
                    // dropped.
                    long mostSigBits = resultBuffer.getLong();
                    long leastSigBits = resultBuffer.getLong();

                    UUID generatedUUID = new UUID(mostSigBits, leastSigBits);
                    return generatedUUID.toString();
                }

                case 7: {
                    return java.util.UUID.randomUUID().toString();
                }

                case 8: {
                    String raw = "58.1.0";
                    // The string is split on '-' and its first piece on '.', so 58.1.0 gives 58, 1
                    // and 0 and any suffix after '-' would be discarded; a non-numeric part throws
                    // NumberFormatException and fewer than three parts fail at ints.get.
                    List parts = CharUtils.split(raw, new char[]{'-'});
                    parts = CharUtils.split((CharSequence) ListUtils.first(parts), new char[]{'.'});

                    List<Integer> ints = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
                    for (Object part : parts) {
                        int num = Integer.parseInt((String) part);
                        ints.add(num);
                    }

                    return MapBuilder.mapOf(
                            new Pair<>("version", raw),
                            new Pair<>("major", ints.get(0)),
                            new Pair<>("minor", ints.get(1)),
                            new Pair<>("patch", ints.get(2))
                    );
                }

                case 9: {
                    boolean res = false;
                    // True only when the manufacturer starts with Oculus or Meta and the model
                    // contains Quest; for other manufacturers the model is not checked.
                    if (Build.MANUFACTURER.startsWith("Oculus") ||
                            Build.MANUFACTURER.startsWith("Meta")) {
                        res = CharUtils.contains(Build.MODEL, "Quest", false);
                    }
                    return res;
                }

                case 10: {
                    InputValue value = (InputValue) args;
                    return InputValues.convert(value);
                }

                case 11: {
                    ScopeArgument ctx = (ScopeArgument) args;
                    return SharedDefaults.DEFAULT;
                }

                case 12: {
                    int viewId = ((Number) ((Object[]) args)[0]).intValue();
                    String params = (String) ((Object[]) args)[1];
                    DomWebView webView;
                    // The registry map is read and the weak reference resolved under
                    // WebViewRegistry.lock; a missing id or a collected view returns null without
                    // injecting.
                    synchronized (WebViewRegistry.lock) {
                        WeakDomWebViewRef domWebViewRef = (WeakDomWebViewRef) WebViewRegistry.views.get(viewId);
                        webView = domWebViewRef != null ? (DomWebView) domWebViewRef.ref.get() : null;
                    }

                    if (webView != null) {
                        webView.injectJavaScript(params);
                        return Unit.INSTANCE;
                    }
                    return null;
                }

                case 13: {
                    // Cases 13 to 15 take the web view as the first array element and call it
                    // directly, with no registry lookup.
                    DomWebView webView = (DomWebView) ((Object[]) args)[0];
                    ScrollToParam params = (ScrollToParam) ((Object[]) args)[1];
                    webView.scrollTo(params);
                    return Unit.INSTANCE;
                }

                case 14: {
                    DomWebView webView = (DomWebView) ((Object[]) args)[0];
                    String params = (String) ((Object[]) args)[1];
                    webView.injectJavaScript(params);
                    return Unit.INSTANCE;
                }

                case 15: {
                    DomWebView webView = (DomWebView) ((Object[]) args)[0];
                    webView.forceReload();
                    return Unit.INSTANCE;
                }

                case 16: {
                    // Cases 16 and 17 receive the view itself rather than an array.
                    DomWebView webView = (DomWebView) (View) args;
                    webView.onViewDestroys$expo_dom_webview_release();
                    return Unit.INSTANCE;
                }

                case 17: {
                    DomWebView webView = (DomWebView) (View) args;
                    webView.reload();
                    return Unit.INSTANCE;
                }

                case 18: {
                    Uri url = (Uri) ((Object[]) args)[0];
                    return Unit.INSTANCE;
                }

                case 19: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    return response.startStreaming();
                }

                case 20: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    String stream = (String) ((Object[]) args)[1];
                    // Cancelling is skipped when the body has completed, was already cancelled or
                    // errored.
                    if (response.getState() != ResponseLifecycle.BODY_COMPLETED) {
                        ResponseLifecycle state = response.getState();
                        ResponseLifecycle canceled = ResponseLifecycle.BODY_STREAMING_CANCELED;
                        if (state != canceled && response.getState() != ResponseLifecycle.ERROR_RECEIVED) {
                            ResponseLifecycle[] active = new ResponseLifecycle[2];
                            ResponseLifecycle received = active[0] = ResponseLifecycle.RESPONSE_RECEIVED;
                            active[1] = ResponseLifecycle.BODY_STREAMING_STARTED;
                            // The state moves to BODY_STREAMING_CANCELED only when isInvalidState
                            // returns false for RESPONSE_RECEIVED and BODY_STREAMING_STARTED.
                            if (!response.isInvalidState(active)) {
                                // The queued body is cleared only while the state is still RESPONSE_RECEIVED.
                                if (response.getState() == received) {
                                    response.sink.bodyQueue.clear();
                                }
                                response.setState(canceled);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }

                case 21: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    return response.sink.bodyUsed;
                }

                case 22: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    ResponseHead res = response.responseInit;
                    ResponseHead target = res;
                    // Before a head exists, the getters return an empty list, -1, "", "" and false
                    // respectively.
                    return target != null ? target.headers : kotlin.collections.CollectionsKt.emptyList();
                }

                case 23: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    ResponseHead res = response.responseInit;
                    return res != null ? res.status : -1;
                }

                case 24: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    ResponseHead res = response.responseInit;
                    // A missing head and a null statusText both give an empty string.
                    if (res != null) {
                        String statusText = res.statusText;
                        if (statusText != null) {
                            return statusText;
                        }
                    }
                    return "";
                }

                case 25: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    ResponseHead res = response.responseInit;
                    return res != null ? res.url : "";
                }

                case 26: {
                    NativeResponse response = (NativeResponse) ((Object[]) args)[0];
                    ResponseHead res = response.responseInit;
                    return res != null ? res.redirected : false;
                }

                case 27: {
                    NativeRequest request = (NativeRequest) ((Object[]) args)[0];
                    request.cancel();
                    return Unit.INSTANCE;
                }

                case 28: {
                    // Reads the link that the default case clears.
                    Uri uri = PendingLink.uri;
                    return uri != null ? uri.toString() : null;
                }

                default: {
                    // Any selector above 28 lands here and clears the pending link that case 28
                    // reads.
                    PendingLink.uri = null;
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from MessageDigest) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
