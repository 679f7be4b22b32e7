/*
 * Turns an AVC decoder configuration record, read through a ParsableByteArray, into an immutable
 * AvcConfig. The reader's position only moves forward: a fixed four-byte prefix, a length-size
 * byte, the SPS list, then the PPS list. Each parameter set is copied into its own array with the
 * four-byte NAL start code in front. Values from the first SPS fill the remaining fields. A
 * truncated record ends up as a ParserException.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;

import java.util.ArrayList;

public final class AvcConfig {
    public final ArrayList nalUnits;
    public final int nalLengthSize;
    public final int width;
    public final int height;
    public final int displayWidth;
    public final int displayHeight;
    public final int profileIdc;
    public final int levelIdc;
    public final int chromaFormat;
    public final int bitDepth;
    public final float pixelAspectRatio;
    public final String codecs;

    public AvcConfig(ArrayList nalUnits, int nalLengthSize, int width, int height, int displayWidth, int displayHeight, int profileIdc, int levelIdc, int chromaFormat, int bitDepth, float pixelAspectRatio, String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.profileIdc = profileIdc;
        this.levelIdc = levelIdc;
        this.chromaFormat = chromaFormat;
        this.bitDepth = bitDepth;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    /**
     * The reader must be positioned at the start of the record; on return it sits just past the
     * last PPS.
     */
    public static AvcConfig parse(ParsableByteArray reader) throws ParserException {
        try {
            reader.skipBytes(4);
            // Only the low two bits of this byte count, and one is added to them, so a byte of
            // 0xFF gives a length size of 4 and 0xFC gives 1.
            int nalLengthSize = (reader.readUnsignedByte() & 3) + 1;
            if (nalLengthSize == 3) {
                // A three-byte length size is rejected; this IllegalStateException is not caught
                // below, so it reaches the caller as is.
                throw new IllegalStateException();
            }
            ArrayList nalUnits = new ArrayList();
            // Only the low five bits hold the SPS count, so 0xE1 gives 1.
            int spsCount = reader.readUnsignedByte() & 31;
            for (int i = 0; i < spsCount; i++) {
                int length = reader.readUnsignedShort();
                // The offset is captured before skipping, because the bytes are then copied
                // straight from the reader's backing array at that offset.
                int offset = reader.getPosition();
                reader.skipBytes(length);
                byte[] data = reader.getData();
                byte[] startCode = NalUnitUtil.NAL_START_CODE;
                // For a 16-byte SPS this makes a 20-byte array: the start code in bytes 0 to 3,
                // then the payload.
                byte[] nalUnit = new byte[length + 4];
                System.arraycopy(startCode, 0, nalUnit, 0, 4);
                System.arraycopy(data, offset, nalUnit, 4, length);
                nalUnits.add(nalUnit);
            }
            // Unlike the SPS count, the PPS count uses the whole byte.
            int ppsCount = reader.readUnsignedByte();
            for (int i = 0; i < ppsCount; i++) {
                int length = reader.readUnsignedShort();
                int offset = reader.getPosition();
                reader.skipBytes(length);
                byte[] data = reader.getData();
                byte[] startCode = NalUnitUtil.NAL_START_CODE;
                byte[] nalUnit = new byte[length + 4];
                System.arraycopy(startCode, 0, nalUnit, 0, 4);
                System.arraycopy(data, offset, nalUnit, 4, length);
                nalUnits.add(nalUnit);
            }
            String codecs;
            int width;
            int height;
            int displayWidth;
            int displayHeight;
            int profileIdc;
            int levelIdc;
            int chromaFormat;
            int bitDepth;
            float pixelAspectRatio;
            if (spsCount > 0) {
                // Parsing starts at index 4 to step over the prepended start code.
                byte[] sps = (byte[]) nalUnits.get(0);
                NalUnitUtil.SpsData spsInfo = NalUnitUtil.parseSpsNalUnit((byte[]) nalUnits.get(0), 4, sps.length);
                width = spsInfo.width;
                height = spsInfo.height;
                displayWidth = spsInfo.bitDepthLumaMinus8 + 8;
                displayHeight = spsInfo.bitDepthChromaMinus8 + 8;
                profileIdc = spsInfo.colorSpace;
                levelIdc = spsInfo.colorRange;
                chromaFormat = spsInfo.colorTransfer;
                bitDepth = spsInfo.maxNumReorderFrames;
                pixelAspectRatio = spsInfo.pixelWidthHeightRatio;
                int profile = spsInfo.profileIdc;
                int constraints = spsInfo.constraintsFlagsAndReservedZero2Bits;
                int level = spsInfo.levelIdc;
                byte[] startCode = NalUnitUtil.NAL_START_CODE;
                // For example, profile 100, constraint byte 0 and level 40 give "avc1.640028".
                codecs = String.format("avc1.%02X%02X%02X", profile, constraints, level);
            } else {
                codecs = null;
                width = -1;
                height = -1;
                displayWidth = -1;
                levelIdc = -1;
                chromaFormat = -1;
                bitDepth = 16;
                pixelAspectRatio = 1.0F;
                displayHeight = -1;
                profileIdc = -1;
            }
            return new AvcConfig(nalUnits, nalLengthSize, width, height, displayWidth, displayHeight, profileIdc, levelIdc, chromaFormat, bitDepth, pixelAspectRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
