package ru.gallezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocatorTest {

    /** Position → locator → position gives the centre of the same square, within half a square. */
    @Test
    public void positionToLocatorAndBack() {
        assertEquals("KO85TS", StaticUtils.locatorFromLocation(55.75, 37.62));
        assertEquals("FN20XR", StaticUtils.locatorFromLocation(40.71, -74.01));
        assertEquals("QF56OD", StaticUtils.locatorFromLocation(-33.87, 151.21));
        double[][] points = {{55.75, 37.62}, {40.71, -74.01}, {-33.87, 151.21}, {-34.6, -58.38},
                {0, 0}, {90, 180}, {-90, -180}, {0.01, -0.01}};
        for (double[] p : points) {
            String loc = StaticUtils.locatorFromLocation(p[0], p[1]);
            double[] back = StaticUtils.coordinateFromLocator(loc);
            assertEquals(loc, p[0], back[0], 1.25 / 60 + 1e-9);
            assertEquals(loc, p[1], back[1], 2.5 / 60 + 1e-9);
            assertEquals(loc, StaticUtils.locatorFromLocation(back[0], back[1]));
        }
        assertArrayEquals(new double[]{55.5, 37}, StaticUtils.coordinateFromLocator("ko85"), 1e-9);
        assertArrayEquals(new double[]{0, 0}, StaticUtils.coordinateFromLocator(""), 0);
        assertArrayEquals(new double[]{0, 0}, StaticUtils.coordinateFromLocator("ZZ99"), 0);
    }
}
