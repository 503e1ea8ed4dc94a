// Stand-in for emoji2's font-request metadata loader, whose load TaskRunnable case 12 runs.
package fontload;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import fontprovider.FontInfo;
import fontrequest.FontProviderHelper;
import support.MetadataCallback;

/** Loads the emoji font that a FontRequest names and hands its metadata to loadCallback. */
public final class FontRequestLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontProviderHelper helper;
    private final FontRequest request;
    /** Receives the result; null once the load is cleaned up. */
    public MetadataCallback loadCallback;

    public FontRequestLoader(Context context, FontRequest request, FontProviderHelper helper) {
        this.context = context;
        this.request = request;
        this.helper = helper;
    }

    /** Asks the font provider for the font; throws when the query fails or finds none. */
    public FontInfo retrieveFontInfo() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = helper.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontInfo(fonts[0].getUri(), fonts[0].getResultCode());
    }

    /** Drops the callback, so a finished load reports nothing more. */
    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
        }
    }
}
