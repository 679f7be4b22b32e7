package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class AudioMetadataParser {
    public static final Set id3TextFrameIds = ArraysKt.toSet(new String[]{"TXXX", "TXX", "TSRC", "TRC", "MVNM", "MVIN"});

    public static byte[] readBytes(Function2 readAt, long fileSize, long offset, int length) {
        if (offset < 0 || length < 0 || offset + length > fileSize) {
            ErrorReporter.fail("Failed requirement.");
            return null;
        }
        byte[] result = (byte[]) readAt.invoke(offset, length);
        if (result.length != length) {
            ErrorReporter.fail("Failed requirement.");
            return null;
        }
        return result;
    }

    public static AudioMetadata parseFlacMetadata(Function2 readAt, long fileSize) throws IOException {
        if (fileSize < 8) return new AudioMetadata();
        long pos = 0;
        byte[] marker = readBytes(readAt, fileSize, pos, 4);
        if (!new String(marker, TextCharsets.latin1).equals("fLaC")) {
            return new AudioMetadata();
        }
        pos = 4;
        for (int blockIdx = 0; blockIdx < 64; blockIdx++) {
            byte[] header = readBytes(readAt, fileSize, pos, 4);
            int blockType = header[0] & 127;
            int blockSize = ((header[1] & 255) << 16)
                    | ((header[2] & 255) << 8)
                    | (header[3] & 255);
            if (blockType == 4) {
                byte[] commentData = readBytes(readAt, fileSize, pos + 4, blockSize);
                return parseVorbisComments(commentData);
            }
            boolean isLast = (header[0] & 128) != 0;
            if (isLast) break;
            pos += 4 + blockSize;
        }
        return new AudioMetadata();
    }

    public static boolean isIsrcKey(String key) throws IOException {
        String key2 = key.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key2.length(); i++) {
            char c = key2.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
            }
        }
        return sb.toString().equals("isrc");
    }

    public static boolean isNarratorKey(String key) throws IOException {
        Set narratorKeys = ArraysKt.toSet(new String[]{"narrator", "narratedby", "reader"});
        String key2 = key.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key2.length(); i++) {
            char c = key2.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
            }
        }
        String filtered = sb.toString();
        return narratorKeys.contains(filtered);
    }

    public static boolean isSeriesKey(String key) throws IOException {
        Set seriesKeys = ArraysKt.toSet(new String[]{"series", "seriesname", "movementname", "mvnm"});
        String key2 = key.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key2.length(); i++) {
            char c = key2.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
            }
        }
        String filtered = sb.toString();
        return seriesKeys.contains(filtered);
    }

    public static boolean isSeriesPartKey(String key) throws IOException {
        Set partKeys = ArraysKt.toSet(new String[]{"seriespart", "seriesposition", "seriesindex", "seriessequence", "movement", "mvin"});
        String key2 = key.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key2.length(); i++) {
            char c = key2.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
            }
        }
        String filtered = sb.toString();
        return partKeys.contains(filtered);
    }

    public static AudioMetadata parseMp4Metadata(Function2 readAt, long fileSize) throws IOException {
        ArrayList topAtoms = readAtoms(readAt, fileSize, 0, fileSize);

        Object moovObj = null;
        Iterator it = topAtoms.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            moovObj = next;
            if (((Mp4Atom) next).type.equals("moov")) {
                break;
            }
            moovObj = null;
        }

        Mp4Atom moovAtom = (Mp4Atom) moovObj;
        if (moovAtom == null) return new AudioMetadata();

        Mp4Atom udtaAtom = findAtom(readAt, fileSize, moovAtom, "udta", 0L);
        Mp4Atom metaAtom = findAtom(readAt, fileSize, udtaAtom, "meta", 0L);
        if (metaAtom == null) return new AudioMetadata();

        // Unless "hdlr" follows directly, the "meta" atom starts with 4 bytes of version and flags.
        long metaSize = metaAtom.end - metaAtom.start;
        long skipSize = 0;
        if (metaSize >= 12) {
            byte[] metaData = readBytes(readAt, fileSize, metaAtom.start + 4, 4);
            if (!new String(metaData, TextCharsets.latin1).equals("hdlr")) {
                skipSize = 4;
            }
        }

        Mp4Atom ilstAtom = findAtom(readAt, fileSize, metaAtom, "ilst", skipSize);
        if (ilstAtom == null) return new AudioMetadata();

        AudioMetadataBuilder tagHolder = new AudioMetadataBuilder();
        ArrayList ilstAtoms = readAtoms(readAt, fileSize, ilstAtom.start, ilstAtom.end);

        Iterator it2 = ilstAtoms.iterator();
        while (it2.hasNext()) {
            Mp4Atom item = (Mp4Atom) it2.next();
            if (item.end - item.start > 8388608) continue;

            switch (item.type) {
                case "CDEK": {
                    ArrayList cdekParts = readAtoms(readAt, fileSize, item.start, item.end);
                    Mp4Atom dataAtom = null;
                    Iterator pit = cdekParts.iterator();
                    while (pit.hasNext()) {
                        Object p = pit.next();
                        dataAtom = null;
                        if (((Mp4Atom) p).type.equals("data")) {
                            dataAtom = (Mp4Atom) p;
                            break;
                        }
                    }
                    if (dataAtom != null) {
                        String cdKey = readStringAtom(readAt, fileSize, dataAtom, 8);
                        if (cdKey != null) {
                            tagHolder.put("asin", cdKey);
                        }
                    }
                    break;
                }

                case "©nrt": {
                    ArrayList narrParts = readAtoms(readAt, fileSize, item.start, item.end);
                    Mp4Atom dataAtom = null;
                    Iterator pit = narrParts.iterator();
                    while (pit.hasNext()) {
                        Object p = pit.next();
                        dataAtom = null;
                        if (((Mp4Atom) p).type.equals("data")) {
                            dataAtom = (Mp4Atom) p;
                            break;
                        }
                    }
                    if (dataAtom != null) {
                        String narrator = readStringAtom(readAt, fileSize, dataAtom, 8);
                        if (narrator != null) {
                            tagHolder.put("narrator", narrator);
                        }
                    }
                    break;
                }

                case "©mvn": {
                    ArrayList mvnParts = readAtoms(readAt, fileSize, item.start, item.end);
                    Mp4Atom dataAtom = null;
                    Iterator pit = mvnParts.iterator();
                    while (pit.hasNext()) {
                        Object p = pit.next();
                        dataAtom = null;
                        if (((Mp4Atom) p).type.equals("data")) {
                            dataAtom = (Mp4Atom) p;
                            break;
                        }
                    }
                    if (dataAtom != null) {
                        String mvnm = readStringAtom(readAt, fileSize, dataAtom, 8);
                        if (mvnm != null) {
                            tagHolder.put("mvnm", mvnm);
                        }
                    }
                    break;
                }

                case "©mvi": {
                    ArrayList mviParts = readAtoms(readAt, fileSize, item.start, item.end);
                    Mp4Atom dataAtom = null;
                    Iterator pit = mviParts.iterator();
                    while (pit.hasNext()) {
                        Object p = pit.next();
                        dataAtom = null;
                        if (((Mp4Atom) p).type.equals("data")) {
                            dataAtom = (Mp4Atom) p;
                            break;
                        }
                    }
                    if (dataAtom != null) {
                        int dataLen = (int) ((dataAtom.end - dataAtom.start) - 8);
                        if (1 <= dataLen && dataLen < 5) {
                            byte[] rawMvi = readBytes(readAt, fileSize, dataAtom.start + 8, dataLen);
                            int mviNum = 0;
                            for (byte b : rawMvi) {
                                mviNum = (mviNum << 8) | (b & 255);
                            }
                            if (mviNum > 0) {
                                tagHolder.put("mvin", String.valueOf(mviNum));
                            }
                        }
                    }
                    break;
                }

                case "stik": {
                    ArrayList stikParts = readAtoms(readAt, fileSize, item.start, item.end);
                    Mp4Atom dataAtom = null;
                    Iterator pit = stikParts.iterator();
                    while (pit.hasNext()) {
                        Object p = pit.next();
                        dataAtom = null;
                        if (((Mp4Atom) p).type.equals("data")) {
                            dataAtom = (Mp4Atom) p;
                            break;
                        }
                    }
                    if (dataAtom != null) {
                        int dataLen = (int) ((dataAtom.end - dataAtom.start) - 8);
                        if (1 <= dataLen && dataLen < 5) {
                            byte[] rawStik = readBytes(readAt, fileSize, dataAtom.start + 8, dataLen);
                            int stikVal = 0;
                            for (byte b : rawStik) {
                                stikVal = (stikVal << 8) | (b & 255);
                            }
                            switch (stikVal) {
                                case 0:
                                case 1:
                                    tagHolder.mediaType = "music";
                                    break;
                                case 2:
                                    tagHolder.mediaType = "audiobook";
                                    break;
                                case 21:
                                    tagHolder.mediaType = "podcast";
                                    break;
                                default:
                                    tagHolder.mediaType = "other";
                                    break;
                            }
                        }
                    }
                    break;
                }

                case "----": {
                    ArrayList freeformChildren = readAtoms(readAt, fileSize, item.start, item.end);

                    Mp4Atom nameAtom = null;
                    Iterator cit = freeformChildren.iterator();
                    while (cit.hasNext()) {
                        Object c = cit.next();
                        nameAtom = null;
                        if (((Mp4Atom) c).type.equals("name")) {
                            nameAtom = (Mp4Atom) c;
                            break;
                        }
                    }

                    if (nameAtom != null) {
                        String keyName = readStringAtom(readAt, fileSize, nameAtom, 4);
                        if (keyName == null) continue;

                        boolean isProductId = isProductIdKey(keyName);
                        boolean isSeries = isSeriesKey(keyName);
                        boolean isIsrc = isIsrcKey(keyName);
                        boolean isNarr = isNarratorKey(keyName);
                        boolean isSP = isSeriesPartKey(keyName);
                        if (!isProductId && !isIsrc && !isNarr && !isSeries && !isSP) continue;

                        Mp4Atom valueAtom = null;
                        Iterator cit2 = freeformChildren.iterator();
                        while (cit2.hasNext()) {
                            Object c = cit2.next();
                            valueAtom = null;
                            if (((Mp4Atom) c).type.equals("data")) {
                                valueAtom = (Mp4Atom) c;
                                break;
                            }
                        }

                        if (valueAtom != null) {
                            String val = readStringAtom(readAt, fileSize, valueAtom, 8);
                            if (val == null) continue;
                            tagHolder.put(keyName, val);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        return tagHolder.build();
    }

    public static final ArrayList readAtoms(Function2 readAt, long fileSize, long start, long end) {
        ArrayList atoms = new ArrayList();
        long offset = start;
        while (offset + 8 <= end) {
            byte[] headerBuf = readBytes(readAt, fileSize, offset, 8);
            ByteBuffer hdr = ByteBuffer.wrap(headerBuf);
            long atomSize = hdr.getInt() & 0xFFFFFFFFL;
            byte[] typeBuf = hdr.array();
            Charset typeCharset = TextCharsets.latin1;
            String atomType = new String(typeBuf, 4, 4, typeCharset);
            long dataOffset;
            if (atomSize == 1) {
                byte[] extSizeBuf = readBytes(readAt, fileSize, offset + 8, 8);
                hdr = ByteBuffer.wrap(extSizeBuf);
                atomSize = hdr.getLong();
                dataOffset = offset + 16;
            } else if (atomSize == 0) {
                atomSize = end - offset;
                dataOffset = offset + 8;
            } else {
                dataOffset = offset + 8;
            }
            if (atomSize < dataOffset - offset) break;
            offset += atomSize;
            if (offset > end) break;
            atoms.add(new Mp4Atom(dataOffset, atomType, offset));
        }
        return atoms;
    }

    public static final Mp4Atom findAtom(Function2 readAt, long fileSize, Mp4Atom parent, String childType, long extraOffset) {
        Mp4Atom result = null;
        if (parent == null) return result;
        ArrayList children = readAtoms(readAt, fileSize, parent.start + extraOffset, parent.end);
        Iterator it = children.iterator();
        while (it.hasNext()) {
            Mp4Atom child = (Mp4Atom) it.next();
            if (child.type.equals(childType)) {
                result = child;
                break;
            }
        }
        return result;
    }

    public static AudioMetadata parseOggMetadata(Function2 readAt, long fileSize) throws IOException {
        ByteArrayOutputStream collected = new ByteArrayOutputStream();
        long offset = 0;
        int pageCount = 0;
        Integer firstSerial = null;

        for (int b = 0; b < 4096; b++) {
            if (offset + 27 > fileSize) return new AudioMetadata();

            byte[] header = readBytes(readAt, fileSize, offset, 27);
            String magic = new String(header, 0, 4, TextCharsets.latin1);
            if (!magic.equals("OggS")) {
                ErrorReporter.fail("Failed requirement.");
                return null;
            }

            ByteBuffer headBuf = ByteBuffer.wrap(header, 14, 4).order(ByteOrder.LITTLE_ENDIAN);
            int serial = headBuf.getInt();

            int segCount = header[26] & 255;
            byte[] segTable = readBytes(readAt, fileSize, offset + 27, segCount);

            long dataOffset = offset + 27 + segTable.length;

            int payloadLen = 0;
            for (byte seg : segTable) {
                payloadLen += seg & 255;
            }

            int packetOffset = -1;
            int packetEnd = -1;
            int pos = 0;

            if (firstSerial == null) {
                firstSerial = serial;
            }

            if (serial == firstSerial) {
                // The comment header is the second packet of the first logical stream;
                // a lacing value below 255 ends a packet.
                int segIdx = 0;
                while (segIdx < segTable.length) {
                    int segLen = segTable[segIdx] & 255;
                    if (pageCount == 1 && packetOffset < 0) {
                        packetOffset = pos;
                    }
                    pos += segLen;
                    if (pageCount == 1) {
                        packetEnd = pos;
                    }
                    if (segLen < 255) {
                        pageCount++;
                        if (pageCount == 2) break;
                        segIdx++;
                    } else {
                        segIdx++;
                    }
                }

                if (packetOffset >= 0) {
                    long packetStart = dataOffset + packetOffset;
                    int packetLen = packetEnd - packetOffset;
                    if (collected.size() + packetLen > 8388608) {
                        ErrorReporter.fail("Failed requirement.");
                        return null;
                    }
                    byte[] packetData = readBytes(readAt, fileSize, packetStart, packetLen);
                    collected.write(packetData);
                }

                if (pageCount > 1) {
                    byte[] allData = collected.toByteArray();
                    String prefix = new String(allData, 0, Math.min(8, allData.length), TextCharsets.latin1);
                    if (StringsKt.startsWith(prefix, "\u0003vorbis", false)) {
                        byte[] commentData = ArraysKt.copyOfRange(allData, 7, allData.length);
                        return parseVorbisComments(commentData);
                    } else if (prefix.equals("OpusTags")) {
                        byte[] commentData = ArraysKt.copyOfRange(allData, 8, allData.length);
                        return parseVorbisComments(commentData);
                    }
                    return new AudioMetadata();
                }
            }

            offset = dataOffset + payloadLen;
        }
        return new AudioMetadata();
    }

    public static AudioMetadata parseMetadataByExtension(String ext, Function2 readAt, long fileSize) throws IOException {
        try {
            String cleanExt = StringsKt.substringAfterLast(ext, '.', "").toLowerCase(Locale.ROOT);

            switch (cleanExt) {
                case "mp4":
                case "m4a":
                case "m4b":
                case "aac":
                    return parseMp4Metadata(readAt, fileSize);

                case "mp3": {
                    AudioMetadataBuilder tagHolder = new AudioMetadataBuilder();

                    Id3Frame.readFrames(readAt, fileSize, new SwitchFunction2(16), new CallbackDispatcher(18, tagHolder));

                    return tagHolder.build();
                }

                case "flac":
                    return parseFlacMetadata(readAt, fileSize);

                case "ogg":
                case "oga":
                case "opus":
                    return parseOggMetadata(readAt, fileSize);

                default:
                    return new AudioMetadata();
            }
        } catch (RuntimeException e) {
            return new AudioMetadata();
        }
    }

    public static String buildDisplayTitle(String title, String subtitle) {
        String trimmedTitle;
        if (title == null) return null;
        trimmedTitle = CharUtils.trim(StringUtils.replace(title, "#", "")).toString();
        if (trimmedTitle == null) return null;
        if (trimmedTitle.length() <= 0) {
            trimmedTitle = null;
        }
        if (trimmedTitle == null) return null;

        String subText = subtitle;
        if (subtitle != null) {
            String beforeSlash = StringsKt.substringBefore(subtitle, '/', subtitle);
            String noHash = StringUtils.replace(beforeSlash, "#", "");
            String normalized = noHash.replace(',', '.');
            subText = CharUtils.trim(normalized).toString();
            if (subText == null || subText.length() <= 0) {
                subText = null;
            }
        } else {
            subText = null;
        }

        if (subText != null) {
            trimmedTitle = StringConcat.concat(trimmedTitle, " #", subText);
        }

        return trimmedTitle;
    }

    public static String readStringAtom(Function2 readAt, long fileSize, Mp4Atom atom, int fixedHeaderSize) {
        long dataStart = atom.start + fixedHeaderSize;
        int dataLen = (int) ((atom.end - atom.start) - fixedHeaderSize);
        if (dataLen < 0 || dataLen > 4096) return null;
        byte[] rawData = readBytes(readAt, fileSize, dataStart, dataLen);
        String decoded = new String(rawData, TextCharsets.utf8);
        return CharUtils.trim(StringsKt.trimEnd(decoded, new char[]{'\u0000'})).toString();
    }

    public static String decodeString(byte[] data) {
        byte encByte = data[0];
        Charset encoding;
        switch (encByte) {
            case 1:
                encoding = TextCharsets.utf16;
                break;
            case 2:
                encoding = Charsets.UTF_16BE;
                break;
            case 3:
                encoding = TextCharsets.utf8;
                break;
            default:
                encoding = TextCharsets.latin1;
                break;
        }
        String decoded = new String(data, 1, data.length - 1, encoding);
        decoded = CharUtils.trim(StringsKt.trimEnd(decoded, new char[]{'\u0000'})).toString();
        return decoded.length() > 0 ? decoded : null;
    }

    public static AudioMetadata parseVorbisComments(byte[] data) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int vendorLen = buf.getInt();

        if (vendorLen < 0 || vendorLen > buf.remaining()) {
            ErrorReporter.fail("Failed requirement.");
            return null;
        }
        buf.position(buf.position() + vendorLen);

        int commentCount = buf.getInt();
        AudioMetadataBuilder tagHolder = new AudioMetadataBuilder();
        int maxComments = Math.min(commentCount, 256);

        for (int i = 0; i < maxComments; i++) {
            int halfLen = buf.getInt();
            if (halfLen < 0 || halfLen > buf.remaining()) {
                ErrorReporter.fail("Failed requirement.");
                return null;
            }
            String comment = new String(data, buf.position(), halfLen, TextCharsets.utf8);
            buf.position(buf.position() + halfLen);

            String key = StringsKt.substringBefore(comment, '=', "");
            String value = CharUtils.trim(StringsKt.substringAfter(comment, '=', comment)).toString();

            if (key.length() > 0) {
                tagHolder.put(key, value);
            }

            if (key.equalsIgnoreCase("genre") && value.length() > 0) {
                String cur = (String) tagHolder.genre;
                if (cur == null) cur = value;
                tagHolder.genre = cur;
            }
        }

        return tagHolder.build();
    }

    public static boolean isProductIdKey(String rawKey) throws IOException {
        String key = rawKey.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            }
        }
        String clean = sb.toString();
        boolean isbn = CharUtils.contains(clean, "isbn", false);
        boolean asin = clean.endsWith("asin");
        return isbn || asin;
    }
}
