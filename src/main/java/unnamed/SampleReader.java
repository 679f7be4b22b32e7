/*
 * Serves two roles chosen by the constructor mode, and the same fields are reused by both. Mode 1
 * reads packets from pages: a PageHeader supplies each page's segment table, and readPacket joins
 * segments into the payload buffer. The default mode acts as an HTTP DataSource.Factory: source
 * holds request properties, internalOffset and lacingValueCount hold the connect and read
 * timeouts, payload holds the user agent and endOfSampleReached holds the cross-protocol redirect
 * setting.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import java.io.EOFException;

public final class SampleReader implements DataSource.Factory {
    public boolean endOfSampleReached;
    public final Object source;
    public int internalOffset;
    public int lacingValueCount;
    public Object payload;

    public SampleReader(int mode) {
        switch (mode) {
            case 1:
                this.source = new PageHeader();
                // 65025 is 255 × 255: up to 255 segments of at most 255 bytes each.
                this.payload = new ParsableByteArray(new byte[65025], 0);
                // -1 means no page is loaded, so the next readPacket first reads a page header.
                this.internalOffset = -1;
                return;
            default:
                this.source = new HttpDataSource.RequestProperties();
                // Both timeouts start at 8000 ms.
                this.internalOffset = 8000;
                this.lacingValueCount = 8000;
                return;
        }
    }

    /**
     * Sums lacing values from segment i onward until one is below 255 or the table ends, and
     * leaves the number of segments consumed in lacingValueCount. For example, [255, 255, 10] from
     * 0 gives 520 with a count of 3. If the table ends on 255, the sum is partial and the packet
     * continues on the next page.
     */
    public int readLacingValue(int i) {
        this.lacingValueCount = 0;
        int iVal = 0;
        while (this.lacingValueCount + i < ((PageHeader) source).segmentCount) {
            int[] segmentTable = ((PageHeader) source).segmentTable;
            int count = this.lacingValueCount;
            this.lacingValueCount = count + 1;
            int value = segmentTable[count + i];
            iVal += value;
            // A lacing value of 255 means the packet continues in the next segment
            if (value != 255) {
                return iVal;
            }
        }
        return iVal;
    }

    /**
     * Appends segments to the payload until a packet ends, moving to new pages as needed. Returns
     * false when a header cannot be read or the input ends, and true once a full packet is in the
     * buffer.
     */
    public boolean readPacket(SeekableReader input) throws EOFException, ParserException {
        PageHeader header = (PageHeader) this.source;
        ParsableByteArray packet = (ParsableByteArray) this.payload;
        Strings.checkArgument(input != null);
        // A packet finished by the previous call is cleared before new data is appended.
        if (this.endOfSampleReached) {
            this.endOfSampleReached = false;
            packet.reset(0);
        }
        while (!this.endOfSampleReached) {
            if (this.internalOffset < 0) {
                if (!header.skipToNextPage(input) || !header.populate(input)) {
                    return false;
                }
                int bytesToSkip = header.headerSize;
                int startIndex;
                // With flag 1 set and an empty buffer the leading segments are skipped as well
                if ((header.typeFlags & 1) == 1 && packet.limit() == 0) {
                    // The skipped lacing bytes are added to the header skip, and reading resumes
                    // at the first segment after them.
                    bytesToSkip += readLacingValue(0);
                    startIndex = this.lacingValueCount;
                } else {
                    startIndex = 0;
                }
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.skipFully(bytesToSkip);
                } catch (EOFException e) {
                    return false;
                }
                this.internalOffset = startIndex;
            }
            int size = readLacingValue(this.internalOffset);
            // Index of the first segment after those just consumed.
            int segmentIndex = this.internalOffset + this.lacingValueCount;
            if (size > 0) {
                packet.ensureCapacity(packet.limit() + size);
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.readFully(packet.getData(), packet.limit(), size);
                } catch (EOFException e) {
                    return false;
                }
                packet.setLimit(packet.limit() + size);
                // The packet is complete only when its last lacing value is below 255. A final 255
                // at the page end leaves the flag false so the loop carries on into the next page.
                this.endOfSampleReached = header.segmentTable[segmentIndex - 1] != 255;
            }
            if (segmentIndex == header.segmentCount) {
                // Once the page is used up, -1 forces the next iteration to load a new header.
                segmentIndex = -1;
            }
            this.internalOffset = segmentIndex;
        }
        return true;
    }

    @Override
    public DataSource createDataSource() {
        // The builder maps payload to the user agent, internalOffset to the connect timeout,
        // lacingValueCount to the read timeout and endOfSampleReached to the redirect setting. It
        // also applies a snapshot of the request properties, so later changes to them do not
        // affect this source.
        return new DefaultHttpDataSource.Factory().setUserAgent((String) payload).setConnectTimeoutMs(internalOffset).setReadTimeoutMs(lacingValueCount).setAllowCrossProtocolRedirects(endOfSampleReached).setDefaultRequestProperties(((HttpDataSource.RequestProperties) source).getSnapshot()).createDataSource();
    }
}
