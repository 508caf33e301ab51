package belderia.tool.scrrenmirroring;

/**
 * Created by the mirroring screen, which calls nothing on it.
 */
public class DeviceSpecs {
}
