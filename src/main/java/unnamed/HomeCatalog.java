/*
 * buildCatalog turns a browse key into catalog items. "root" gives one row item per rowKeys entry
 * through rootRowItem, and "lists" gives one item per playlist through listToItem. A "list:<id>"
 * key found by findList goes to buildListItems, and any other key goes to getRowItems. parseHome
 * and serializeHome map HomeData to and from the same JSON keys. Entry item ids take the form
 * "<parent>/<entryId>", which splitPair breaks apart again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Builds the browse catalog from the home data and converts the home data from and to JSON.

public abstract class HomeCatalog {
	/**
	 * The order here is the order of the root rows; "lists" is also handled directly by
	 * buildCatalog's switch.
	 */
	public static final List<String> rowKeys = ListUtils.listOf(new String[]{"continue", "phone", "podcasts", "upnext", "lists"});

	public static CatalogItem buildItem(String listId, MediaEntry entry, String basePath) {
		// For example, listId "phone" and entry id "42" give "phone/42". The last two flags are
		// false and true, the reverse of the row and list items from rootRowItem and listToItem.
		String id = listId + "/" + entry.id;
		return new CatalogItem(id, entry.title, entry.subtitle, ArtworkUris.resolve(entry, basePath), false, true);
	}

	// rootKey: 'root' => the 5 fixed rows; 'continue'|'phone'|'podcasts'|'upnext' => that row's items
	// ('continue' puts the now-scrobbling item first); 'lists' => all playlists; 'list:<id>' => that
	// list's play item + items. null = unknown id.
	public static ArrayList buildCatalog(String rootKey, HomeData home, HomeItem nowScrobbling, LocalizedStrings str, String basePath) {
		// A switch on a null String throws NullPointerException, so rootKey must not be null.
		switch (rootKey) {
			case "root": {
				ArrayList rootRes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(rowKeys, 10));
				for (String key : rowKeys) {
					rootRes.add(rootRowItem(key, str));
				}
				return rootRes;
			}
			case "lists": {
				Iterable lists = home.lists;
				ArrayList listsRes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(lists, 10));
				for (Playlist playlist : (Iterable<Playlist>) lists) {
					listsRes.add(listToItem(playlist));
				}
				return listsRes;
			}
		}
		// findList returns null unless the key has the "list:" prefix and matches a playlist. Row
		// keys and unmatched "list:" keys therefore fall through to getRowItems, and an unknown
		// key ends up returning null.
		Playlist list = findList(rootKey, home);
		if (list != null) {
			return buildListItems(list, str, basePath);
		}
		Iterable<HomeItem> rows = getRowItems(rootKey, home, nowScrobbling);
		ArrayList rowRes;
		if (rows != null) {
			rowRes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(rows, 10));
			for (HomeItem row : rows) {
				rowRes.add(buildItem(rootKey, row.entry, basePath));
			}
		} else {
			rowRes = null;
		}
		if (rows == null) {
			return null;
		} else {
			return rowRes;
		}
	}

	public static HomeData parseHome(String payload) {
		// A malformed home payload degrades to empty data instead of throwing.
		try {
			// A null payload is parsed as an empty object, so every optJSONArray below returns
			// null.
			JSONObject h = new JSONObject(payload != null ? payload : "{}");
			JSONArray optJSONArray2 = h.optJSONArray("continueListening");
			Set jSONArrayKept2 = null;
			List parseBookmarks = HomeItemJson.parseList(optJSONArray2 != null ? optJSONArray2.toString() : null);
			JSONArray optJSONArray4 = h.optJSONArray("onPhone");
			List parseBookmarks2 = HomeItemJson.parseList(optJSONArray4 != null ? optJSONArray4.toString() : null);
			JSONArray optJSONArray6 = h.optJSONArray("podcasts");
			List parseBookmarks3 = HomeItemJson.parseList(optJSONArray6 != null ? optJSONArray6.toString() : null);
			JSONArray optJSONArray8 = h.optJSONArray("upNext");
			List parseBookmarks4 = HomeItemJson.parseList(optJSONArray8 != null ? optJSONArray8.toString() : null);
			ArrayList parseLists = parseLists(h.optJSONArray("lists"));
			JSONArray optJSONArray12 = h.optJSONArray("library");
			List parseBookmarks5 = HomeItemJson.parseList(optJSONArray12 != null ? optJSONArray12.toString() : null);
			JSONArray optJSONArray14 = h.optJSONArray("episodes");
			if (optJSONArray14 != null) {
				// Episode ids are read by index, empty strings are dropped and toSet collapses
				// duplicates; for example ["a","","a","b"] gives {"a","b"}.
				IntRange indices = RangesKt.until(0, optJSONArray14.length());
				ArrayList destination = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(indices, 10));
				Iterator it = indices.iterator();
				while (it.hasNext()) {
					destination.add(optJSONArray14.optString(((IntIterator) it).nextInt()));
				}
				ArrayList arrayList2 = new ArrayList<>();
				for (Object element2 : destination) {
					if (((String) element2).length() > 0) {
						arrayList2.add(element2);
					}
				}
				jSONArrayKept2 = CollectionsKt.toSet(arrayList2);
			}
			// With no "episodes" array, the field becomes an empty set rather than null.
			Set j2 = jSONArrayKept2 == null ? SetsKt.emptySet() : jSONArrayKept2;
			JSONArray optJSONArray16 = h.optJSONArray("searchCatalogs");
			ArrayList parseAddons = AddonHelper.parseAddons(optJSONArray16);
			return new HomeData(parseBookmarks, parseBookmarks2, parseBookmarks3, parseBookmarks4, parseLists, parseBookmarks5, j2, parseAddons);
		} catch (JSONException e) {
			return new HomeData();
		}
	}

	public static ArrayList parseLists(JSONArray lists) {
		// A null array gives the range 0 until 0, so the result is an empty list.
		IntRange indices = RangesKt.until(0, lists != null ? lists.length() : 0);
		ArrayList destination = new ArrayList<>();
		Iterator iterator = indices.iterator();
		while (true) {
			IntIterator it = (IntIterator) iterator;
			if (!it.hasNext()) {
				return destination;
			}
			int index = it.nextInt();
			Playlist playlist = null;
			try {
				// getJSONObject and getString("id") throw when the entry is not an object or has
				// no id, and the catch then skips only that entry. title, keepsFinished, order,
				// start and items are optional.
				JSONObject jsonObject = lists.getJSONObject(index);
				JSONArray orderArray = jsonObject.optJSONArray("order");
				String id = jsonObject.getString("id");
				String title = jsonObject.optString("title");
				boolean keepsFinished = jsonObject.optBoolean("keepsFinished", false);
				ArrayList order;
				// A missing order stays null, which is distinct from an empty list; serializeHome
				// writes it back as JSON null.
				if (orderArray != null) {
					int length = orderArray.length();
					order = new ArrayList<>(length);
					for (int i = 0; i < length; i++) {
						// If any element fails to read, the whole list entry is discarded, not
						// just that element.
						order.add(orderArray.getString(i));
					}
				} else {
					order = null;
				}
				String start;
				// isNull is true for both a missing key and JSON null, and an empty string is also
				// mapped to null, so all three cases give start == null.
				if (!jsonObject.isNull("start")) {
					start = jsonObject.optString("start");
					if (start.length() <= 0) {
						start = null;
					}
				} else {
					start = null;
				}
				JSONArray itemsArray = jsonObject.optJSONArray("items");
				List items = HomeItemJson.parseList(itemsArray != null ? itemsArray.toString() : null);
				playlist = new Playlist(id, title, keepsFinished, order, start, items);
			} catch (JSONException e) {
				// A malformed list entry is skipped.
			}
			// playlist is still null only when the try block threw.
			if (playlist != null) {
				destination.add(playlist);
			}
		}
	}

	public static String serializeHome(HomeData catalog) {
		try {
			// The key names here must match the ones parseHome reads, or a round trip loses those
			// rows.
			JSONObject put = new JSONObject().put("continueListening", toJsonItems(catalog.continueListening)).put("onPhone", toJsonItems(catalog.onPhone)).put("podcasts", toJsonItems(catalog.podcasts)).put("upNext", toJsonItems(catalog.upNext));
			Iterable lists = catalog.lists;
			ArrayList jsonObjects = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(lists, 10));
			for (Playlist playlist : (Iterable<Playlist>) lists) {
				JSONObject base = new JSONObject().put("id", playlist.id).put("title", playlist.title).put("keepsFinished", playlist.keepsFinished);
				List order = playlist.order;
				// A null order or start is written as JSON null, which parseLists reads back as
				// null.
				JSONObject put2 = base.put("order", order != null ? new JSONArray(order) : JSONObject.NULL);
				Object str2 = playlist.start;
				if (str2 == null) {
					str2 = JSONObject.NULL;
				}
				jsonObjects.add(put2.put("start", str2).put("items", toJsonItems(playlist.items)));
			}
			// episodes is written in the set's iteration order.
			JSONObject put3 = put.put("lists", new JSONArray(jsonObjects)).put("library", toJsonItems(catalog.library)).put("episodes", new JSONArray(CollectionsKt.toList(catalog.episodes)));
			Iterable addons2 = catalog.searchCatalogs;
			ArrayList jsonObjects2 = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(addons2, 10));
			for (SearchCatalog addon : (Iterable<SearchCatalog>) addons2) {
				JSONObject eltsJson = new JSONObject().put("base", addon.base).put("type", addon.type).put("id", addon.id).put("addon", addon.addon).put("protocol", addon.protocol);
				jsonObjects2.add(eltsJson);
			}
			String string = put3.put("searchCatalogs", new JSONArray(jsonObjects2)).toString();
			return string;
		} catch (Throwable thrown) {
			// Any Throwable, including a checked JSONException, is rethrown unchecked, so this
			// method declares no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	public static Playlist findList(String id, HomeData catalog) {
		Object found = null;
		// Only "list:"-prefixed ids are searched, and the first match wins; for example "list:abc"
		// matches the playlist whose id is "abc".
		if (StringsKt.startsWith(id, "list:", false)) {
			Iterator iterator = catalog.lists.iterator();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				if ("list:".concat(((Playlist) next).id).equals(id)) {
					found = next;
					break;
				}
			}
		} else {
			return null;
		}
		return (Playlist) found;
	}

	public static ArrayList buildListItems(Playlist list, LocalizedStrings str, String basePath) {
		CatalogItem playItem = null;
		Iterable items = list.items;
		String id = list.id;
		Iterator iterator = items.iterator();
		Object first = null;
		while (iterator.hasNext()) {
			Object next = iterator.next();
			// If list.start is null, equals is false for every item, so no play item is built.
			if (((HomeItem) next).entry.id.equals(list.start)) {
				first = next;
				break;
			}
		}
		HomeItem first3 = (HomeItem) first;
		MediaEntry startEntry;
		if (first3 != null) {
			startEntry = first3.entry;
		} else {
			startEntry = null;
		}
		if (startEntry != null) {
			// For example, list "abc" starting at entry "7" gives "listplay:abc/7".
			String playId = "listplay:" + id + "/" + startEntry.id;
			String playTitle = str.translate("Play list");
			String subtitle = startEntry.title;
				String artwork = ArtworkUris.resolve(startEntry, basePath);
			playItem = new CatalogItem(playId, playTitle, subtitle, artwork, false, true);
		}
		// When there is no play item, listOfNotNull gives an empty list, so the result is just the
		// items; otherwise the play item comes first.
		List result = CollectionsKt.listOfNotNull(playItem);
		ArrayList itemsRes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
		for (HomeItem item : (Iterable<HomeItem>) items) {
			// Item ids take the form "list:<id>/<entryId>", for example "list:abc/7".
			itemsRes.add(buildItem("list:".concat(id), item.entry, basePath));
		}
		return new ArrayList<>(CollectionsKt.plus(result, itemsRes));
	}

	public static CatalogItem listToItem(Playlist list) {
		// This id is the key that findList accepts when the row is opened.
		return new CatalogItem("list:".concat(list.id), list.title, null, null, true, false);
	}

	public static JSONArray toJsonItems(List list) throws JSONException {
		ArrayList objects = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
		for (HomeItem item : (List<HomeItem>) list) {
			objects.add(new JSONObject(HomeItemJson.toJson(item)));
		}
		return new JSONArray(objects);
	}

	// Items of the child row `rootKey`; null = unknown id.
	public static List getRowItems(String rootKey, HomeData home, HomeItem nowScrobbling) {
		switch (rootKey) {
			case "continue": {
				// The now-scrobbling item comes first, and any continue item with the same entry
				// id is dropped. For example, continue [A,B,C] with B scrobbling gives [B,A,C].
				List current = CollectionsKt.listOfNotNull(nowScrobbling);
				Iterable continueItems = home.continueListening;
				ArrayList others = new ArrayList<>();
				for (Object element : continueItems) {
					String entryId = ((HomeItem) element).entry.id;
					MediaEntry currentEntry;
					String currentId;
					if (nowScrobbling != null && (currentEntry = nowScrobbling.entry) != null) {
						currentId = currentEntry.id;
					} else {
						currentId = null;
					}
					// When there is no current id, entryId.equals(null) is false and every item is
					// kept.
					if (!entryId.equals(currentId)) {
						others.add(element);
					}
				}
				return CollectionsKt.plus(current, others);
			}
			case "upnext": {
				// The HomeData list itself is returned here, not a copy.
				return home.upNext;
			}
			case "phone": {
				return home.onPhone;
			}
			case "podcasts": {
				return home.podcasts;
			}
		}
		// "root" and "lists" are handled by buildCatalog, so they also reach this null.
		return null;
	}

	public static CatalogItem rootRowItem(String key, LocalizedStrings str) {
		String obj2;
		switch (key) {
			case "lists": {
				obj2 = str.translate("Lists");
				break;
			}
			case "phone": {
				obj2 = str.translate("On this phone");
				break;
			}
			case "continue": {
				obj2 = str.translate("Continue listening");
				break;
			}
			case "podcasts": {
				obj2 = str.translate("Podcasts");
				break;
			}
			// The default case covers "upnext" and also any unknown key, so an unknown key gets
			// the "Up next" title.
			default: {
				obj2 = str.translate("Up next");
			}
		}
		return new CatalogItem(key, obj2, null, null, true, false);
	}

	public static Pair splitPair(String id) {
		// The id is split at its first slash, which must be neither the first nor the last
		// character. "phone/42" gives ("phone","42") and "list:abc/7" gives ("list:abc","7").
		// "/x", "x/" and an id with no slash give null. Any later slashes stay in the second part.
		int k0 = id.indexOf('/');
		if (k0 > 0 && k0 != id.length() - 1) {
			String substring = id.substring(0, k0);

			String substring2 = id.substring(k0 + 1);

			return new Pair(substring, substring2);
		}
		return null;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable is thrown unchanged. The method never
		// returns, and the caller's throw statement exists only for the compiler.
		throw (T) thrown;
	}
}
