/*
 * Plays an animated image from the view's android:src raw resource, stretched to fill the measured
 * width. The constructor decodes the resource into the movie field. onMeasure derives scale from
 * the available width and sets the height so the aspect ratio is kept. onDraw picks the frame from
 * the elapsed uptime, draws it at that scale and requests the next draw.
 */
package meta.uemapp.gfy.mcode.mview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    public Movie movie;
    public long startTime;
    public float scale = 1f;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default of 0 stands for a missing src attribute, and resource ids are positive, so
        // the decode runs only for a real id.
        int srcId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (srcId > 0) {
            movie = Movie.decodeStream(getResources().openRawResource(srcId));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            long curTime = SystemClock.uptimeMillis();
            // A startTime of 0 marks the first drawn frame, and that frame's uptime becomes time
            // zero of playback.
            if (startTime == 0) {
                startTime = curTime;
            }
            int duration = movie.duration();
            // Elapsed time is halved, so playback runs at half speed, then wrapped by the duration
            // so it loops: 3000 ms elapsed gives 1500, which becomes frame time 500 for a 1000 ms
            // movie.
            int relTime = (int)((curTime - startTime) / 2.0F % duration); //播放速度
            movie.setTime(relTime);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            // Requesting another draw on every frame keeps the animation running for as long as a
            // movie is set.
            invalidate();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 1080 px width and a movie 270 px wide give scale 4, so a movie 200 px
            // tall is measured 800 px tall.
            scale = (float) maxWidth / (float) movieWidth;
            int maxHeight = (int) (movieHeight * scale);
            setMeasuredDimension(maxWidth, maxHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
}
