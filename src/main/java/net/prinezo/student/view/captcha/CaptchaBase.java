package net.prinezo.student.view.captcha;

import android.graphics.Bitmap;

public abstract class CaptchaBase {


    int height;
    int cursorX = 0, cursorY = 0;
    protected int width;
    Bitmap bitmap;

    String text;

    /**
     * @param answer user's answer
     * @return true if the answer is correct
     */
    public boolean matches(String answer){
        // The answer must not be null, since equals is called on it. The match is exact and
        // case-sensitive against the generated text.
        return answer.equals(this.text);
    }

    /**
     * @return the Captcha image height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param height height of captcha image
     */
    public void setHeight(int height){
        // Heights outside 1..9999 fall back to 100, so after this call the height is always in
        // that range.
        if(height > 0 && height < 10000) {
            this.height = height;
        } else {
            this.height = 100;
        }
    }

    /**
     * @return width of Captcha image
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return the captcha image
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @param width width of captcha image
     */
    public void setWidth(int width) {
        // Widths outside 1..9999 fall back to 100, so after this call the width is always in that
        // range.
        if(width > 0 && width < 10000) {
            this.width = width;
        } else {
            this.width = 100;
        }
    }

    /**
     * Captcha image constructor
     */
    public CaptchaBase() {
        this.text = "";
        this.cursorX = 0;
        this.cursorY = 0;
    }
}
