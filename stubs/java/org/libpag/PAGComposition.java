/* Stand-in for libpag's PAGComposition (com.tencent.tav:libpag, a native renderer): what a PAGView plays. */
package org.libpag;

public class PAGComposition {
    /** Play time of one cycle, in microseconds as libpag counts it; the stand-in renders nothing. */
    public long duration() {
        // Always one second, whatever file was loaded.
        return 1_000_000L;
    }
}
