/*
 * Estimates the offset the forward transform adds at the given point and subtracts it once, with
 * no iteration, so the result is approximate. Points outside the bounding box are returned
 * unchanged in a new array.
 */
package mock.app.ui.util;

/** GCJ-02 (the map's) to WGS-84, by the public approximation. */
public class CoordConverter {
    /**
     * A and EE act as the ellipsoid's major radius and squared eccentricity in the curvature terms
     * below.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] convert(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        // Offsets are polynomials plus sine terms in degrees measured from 105°E, 35°N.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + waves(x, y, 160.0, 320.0);
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + waves(x, x, 150.0, 300.0);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian and parallel radii of curvature at this latitude turns the
        // metre offsets into degrees.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat - dLat, lng - dLng};
    }

    /**
     * Sine terms shared by both offsets; t is y for latitude and x for longitude, and c1, c2 are
     * the two largest amplitudes.
     */
    private static double waves(double x, double t, double c1, double c2) {
        double pi = Math.PI;
        return (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi) + 20.0 * Math.sin(t * pi)
                + 40.0 * Math.sin(t / 3.0 * pi) + c1 * Math.sin(t / 12.0 * pi) + c2 * Math.sin(t / 30.0 * pi)) * 2.0 / 3.0;
    }
}
