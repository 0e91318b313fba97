/*
 * Width and height pair that is ordered by area and scales to another size while keeping its own
 * aspect ratio. All scaling uses integer division, so results are truncated.
 */
package app.scan.decode;

public final class Size implements Comparable<Size> {
    public final int width;
    public final int height;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && Size.class == o.getClass()) {
            Size size = (Size) o;
            if (width != size.width) {
                return false;
            }
            return height == size.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (width * 31) + height;
    }

    @Override
    public final int compareTo(Size o) {
        // Ordering is by area only, so 2x6 and 3x4 compare as 0 even though equals says they
        // differ.
        int area = width * height;
        int otherArea = o.width * o.height;
        if (otherArea < area) {
            return 1;
        }
        return (otherArea > area) ? -1 : 0;
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final Size scaleToFit(Size size) {
        int w = width;
        int otherHeight = size.height;
        int otherWidth = size.width;
        int h = height;
        // Gives a size with this aspect ratio that covers the target in both dimensions. For this
        // 4x3 and target 8x8, 4*8=32 > 8*3=24, so the result is (4*8)/3 by 8, that is 10x8.
        return w * otherHeight <= otherWidth * h ? new Size(otherWidth, (h * otherWidth) / w) : new Size((w * otherHeight) / h, otherHeight);
    }

    public final Size scaleToFill(Size size) {
        int w = width;
        int otherHeight = size.height;
        int otherWidth = size.width;
        int h = height;
        // Gives a size with this aspect ratio that fits inside the target. For this 4x3 and target
        // 8x8, 32 >= 24, so the result is 8 by (3*8)/4, that is 8x6.
        return w * otherHeight >= otherWidth * h ? new Size(otherWidth, (h * otherWidth) / w) : new Size((w * otherHeight) / h, otherHeight);
    }
}
