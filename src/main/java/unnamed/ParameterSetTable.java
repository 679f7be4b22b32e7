/*
 * Fixed table of twenty records, each an id with a width, an offset and a parameter source. The
 * table is built once in the static initializer and exposed through BY_KEY_SIZE keyed by id.
 */
package unnamed;

public final class ParameterSetTable {
  public final int id;
  public final int width;
  public final int offset;
  public final ParamSource source;

  public static final ParamMap BY_KEY_SIZE;

  public ParameterSetTable(int id, int width, int offset, ParamSource source) {
    this.id = id;
    this.width = width;
    this.offset = offset;
    this.source = source;
  }

  static {
    ParamSource src1 = ParamSources.DEFAULT;
    ParamSource src2 = ParamSources.ALTERNATE;

    // Four runs of five ids: 5–9 have width 32 and 10–14 width 24 from DEFAULT, then 15–19 width
    // 32 and 20–24 width 24 from ALTERNATE. Within each run the offset is 5 times the position, so
    // id 17, third in its run, gets 15.
    ParamMap map = new ParamMap();
    map.put(5, new ParameterSetTable(5, 32, 5, src1));
    map.put(6, new ParameterSetTable(6, 32, 10, src1));
    map.put(7, new ParameterSetTable(7, 32, 15, src1));
    map.put(8, new ParameterSetTable(8, 32, 20, src1));
    map.put(9, new ParameterSetTable(9, 32, 25, src1));
    map.put(10, new ParameterSetTable(10, 24, 5, src1));
    map.put(11, new ParameterSetTable(11, 24, 10, src1));
    map.put(12, new ParameterSetTable(12, 24, 15, src1));
    map.put(13, new ParameterSetTable(13, 24, 20, src1));
    map.put(14, new ParameterSetTable(14, 24, 25, src1));
    map.put(15, new ParameterSetTable(15, 32, 5, src2));
    map.put(16, new ParameterSetTable(16, 32, 10, src2));
    map.put(17, new ParameterSetTable(17, 32, 15, src2));
    map.put(18, new ParameterSetTable(18, 32, 20, src2));
    map.put(19, new ParameterSetTable(19, 32, 25, src2));
    map.put(20, new ParameterSetTable(20, 24, 5, src2));
    map.put(21, new ParameterSetTable(21, 24, 10, src2));
    map.put(22, new ParameterSetTable(22, 24, 15, src2));
    map.put(23, new ParameterSetTable(23, 24, 20, src2));
    map.put(24, new ParameterSetTable(24, 24, 25, src2));
    BY_KEY_SIZE = map;
  }
}
