// Stand-in for outside hardware: a UPnP/DLNA media renderer (a network speaker) on this machine.
// It answers SSDP M-SEARCH on loopback (the app's SSDP group is pointed here by the system
// property valtario.ssdp.group=127.0.0.1), serves its device description and AVTransport SCPD, and
// answers the AVTransport and RenderingControl SOAP calls as a speaker does: SetAVTransportURI
// makes it fetch the URL it is given (all of it, counting the bytes), Play/Pause/Stop/Seek move its
// transport state and clock, SetVolume/GetVolume keep a 0..100 volume. close() takes it off the
// network: it stops answering search and SOAP calls, as a speaker that is switched off.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpnpRenderer implements Closeable {
    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    // One SSDP responder on the loopback port answers for every renderer that is on; several
    // speakers on one network answer one search each.
    private static final List<UpnpRenderer> ON_NETWORK = new CopyOnWriteArrayList<>();
    private static DatagramSocket ssdpSocket;

    public final String name;
    public final String udn = "uuid:" + UUID.randomUUID();
    private final List<String> speeds;
    private final ServerSocket http;
    private volatile boolean closed;

    private String transportState = "NO_MEDIA_PRESENT";
    private String currentUri;
    private String currentSpeed = "1";
    private long durationMs;
    private long positionMs;
    private long playingSinceMs;
    private int volume = 50;
    private volatile long fetchedBytes = -1;
    private volatile String fetchedType;
    private volatile CountDownLatch fetched = new CountDownLatch(1);

    /** A renderer on an HTTP port of its own, answering search on the SSDP port (1900 as on a network). */
    public UpnpRenderer(String name, List<String> speeds) throws IOException {
        this(name, speeds, 1900);
    }

    public UpnpRenderer(String name, List<String> speeds, int ssdpPort) throws IOException {
        this.name = name;
        this.speeds = speeds;
        this.http = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "upnp-renderer-" + name);
        accept.setDaemon(true);
        accept.start();
        startSsdp(ssdpPort);
        ON_NETWORK.add(this);
    }

    public String location() {
        return "http://127.0.0.1:" + http.getLocalPort() + "/description.xml";
    }

    public synchronized String transportState() {
        return transportState;
    }

    public synchronized String currentUri() {
        return currentUri;
    }

    public synchronized int volume() {
        return volume;
    }

    public synchronized String speed() {
        return currentSpeed;
    }

    public synchronized long positionMs() {
        return position();
    }

    /** Waits for the fetch of the current URI; the bytes it read, or -1 when it failed or none came. */
    public long awaitFetched(long timeoutMs) throws InterruptedException {
        fetched.await(timeoutMs, TimeUnit.MILLISECONDS);
        return fetchedBytes;
    }

    /** The Content-Type the media server answered the fetch with. */
    public String fetchedType() {
        return fetchedType;
    }

    @Override
    public void close() {
        closed = true;
        ON_NETWORK.remove(this);
        try {
            http.close();
        } catch (IOException ignored) {
        }
    }

    private static synchronized void startSsdp(int port) throws IOException {
        if (ssdpSocket != null) {
            return;
        }
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        // A real renderer joins the SSDP multicast group on port 1900; this one binds a plain
        // loopback socket, so it only hears searches sent straight to that address and port.
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        ssdpSocket = socket;
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    return;
                }
                String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String st = header(msg, "ST");
                if (!msg.startsWith("M-SEARCH") || !"\"ssdp:discover\"".equals(header(msg, "MAN")) || st == null) {
                    continue;
                }
                if (!st.equals("ssdp:all") && !st.equals(MEDIA_RENDERER) && !st.equals("upnp:rootdevice")) {
                    continue;
                }
                // Each renderer that is on answers at once, without the random wait of up to MX
                // seconds that the UPnP device architecture asks of a device before it replies to
                // an M-SEARCH.
                for (UpnpRenderer r : ON_NETWORK) {
                    String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + r.location()
                            + "\r\nSERVER: Linux UPnP/1.0 ValtarioStandIn/1.0\r\nST: " + st + "\r\nUSN: " + r.udn + "::" + st + "\r\n\r\n";
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    try {
                        socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "upnp-renderer-ssdp");
        t.setDaemon(true);
        t.start();
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket s = http.accept();
                Thread t = new Thread(() -> serve(s), "upnp-renderer-http");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String head = readHead(in);
            // A switched-off speaker answers nothing, whatever reached it.
            if (head == null || closed) {
                return;
            }
            String[] requestLine = head.substring(0, head.indexOf("\r\n")).split(" ");
            String len = header(head, "Content-Length");
            byte[] body = in.readNBytes(len == null ? 0 : Integer.parseInt(len));
            String path = requestLine[1];
            String answer;
            int status = 200;
            if (requestLine[0].equals("GET") && path.equals("/description.xml")) {
                answer = description();
            } else if (requestLine[0].equals("GET") && path.equals("/AVTransport/scpd.xml")) {
                StringBuilder values = new StringBuilder();
                for (String speed : speeds) {
                    values.append("<allowedValue>").append(speed).append("</allowedValue>");
                }
                answer = "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><serviceStateTable>"
                        + "<stateVariable sendEvents=\"no\"><name>TransportPlaySpeed</name><dataType>string</dataType><allowedValueList>"
                        + values + "</allowedValueList></stateVariable></serviceStateTable></scpd>";
            } else if (requestLine[0].equals("POST") && (path.equals("/AVTransport/control") || path.equals("/RenderingControl/control"))) {
                String soapAction = header(head, "SOAPACTION");
                String action = soapAction == null ? "" : soapAction.replace("\"", "");
                String service = action.contains("#") ? action.substring(0, action.indexOf('#')) : "";
                action = action.substring(action.indexOf('#') + 1);
                String xml = new String(body, StandardCharsets.UTF_8);
                try {
                    answer = envelope("<u:" + action + "Response xmlns:u=\"" + service + "\">" + soap(path, action, xml) + "</u:" + action + "Response>");
                } catch (UpnpError e) {
                    status = 500;
                    answer = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                            + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + e.code
                            + "</errorCode><errorDescription>" + e.getMessage() + "</errorDescription></UPnPError></detail></s:Fault>");
                }
            } else {
                // The description lists a RenderingControl SCPD and event URLs for both services,
                // but here those paths get 404, and only GET and POST are handled, so a SUBSCRIBE
                // for events is never accepted as a real renderer would.
                status = 404;
                answer = "";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error")
                    + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                return new String(b, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private String description() {
        String base = "http://127.0.0.1:" + http.getLocalPort();
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<URLBase>" + base + "</URLBase><device><deviceType>" + MEDIA_RENDERER + "</deviceType><friendlyName>" + name
                + "</friendlyName><manufacturer>Valtario</manufacturer><modelName>Stand-in Renderer</modelName><UDN>" + udn + "</UDN><serviceList>"
                + "<service><serviceType>" + AV_TRANSPORT + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>"
                + "<SCPDURL>/AVTransport/scpd.xml</SCPDURL><controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL></service>"
                + "<service><serviceType>" + RENDERING_CONTROL + "</serviceType><serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId>"
                + "<SCPDURL>/RenderingControl/scpd.xml</SCPDURL><controlURL>/RenderingControl/control</controlURL><eventSubURL>/RenderingControl/event</eventSubURL></service>"
                + "</serviceList></device></root>";
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static String arg(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private synchronized String soap(String path, String action, String xml) throws UpnpError {
        if (path.startsWith("/RenderingControl")) {
            switch (action) {
                case "SetVolume":
                    // The InstanceID and Channel arguments are not read; an out-of-range
                    // DesiredVolume is clamped to 0..100 instead of being refused, and a missing
                    // one throws inside parseInt, which serve swallows without any reply.
                    volume = Math.max(0, Math.min(100, Integer.parseInt(arg(xml, "DesiredVolume").trim())));
                    return "";
                case "GetVolume":
                    return "<CurrentVolume>" + volume + "</CurrentVolume>";
                default:
                    throw new UpnpError(401, "Invalid Action");
            }
        }
        switch (action) {
            case "SetAVTransportURI": {
                String uri = arg(xml, "CurrentURI");
                if (uri == null || uri.isEmpty()) {
                    throw new UpnpError(402, "Invalid Args");
                }
                currentUri = uri;
                String meta = arg(xml, "CurrentURIMetaData");
                // Only the first duration attribute in the metadata counts, read as hours, minutes
                // and whole seconds; the fraction after a dot is dropped, so "0:03:25.500" gives
                // 205000 ms.
                Matcher d = Pattern.compile("duration=\"(\\d+):(\\d+):(\\d+)").matcher(meta == null ? "" : meta);
                durationMs = d.find() ? ((Long.parseLong(d.group(1)) * 60 + Long.parseLong(d.group(2))) * 60 + Long.parseLong(d.group(3))) * 1000 : 0;
                positionMs = 0;
                transportState = "STOPPED";
                fetch(uri);
                return "";
            }
            case "Play": {
                if (currentUri == null) {
                    throw new UpnpError(701, "Transition not available");
                }
                String speed = arg(xml, "Speed");
                if (speed == null || !speeds.contains(speed.trim())) {
                    throw new UpnpError(717, "Play speed not supported");
                }
                positionMs = position();
                currentSpeed = speed.trim();
                playingSinceMs = System.currentTimeMillis();
                transportState = "PLAYING";
                return "";
            }
            case "Pause":
                if (currentUri == null) {
                    throw new UpnpError(701, "Transition not available");
                }
                positionMs = position();
                transportState = "PAUSED_PLAYBACK";
                return "";
            case "Stop":
                positionMs = 0;
                transportState = currentUri == null ? "NO_MEDIA_PRESENT" : "STOPPED";
                return "";
            // The Unit argument is ignored, so any H:MM:SS found in Target is taken as a relative
            // time; a target that does not match gets 710, where the AVTransport standard's code
            // for an illegal target is 711. Seeking does not change the transport state.
            case "Seek": {
                Matcher t = Pattern.compile("(\\d+):(\\d+):(\\d+)").matcher(String.valueOf(arg(xml, "Target")));
                if (currentUri == null || !t.find()) {
                    throw new UpnpError(710, "Seek mode not supported");
                }
                positionMs = ((Long.parseLong(t.group(1)) * 60 + Long.parseLong(t.group(2))) * 60 + Long.parseLong(t.group(3))) * 1000;
                playingSinceMs = System.currentTimeMillis();
                return "";
            }
            case "GetTransportInfo":
                return "<CurrentTransportState>" + transportState + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus>"
                        + "<CurrentSpeed>" + currentSpeed + "</CurrentSpeed>";
            // Only five of the out arguments of the standard GetPositionInfo come back;
            // TrackMetaData, AbsTime, RelCount and AbsCount are left out, and a caller that needs
            // them finds nothing.
            case "GetPositionInfo":
                return "<Track>" + (currentUri == null ? 0 : 1) + "</Track><TrackDuration>" + clock(durationMs) + "</TrackDuration><TrackURI>"
                        + (currentUri == null ? "" : currentUri.replace("&", "&amp;").replace("<", "&lt;")) + "</TrackURI><RelTime>" + clock(position()) + "</RelTime>";
            default:
                throw new UpnpError(401, "Invalid Action");
        }
    }

    /** The speed as a factor; a step may be a fraction such as 1/2. */
    private double speedFactor() {
        String[] parts = currentSpeed.split("/");
        return parts.length == 2 ? Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]) : Double.parseDouble(currentSpeed);
    }

    private long position() {
        if (!"PLAYING".equals(transportState)) {
            return positionMs;
        }
        long p = positionMs + (long) ((System.currentTimeMillis() - playingSinceMs) * speedFactor());
        return durationMs > 0 ? Math.min(p, durationMs) : p;
    }

    private static String clock(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    // Reads the whole resource it was told to play, as a speaker buffering a file would.
    private void fetch(String uri) {
        CountDownLatch done = new CountDownLatch(1);
        fetched = done;
        fetchedBytes = -1;
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    long n = 0;
                    byte[] buf = new byte[8192];
                    for (int r; (r = in.read(buf)) != -1; ) {
                        n += r;
                    }
                    fetchedType = c.getContentType();
                    fetchedBytes = n;
                }
            } catch (IOException | RuntimeException e) {
                fetchedBytes = -1;
            } finally {
                done.countDown();
            }
        }, "upnp-renderer-fetch");
        t.setDaemon(true);
        t.start();
    }

    private static final class UpnpError extends Exception {
        final int code;

        UpnpError(int code, String description) {
            super(description);
            this.code = code;
        }
    }
}
