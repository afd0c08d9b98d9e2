/*
 * Holds four fixed public int constants and declares no methods.
 */
package androidx.coordinatorlayout.TfuO.kkeofgfftccekdtfdikikki;

public final class Constants {
    public static final int WQHYGEMNYZ = 1436953043;
    public static final int HWBTZCMERD = -1109151043;
    public static final int KNTOARSEWU = 1886158397;
    public static final int WPROTZZADG = -270076268;
}
