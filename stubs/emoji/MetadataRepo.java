// Stand-in for emoji2's MetadataRepo.
package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** The emoji typeface together with the emoji metadata read from its font file. */
public final class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
