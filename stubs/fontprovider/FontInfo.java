// Stand-in for the font provider's answer for one font, as the emoji load reads it.
package fontprovider;

import android.net.Uri;

/** The font file's Uri and the provider's result code for it (0: OK). */
public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
