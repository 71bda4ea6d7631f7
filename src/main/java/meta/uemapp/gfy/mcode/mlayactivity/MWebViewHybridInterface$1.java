package meta.uemapp.gfy.mcode.mlayactivity;

import meta.mhelper.LocationHelper$GFLocationListener;

public class MWebViewHybridInterface$1 implements LocationHelper$GFLocationListener{
    public final MWebViewHybridInterface hybridInterface;

    public MWebViewHybridInterface$1(MWebViewHybridInterface hybridInterface){
        this.hybridInterface = hybridInterface;
    }
}
