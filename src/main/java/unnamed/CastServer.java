/*
 * Serves published media to renderers on the local network through a small HTTP/1.1 server, and
 * the same class also backs a tooltip popup, a chained value scope and an annotation-argument
 * collector. Which role an instance plays depends on the constructor, and each role reads the
 * shared fields differently. In server mode, publish binds a listening socket on first use and
 * starts acceptLoop, which hands each client to handleClient on a thread pool. handleClient finds
 * the media by the token in the request path and streams a file, content-provider, live or proxied
 * HTTP source, using writeMedia for byte ranges.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valtario.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.encoding.Base64;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * The seven generic fields carry different objects per constructor, so every method casts them to
 * the types its own role stored; calling a method of one role on an instance built for another
 * fails with a ClassCastException.
 */
public final class CastServer implements ArgumentVisitor {

	/**
	 * Listen backlog handed to the ServerSocket that publish binds; connections beyond it may be
	 * refused while acceptLoop is busy.
	 */
	private static final int LISTEN_BACKLOG = 16;

	/**
	 * Server mode: the SecureRandom used for media tokens. Tooltip mode: the window layout params.
	 * Scope mode: the parent scope that findValue falls back to. Annotation mode: the annotation
	 * class whose type() goes into the finished record.
	 */
	public final Object auxiliary;

	/**
	 * Server mode: the executor that runs handleClient for each accepted socket. Tooltip mode: a
	 * Rect. Scope mode: the stack lines passed on by copyWith. Annotation mode: the ClassKey that
	 * visitEnd checks against the loader.
	 */
	public final Object extra;

	/**
	 * Server mode: null until publish stores the bound ServerSocket. Scope mode: this scope's own
	 * key-to-value map. Annotation mode: the caller's result list that visitEnd appends to.
	 */
	public Object state;

	/**
	 * Server mode: the base URL, null until the first publish, which also tells publish, under the
	 * instance lock, whether the server is already running. Scope mode: creation time in
	 * nanoseconds. Annotation mode: the SourceRef stored in the record.
	 */
	public Object marker;

	/**
	 * The Context in server and tooltip mode, the ScopeOwner in scope mode, and the
	 * AnnotationLoader in annotation mode.
	 */
	public final Object owner;

	/**
	 * Server mode: token to ServedMedia, read by handleClient and pruned by clearOthers. Scope
	 * mode: the scope graph. Annotation mode: argument name to parsed argument value.
	 */
	public final Object primary;

	/**
	 * Server mode: token to the set of sockets currently streaming live media under it, so
	 * clearOthers can close them. Tooltip mode: the message TextView. Annotation mode: the loader.
	 */
	public final Object secondary;

	/**
	 * Mode 2 builds the media server; every other mode value builds the tooltip window state.
	 */
	public CastServer(Context context, int mode) {
		switch (mode) {
			case 2: {
				this.owner = context;
				primary = new ConcurrentHashMap<>();
				secondary = new ConcurrentHashMap<>();
				auxiliary = new SecureRandom();
				// Ten worker threads serve clients, so at most ten requests run at once and later
				// connections wait in the executor's queue.
				extra = Executors.newFixedThreadPool(10, new ConfiguredThreadFactory(8));
				return;
			}
			default: {
				// tooltip popup window
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				auxiliary = params;
				extra = new Rect();
				state = new int[2];
				marker = new int[2];
				this.owner = context;
				// The layout is inflated without a parent, so its root layout params are not
				// applied here; the window params below set the size instead.
				View view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
				primary = view;
				secondary = (TextView) view.findViewById(R.id.message);
				params.setTitle(CastServer.class.getSimpleName());
				params.packageName = context.getPackageName();
				params.type = 1002;
				params.width = -2;
				params.height = -2;
				params.format = -3;
				params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
				params.flags = 24;
				return;
			}
		}
	}

	/**
	 * Builds a value scope; parentScope may be null for a root scope, and copyWith passes the
	 * current scope here to make a child.
	 */
	public CastServer(ScopeOwner owner, ScopeGraph graph, ScopeTracker tracker,
			CastServer parentScope, List stackLines) {
		this.owner = owner;
		this.primary = graph;
		this.secondary = tracker;
		this.auxiliary = parentScope;
		extra = stackLines;
		state = new LinkedHashMap<>();
		// when the scope was made
		marker = System.nanoTime();
	}

	/**
	 * Builds an annotation collector; the loader is stored as both owner and secondary, and the
	 * arguments gathered by the visit methods go into a fresh map until visitEnd turns them into a
	 * record.
	 */
	public CastServer(AnnotationLoader loader, AnnotationClass annotationClass,
			ClassKey classKey, List results, SourceRef sourceRef) {
		this.secondary = loader;
		this.auxiliary = annotationClass;
		extra = classKey;
		state = results;
		marker = sourceRef;
		owner = loader;
		primary = new HashMap<>();
	}

	/**
	 * Copies at most remaining bytes in chunks of up to 64 KiB, counting down by what each read
	 * actually returned; reaching end of stream early stops the copy without an error. For
	 * example, remaining 100000 reads 65536 and then 34464 bytes; Long.MAX_VALUE copies until end
	 * of stream.
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream,
			long remaining) throws IOException {
		byte[] buf = new byte[65536];
		int len;
		for (; remaining > 0L; remaining -= (long) len) {
			len = inputStream.read(buf, 0, (int) Math.min(65536L, remaining));
			if (len < 0) {
				break;
			}
			outputStream.write(buf, 0, len);
		}
		outputStream.flush();
	}

	/**
	 * Headers shared by every sized and proxied response; Accept-Ranges bytes advertises the range
	 * support that writeMedia provides.
	 */
	public static Map dlnaHeaders(String mimeType) {
		return MapBuilder.mapOf(new Pair<>("Content-Type", mimeType),
				new Pair<>("Accept-Ranges", "bytes"),
				new Pair<>("transferMode.dlna.org", "Streaming"),
				new Pair<>("contentFeatures.dlna.org",
						"DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000"),
				new Pair<>("Access-Control-Allow-Origin", "*"));
	}

	/**
	 * media holds the total length and a function that opens an InputStream at a given offset. The
	 * Range header is reduced to one of three outcomes: the whole file (200), one inclusive byte
	 * range (206) or unsatisfiable (416). A missing, malformed or multi-range header falls back to
	 * the whole file rather than failing.
	 */
	public static void writeMedia(OutputStream outputStream, Pair media, String mimeType,
			String rangeHeader, boolean headersOnly) throws IOException {
		long length = ((Number) media.getFirst()).longValue();
		Function1 openAt = (Function1) media.getSecond();
		SimpleRange unsatisfiable = SimpleRange.UNSATISFIABLE;
		SimpleRange whole = SimpleRange.WHOLE;
		RangeRequest range;
		// The labelled block lets a bad end number leave with range set to whole without running
		// the remaining checks.
		parse: {
			if (rangeHeader != null) {
				String trimmed = CharUtils.trim(rangeHeader).toString();
				if (trimmed != null) {
					String spec = CharUtils.removePrefix(trimmed, "bytes=");
					// The prefix is checked separately because removePrefix returns the text
					// unchanged when the prefix is absent, so a header in another unit would
					// otherwise be parsed as if it were in bytes.
					if (!StringsKt.startsWith(CharUtils.trim(rangeHeader).toString(), "bytes=", false)) {
						spec = null;
					}
					int sep;
					// only a single "bytes=" range is honoured
					if (spec != null && !CharUtils.contains(spec, ',')
							&& (sep = spec.indexOf('-')) >= 0) {
						// Text before the dash is the start and text after it the end; with length
						// 1000, "bytes=100-" gives 100 to 999 and "bytes=100-5000" is cut to 100
						// to 999.
						String startText = CharUtils.trim(spec.substring(0, sep)).toString();
						sep++;
						String endText = CharUtils.trim(spec.substring(sep)).toString();
						// An empty start is the suffix form: "bytes=-200" on length 1000 gives 800
						// to 999, and "bytes=-2000" clamps the start to 0.
						if (startText.length() == 0) {
							Long suffixLong = NumberParser.parseLongOrNull(endText);
							if (suffixLong == null) {
								range = whole;
							} else {
								long suffix = suffixLong;
								// A zero suffix, or any suffix on empty media, cannot select a
								// byte and is answered with 416.
								if (suffix > 0L && length > 0L) {
									long start;
									range = new ByteRange((start = length - suffix) < 0L ? 0L : start,
											length - 1L);
								} else {
									range = unsatisfiable;
								}
							}
						} else {
							Long startLong = NumberParser.parseLongOrNull(startText);
							if (startLong == null) {
								range = whole;
							} else {
								long start = startLong;
								// A start at or past the end, such as "bytes=1000-" on length
								// 1000, is unsatisfiable.
								if (start < length) {
									long end;
									if (endText.length() == 0) {
										end = length - 1L;
									} else {
										Long endLong = NumberParser.parseLongOrNull(endText);
										if (endLong == null) {
											range = whole;
											break parse;
										}
										end = endLong;
										long last = length - 1L;
										if (end > last) {
											end = last;
										}
									}
									// A reversed range such as "bytes=500-100" is unsatisfiable;
									// an end past the media was already clamped to length minus 1.
									if (end >= start) {
										range = new ByteRange(start, end);
									} else {
										range = unsatisfiable;
									}
								} else {
									range = unsatisfiable;
								}
							}
						}
					} else {
						range = whole;
					}
				} else {
					range = whole;
				}
			} else {
				range = whole;
			}
		}

		if (range.equals(unsatisfiable)) {
			Pair[] pairs = new Pair[2];
			String contentRange = "bytes */" + length;
			pairs[0] = new Pair<>("Content-Range", contentRange);
			pairs[1] = new Pair<>("Content-Length", "0");
			writeResponse(outputStream, 416, "Range Not Satisfiable", MapBuilder.mapOf(pairs));
			return;
		}

		// The whole media is sent from offset 0 with its full length as Content-Length.
		if (range.equals(whole)) {
			Map headers = dlnaHeaders(mimeType);
			String contentLength = String.valueOf(length);
			writeResponse(outputStream, 200, "OK",
					MapsKt.plus(headers, new Pair<>("Content-Length", contentLength)));
			// HEAD requests get the same headers with no body, and the opener is not invoked at
			// all.
			if (!headersOnly) {
				// On failure the stream is closed with the error attached before the error is
				// rethrown; on success it is closed normally.
				Closeable closeable = (Closeable) openAt.invoke(0L);
				try {
					copyStream((InputStream) closeable, outputStream, length);
				} catch (Throwable e) {
					try {
						throw e;
					} finally {
						CloseableKt.closeFinally(closeable, e);
					}
				}
				CloseableKt.closeFinally(closeable, null);
				return;
			}
		} else {
			// Only ByteRange can reach this point; any other range type is reported as unreachable
			// and nothing is written.
			if (!(range instanceof ByteRange)) {
				ErrorReporter.reportUnreachable();
				return;
			}
			Pair[] pairs = new Pair[2];
			ByteRange partial = (ByteRange) range;
			long end = partial.end;
			long start = partial.start;
			// Bounds are inclusive, so 100 to 999 sends 900 bytes with Content-Range "bytes
			// 100-999/1000".
			long partLen = end - start + 1L;
			Map headers = dlnaHeaders(mimeType);
			String contentLength = String.valueOf(partLen);
			pairs[0] = new Pair<>("Content-Length", contentLength);
			String contentRange = new StringBuilder("bytes ").append(start).append("-").append(end).append("/")
					.append(length).toString();
			pairs[1] = new Pair<>("Content-Range", contentRange);
			writeResponse(outputStream, 206, "Partial Content",
					MapsKt.plus(headers, MapBuilder.mapOf(pairs)));
			if (!headersOnly) {
				// The opener positions the stream at start, and copyStream stops after partLen
				// bytes even if the stream holds more.
				Closeable closeable = (Closeable) openAt.invoke(start);
				try {
					copyStream((InputStream) closeable, outputStream, partLen);
				} catch (Throwable e) {
					try {
						throw e;
					} finally {
						CloseableKt.closeFinally(closeable, e);
					}
				}
				CloseableKt.closeFinally(closeable, null);
				return;
			}
		}
	}

	/**
	 * Sends a status line with an empty body, used for errors such as 404 and 405.
	 */
	public static void writeStatus(OutputStream out, int code, String reason)
			throws IOException {
		writeResponse(out, code, reason, MathUtil.mapOf(new Pair<>("Content-Length", "0")));
	}

	/**
	 * Writes the status line and headers followed by Connection: close and the blank line that
	 * ends the header block. Every response therefore asks the client to close after it, which
	 * matches acceptLoop closing each socket after one request.
	 */
	public static void writeResponse(OutputStream out, int code, String reason,
			Map headers) throws IOException {
		StringBuilder sb = new StringBuilder("HTTP/1.1 " + code + " " + reason + "\r\n");
		for (Map.Entry e : (Set<Map.Entry>) headers.entrySet()) {
			sb.append((String) e.getKey() + ": " + (String) e.getValue() + "\r\n");
		}
		byte[] bytes = sb.append("Connection: close\r\n\r\n").toString().getBytes(TextCharsets.utf8);
		out.write(bytes);
		out.flush();
	}

	/**
	 * Drops every token other than keepToken that has live sockets, closing those sockets so their
	 * renderers stop. It then drops renderer-backed entries that have no socket yet. Tokens of
	 * other source types stay published.
	 */
	public void clearOthers(String keepToken) {
		ConcurrentHashMap media = (ConcurrentHashMap) this.primary;
		ConcurrentHashMap sockets = (ConcurrentHashMap) this.secondary;
		Set keys = sockets.keySet();
		// Keys are copied to a list first because entries are removed from the map during the
		// walk.
		for (String key : (List<String>) ListUtils.toList(keys)) {
			if (!Strings.areEqual(key, keepToken)) {
				media.remove(key);
				Iterable tracked = (Set) sockets.remove(key);
				if (tracked != null) {
					// Closing the socket makes the blocked stream write in handleClient fail,
					// which ends that client's task.
					for (Socket socket : (Iterable<Socket>) tracked) {
						try {
							socket.close();
						} catch (Throwable ignored) {
							// the socket may already be closed
						}
					}
				}
			}
		}
		// ConcurrentHashMap iterators tolerate the removals made during this loop.
		for (Map.Entry entry : (Set<Map.Entry>) media.entrySet()) {
			String key = (String) entry.getKey();
			if (((ServedMedia) entry.getValue()).source instanceof RendererSource
					&& !Strings.areEqual(key, keepToken)) {
				media.remove(key);
			}
		}
	}

	/**
	 * Returns a human-readable name: the last path segment for file addresses, the provider's
	 * display name for content addresses, and the address itself in every other case, including a
	 * failed or empty query.
	 */
	public String displayName(String uriString) {
		if (StringsKt.startsWith(uriString, "file://", false)) {
			String segment = Uri.parse(uriString).getLastPathSegment();
			if (segment != null) {
				return segment;
			}
		} else if (StringsKt.startsWith(uriString, "content://", false)) {
			try {
				Cursor cursor = ((Context) this.owner).getContentResolver().query(Uri.parse(uriString),
						new String[] { "_display_name" }, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							String name = cursor.getString(0);

							return name != null ? name : uriString;
						}
					} finally {
						cursor.close();
					}
					return uriString;
				}
			} catch (Throwable err) {
				// unreadable providers fall back to the raw address
			}
		}
		return uriString;
	}

	/**
	 * Looks in this scope's map and then up the parent chain, so a child's value shadows its
	 * parent's; null means no scope in the chain holds the key, and a key stored with a null value
	 * also falls through to the parent.
	 */
	public Integer findValue(int key) {
		Integer fromMine = (Integer) ((LinkedHashMap) state).get(key);
		if (fromMine == null) {
			CastServer parentScope = (CastServer) this.auxiliary;
			if (parentScope != null) {
				return parentScope.findValue(key);
			}
			return null;
		}
		return fromMine;
	}

	/**
	 * Picks the first IPv4 address that is neither loopback nor link-local on a Wi-Fi or Ethernet
	 * network that is not also a VPN, in the order the system lists networks and link addresses.
	 * Returns null when none qualifies, which publish turns into a user-facing error.
	 */
	public InetAddress findLocalAddress() {
		// A setting (valtario.cast.address) serves on that address instead, this machine's loopback in tests.
		String setting = System.getProperty("valtario.cast.address");
		if (setting != null) {
			try {
				return InetAddress.getByName(setting);
			} catch (java.net.UnknownHostException e) {
				return null;
			}
		}
		// NetworkCapabilities.TRANSPORT_VPN
		Integer vpn = 4;
		// Each network is first reduced to the probed transports it has and its list of link
		// addresses; networks without link properties contribute no addresses.
		ConnectivityManager manager = ((Context) this.owner).getSystemService(ConnectivityManager.class);
		Network[] nets = manager.getAllNetworks();
		ArrayList addressesByNetwork = new ArrayList<>(nets.length);
		for (Network network : nets) {
			NetworkCapabilities caps = manager.getNetworkCapabilities(network);
			// Transport 0 is collected here too but does not make a network usable below; only 1
			// or 3 do.
			Iterable transports = ListUtils.listOf(new Integer[] { 1, 3, 0, vpn });
			ArrayList present = new ArrayList<>();
			for (Object transport : transports) {
				int t = ((Number) transport).intValue();
				if (caps != null && caps.hasTransport(t)) {
					present.add(transport);
				}
			}
			Set transportSet = CollectionsKt.toSet(present);
			LinkProperties props = manager.getLinkProperties(network);
			Iterable linkAddresses;
			List ipList;
			if (props != null && (linkAddresses = props.getLinkAddresses()) != null) {
				ArrayList collected = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(linkAddresses, 10));
				ipList = collected;
				for (LinkAddress address : (Iterable<LinkAddress>) linkAddresses) {
					collected.add(address.getAddress());
				}
			} else {
				ipList = CollectionsKt.emptyList();
			}
			addressesByNetwork.add(new NetworkAddresses(transportSet, ipList));
		}

		// keep networks on a local transport that are not a VPN
		ArrayList usable = new ArrayList<>();
		// A network having both a LAN transport and the VPN transport is dropped, so the server is
		// not bound to an address reached through a tunnel.
		for (Object item : addressesByNetwork) {
			NetworkAddresses k = (NetworkAddresses) item;
			Set mine = k.transports;
			if (mine.isEmpty()) {
				continue;
			}
			Iterator iterator = mine.iterator();
			while (iterator.hasNext()) {
				int t = ((Number) iterator.next()).intValue();
				// Wi-Fi and Ethernet are the LAN transports.
				if (t == 1 || t == 3) {
					if (!k.transports.contains(vpn)) {
						usable.add(item);
					}
					break;
				}
			}
		}
		ArrayList ipDestination = new ArrayList<>();
		for (NetworkAddresses k : (ArrayList<NetworkAddresses>) usable) {
			ArrayUtils.addAll(ipDestination, k.addresses);
		}
		Iterator iterator = ipDestination.iterator();
		while (iterator.hasNext()) {
			InetAddress addr = (InetAddress) iterator.next();
			// IPv6 addresses are skipped, so the published URL always contains a dotted IPv4 host.
			if (!(addr instanceof Inet4Address)) {
				continue;
			}
			Inet4Address v4 = (Inet4Address) addr;
			if (v4.isLoopbackAddress() || v4.isLinkLocalAddress()) {
				continue;
			}
			return addr;
		}
		return null;
	}

	/**
	 * Registers a source under a fresh token and returns the URL a renderer should fetch, such as
	 * base/token/media.aac. The server socket is bound lazily inside the instance lock, so
	 * concurrent first calls bind only one port. Port 0 lets the system choose a free one.
	 */
	public String publish(MediaSource source, String mimeType, String extensionType,
			boolean keepOthers) {
		try {
			String baseUrl;
			int index;
			synchronized (this) {
				baseUrl = (String) marker;
				// index starts the token's hex loop below at the first byte.
				index = 0;
				if (baseUrl == null) {
					InetAddress local = findLocalAddress();
					if (local == null) {
						String message = Localizer.current()
								.text("Connect the phone to the same Wi-Fi as the speaker");
						throw new CastException(message);
					}
					// The socket is bound to the chosen LAN address only, not to every interface.
					ServerSocket serverSocket = new ServerSocket(0, LISTEN_BACKLOG, local);
					state = serverSocket;
					// A daemon thread, so a blocked accept does not keep the process alive.
					Thread thread = new Thread(() -> acceptLoop(serverSocket), "valtario-cast-accept");
					thread.setDaemon(true);
					thread.start();
					baseUrl = "http://" + local.getHostAddress() + ":" + serverSocket.getLocalPort();
					marker = baseUrl;
				}
			}

			// random hex token that names the published media
			byte[] bytes = new byte[16];
			((SecureRandom) auxiliary).nextBytes(bytes);
			// Sixteen random bytes become 32 lowercase hex characters; the separators and affixes
			// are empty, and %02x prints a negative byte as its unsigned two-digit form, so -1
			// gives ff.
			StringBuilder builder = new StringBuilder();
			builder.append("");
			int length = bytes.length;
			int written = 0;
			for (; index < length; index++) {
				byte b = bytes[index];
				if (++written > 1) {
					builder.append("");
				}
				builder.append(String.format("%02x", b));
			}
			builder.append("");
			String token = builder.toString();
			// Publishing a live renderer source evicts other live tokens unless keepOthers is set;
			// this runs before the new token is stored, so it never removes the new entry.
			if (source instanceof RendererSource && !keepOthers) {
				clearOthers(token);
			}
			((ConcurrentHashMap) primary).put(token, new ServedMedia(source, mimeType));
			// The file name's extension ("part.aac" gives "aac").
			String extension = StringsKt.substringAfterLast(extensionType, '.', "");
			// Only the first path segment (the token) is used by handleClient; the media.ext
			// suffix gives the renderer a file type, and a name without a dot, such as "track",
			// gets "bin".
			return baseUrl + "/" + token + "/media." + (extension.length() == 0 ? "bin" : extension);
		} catch (Throwable thrown) {
			// Checked exceptions from binding, and the CastException, escape without being
			// declared.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Accepts clients until the server socket closes. Each is served on the pool in extra and
	 * closed afterwards; a client's failure ends only that client.
	 */
	public void acceptLoop(ServerSocket serverSocket) {
		// Closing the server socket makes accept throw, which ends the loop.
		while (!serverSocket.isClosed()) {
			Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			((java.util.concurrent.ExecutorService) extra).execute(() -> {
				// Each client is served once and its socket is closed in the finally block,
				// whatever the outcome.
				try {
					handleClient(socket);
				} catch (Throwable ignored) {
					// the client went away or sent a bad request
				} finally {
					try {
						socket.close();
					} catch (IOException ignored) {
					}
				}
			});
		}
	}

	/**
	 * Serves one request per connection. The request line and headers must arrive within 10
	 * seconds per read and 15 seconds overall; after that reads time out at 30 seconds. The path's
	 * first segment names the token, so "/abc/media.aac" looks up "abc".
	 */
	public void handleClient(Socket socket) throws IOException {
		try {
			socket.setSoTimeout(10000);
			long requestDeadline = System.nanoTime() + 15000000000L;
			InputStream inputStream = socket.getInputStream();
			String requestLine = HttpReader.readLine(inputStream, requestDeadline);
			if (requestLine != null) {
				LinkedHashMap headers = HttpReader.readHeaders(inputStream, requestDeadline);
				socket.setSoTimeout(30000);
				// The request line splits on spaces into method, target and version; a missing
				// method or target ends the request without a reply.
				List parts = CharUtils.split(requestLine, new char[] { ' ' });
				String method = (String) ListUtils.getOrNull(0, parts);
				if (method != null) {
					String target = (String) ListUtils.getOrNull(1, parts);
					if (target != null) {
						String trimmed = StringsKt.trimStart(target, new char[] { '/' });
						if (trimmed != null) {
							String key = StringsKt.substringBefore(trimmed, '/', trimmed);
							OutputStream rawOutput = socket.getOutputStream();
							// Only GET and HEAD are served; any other method gets 405 before the
							// token is looked up.
							if (!method.equals("GET") && !method.equals("HEAD")) {
								writeStatus(rawOutput, 405, "Method Not Allowed");
								return;
							}
							ServedMedia entry = (ServedMedia) ((ConcurrentHashMap) this.primary).get(key);
							if (entry == null) {
								writeStatus(rawOutput, 404, "Not Found");
								return;
							}
							MediaSource source = entry.source;
							boolean live = source instanceof RendererSource;
							Long rangeStart = null;
							Pair media = null;
							Object found = null;
							// Live media has no known length, so only a range starting at 0, or
							// one whose start does not parse, can be honoured; "bytes=500-" gets
							// 416 with an unknown total.
							if (live) {
								LiveStream stream = ((RendererSource) source).stream::renderTo;
								String mimeType = entry.mimeType;
								String rangeHeader = (String) headers.get("range");
								boolean headersOnly = method.equals("HEAD");
								if (rangeHeader != null) {
									String spec = CharUtils.trim(rangeHeader).toString();
									if (spec != null) {
										String withoutUnit = CharUtils.removePrefix(spec, "bytes=");
										String startText = CharUtils
												.trim(StringsKt.substringBefore(withoutUnit, '-', withoutUnit))
												.toString();
										if (startText != null) {
											rangeStart = NumberParser.parseLongOrNull(startText);
											found = rangeStart;
										}
									}
								}
								// a live stream can only be served from its start
								if (found != null && rangeStart > 0L) {
									writeResponse(rawOutput, 416, "Range Not Satisfiable",
											MapBuilder.mapOf(new Pair<>("Content-Range", "bytes */*"),
													new Pair<>("Content-Length", "0")));
									return;
								}
								// Live replies send no Content-Length and refuse ranges and
								// caching; the body ends when the connection closes.
								Pair[] pairs = new Pair[6];
								pairs[0] = new Pair<>("Content-Type", mimeType);
								Pair acceptRanges = new Pair<>("Accept-Ranges", "none");
								Pair cacheControl = new Pair<>("Cache-Control", "no-store");
								Pair transferMode = new Pair<>("transferMode.dlna.org", "Streaming");
								Pair contentFeatures = new Pair<>("contentFeatures.dlna.org",
										"DLNA.ORG_OP=00;DLNA.ORG_CI=1;DLNA.ORG_FLAGS=41700000000000000000000000000000");
								Pair allowOrigin = new Pair<>("Access-Control-Allow-Origin", "*");
								pairs[1] = acceptRanges;
								pairs[2] = cacheControl;
								pairs[3] = transferMode;
								pairs[4] = contentFeatures;
								pairs[5] = allowOrigin;
								writeResponse(rawOutput, 200, "OK", MapBuilder.mapOf(pairs));
								// The socket is registered under the token before streaming so
								// clearOthers can close it. putIfAbsent keeps two clients that
								// arrive together on one shared set.
								if (!headersOnly) {
									ConcurrentHashMap sockets = (ConcurrentHashMap) this.secondary;
									Object tracked = sockets.get(key);
									if (tracked == null) {
										tracked = ConcurrentHashMap.newKeySet();
										Object existing = sockets.putIfAbsent(key, tracked);
										if (existing != null) {
											tracked = existing;
										}
									}
									Collection collection = (Set) tracked;
									collection.add(socket);
									// If clearOthers removed the token between the lookup above
									// and the registration, nothing is streamed and the socket is
									// closed by acceptLoop.
									if (((ConcurrentHashMap) this.primary).containsKey(key)) {
										// The read timeout is turned off because a live stream can
										// run for as long as the renderer keeps listening.
										socket.setSoTimeout(0);
										try {
											stream.writeTo(rawOutput);
										} finally {
											collection.remove(socket);
										}
										return;
									}
								}
							} else {
								// File and content addresses become a length plus an opener, and
								// writeMedia handles ranges; an unreadable file or a content
								// address with no usable length gets 404.
								if (source instanceof UriSource) {
									String uriString = ((UriSource) source).uri;
									String mimeType = entry.mimeType;
									String rangeHeader = (String) headers.get("range");
									boolean headersOnly = method.equals("HEAD");
									if (StringsKt.startsWith(uriString, "file://", false)) {
										String path = Uri.parse(uriString).getPath();
										if (path != null) {
											File file = new File(path);
											if (file.isFile()) {
												Long size = file.length();
												CallbackDispatcher opener = new CallbackDispatcher(19, file);
												media = new Pair<>(size, opener);
												found = media;
											}
										}
									} else if (StringsKt.startsWith(uriString, "content://", false)) {
										Uri uri = Uri.parse(uriString);
										AssetFileDescriptor descriptor = ((Context) this.owner).getContentResolver()
												.openAssetFileDescriptor(uri, "r");
										Long size;
										if (descriptor != null) {
											try {
												// The descriptor is opened only to learn the length
												// and is closed on both success and failure; the
												// opener reopens the content when the body is read.
												size = descriptor.getLength();
											} catch (Throwable e) {
												try {
													throw e;
												} finally {
													CloseableKt.closeFinally(descriptor, e);
												}
											}
											descriptor.close();
										} else {
											size = null;
										}
										// A negative length means the provider cannot report a
										// size, and such content is not served because ranges need
										// a total.
										if (size != null && size >= 0L) {
											ContentStreamOpener opener = new ContentStreamOpener(this, uri, uriString);
											media = new Pair<>(size, opener);
											found = media;
										}
									}
									if (found == null) {
										writeStatus(rawOutput, 404, "Not Found");
										return;
									}
									writeMedia(rawOutput, media, mimeType, rangeHeader, headersOnly);
									return;
								}
								// When RemoteFileLoader.isRemoteUrl is false, the address is
								// fetched here with HttpURLConnection and relayed as is; otherwise
								// RemoteFileLoader.open supplies a length and opener for
								// writeMedia.
								if (source instanceof RemoteDescriptor) {
									RemoteDescriptor remote = (RemoteDescriptor) source;
									if (!RemoteFileLoader.isRemoteUrl(remote.url)) {
										String mimeType = entry.mimeType;
										String rangeHeader = (String) headers.get("range");
										boolean headersOnly = method.equals("HEAD");
										String address = remote.url;
										Map extraHeaders = remote.headers;

										// credentials travel in a private header that is never forwarded
										Iterator iterator = extraHeaders.entrySet().iterator();
										// The first header whose name matches the digest header
										// name, ignoring case, carries
										// "base64(user):base64(password)"; a missing colon, a
										// leading colon or bad Base64 leaves credentials null, and
										// the header itself is dropped from the forwarded set.
										Object digestHeader;
										do {
											if (!iterator.hasNext()) {
												digestHeader = null;
												break;
											}
											digestHeader = iterator.next();
										} while (!StringsKt.equals((String) ((Map.Entry) digestHeader).getKey(),
												"X-Valtario-Digest", true));
										Map.Entry digestEntry = (Map.Entry) digestHeader;
										Pair split;
										if (digestEntry == null) {
											split = new Pair<>(extraHeaders, null);
										} else {
											AbstractMap forwarded = new LinkedHashMap<>();
											for (Map.Entry header : (Set<Map.Entry>) extraHeaders.entrySet()) {
												if (!StringsKt.equals((String) header.getKey(), "X-Valtario-Digest", true)) {
													forwarded.put(header.getKey(), header.getValue());
												}
											}
											String value = (String) digestEntry.getValue();
											int colon = value.indexOf(':');
											DigestCredentials parsed;
											if (colon <= 0) {
												parsed = null;
											} else {
												Object decoded;
												try {
													Base64 variant = Base64.Default;
													String userText = value.substring(0, colon);
													byte[] userBytes = variant.decode(userText, 0, userText.length());
													Charset charset = TextCharsets.utf8;
													String user = new String(userBytes, charset);
													String passwordText = value.substring(colon + 1);
													byte[] passwordBytes = variant.decode(passwordText, 0, passwordText.length());
													String password = new String(passwordBytes, charset);
													decoded = new DigestCredentials(user, password);
												} catch (Throwable e) {
													decoded = new kotlin.Result.Failure(e);
												}
												parsed = (DigestCredentials) (decoded instanceof kotlin.Result.Failure ? null : decoded);
											}
											split = new Pair<>(forwarded, parsed);
										}
										Map requestHeaders = (Map) split.getFirst();
										DigestCredentials credentials = (DigestCredentials) split.getSecond();
										// url stays the original address for origin checks while
										// current follows redirects.
										URL url = new URL(address);
										URL current = url;
										int retried = 0;
										int redirects = 0;
										// Only http and https are fetched; an original or
										// redirected address with another scheme leaves the loop
										// and fails with "Not a web address.".
										while (Strings.areEqual(current.getProtocol(), "http")
												|| Strings.areEqual(current.getProtocol(), "https")) {
											URLConnection connection = current.openConnection();
											HttpURLConnection http = (HttpURLConnection) connection;
											// Redirects are followed by hand so the origin check
											// below runs again for every hop.
											http.setInstanceFollowRedirects(false);
											http.setRequestMethod(headersOnly ? "HEAD" : "GET");
											http.setConnectTimeout(15000);
											http.setReadTimeout(30000);
											http.setRequestProperty("User-Agent", "Valtario");
											// The client's Range header is passed upstream
											// unchanged, and the upstream Content-Range is relayed
											// back.
											if (rangeHeader != null) {
												http.setRequestProperty("Range", rangeHeader);
											}
											// extra headers and credentials go only to the original origin
											int sameOrigin;
											if (StringsKt.equals(url.getProtocol(), current.getProtocol(), true)
													&& StringsKt.equals(url.getHost(), current.getHost(), true)
													&& (url.getPort() >= 0 ? url.getPort() : url.getDefaultPort())
													== (current.getPort() >= 0 ? current.getPort()
															: current.getDefaultPort())) {
												sameOrigin = 1;
											} else {
												sameOrigin = 0;
											}
											if (sameOrigin != 0) {
												for (Map.Entry header : (Set<Map.Entry>) requestHeaders.entrySet()) {
													http.setRequestProperty((String) header.getKey(),
															(String) header.getValue());
												}
												// An Authorization header is sent up front only when
												// an earlier 401 for this origin and these
												// credentials left a cached session; otherwise the
												// first request goes without one.
												if (credentials != null) {
													String requestMethod = http.getRequestMethod();
													DigestSession session = (DigestSession) DigestAuth.cache
															.get(DigestAuth.buildOriginKey(current, credentials));
													String authorization;
													if (session != null) {
														int count;
														synchronized (session) {
															// The nonce count rises under the session's lock so
															// concurrent requests reusing one challenge send
															// distinct nc values.
															count = ++session.nonceCount;
														}
														// Eight random bytes give a 16-character hex client
														// nonce, formatted the same way as the media token.
														byte[] nonceBytes = new byte[8];
														DigestAuth.random.nextBytes(nonceBytes);
														StringBuilder builder = new StringBuilder();
														builder.append("");
														int written = 0;
														for (byte b : nonceBytes) {
															if (++written > 1) {
																builder.append("");
															}
															builder.append(String.format("%02x", b));
														}
														builder.append("");
														String clientNonce = builder.toString();
														DigestChallenge challenge = session.challenge;
														// getFile includes the query, so the digest uri
														// matches the requested path; an empty path is sent
														// as "/".
														String uriPath = current.getFile();
														if (uriPath.length() == 0) {
															uriPath = "/";
														}
														String qop = challenge.qop;
														String nonce = challenge.nonce;
														CallbackDispatcher hash = new CallbackDispatcher(13, challenge);
														String user = credentials.username;
														String realm = challenge.realm;
														String password = credentials.password;
														// HA1 hashes user:realm:password with the function
														// built from the challenge; "-sess" algorithms hash
														// it again with the server and client nonces.
														String ha1 = (String) hash.invoke(user + ":" + realm + ":" + password);
														String algorithm = challenge.algorithm;
														if (algorithm.endsWith("-sess")) {
															ha1 = (String) hash.invoke(ha1 + ":" + nonce + ":" + clientNonce);
														}
														StringBuilder a2;
														// HA2 is method:uri, plus the hash of an empty body
														// for auth-int, since these requests have no body.
														if (Strings.areEqual(qop, "auth-int")) {
															Object bodyHash = hash.invoke("");
															a2 = new StringBuilder();
															a2.append(requestMethod);
															a2.append(":");
															a2.append(uriPath);
															a2.append(":");
															a2.append(bodyHash);
														} else {
															a2 = new StringBuilder();
															a2.append(requestMethod);
															a2.append(":");
															a2.append(uriPath);
														}
														String ha2 = (String) hash.invoke(a2.toString());
														// nc is eight hex digits, so count 1 gives
														// "00000001".
														String nonceCount = String.format("%08x", count);
														StringBuilder digest;
														// Without qop the response hashes HA1:nonce:HA2;
														// with qop it also includes nc, cnonce and qop, in
														// that order.
														if (qop == null) {
															digest = new StringBuilder();
															digest.append(ha1);
															digest.append(":");
															digest.append(nonce);
														} else {
															digest = new StringBuilder();
															digest.append(ha1);
															digest.append(":");
															digest.append(nonce);
															digest.append(":");
															digest.append(nonceCount);
															digest.append(":").append(clientNonce).append(":").append(qop);
														}
														String response = (String) hash
																.invoke(digest.append(":").append(ha2).toString());
														// user names outside printable ASCII use the extended UTF-8 form
														int pos = 0;
														// Names made only of characters from space up to
														// tilde are sent quoted; any other character
														// switches to username* with the UTF-8 bytes run
														// through the joining formatter.
														String userValue;
														String userKey;
														while (true) {
															if (pos >= user.length()) {
																userValue = DigestAuth.quoteString(user);
																userKey = "username=";
																break;
															}
															char ch = user.charAt(pos);
															if (' ' <= ch && ch < '\u007f') {
																pos++;
																continue;
															}
															byte[] userBytes = user.getBytes(TextCharsets.utf8);
															userValue = ArraysKt.joinToString(userBytes, "", "", "", -1, "...", new DispatchFunction(24));
															userKey = "username*=UTF-8''";
															break;
														}
														ArrayList fields = CollectionsKt.arrayListOf(new String[] {
																userKey.concat(userValue),
																"realm=".concat(DigestAuth.quoteString(realm)),
																"nonce=".concat(DigestAuth.quoteString(nonce)),
																"uri=".concat(DigestAuth.quoteString(uriPath)),
																"algorithm=".concat(algorithm),
																StringConcat.concat("response=\"", response, "\"") });
														// qop, nc and cnonce are sent only when the
														// challenge named a qop, and opaque is echoed back
														// only when present.
														if (qop != null) {
															ArrayUtils.addAll(fields,
																	ListUtils.listOf(new String[] { "qop=".concat(qop),
																			"nc=".concat(nonceCount),
																			StringConcat.concat("cnonce=\"", clientNonce, "\"") }));
														}
														String opaque = challenge.opaque;
														if (opaque != null) {
															fields.add("opaque=".concat(DigestAuth.quoteString(opaque)));
														}
														authorization = "Digest "
																.concat(String.join(", ", fields));
													} else {
														authorization = null;
													}
													if (authorization != null) {
														http.setRequestProperty("Authorization", authorization);
													}
												}
											}
											int responseCode = http.getResponseCode();
											// answer one digest challenge, then retry the request
											if (responseCode == 401 && sameOrigin != 0 && credentials != null
													&& retried == 0) {
												// One 401 per request is answered: every
												// WWW-Authenticate value is parsed into challenges,
												// the first after sorting is cached for this origin
												// and credentials, and the loop repeats with an
												// Authorization header. If nothing parses, the 401
												// is relayed to the client.
												Iterable headerEntries = http.getHeaderFields().entrySet();
												ArrayList challengeHeaders = new ArrayList<>();
												for (Object item : headerEntries) {
													String name = (String) ((Map.Entry) item).getKey();
													if (name != null && name.equalsIgnoreCase("WWW-Authenticate")) {
														challengeHeaders.add(item);
													}
												}
												ArrayList values = new ArrayList<>();
												for (Map.Entry header : (ArrayList<Map.Entry>) challengeHeaders) {
													Object value = header.getValue();
													ArrayUtils.addAll(values, (Iterable) value);
												}
												ArrayList challenges = new ArrayList<>();
												for (String text : (ArrayList<String>) values) {
													ArrayList parsed = new ArrayList<>();
													MutableHolder scheme = new MutableHolder();
													MutableHolder params = new MutableHolder();
													params.value = new LinkedHashMap<>();
													int next;
													// Parses values such as Digest realm="r", nonce="n",
													// qop="auth" into a scheme and a map of parameters:
													// a token followed by = is a parameter, and a bare
													// token starts a new challenge.
													for (int pos = 0; pos < text.length(); pos = next) {
														for (; pos < text.length() && (text.charAt(pos) == ' '
																|| text.charAt(pos) == ',' || text.charAt(pos) == '\t'); pos++) {
														}
														MatchResult token = DigestAuth.TOKEN_PATTERN.find(text, pos);
														if (token == null) {
															break;
														}
														for (next = token.getRange().getLast() + 1; next < text.length()
																&& text.charAt(next) == ' '; next++) {
														}
														if (next < text.length() && text.charAt(next) == '=') {
															do {
																next++;
															} while (next < text.length() && text.charAt(next) == ' ');
															StringBuilder builder = new StringBuilder();
															if (next < text.length() && text.charAt(next) == '"') {
																next++;
																for (; next < text.length() && text.charAt(next) != '"'; next++) {
																	// A backslash makes the next character literal; a
																	// backslash at the very end is kept as is.
																	if (text.charAt(next) == '\\') {
																		int escaped = next + 1;
																		if (escaped < text.length()) {
																			next = escaped;
																		}
																	}
																	builder.append(text.charAt(next));
																}
																// Steps past the closing quote.
																next++;
															} else {
																for (; next < text.length() && text.charAt(next) != ','
																		&& text.charAt(next) != ' '; next++) {
																	builder.append(text.charAt(next));
																}
															}
															Map paramValues = (Map) params.value;
															// Parameter names are lowercased so they match
															// however the server capitalised them.
															String paramName = token.getValue().toLowerCase(Locale.ROOT);
															paramValues.put(paramName, builder.toString());
														} else {
															// a bare token starts a new challenge
															DigestAuth.parseDigestChallenge(scheme, params, parsed);
															scheme.value = token.getValue();
															params.value = new LinkedHashMap<>();
														}
													}
													// Flushes the last challenge, which has no following
													// bare token to end it.
													DigestAuth.parseDigestChallenge(scheme, params, parsed);
													ArrayUtils.addAll(challenges, parsed);
												}
												DigestChallenge challenge = (DigestChallenge) ListUtils
														.firstOrNull(CollectionsKt.sortedWith(challenges, new SortComparators(12)));
												if (challenge != null) {
													http.disconnect();
													ConcurrentHashMap sessions = DigestAuth.cache;
													sessions.put(DigestAuth.buildOriginKey(current, credentials),
															new DigestSession(challenge));
													retried = 1;
													continue;
												}
											}
											// 3xx replies other than 304 that carry a Location are
											// followed, with relative locations resolved against
											// the current URL; nine are followed and the tenth
											// fails. The digest retry flag is not reset, so a
											// redirect chain gets one challenge retry in total.
											String location = http.getHeaderField("Location");
											if (300 <= responseCode && responseCode < 400 && responseCode != 304
													&& location != null) {
												http.disconnect();
												redirects = redirects + 1;
												if (redirects < 10) {
													current = new URL(current, location);
													continue;
												}
												throw new IOException("Too many redirects.");
											}
											// The upstream status, message, length and range
											// headers are relayed with the local DLNA headers, so
											// the Content-Type comes from the published mimeType;
											// a body is copied only for 2xx replies to GET, until
											// upstream end of stream.
											try {
												int status = http.getResponseCode();
												Map dlna = dlnaHeaders(mimeType);
												Map responseHeaders = new LinkedHashMap<>(dlna);
												String contentLength = http.getHeaderField("Content-Length");
												if (contentLength != null) {
													responseHeaders.put("Content-Length", contentLength);
												}
												String contentRange = http.getHeaderField("Content-Range");
												if (contentRange != null) {
													responseHeaders.put("Content-Range", contentRange);
												}
												String responseMessage = http.getResponseMessage();
												writeResponse(rawOutput, status,
														responseMessage == null ? "OK" : responseMessage, responseHeaders);
												if (!headersOnly && 200 <= status && status < 300) {
													InputStream body = http.getInputStream();
													try {
														copyStream(body, rawOutput, Long.MAX_VALUE);
													} catch (Throwable e) {
														try {
															throw e;
														} finally {
															CloseableKt.closeFinally(body, e);
														}
													}
													body.close();
												}
											} finally {
												http.disconnect();
											}
											return;
										}
										throw new IOException("Not a web address.");
									}
									// found is still null on this path, so a failed open becomes a
									// 502 reply.
									Object opened;
									try {
										opened = RemoteFileLoader.open(((RemoteDescriptor) source).url,
												((RemoteDescriptor) source).headers);
									} catch (Throwable e) {
										opened = new kotlin.Result.Failure(e);
									}
									Pair resolved = (Pair) (!(opened instanceof kotlin.Result.Failure) ? opened : found);
									if (resolved == null) {
										writeStatus(rawOutput, 502, "Bad Gateway");
										return;
									}
									writeMedia(rawOutput, resolved, entry.mimeType, (String) headers.get("range"),
											method.equals("HEAD"));
								} else {
									// Any other source type is reported as unreachable and the
									// client gets no reply before its socket is closed.
									ErrorReporter.reportUnreachable();
								}
							}
						}
					}
				}
			}
		} catch (Throwable thrown) {
			// Rethrows checked exceptions from socket and stream calls without declaring them.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Makes a child scope sharing this scope's owner, graph, tracker and stack lines; the given
	 * values shadow the parent's, and a key repeated in fromValues keeps its last value.
	 */
	public CastServer copyWith(List fromValues) {
		CastServer copy = new CastServer((ScopeOwner) this.owner, (ScopeGraph) primary,
				(ScopeTracker) secondary, this, (List) extra);
		for (ScopeValue v : (List<ScopeValue>) fromValues) {
			((LinkedHashMap) copy.state).put(v.key, v.value);
		}
		return copy;
	}

	@Override
	public void visitEnd() {
		// A Repeatable annotation whose value is a class literal naming a class the loader skips
		// is dropped, as is any annotation whose own class the loader skips; everything else
		// becomes a record in the result list.
		AnnotationLoader loader = (AnnotationLoader) this.secondary;
		ClassKey classKey = (ClassKey) extra;
		HashMap arguments = (HashMap) this.primary;
		boolean repeatable = classKey.equals(SpecialAnnotations.REPEATABLE);
		boolean skip = false;
		if (repeatable) {
			Object container = arguments.get(Identifier.identifier("value"));
			boolean isClassLiteral = container instanceof ClassLiteralValue;
			NormalClassRef normal = null;
			ArgumentValue classValue;
			if (isClassLiteral) {
				classValue = (ClassLiteralValue) container;
			} else {
				classValue = null;
			}
			if (classValue != null) {
				Object inner = classValue.value;
				if (inner instanceof NormalClassRef) {
					normal = (NormalClassRef) inner;
				}
				if (normal != null) {
					skip = loader.isSkipped(normal.literal.classId);
				}
			}
		}
		if (skip || loader.isSkipped(classKey)) {
			return;
		}
		((List) state).add(new AnnotationRecord(((AnnotationClass) auxiliary).type(), arguments,
				(SourceRef) marker));
	}

	@Override
	public void visit(Identifier name, Object value) {
		// Constants the argument factory cannot represent are stored as an ErrorArgument naming
		// the parameter, so the record still has an entry for that name.
		ArgumentValue argument = ArgumentValues.create((ModuleRef) ((AnnotationLoader) owner).module, value);
		if (argument == null) {
			String message = "Unsupported annotation argument: " + name;
			argument = new ErrorArgument(message);
		}
		((HashMap) primary).put(name, argument);
	}

	@Override
	public void visitClassLiteral(Identifier name, ClassLiteral literal) {
		// Class literals are wrapped as a normal class reference, which visitEnd later inspects
		// for Repeatable containers.
		ClassLiteralValue value = new ClassLiteralValue(new NormalClassRef(literal));
		((HashMap) primary).put(name, value);
	}

	@Override
	public ArrayElementVisitor visitArray(Identifier name) {
		// Array elements go to a separate collector that is given this visitor as its parent, the
		// argument name and an empty element list.
		AnnotationLoader loader = (AnnotationLoader) this.owner;
		ArrayArgumentCollector collector = new ArrayArgumentCollector(0);
		collector.loader = loader;
		collector.name = name;
		collector.parent = this;
		collector.elements = new ArrayList<>();
		return collector;
	}

	@Override
	public void visitEnum(Identifier name, ClassKey enumClass, Identifier entryName) {
		// Enum arguments keep the enum class and entry name as given, with no lookup.
		EnumArgument argument = new EnumArgument(enumClass, entryName);
		((HashMap) primary).put(name, argument);
	}

	@Override
	public ArgumentVisitor visitAnnotation(ClassKey classKey, Identifier name) {
		ArrayList list = new ArrayList<>();
		// A nested annotation is loaded into its own new list through the loader, and the returned
		// collector wraps it with this visitor and the argument name.
		CastServer inner = ((AnnotationLoader) owner).loadAnnotation(classKey, SourceRef.NONE, list);
		NestedAnnotationCollector collector = new NestedAnnotationCollector();
		collector.inner = inner;
		collector.parent = this;
		collector.name = name;
		collector.arguments = list;
		collector.delegate = inner;
		return collector;
	}

	/**
	 * The cast to T is erased, so the original throwable, checked or not, is thrown unchanged; the
	 * declared return type only lets callers write throw sneakyThrow(x), and the method never
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
