/*
 * Holds one cast target as final fields: an id, display name, kind, network host and port, model,
 * and three control URLs. withDeviceId rebuilds a device under a new id and keeps every other
 * field. toMap exposes only id, name, kind and model, and leaves out host, port and the URLs.
 * equals compares all nine fields, and hashCode folds the same nine into one value with the
 * multiplier 31.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;

public final class CastDevice {
   public final String deviceId;
   public final String name;
   public final String kind;
   public final String host;
   public final int port;
   public final String model;
   public final String avTransportUrl;
   public final String renderingControlUrl;
   public final String avTransportScpdUrl;

   public CastDevice(String deviceId, String name, String kind, String host, int port, String model, String avTransportUrl, String renderingControlUrl, String avTransportScpdUrl) {
      this.deviceId = deviceId;
      this.name = name;
      this.kind = kind;
      this.host = host;
      this.port = port;
      this.model = model;
      this.avTransportUrl = avTransportUrl;
      this.renderingControlUrl = renderingControlUrl;
      this.avTransportScpdUrl = avTransportScpdUrl;
   }

   /**
    * Builds a new instance instead of changing device, so the original stays usable and only the
    * id differs.
    */
   public static CastDevice withDeviceId(CastDevice device, String deviceId) {
      String name = device.name;
      String kind = device.kind;
      String host = device.host;
      int port = device.port;
      String model = device.model;
      String avTransportUrl = device.avTransportUrl;
      String renderingControlUrl = device.renderingControlUrl;
      String avTransportScpdUrl = device.avTransportScpdUrl;
      return new CastDevice(deviceId, name, kind, host, port, model, avTransportUrl, renderingControlUrl, avTransportScpdUrl);
   }

   public final Map toMap() {
      return MapBuilder.mapOf(new Pair<>("id", this.deviceId), new Pair<>("name", this.name), new Pair<>("kind", this.kind), new Pair<>("model", this.model));
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CastDevice)) {
         return false;
      } else {
         CastDevice device = (CastDevice)other;
         // Fields are checked in declaration order and the first mismatch returns false. port is a
         // primitive, so it is compared with !=.
         if (!Assertions.areEqual(this.deviceId, device.deviceId)) {
            return false;
         } else if (!Assertions.areEqual(this.name, device.name)) {
            return false;
         } else if (!Assertions.areEqual(this.kind, device.kind)) {
            return false;
         } else if (!Assertions.areEqual(this.host, device.host)) {
            return false;
         } else if (this.port != device.port) {
            return false;
         } else if (!Assertions.areEqual(this.model, device.model)) {
            return false;
         } else if (!Assertions.areEqual(this.avTransportUrl, device.avTransportUrl)) {
            return false;
         } else if (!Assertions.areEqual(this.renderingControlUrl, device.renderingControlUrl)) {
            return false;
         } else {
            return Assertions.areEqual(this.avTransportScpdUrl, device.avTransportScpdUrl);
         }
      }
   }

   @Override
   public final int hashCode() {
      // deviceId must be non-null here because it is dereferenced directly. name, kind and host go
      // through combineHash.
      int hash = MessageFormatter.combineHash(MessageFormatter.combineHash(MessageFormatter.combineHash(this.deviceId.hashCode() * 31, 31, this.name), 31, this.kind), 31, this.host);
      // The port is folded in through HashUtil.addInt. From here on, each nullable field adds its
      // hash, or 0 when null, and the running total is multiplied by 31 before the next field.
      int withPort = HashUtil.addInt(this.port, hash, 31);
      String model = this.model;
      int withModel = (withPort + (model == null ? 0 : model.hashCode())) * 31;
      String avTransportUrl = this.avTransportUrl;
      int withTransport = (withModel + (avTransportUrl == null ? 0 : avTransportUrl.hashCode())) * 31;
      String renderingControlUrl = this.renderingControlUrl;
      int withRendering = (withTransport + (renderingControlUrl == null ? 0 : renderingControlUrl.hashCode())) * 31;
      String avTransportScpdUrl = this.avTransportScpdUrl;
      // The last field is added without a further multiply. With h as withPort, the result is
      // (((h+model)*31+avTransport)*31+rendering)*31+scpd, where a null field counts as 0.
      return withRendering + (avTransportScpdUrl != null ? avTransportScpdUrl.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // The output lists the fields in declaration order: CastDevice(id=..., name=..., kind=...,
      // host=..., port=..., model=..., avTransportUrl=..., renderingControlUrl=...,
      // avTransportScpdUrl=...).
      StringBuilder builder = HashUtil.startBuilder("CastDevice(id=", this.deviceId, ", name=", this.name, ", kind=");
      StringConcat.appendParts(builder, this.kind, ", host=", this.host, ", port=");
      builder.append(this.port);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(", avTransportUrl=");
      StringConcat.appendParts(builder, this.avTransportUrl, ", renderingControlUrl=", this.renderingControlUrl, ", avTransportScpdUrl=");
      return StringConcat.finish(builder, this.avTransportScpdUrl, ")");
   }

   // Default-argument form: bit 0x20 of the mask leaves the model unset.
   public CastDevice(String deviceId, String name, String kind, String host, int port, String model, int defaultsMask) {
      // This constructor always leaves the three URL fields null. Only the model depends on the
      // mask, and the other mask bits are ignored.
      this(deviceId, name, kind, host, port, (defaultsMask & 0x20) != 0 ? null : model, null, null, null);
   }
}
