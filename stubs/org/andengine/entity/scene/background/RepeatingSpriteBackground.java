// Stand-in for AndEngine (GLES2): a background tiling an image over an area; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RepeatingSpriteBackground extends Background {
    public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final TextureManager pTextureManager,
            final AssetBitmapTextureAtlasSource pAssetBitmapTextureAtlasSource, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(Color.BLACK);
    }
}
