// Stand-in for AndEngine (GLES2): an atlas that collects asset sources and is "built"; packs nothing, keeps no pixels.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final List<AssetBitmapTextureAtlasSource> mSources = new ArrayList<AssetBitmapTextureAtlasSource>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    void addTextureAtlasSource(final AssetBitmapTextureAtlasSource pSource) {
        this.mSources.add(pSource);
    }

    /** Throws when a source's asset was missing; sources that do not fit are accepted. */
    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        // The builder argument is ignored and nothing is packed; the message joins every missing
        // path with commas, as in "Missing asset(s): a.png, b.png".
        final StringBuilder missing = new StringBuilder();
        for (final AssetBitmapTextureAtlasSource source : this.mSources) {
            if (source.isMissing()) {
                missing.append(missing.length() == 0 ? "" : ", ").append(source.getAssetPath());
            }
        }
        if (missing.length() > 0) {
            throw new TextureAtlasBuilderException("Missing asset(s): " + missing);
        }
    }
}
