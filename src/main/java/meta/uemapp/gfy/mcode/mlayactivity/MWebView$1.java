package meta.uemapp.gfy.mcode.mlayactivity;

import android.webkit.ValueCallback;

public class MWebView$1 implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String s) {
    }
}
