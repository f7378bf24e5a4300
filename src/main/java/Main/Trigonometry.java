package Main;

/*
 * Fixed-point trigonometry scaled by 1024, built from a 91-entry sine quarter-table filled in the
 * static block, plus an image loader that logs failures. sin folds every quadrant onto that table.
 * cos and the tangent table come from initTables, which mirrors the sine table and must run before
 * cos is called, since cosTable is null until then.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class Trigonometry {
    private static short[] sinTable; // cached sine quarter-table
    private static short[] cosTable; // derived cosine table
    private static int[] tanTable; // cached tangent table

    /**
     * Tangent is sin<<10/cos, so at 45 degrees it is 724*1024/724 = 1024; at 90 degrees cos is
     * sinTable[0] = 0.
     */
    public static void initTables() {
        cosTable = new short[91]; // 0..90 degrees
        tanTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sinTable[90 - i]; // copy complementary sine for cosine
            if (cosTable[i] == 0) {
                tanTable[i] = Integer.MAX_VALUE; // avoid division by zero
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i]; // fixed-point tangent
            }
        }
    }

    /**
     * Prints the path and returns null on any failure, so callers must handle a missing image.
     */
    public static final Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (Exception e) {
        }
        if (img == null) {
            System.out.println(new StringBuffer("Load image '").append(path).append("': ERROR!!!").toString());
        }
        return img;
    }

    /**
     * Trả về sin(angle) * 1024 (fixed-point), với angle được normalize trong khoảng 0..359.
     */
    public static final int sin(int angle) {
        // sin(200) takes the third branch: -sinTable[20] = -350.
        int idx = normalizeAngle(angle);
        if (idx >= 0 && idx < 90) {
            return sinTable[idx];
        }
        if (idx >= 90 && idx < 180) {
            return sinTable[180 - idx];
        }
        if (idx >= 180 && idx < 270) {
            return -sinTable[idx - 180];
        }
        return -sinTable[360 - idx];
    }

    /**
     * Trả về cos(angle) * 1024 (fixed-point), dùng cosTable (cần gọi initTables() trước).
     */
    public static final int cos(int angle) {
        int idx = normalizeAngle(angle);
        if (idx >= 0 && idx < 90) {
            return cosTable[idx];
        }
        if (idx >= 90 && idx < 180) {
            // cos(120) = -cosTable[60] = -sinTable[30] = -512.
            return -cosTable[180 - idx];
        }
        if (idx >= 180 && idx < 270) {
            return -cosTable[idx - 180];
        }
        return cosTable[360 - idx];
    }

    /**
     * Chuẩn hóa góc vào khoảng 0..359.
     */
    public static final int normalizeAngle(int angle) {
        // Only one 360 correction is applied, so the result lies in 0..359 only for inputs from
        // -360 to 719.
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    static {
        new Random();
        // Khởi tạo lookup table sine cho 0..90 độ ở biên độ 1024.
        sinTable = new short[]{
                0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
                178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
                350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
                512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
                658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
                784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
                887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
                962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
                1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
                1024
        };
    }
}
