/*
 * Builds a captcha bitmap of random digits and keeps those digits as the text that the base
 * matches() compares against. The constructor runs setup, which sizes the image through the base
 * setters and then calls generateBitmap once to draw the digits and fill the text.
 */
package net.prinezo.student.view.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import java.io.CharArrayWriter;
import java.util.Random;

import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.util.TypefaceUtils;

public class CaptchaImage extends CaptchaBase {

    private int length;

    /**
     * Width, height and length must all be set before generateBitmap runs, because it reads all
     * three; length also divides the width, so it must be positive.
     */
    private void setup(int width, int height, int length){
        setHeight(height);
        setWidth(width);
        this.length = length;
        bitmap = this.generateBitmap();
    }

    protected Bitmap generateBitmap(){

        Shader s = new LinearGradient(0,0,getWidth() / length,getHeight() / 2,Color.argb(0,250,250,250),Color.argb(0,250,250,250), Shader.TileMode.MIRROR);

        Paint p = new Paint();
        p.setDither(true);
        p.setShader(s);

        Bitmap b = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawRect(0,0,getWidth(),getHeight(),p);

        Paint pa = new Paint();
        pa.setDither(true);
        // Integer arithmetic: for a 300 by 100 image, 300/100 = 3 and 100/4 = 25, so the text size
        // is 3*25-2 = 73.
        pa.setTextSize(getWidth() / getHeight() * (getHeight() / 4) - 2);

        Random rand = new Random(System.currentTimeMillis());
        int r;

        CharArrayWriter charAW = new CharArrayWriter();
        this.text = "";
        for(int i = 0; i < this.length; ++i){
            // 49 to 57 are the characters '1' to '9', so the text never holds a 0.
            r = (rand.nextInt(9) + 49);
            charAW.append((char) r);
            this.text += (char) r;
        }
        char[] ar = charAW.toCharArray();

        cursorX = 20;

        for(int i = 0; i != ar.length; ++i){
            // Each baseline lands in the lower half, from height/2 up to height-1.
            cursorY = getHeight() / 2 + (Math.abs(rand.nextInt()) % (getHeight() / 2));

            Canvas ca = new Canvas(b);
            pa.setTextSkewX(rand.nextFloat() - rand.nextFloat());
            // The digit colour is read through Main.context, so that context must be set before
            // any captcha is built.
            pa.setColor(ContextCompat.getColor(Main.context, R.color.grey_4));
            TypefaceUtils.applyPaintTypeface(pa, null);
            ca.drawText(ar, i, 1, cursorX, cursorY, pa);
            pa.setTextSkewX(0);

            // Each step is the width share per character minus 0 to 9 pixels; for width 300 and
            // length 6 the cursor advances 41 to 50 pixels.
            cursorX += ((this.getWidth() / this.length) - rand.nextInt(10));
        }

        return b;
    }

    /**
     * Captcha image constructor
     *
     * @param length length of captcha's string
     * @param w width of captcha image
     * @param h height of captcha image
     */
    public CaptchaImage(int length, int w, int h) {
        super();
        setup(w, h, length);
    }
}
