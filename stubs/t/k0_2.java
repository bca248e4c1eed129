// Stand-in for bundled CameraX camera info: m reads keys from a real CameraCharacteristics.
package t;

import android.hardware.camera2.CameraCharacteristics;

public class k0_2 {
    public Characteristics m;

    public static class Characteristics {
        public final CameraCharacteristics characteristics;

        public Characteristics(CameraCharacteristics characteristics) {
            this.characteristics = characteristics;
        }

        public <T> T a(CameraCharacteristics.Key<T> key) {
            return characteristics.get(key);
        }
    }
}
