// Stand-in for the bundled scanner's zoom reasons.
package scanner;

public enum ZoomReason {
    SCANNER_AUTO_ZOOM_AUTO_RESET
}
