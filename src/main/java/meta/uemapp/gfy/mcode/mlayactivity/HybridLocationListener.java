package meta.uemapp.gfy.mcode.mlayactivity;

import meta.mhelper.LocationHelper$GFLocationListener;

public class HybridLocationListener implements LocationHelper$GFLocationListener{
    public final MWebViewHybridInterface hybridInterface;

    public HybridLocationListener(MWebViewHybridInterface hybridInterface){
        this.hybridInterface = hybridInterface;
    }
}
