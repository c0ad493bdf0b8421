/*
 * Tests a Swing applet that draws a clothoid by painting its drawing panel onto an off-screen
 * image and checking where the red pixels fall. Each check builds the applet, calls init(), fills
 * the step and range fields, clicks the calc button, then renders. curve() filters that image down
 * to red points below the text band. One test instead starts main and inspects the window it
 * opens.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Swing (and JApplet) needs a display: run under xvfb-run where there is none.
class ClothoidTest {

    /**
     * All pixel expectations below are fractions of this size, so the panel is forced to it before
     * painting.
     */
    static final int W = 500, H = 470;
    static final int RED = Color.RED.getRGB();

    // 描画用パネルを画像に描く
    static BufferedImage render(Clothoid c) {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        c.drawPanel.setSize(W, H);
        Graphics g = img.getGraphics();
        c.drawPanel.paint(g);
        g.dispose();
        return img;
    }

    // A host creates the applet and calls init(); the button then computes.
    static BufferedImage calc(String step, String range) {
        Clothoid c = new Clothoid();
        c.init();
        c.angleField.setText(step);
        c.rangeField.setText(range);
        c.calcButton.doClick();
        return render(c);
    }

    // Red pixels below the "x = …", "y = …" text, as {x, y}.
    static int[][] curve(BufferedImage img) {
        // p walks the image row by row: p / W is the row and p % W the column; rows up to H*3/20 =
        // 70 are skipped.
        return java.util.stream.IntStream.range(0, W * H)
                .filter(p -> p / W > H * 3 / 20 && img.getRGB(p % W, p / W) == RED)
                .mapToObj(p -> new int[] {p % W, p / W}).toArray(int[][]::new);
    }

    @Test
    void mainOpensWindowWithControls() {
        Clothoid.main(new String[0]);
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> "Clothoid: Clothoid曲線を描く [Ver 1.0]".equals(f.getTitle()))
                .findFirst().orElseThrow();
        try {
            Clothoid c = (Clothoid) frame.getContentPane().getComponent(0);
            assertEquals(500, frame.getWidth());
            assertSame(c.controlPanel, c.calcButton.getParent());
            assertSame(c.controlPanel, c.angleField.getParent());
            assertSame(c.controlPanel, c.rangeField.getParent());
            assertEquals("計算・表示", c.calcButton.getText());
        } finally {
            // Disposing in finally keeps a failed assertion from leaving the window open for later
            // tests.
            frame.dispose();
        }
    }

    @Test
    void appletDrawsClothoidOnButton() {
        Clothoid c = new Clothoid();
        c.init();
        assertEquals(0, curve(render(c)).length, "only the grid before a step is set");

        int[][] red = curve(calc("0.01", "16"));
        // The origin is column 500*2/20 = 50, row 470*18/20 = 423.
        int xc = W * 2 / 20, yc = H * 18 / 20;
        assertTrue(Arrays.stream(red).anyMatch(p -> p[0] == xc && p[1] == yc), "starts at origin");
        // Rightmost column: x ≈ 1.376, first reached at y ≈ 0.74 by the Fresnel sum; 1 unit = half the panel.
        int right = Arrays.stream(red).mapToInt(p -> p[0]).max().orElse(-1);
        // 1.376 * 500 / 2 = 344, so the right edge is expected near column 394, within 3 pixels.
        assertEquals(xc + 1.376 * W / 2, right, 3);
        int low = Arrays.stream(red).filter(p -> p[0] == right).mapToInt(p -> p[1]).max().orElse(-1);
        // The largest row is the lowest red pixel on screen; 0.74 * 235 ≈ 174 gives row ≈ 249.
        assertEquals(yc - 0.74 * H / 2, low, 3);
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void stepAndRangeRules() {
        assertEquals(0, curve(calc("abc", "16")).length, "a step that is not a number draws nothing");
        BufferedImage pos = calc("0.01", "16"), neg = calc("-0.01", "-16");
        // Every pixel of the two renders must match exactly.
        assertArrayEquals(pos.getRGB(0, 0, W, H, null, 0, W), neg.getRGB(0, 0, W, H, null, 0, W),
                "a negative value is taken as its size");
    }
}
