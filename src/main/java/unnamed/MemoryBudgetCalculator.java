package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/** Memory budget of the image caches (Glide's MemorySizeCalculator) under the app's name. */
public final class MemoryBudgetCalculator {
    private final MemorySizeCalculator calculator;

    MemoryBudgetCalculator(MemorySizeCalculator calculator) {
        this.calculator = calculator;
    }

    public int getMemoryCacheSize() {
        return calculator.getMemoryCacheSize();
    }

    public int getBitmapPoolSize() {
        return calculator.getBitmapPoolSize();
    }

    public int getArrayPoolSizeInBytes() {
        return calculator.getArrayPoolSizeInBytes();
    }

    public static final class Builder {
        private final MemorySizeCalculator.Builder builder;

        public Builder(Context context) {
            builder = new MemorySizeCalculator.Builder(context);
        }

        /** Memory cache size as a number of full-screen ARGB_8888 bitmaps. */
        public Builder setMemoryCacheScreens(float screens) {
            builder.setMemoryCacheScreens(screens);
            return this;
        }

        /** Bitmap pool size as a number of full-screen ARGB_8888 bitmaps. */
        public Builder setBitmapPoolScreens(float screens) {
            builder.setBitmapPoolScreens(screens);
            return this;
        }

        public MemoryBudgetCalculator build() {
            return new MemoryBudgetCalculator(builder.build());
        }
    }
}
