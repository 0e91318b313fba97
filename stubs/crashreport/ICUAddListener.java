// Stand-in for Crashlytics' report BinaryImage (name, size, uuid, base address) and its Builder.
package crashreport;

public class ICUAddListener {
    public final String name;
    public final long size;
    public final String uuid;
    public final long baseAddress;

    ICUAddListener(String name, long size, String uuid, long baseAddress) {
        this.name = name;
        this.size = size;
        this.uuid = uuid;
        this.baseAddress = baseAddress;
    }

    public static class Builder {
        public String name;
        public long size;
        public String uuid;
        public long baseAddress;

        public ICUAddListener build() {
            // Only name is checked here, while the Crashlytics builder also fails when baseAddress
            // or size was never set.
            if (name == null) {
                throw new IllegalStateException("Missing required properties: name");
            }
            return new ICUAddListener(name, size, uuid, baseAddress);
        }
    }
}
