package unnamed;

/** A UPnP device's description: its name, UDN, maker and model, and the AVTransport control, RenderingControl control and AVTransport SCPD URLs. */
public final class DeviceDescription {
    public final String friendlyName;
    public final String udn;
    public final String manufacturer;
    public final String modelName;
    public final String controlUrl;
    public final String renderingControlUrl;
    public final String scpdUrl;

    public DeviceDescription(String friendlyName, String udn, String manufacturer, String modelName,
            String controlUrl, String renderingControlUrl, String scpdUrl) {
        this.friendlyName = friendlyName;
        this.udn = udn;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.controlUrl = controlUrl;
        this.renderingControlUrl = renderingControlUrl;
        this.scpdUrl = scpdUrl;
    }
}
