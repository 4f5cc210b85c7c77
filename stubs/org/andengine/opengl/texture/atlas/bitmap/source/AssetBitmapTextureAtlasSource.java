// Stand-in for AndEngine (GLES2): an image asset used as atlas source; reads width/height from the PNG/JPEG header.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mWidth;
    private final int mHeight;
    /**
     * This flag has no counterpart in AndEngine, where a failed load only logs and leaves a 0x0
     * size.
     */
    private final boolean mMissing;

    private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight, final boolean pMissing) {
        this.mAssetPath = pAssetPath;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mMissing = pMissing;
    }

    /** A missing or unreadable asset is logged and gives a 0x0 source marked missing. */
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
        int[] size = null;
        try {
            final InputStream in = pAssetManager.open(pAssetPath);
            try {
                // The size comes from parsing the PNG or JPEG header directly, with BitmapFactory
                // only as a fallback for other data, whereas AndEngine decodes the bounds with
                // BitmapFactory alone.
                size = readImageSize(new BufferedInputStream(in));
            } finally {
                in.close();
            }
            if (size == null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                final InputStream in2 = pAssetManager.open(pAssetPath);
                try {
                    BitmapFactory.decodeStream(in2, null, options);
                } finally {
                    in2.close();
                }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    size = new int[] { options.outWidth, options.outHeight };
                }
            }
        } catch (final IOException e) {
            // A file that ends inside the header also lands here, through the EOFException
            // DataInputStream throws, without trying the BitmapFactory fallback.
            Log.e("AndEngine", "Failed loading asset: " + pAssetPath, e);
            return new AssetBitmapTextureAtlasSource(pAssetPath, 0, 0, true);
        }
        if (size == null) {
            Log.e("AndEngine", "Unreadable image asset: " + pAssetPath);
            return new AssetBitmapTextureAtlasSource(pAssetPath, 0, 0, true);
        }
        return new AssetBitmapTextureAtlasSource(pAssetPath, size[0], size[1], false);
    }

    public int getTextureWidth() {
        return this.mWidth;
    }

    public int getTextureHeight() {
        return this.mHeight;
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }

    public boolean isMissing() {
        return this.mMissing;
    }

    /** Width and height from a PNG IHDR chunk or a JPEG SOFn segment, or null for other data. */
    private static int[] readImageSize(final InputStream pIn) throws IOException {
        final DataInputStream in = new DataInputStream(pIn);
        final int b0 = in.readUnsignedByte();
        final int b1 = in.readUnsignedByte();
        if (b0 == 0x89 && b1 == 'P') {
            in.skipBytes(6 + 4); // rest of the signature, IHDR length
            if (in.readInt() != 0x49484452) { // "IHDR"
                return null;
            }
            return new int[] { in.readInt(), in.readInt() };
        }
        if (b0 == 0xFF && b1 == 0xD8) {
            while (true) {
                int marker = in.readUnsignedByte();
                if (marker != 0xFF) {
                    return null;
                }
                while (marker == 0xFF) {
                    marker = in.readUnsignedByte();
                }
                if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
                    continue; // markers without a length
                }
                final int length = in.readUnsignedShort();
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    in.readUnsignedByte(); // precision
                    final int height = in.readUnsignedShort();
                    final int width = in.readUnsignedShort();
                    return new int[] { width, height };
                }
                in.skipBytes(length - 2);
            }
        }
        return null;
    }
}
