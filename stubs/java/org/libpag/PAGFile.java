/* Stand-in for libpag's PAGFile (com.tencent.tav:libpag, a native renderer): a .pag file read from the assets. */
package org.libpag;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    private PAGFile() {
    }

    /** The file's composition, or null when the asset can't be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return in.read() < 0 ? null : new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }
}
