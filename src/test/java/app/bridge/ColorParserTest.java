package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Skins read colours as RRGGBBAA (alpha last; KonyMap's default line colour "FF0000FF" is opaque
 * red) or RRGGBB (opaque); anything else is no colour.
 */
public class ColorParserTest {

    @Test
    public void alphaComesLastAndSixDigitsAreOpaque() {
        assertEquals(Integer.valueOf(0xFFFF0000), ColorParser.parseColor("FF0000FF"));
        assertEquals(Integer.valueOf(0x8000FF00), ColorParser.parseColor("#00FF0080"));
        assertEquals(Integer.valueOf(0xFF0000FF), ColorParser.parseColor("0000FF"));
        assertNull(ColorParser.parseColor("F00"));
        assertNull(ColorParser.parseColor("GG0000FF"));
        assertNull(ColorParser.parseColor(1.0));
    }
}
