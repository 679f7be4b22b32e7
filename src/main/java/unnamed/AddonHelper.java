/*
 * Turns a JSON array of add-on sources into SearchCatalog records and runs one search query
 * against every source at once on a shared thread pool. parseAddons yields the SearchCatalog list
 * that fetchFromAll takes. fetchFromAll wraps each source in an AddonFetchTask and merges the
 * results in source order. Item ids made by buildItem have the form "addon:<addonId>/<itemId>",
 * and parseAddonId splits them back apart. urlEncode is a stand-alone percent-encoder over UTF-8
 * bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddonHelper {
    /**
     * A cached pool creates threads on demand and reuses idle ones. Every fetchFromAll call shares
     * this one static pool.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new ConfiguredThreadFactory(0));

    public static AddonItem buildItem(AddonInfo addonInfo) {
        // The id has the form "addon:<addonId>/<itemId>", which parseAddonId splits back apart.
        // For example, addonId "x" and itemId "42" give "addon:x/42". Subtitle and details, those
        // present, are joined with " · ".
        return new AddonItem("addon:" + addonInfo.addonId + "/" + addonInfo.itemId, addonInfo.title, addonInfo.subtitle, ContentKind.BOOK, false, CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{addonInfo.subtitle, addonInfo.details}), " · ", "", "", -1, "...", null), addonInfo.extra);
    }

    public static ArrayList parseAddons(JSONArray jSONArray) {
        // A null array gives the empty range 0 until 0, so the loop returns at once and never
        // dereferences jSONArray.
        IntRange range = RangesKt.until(0, jSONArray != null ? jSONArray.length() : 0);
        ArrayList arrayList = new ArrayList();
        Iterator it = range.iterator();
        while (true) {
            IntIterator rangeIterator = (IntIterator) it;
            if (!rangeIterator.hasNext()) {
                return arrayList;
            }
            JSONObject optJSONObject = jSONArray.optJSONObject(rangeIterator.nextInt());
            SearchCatalog addonSource = null;
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("base");
                if (StringsKt.startsWith(optString, "https://", false) || StringsKt.startsWith(optString, "http://", false)) {
                    String type = optJSONObject.optString("type");
                    // An empty type counts as missing, and the entry is dropped.
                    if (type.length() <= 0) {
                        type = null;
                    }
                    if (type != null) {
                        String id = optJSONObject.optString("id");
                        if (id.length() <= 0) {
                            id = null;
                        }
                        if (id != null) {
                            if (!optString.endsWith("/")) {
                                optString = optString.concat("/");
                            }
                            // Unlike type and id, an empty or missing addon value is kept as "".
                            String optString2 = optJSONObject.optString("addon");
                            // A missing protocol defaults to 0, and a negative one is raised to 0,
                            // for example -3 becomes 0.
                            int optInt = optJSONObject.optInt("protocol", 0);
                            if (optInt < 0) {
                                optInt = 0;
                            }
                            addonSource = new SearchCatalog(optInt, optString, type, id, optString2);
                        }
                    }
                }
            }
            if (addonSource != null) {
                arrayList.add(addonSource);
            }
        }
    }

    /**
     * Percent-encodes each byte of the string in UTF-8. Letters, digits and
     * -_.!~*'() stay as they are. Bytes 128 and above are always escaped, even where Character
     * would call them letters. For example, a space becomes "%20".
     */
    public static String urlEncode(String str) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = str.getBytes(TextCharsets.utf8);
        for (byte b : bytes) {
            // Java bytes are signed, so masking maps them to 0–255. For example, the first UTF-8
            // byte of "é" is -61, which becomes 195 and is written as "%C3".
            int i = b & 255;
            char c = (char) i;
            if (i >= 128 || (!Character.isLetterOrDigit(c) && !CharUtils.contains("-_.!~*'()", c))) {
                sb.append('%');
                // Always two uppercase hex digits, so byte 10 gives "%0A".
                sb.append(String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns Pair(addonId, itemId), or null unless the string starts with "addon:"
     * (case-sensitive) and has a slash that is neither first nor last after the prefix. The split
     * is at the first slash, so "addon:x/a/b" gives ("x", "a/b"), while "addon:/42" and "addon:x/"
     * both give null.
     */
    public static Pair parseAddonId(String str) {
        if (!StringsKt.startsWith(str, "addon:", false)) {
            return null;
        }
        String removePrefix = CharUtils.removePrefix(str, "addon:");
        int slashIndex = removePrefix.indexOf('/');
        if (slashIndex <= 0 || slashIndex == removePrefix.length() - 1) {
            return null;
        }
        String substring = removePrefix.substring(0, slashIndex);
        String substring2 = removePrefix.substring(slashIndex + 1);
        return new Pair(substring, substring2);
    }

    /**
     * An empty source list or a blank query returns an empty list without starting any task. All sources
     * share one 3000 ms budget. Tasks still running then are cancelled and add nothing, as do
     * tasks that threw. Results are appended in source order because invokeAll returns futures in
     * task order.
     */
    public static List fetchFromAll(final String str, final List list) {
        if (list.isEmpty() || CharUtils.isBlank(str)) {
            return EmptyList.INSTANCE;
        }
        List<SearchCatalog> list2 = list;
        // Pre-sizes the list to the source count, because there is exactly one task per source.
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list2, 10));
        for (SearchCatalog addonSource : list2) {
            arrayList.add(new AddonFetchTask(addonSource, str));
        }
        Iterable<Future> invokeAll;
        try {
            // Blocks until every task finishes or the timeout passes. Any tasks still running at
            // the deadline are cancelled.
            invokeAll = executor.invokeAll(arrayList, 3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException unused) {
            // Restores the interrupt flag that the exception cleared, so the caller can still see
            // the interrupt.
            Thread.currentThread().interrupt();
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Future future : invokeAll) {
            List list3;
            // A cancelled future would throw CancellationException from get, so it is checked
            // first.
            if (future.isCancelled()) {
                list3 = EmptyList.INSTANCE;
            } else {
                try {
                    list3 = (List) future.get();
                } catch (Exception e) {
                    list3 = EmptyList.INSTANCE;
                }
            }
            ArrayUtils.addAll(arrayList2, list3);
        }
        return arrayList2;
    }
}
