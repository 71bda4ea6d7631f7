package meta.uemapp.common;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import meta.uemapp.aisport.aliyun.fragment.SportFragment_GeneratedInjector;
import meta.uemapp.aisport.center.fragment.CenterFragment_GeneratedInjector;
import meta.uemapp.aisport.home.fragment.HomeFragment_GeneratedInjector;
import meta.uemapp.aisport.home.fragment.RankingFragment_GeneratedInjector;
import meta.uemapp.aisport.record.fragment.RecordCalendarFragment_GeneratedInjector;
import meta.uemapp.aisport.record.fragment.RecordDataFragment_GeneratedInjector;
import meta.uemapp.aisport.record.fragment.RecordDataItemFragment_GeneratedInjector;
import meta.uemapp.aisport.record.fragment.RecordFragment_GeneratedInjector;

/**
 * Fragment component; two different SportFragment classes exist, so the second one is spelled out
 * in full to avoid a name clash.
 */
public abstract class CommonApplication_HiltComponents$FragmentC implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    SportFragment_GeneratedInjector,
    CenterFragment_GeneratedInjector,
    HomeFragment_GeneratedInjector,
    RankingFragment_GeneratedInjector,
    meta.uemapp.aisport.home.fragment.SportFragment_GeneratedInjector,
    RecordCalendarFragment_GeneratedInjector,
    RecordDataFragment_GeneratedInjector,
    RecordDataItemFragment_GeneratedInjector,
    RecordFragment_GeneratedInjector,
    GeneratedComponent {
}
