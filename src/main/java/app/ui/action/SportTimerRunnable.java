/*
 * Advances the timer by one second per run and writes the count before the increment to the sport
 * fragment's count view as hours:minutes:seconds.
 */
package app.ui.action;

import android.widget.TextView;

import com.aliyun.ai.viapi.ui.fragment.BodySportFragment;

import java.util.Locale;

public final class SportTimerRunnable implements Runnable {
    public final BodySportFragment.PlankTimerTask timerTask;

    public SportTimerRunnable(BodySportFragment.PlankTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        BodySportFragment.PlankTimerTask timerTask = this.timerTask;
        TextView textView = timerTask.fragment.detectResultCountView;
        int i = timerTask.seconds;
        timerTask.seconds = i + 1;
        // For example 3725 seconds shows 01:02:05, and the first run shows 00:00:00.
        textView.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", Integer.valueOf(i / 3600), Integer.valueOf((i % 3600) / 60), Integer.valueOf(i % 60)));
    }
}
