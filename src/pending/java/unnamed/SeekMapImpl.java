package unnamed;

/**
 * type selects the mode: 0 merges several maps, 1 reads a seek table from source, and any other
 * value returns one fixed point and is not seekable.
 */
public class SeekMapImpl implements zx5 {
    public int type;
    public final Object source;

    public final long durationUs;

    public SeekMapImpl(long durationUs, long startPosition) {
        this.type = 2;
        this.durationUs = durationUs;
        // A start position of 0 reuses the shared by5.c point instead of creating a new one.
        by5 point = startPosition == 0 ? by5.c : new by5(0L, startPosition);
        this.source = new yx5(point, point);
    }

    @Override // unnamed.zx5
    public final boolean b() {
        switch (this.type) {
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override // unnamed.zx5
    public final yx5 e(long timeUs) {
        int currentType = this.type;
        int index = 1;
        Object obj = this.source;
        switch (currentType) {
            case 0:
                mp merged = (mp) obj;
                // Each map answers for timeUs, and the candidate with the smallest a.b is kept.
                yx5 best = merged.i[0].b(timeUs);
                while (true) {
                    gd0[] maps = merged.i;
                    if (index < maps.length) {
                        yx5 candidate = maps[index].b(timeUs);
                        if (candidate.a.b < best.a.b) {
                            best = candidate;
                        }
                        index++;
                    } else {
                        return best;
                    }
                }
            case 1:
                t02 metadata = (t02) obj;
                c41 table = metadata.k;
                table.getClass();
                c41 sameTable = metadata.k;
                long[] samples = (long[]) table.c;
                long[] offsets = (long[]) sameTable.d;
                // At 44100 Hz, timeUs 2000000 targets sample 88200. The found sample converts back
                // to time as sample * 1000000 / rate. Index -1 gives time 0 at offset 0.
                int pointIndex = mz6.f(samples, mz6.j((metadata.e * timeUs) / 1000000, 0L, metadata.j - 1), false);
                long sample = pointIndex == -1 ? 0L : samples[pointIndex];
                long offset = pointIndex == -1 ? 0L : offsets[pointIndex];
                int sampleRate = metadata.e;
                long pointTimeUs = (sample * 1000000) / sampleRate;
                // In this mode durationUs is added to every table offset as a base position.
                long baseOffset = this.durationUs;
                by5 point = new by5(pointTimeUs, offset + baseOffset);
                // An exact hit or the last table point returns a single point. Otherwise the point
                // is paired with the next one in the table.
                return (pointTimeUs == timeUs || pointIndex == samples.length + (-1)) ? new yx5(point, point) : new yx5(point, new by5((samples[pointIndex + 1] * 1000000) / sampleRate, baseOffset + offsets[pointIndex + 1]));
            default:
                return (yx5) obj;
        }
    }

    @Override // unnamed.zx5
    public final long g() {
        switch (this.type) {
            case 0:
                return this.durationUs;
            case 1:
                // Mode 1 takes its duration from the metadata, and the other modes return
                // durationUs.
                return ((t02) this.source).b();
            default:
                return this.durationUs;
        }
    }

    public SeekMapImpl(long durationUs) {
        this(durationUs, 0L);
        this.type = 2;
    }

    public SeekMapImpl(int type, long durationUs, Object source) {
        this.type = type;
        this.source = source;
        this.durationUs = durationUs;
    }
}
