package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sybelio.image.gif.GifImage;

/**
 * Image view that keeps the GIF player bound to it, so the player lives as long as the view.
 */
public class GifView extends AppCompatImageView {
    public GifImage gifImage;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
