package meta.uemapp.common;

import com.aliyun.ai.viapi.activty.MainHomeActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import meta.uemapp.aisport.activity.MainActivity_GeneratedInjector;
import meta.uemapp.aisport.activity.SplashActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.SportActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportBodyActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportNotStartActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportVideoActivity_GeneratedInjector;
import meta.uemapp.aisport.aliyun.activity.SportVideoSettingActivity_GeneratedInjector;
import meta.uemapp.aisport.center.CenterActivity_GeneratedInjector;
import meta.uemapp.aisport.center.activity.AccountSafeActivity_GeneratedInjector;
import meta.uemapp.aisport.center.activity.DeleteActivity_GeneratedInjector;
import meta.uemapp.aisport.center.activity.SettingActivity_GeneratedInjector;
import meta.uemapp.aisport.home.HomeActivity_GeneratedInjector;
import meta.uemapp.aisport.home.activity.RankRuleActivity_GeneratedInjector;
import meta.uemapp.aisport.home.activity.RankingActivity_GeneratedInjector;
import meta.uemapp.aisport.home.activity.TaskRuleActivity_GeneratedInjector;
import meta.uemapp.aisport.login.TestActivity_GeneratedInjector;
import meta.uemapp.aisport.login.activity.BindAccountActivity_GeneratedInjector;
import meta.uemapp.aisport.login.activity.ChangePwdActivity_GeneratedInjector;
import meta.uemapp.aisport.login.activity.LoginActivity_GeneratedInjector;
import meta.uemapp.aisport.login.activity.RegisterActivity_GeneratedInjector;
import meta.uemapp.aisport.record.RecordActivity_GeneratedInjector;

/**
 * Activity-scoped component; each activity that wants injection must add its injector interface
 * here, or its inject call has nothing to bind to.
 */
public abstract class CommonApplication_HiltComponents$ActivityC implements ActivityComponent,
    MainHomeActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    MainActivity_GeneratedInjector,
    SplashActivity_GeneratedInjector,
    SportActivity_GeneratedInjector,
    SportBodyActivity_GeneratedInjector,
    SportDetailActivity_GeneratedInjector,
    SportFinishActivity_GeneratedInjector,
    SportNotStartActivity_GeneratedInjector,
    SportVideoActivity_GeneratedInjector,
    SportVideoSettingActivity_GeneratedInjector,
    CenterActivity_GeneratedInjector,
    AccountSafeActivity_GeneratedInjector,
    DeleteActivity_GeneratedInjector,
    SettingActivity_GeneratedInjector,
    HomeActivity_GeneratedInjector,
    RankRuleActivity_GeneratedInjector,
    RankingActivity_GeneratedInjector,
    TaskRuleActivity_GeneratedInjector,
    TestActivity_GeneratedInjector,
    BindAccountActivity_GeneratedInjector,
    ChangePwdActivity_GeneratedInjector,
    LoginActivity_GeneratedInjector,
    RegisterActivity_GeneratedInjector,
    RecordActivity_GeneratedInjector,
    GeneratedComponent {
}
