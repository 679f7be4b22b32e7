/*
 * Immutable value holding one cast request: the media URI and descriptive tags, cover, duration in
 * milliseconds, headers, MIME type, file name, a renderer reference and two flags. Equality,
 * hashing and printing all cover every one of the twelve fields. As a result, two requests built
 * from the same values compare equal and print alike.
 */
package unnamed;

import java.util.Map;

public final class CastRequest {
  public final String uri;
  public final String title;
  public final String artist;
  public final String album;
  public final String coverUri;
  public final long durationMs;
  /**
   * Raw Map kept exactly as passed in. Equality and hashing use the map's own equals and hashCode.
   */
  public final Map headers;
  public final String mimeType;
  public final boolean viaPhone;
  public final String fileName;
  public final CastRenderer live;
  public final boolean onAir;

  public CastRequest(String uri, String title, String artist, String album, String coverUri, long durationMs, Map headers, String mimeType, boolean viaPhone, String fileName, CastRenderer live, boolean onAir) {
    this.uri = uri;
    this.title = title;
    this.artist = artist;
    this.album = album;
    this.coverUri = coverUri;
    this.durationMs = durationMs;
    this.headers = headers;
    this.mimeType = mimeType;
    this.viaPhone = viaPhone;
    this.fileName = fileName;
    this.live = live;
    this.onAir = onAir;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CastRequest)) {
      return false;
    }
    CastRequest castRequest = (CastRequest) other;
    // Compares every field. The reference check above short-circuits comparing an object with
    // itself, and any object that is not a CastRequest, null included, is unequal.
    return Assertions.areEqual(this.uri, castRequest.uri) && Assertions.areEqual(this.title, castRequest.title) && Assertions.areEqual(this.artist, castRequest.artist) && this.album.equals(castRequest.album) && Assertions.areEqual(this.coverUri, castRequest.coverUri) && this.durationMs == castRequest.durationMs && Assertions.areEqual(this.headers, castRequest.headers) && Assertions.areEqual(this.mimeType, castRequest.mimeType) && this.viaPhone == castRequest.viaPhone && Assertions.areEqual(this.fileName, castRequest.fileName) && Assertions.areEqual(this.live, castRequest.live) && this.onAir == castRequest.onAir;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying the running value by 31 between fields.
    // Artist, coverUri, mimeType, fileName and the renderer add 0 when null.
    int hashCode = MessageFormatter.combineHash(this.uri.hashCode() * 31, 31, this.title);
    String str = this.artist;
    int hashCode2 = MessageFormatter.combineHash((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.album);
    String str2 = this.coverUri;
    int hashCode3 = HashUtil.hashWithLong((hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.durationMs);
    int hashCode4 = (this.headers.hashCode() + hashCode3) * 31;
    String str3 = this.mimeType;
    int hashCode5 = Hashing.mixBoolean((hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.viaPhone);
    String str4 = this.fileName;
    int hashCode6 = (hashCode5 + (str4 == null ? 0 : str4.hashCode())) * 31;
    CastRenderer renderer = this.live;
    int hashCode7 = (hashCode6 + (renderer != null ? renderer.hashCode() : 0)) * 31;
    return Boolean.hashCode(this.onAir) + hashCode7;
  }

  @Override
  public String toString() {
    // Produces CastRequest(uri=..., title=..., ...) with the fields in declaration order. The two
    // helper calls lay down uri through album, and the remaining fields are appended one by one
    // below.
    StringBuilder sb = HashUtil.startBuilder("CastRequest(uri=", this.uri, ", title=", this.title, ", artist=");
    StringConcat.appendParts(sb, this.artist, ", album=", this.album, ", coverUri=");
    sb.append(this.coverUri);
    sb.append(", durationMs=");
    sb.append(this.durationMs);
    sb.append(", headers=");
    sb.append(this.headers);
    sb.append(", mimeType=");
    sb.append(this.mimeType);
    sb.append(", viaPhone=");
    sb.append(this.viaPhone);
    sb.append(", fileName=");
    sb.append(this.fileName);
    sb.append(", live=");
    sb.append(this.live);
    sb.append(", onAir=");
    sb.append(this.onAir);
    sb.append(")");
    return sb.toString();
  }
}
