// Stand-in for emoji2's metadata-loader callback, which here also carries the trace and
// metadata-reading helpers that the emoji load (TaskRunnable case 12) calls under this name.
package support;

import android.os.Trace;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

import emoji.MetadataRepo;

/** Receives the result of an emoji font load. */
public abstract class MetadataCallback {
    private static final int META = 0x6D657461; // 'meta'
    private static final int EMJI = 0x456D6A69; // 'Emji'

    public abstract void onLoaded(MetadataRepo repo);

    public abstract void onFailed(Throwable error);

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    /**
     * Finds the 'Emji' data map of the OpenType 'meta' table in a font file and returns its bytes.
     */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate();
        int tables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            // Table records follow the 12-byte header: tag, checksum, offset, length.
            int record = 12 + 16 * i;
            if (buffer.getInt(record) != META) {
                continue;
            }
            int meta = buffer.getInt(record + 8);
            // 'meta' header: version, flags, reserved, data map count; then maps of tag, offset, length.
            int maps = buffer.getInt(meta + 12);
            for (int j = 0; j < maps; j++) {
                int map = meta + 16 + 12 * j;
                if (buffer.getInt(map) == EMJI) {
                    buffer.position(meta + buffer.getInt(map + 4));
                    buffer.limit(buffer.position() + buffer.getInt(map + 8));
                    return buffer.slice();
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
