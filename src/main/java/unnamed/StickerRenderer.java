/*
 * Pushes the current sticker's settings into an engine wrapper and its render chain, and releases
 * them again. Both wrappers must be set before applyConfig or release, because each getter throws
 * for an unset wrapper. applyConfig writes the encryption suffix and sticker ID into the engine
 * config and commits it. It then updates the engine, sets the download sticker and hands the
 * sticker ID to the render chain, logging exceptions instead of throwing them.
 */
package unnamed;

import com.linecorp.kuru.KuruEngineWrapper;
import com.linecorp.kuru.KuruRenderChainWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StickerRenderer {
    @NotNull
    public KuruEngineWrapper kuruEngineWrapper;
    @NotNull
    public KuruRenderChainWrapper kuruRenderChainWrapper;
    @Nullable
    private StickerModel sticker;
    @NotNull
    private Logger LOG = new Logger("StickerRenderer");

    @NotNull
    public final KuruRenderChainWrapper getKuruRenderChainWrapper() {
        // An unset field raises the uninitialized-property error naming it, so this getter never
        // returns null.
        KuruRenderChainWrapper wrapper = this.kuruRenderChainWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kuruRenderChainWrapper");
            throw null;
        }

        return wrapper;
    }

    public final void applyConfig() {
        try {
            StickerModel currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            // The config is reached through the getter, so an unset engine wrapper fails here and
            // lands in the catch below.
            KuruEngineWrapper.KuruConfig config = this.getKuruEngineWrapper().kuruConfig;
            currentSticker = this.sticker;
            // With no sticker, the suffix is cleared to null and the sticker ID is reset to 0.
            config.encryptionSuffix = currentSticker != null ? currentSticker.getEncryptionSuffix() : null;
            config = this.getKuruEngineWrapper().kuruConfig;
            currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            config.stickerId = (long)0;
            // The config fields are committed here, before updateConfig and before the render
            // chain reads kuruConfig.stickerId, so the chain receives the ID just written: 0 when
            // no sticker is set.
            this.getKuruEngineWrapper().setKuruConfig();
            KuruEngineWrapper engine = this.getKuruEngineWrapper();
            currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            engine.updateConfig(null);
            engine = this.getKuruEngineWrapper();
            currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            engine.setDownloadSticker(null);
            KuruRenderChainWrapper renderChain = this.getKuruRenderChainWrapper();
            currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            renderChain.setScriptFilterItem(null, this.getKuruEngineWrapper().kuruConfig.stickerId);
        } catch (Exception e) {
            this.LOG.error(e.getMessage());
        }

    }

    public final void setKuruEngineWrapper(@NotNull KuruEngineWrapper kuruEngineWrapper) {
        Intrinsics.checkParameterIsNotNull(kuruEngineWrapper, "<set-?>");
        this.kuruEngineWrapper = kuruEngineWrapper;
    }

    @NotNull
    public final KuruEngineWrapper getKuruEngineWrapper() {
        KuruEngineWrapper wrapper = this.kuruEngineWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("kuruEngineWrapper");
            throw null;
        }

        return wrapper;
    }

    /**
     * Does nothing unless the render chain is valid. When it is, it frees the style sticker,
     * removes the download sticker from the engine and clears the current sticker. An unset render
     * chain wrapper throws from the getter here, since nothing catches it.
     */
    public void release() {
        if (this.getKuruRenderChainWrapper().isValid()) {
            this.getKuruRenderChainWrapper().releaseStyleSticker();
            KuruEngineWrapper engine = this.getKuruEngineWrapper();
            StickerModel currentSticker = this.sticker;
            if (currentSticker != null) {
                AssetStickerModel assetSticker = (AssetStickerModel)currentSticker;
                throw null;
            }

            engine.removeDownloadSticker(null);
            this.setSticker(null);
        }
    }

    public final void setKuruRenderChainWrapper(@NotNull KuruRenderChainWrapper kuruRenderChainWrapper) {
        Intrinsics.checkParameterIsNotNull(kuruRenderChainWrapper, "<set-?>");
        this.kuruRenderChainWrapper = kuruRenderChainWrapper;
    }

    /**
     * Only stores the model; it takes effect on the next applyConfig or release.
     */
    public final void setSticker(@Nullable StickerModel sticker) {
        this.sticker = sticker;
    }
}
