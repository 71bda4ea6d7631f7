/*
 * A base activity that keeps itself as context once created and configures the status bar through
 * ImmersionBar.
 */
package meta.uemapp.gfy.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/** Base of the gfy pages: keeps its context and applies the status bar a page asks for. */
public class BaseActivity extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void applyStatusBar(Boolean fullScreen, String color, boolean darkFont) {
        // A null fullScreen counts as false. Full screen hides the status bar and turns off
        // fitting system windows, so content draws beneath it.
        boolean full = fullScreen != null && fullScreen;
        ImmersionBar.with(this)
                .hideBar(full ? BarHide.FLAG_HIDE_STATUS_BAR : BarHide.FLAG_SHOW_BAR)
                .statusBarColor(color)
                .statusBarDarkFont(darkFont)
                .fitsSystemWindows(!full)
                .init();
    }
}
