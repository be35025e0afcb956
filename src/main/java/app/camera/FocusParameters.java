/*
 * Describes a focus request for CameraController.applyFocusSettings: a mode, a lock flag and an
 * optional metering region in normalized 0-to-1 coordinates. The MeteringRegion constructor pulls
 * the corner into range and trims the size so the region does not pass the right or bottom edge.
 */
package app.camera;

/**
 * Camera focus parameters.
 */
public class FocusParameters {

    public static enum FocusMode {
        INFINITY,
        MACRO,
        AUTO,
        CONTINUOUS,

        OFF,
        /**
         * IGNORE makes applyFocusSettings return without applying anything.
         */
        IGNORE
    }

    public static class MeteringRegion {

        float left = 0.0f;
        float top = 0.0f;
        float width = 1.0f;
        float height = 1.0f;

        /**
         * A negative left or top becomes 0, and a value of 1 or more becomes 0.9; the width and
         * height are then cut to fit. Example: left 1.2 with width 0.5 gives left 0.9 and width
         * 0.1. A negative width or height is kept as given.
         */
        public MeteringRegion(float left, float top, float width, float height) {
            if (left < 0.0) {
                left = 0.0f;
            } else if (left >= 1.0) {
                left = 0.9f;
            }

            if (top < 0.0) {
                top = 0.0f;
            } else if (top >= 1.0) {
                top = 0.9f;
            }

            if (left + width > 1.0) {
                width = 1.0f - left;
            }

            if (top + height > 1.0) {
                height = 1.0f - top;
            }

            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public float getHeight() {
            return this.height;
        }

        public float getTop() {
            return this.top;
        }

        public float getLeft() {
            return this.left;
        }

        public float getWidth() {
            return this.width;
        }

        @Override
        public boolean equals(Object other) {

            if (!(other instanceof MeteringRegion)) {
                return false;
            }

            MeteringRegion region = (MeteringRegion) other;

            return region.getLeft() == this.left
                   && region.getTop() == this.top
                       && region.getWidth() == this.getWidth()
                           && region.getHeight() == this.getHeight();
        }
        
    }

    /**
     * A null region means none is set, which hasRegion reports.
     */
    public MeteringRegion region = null;
    public boolean locked = false;
    public FocusMode mode = FocusMode.CONTINUOUS;

    public boolean hasRegion() {
        return region != null;
    }

}
