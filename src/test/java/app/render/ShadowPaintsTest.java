package app.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowPaintsTest {
    @Test
    public void applyColorSetsAlphasAndStrongPaint() {
        ShadowPaints p = new ShadowPaints();
        p.applyColor(0xFF336699);
        assertEquals(0x44336699, p.strongAlpha);
        assertEquals(0x14336699, p.mediumAlpha);
        assertEquals(0x00336699, p.clearAlpha);
        assertEquals(0x44336699, p.strongPaint.getColor());
    }
}
