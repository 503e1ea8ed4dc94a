// Stand-in for androidx.core's TypefaceCompat as the emoji load uses it.
package typeface;

import typefaceutil.TypefaceFactory;

/** Holds the typeface factory in use. */
public final class TypefaceCompat {
    public static final TypefaceFactory impl = new TypefaceFactory();

    private TypefaceCompat() {
    }
}
