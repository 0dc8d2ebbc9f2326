/*
 * Starts MainActivity under Robolectric, draws its whole window into a bitmap and saves it as
 * target/launch.png, so the launch screen can be looked at without a device.
 */
package com.tormenia.memory.fruit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.tormenia.memory.fruit.activities.MainActivity;

/** Not part of the normal run (surefire excludes it). Start with: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = a.getWindow().getDecorView();
		// The decor's size after setup sets the image size; createBitmap rejects a width or height
		// of zero.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launched " + a.getLocalClassName() + ", screen in target/launch.png");
	}
}
