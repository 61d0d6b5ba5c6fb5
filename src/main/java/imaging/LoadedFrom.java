package imaging;

import android.graphics.Color;

// Where an image came from; the colour marks it when debug indicators are on.
public enum LoadedFrom {
    MEMORY(Color.GREEN),
    DISK(Color.BLUE),
    NETWORK(Color.RED);

    public final int debugColor;

    LoadedFrom(int debugColor) {
        this.debugColor = debugColor;
    }
}
