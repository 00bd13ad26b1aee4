// Stand-in for the crop view, which no registry serves: an ImageView that keeps its bitmap, turns it
// and crops the largest centred square out of it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Turns the image a quarter clockwise (ROTATE_90D) or anticlockwise (ROTATE_M90D). */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] origen = new int[w * h];
        int[] destino = new int[w * h];
        bitmap.getPixels(origen, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The turned image is h wide and w high.
                int nx = degrees == RotateDegrees.ROTATE_90D ? h - 1 - y : y;
                int ny = degrees == RotateDegrees.ROTATE_90D ? x : w - 1 - x;
                destino[ny * h + nx] = origen[y * w + x];
            }
        }
        setImageBitmap(Bitmap.createBitmap(destino, h, w, Bitmap.Config.ARGB_8888));
    }

    /** The pixels inside the crop frame, the largest centred square; null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int lado = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - lado) / 2, (bitmap.getHeight() - lado) / 2, lado, lado);
    }
}
