// Stand-in for androidx.core's TypefaceCompatUtil / TypefaceCompat implementation.
package typefaceutil;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import fontprovider.FontInfo;

/** Builds typefaces from provider fonts and maps font files into memory. */
public final class TypefaceFactory {
    /** The typeface of the first font whose result is OK and whose file opens; null if none. */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        for (FontInfo font : fonts) {
            if (font.resultCode != 0) {
                continue;
            }
            try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                return new Typeface.Builder(file.getFileDescriptor())
                        .setWeight((style & Typeface.BOLD) != 0 ? 700 : 400)
                        .setItalic((style & Typeface.ITALIC) != 0)
                        .build();
            } catch (IOException e) {
                // tries the next font
            }
        }
        return null;
    }

    /** Maps a content: or file: Uri read-only; null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
