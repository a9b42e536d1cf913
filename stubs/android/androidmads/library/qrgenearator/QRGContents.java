/*
 * Stand-in for the QR generator library's QRGContents (not served): the content types QRGEncoder takes.
 */
package androidmads.library.qrgenearator;

public class QRGContents {

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }
}
