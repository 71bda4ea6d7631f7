/*
 * Stand-in for libpag's PAGView (com.tencent.tav:libpag, a native renderer): a plain View that draws
 * nothing; play() runs the composition's duration once per repeat and tells the listeners on the
 * main looper.
 */
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws nothing and times play() by the composition's duration on the main looper; unlike libpag's
 * PAGView, it never calls onAnimationUpdate or onAnimationCancel, so listeners hear only start,
 * repeat and end.
 */
public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount;
    private int played;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    /** 0 or less repeats for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        if (composition == null || playing) {
            return;
        }
        playing = true;
        played = 0;
        handler.post(() -> {
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationStart(this);
            }
            handler.postDelayed(this::cycleEnd, composition.duration() / 1000);
        });
    }

    private void cycleEnd() {
        played++;
        boolean again = repeatCount <= 0 || played < repeatCount;
        playing = again;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            if (again) {
                l.onAnimationRepeat(this);
            } else {
                l.onAnimationEnd(this);
            }
        }
        if (again) {
            handler.postDelayed(this::cycleEnd, composition.duration() / 1000);
        }
    }
}
