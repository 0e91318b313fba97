// Stand-in for the holder of an interop component once it is available.
package interop;

import java.util.concurrent.atomic.AtomicReference;

import interopapi.InteropComponent;

public class InteropHolder {
    public final AtomicReference<InteropComponent> reference = new AtomicReference<>();
}
