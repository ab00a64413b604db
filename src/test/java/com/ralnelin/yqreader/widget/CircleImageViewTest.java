/*
 * Draws a CircleImageView under Robolectric's native graphics, so the pixels are real. Drawing at
 * zero size must not throw, and after a 60 by 60 layout each of two frames in a row shows the
 * body_bg color at the centre pixel.
 */
package com.ralnelin.yqreader.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralnelin.yqreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The round avatar of the account screen and the pick of the day, drawn with real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageViewTest {

    @Test
    public void drawsNothingBeforeLayoutAndItsBackgroundOnEveryFrame() {
        Context context = RuntimeEnvironment.getApplication();
        CircleImageView view = new CircleImageView(context);
        // No assertion follows this draw, so only an exception would fail the zero-size case.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));   // still 0 x 0
        view.layout(0, 0, 60, 60);
        // Two frames check that the background is drawn on every draw and not only the first.
        for (int frame = 0; frame < 2; frame++) {
            Bitmap shown = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shown));
            assertEquals(context.getColor(R.color.body_bg), shown.getPixel(30, 30));
        }
    }
}
