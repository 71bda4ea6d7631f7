/*
 * Builds and shares the app's injected objects: one application-wide component creates the HTTP
 * clients, Retrofit services, database and the two repositories once each, and passes them to
 * ViewModels made on demand. The component tree runs application, then retained, then activity,
 * then fragment, and activities and fragments share one ViewModel factory. That factory builds a
 * new ViewModel component, holding one SavedStateHandle, for each ViewModel it creates. Each
 * component fills its Provider fields in its init block. A SwitchingProvider picks what to build
 * from an integer id and reads sibling providers only when get() runs; each SwitchingProvider
 * class has its own id numbering.
 */
package meta.uemapp.common

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.aliyun.ai.viapi.activty.MainHomeActivity
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.MapBuilder
import dagger.internal.SetBuilder

import app.network.interceptor.LogcatHttpLogger
import app.network.interceptor.AuthHeaderInterceptor
import app.network.interceptor.SilentHttpLogger
import app.network.interceptor.TokenRefreshInterceptor
import app.network.interceptor.ContentTypeInterceptor

import java.util.Objects
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import meta.uemapp.aisport.activity.MainActivity
import meta.uemapp.aisport.activity.SplashActivity
import meta.uemapp.aisport.aliyun.SportActivity
import meta.uemapp.aisport.aliyun.activity.SportBodyActivity
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.aliyun.activity.SportNotStartActivity
import meta.uemapp.aisport.aliyun.activity.SportVideoActivity
import meta.uemapp.aisport.aliyun.activity.SportVideoSettingActivity
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.vm.SportBodyViewModel
import meta.uemapp.aisport.aliyun.vm.SportDetailViewModel
import meta.uemapp.aisport.aliyun.vm.SportFinishViewModel
import meta.uemapp.aisport.center.CenterActivity
import meta.uemapp.aisport.center.activity.AccountSafeActivity
import meta.uemapp.aisport.center.activity.DeleteActivity
import meta.uemapp.aisport.center.activity.SettingActivity
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.aisport.center.vm.AccountSafeViewModel
import meta.uemapp.aisport.center.vm.CenterViewModel
import meta.uemapp.aisport.center.vm.DeleteViewModel
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.database.AICacheDao
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.data.database.SportDao
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.di.DIApiServiceModule
import meta.uemapp.aisport.data.di.DINetworkModule
import meta.uemapp.aisport.data.di.DatabaseModule
import meta.uemapp.aisport.data.net.ApiService
import meta.uemapp.aisport.data.net.MainService
import meta.uemapp.aisport.data.net.TokenService
import meta.uemapp.aisport.home.HomeActivity
import meta.uemapp.aisport.home.activity.RankRuleActivity
import meta.uemapp.aisport.home.activity.RankingActivity
import meta.uemapp.aisport.home.activity.TaskRuleActivity
import meta.uemapp.aisport.home.fragment.HomeFragment
import meta.uemapp.aisport.home.fragment.RankingFragment
import meta.uemapp.aisport.home.vm.HomeViewModel
import meta.uemapp.aisport.home.vm.RankingViewModel
import meta.uemapp.aisport.home.vm.SportViewModel
import meta.uemapp.aisport.login.TestActivity
import meta.uemapp.aisport.login.activity.BindAccountActivity
import meta.uemapp.aisport.login.activity.ChangePwdActivity
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.aisport.login.activity.RegisterActivity
import meta.uemapp.aisport.login.vm.BindAccountViewModel
import meta.uemapp.aisport.login.vm.ChangePwdViewModel
import meta.uemapp.aisport.login.vm.LoginViewModel
import meta.uemapp.aisport.login.vm.RegisterViewModel
import meta.uemapp.aisport.login.vm.TestViewModel
import meta.uemapp.aisport.record.RecordActivity
import meta.uemapp.aisport.record.fragment.RecordCalendarFragment
import meta.uemapp.aisport.record.fragment.RecordDataFragment
import meta.uemapp.aisport.record.fragment.RecordDataItemFragment
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.aisport.record.vm.RecordCalendarViewModel
import meta.uemapp.aisport.record.vm.RecordDataViewModel
import meta.uemapp.aisport.record.vm.RecordViewModel
import meta.uemapp.aisport.vm.MainViewModel
import meta.uemapp.aisport.vm.SplashViewModel
import meta.uemapp.common.mvvm.vm.EmptyViewModel

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the four module instances for the app's lifetime. Only applicationContextModule comes from
 * outside, through Builder; the other three are built with no arguments. The modules are public
 * vals because SwitchingProvider branches read them: id 4 reads networkModule, and id 11 and the
 * activity factory read applicationContextModule.
 */
class DaggerCommonApplication_HiltComponents_SingletonC(
    val applicationContextModule: ApplicationContextModule,
    val apiServiceModule: DIApiServiceModule,
    val networkModule: DINetworkModule,
    val databaseModule: DatabaseModule
) : CommonApplication_HiltComponents.SingletonC() {
  /**
   * Must stay above the init block. Kotlin runs property initializers and init blocks in source
   * order, so moving this line below init would pass null into every SwitchingProvider built in
   * initialize().
   */
  val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC = this

  /**
   * Each provider field is assigned once in initialize() and wrapped in DoubleCheck, so each value
   * is built at most once per component. Reading a field before initialize() runs throws
   * UninitializedPropertyAccessException.
   */
  lateinit var cookieJarProvider: Provider<ClearableCookieJar>

  /**
   * Retrofit for TokenService, id 6. It runs on its own client without the auth and token-refresh
   * interceptors.
   */
  lateinit var tokenRetrofitProvider: Provider<Retrofit>

  lateinit var tokenServiceProvider: Provider<TokenService>

  /**
   * Holds the TokenRefreshInterceptor from id 4, which is added last to the shared client.
   */
  lateinit var interceptorProvider: Provider<Interceptor>

  /**
   * Id 3. This single client serves both mainRetrofitProvider and apiRetrofitProvider.
   */
  lateinit var okHttpClientProvider: Provider<OkHttpClient>

  /**
   * Id 2, bound to ServerConfig.mainUrl.
   */
  lateinit var mainRetrofitProvider: Provider<Retrofit>

  lateinit var mainServiceProvider: Provider<MainService>

  /**
   * Id 9, bound to ServerConfig.apiUrl on the same shared client as id 2.
   */
  lateinit var apiRetrofitProvider: Provider<Retrofit>

  lateinit var apiServiceProvider: Provider<ApiService>

  lateinit var remoteRepositoryProvider: Provider<RemoteRepository>

  /**
   * Id 11. It reuses AppDatabase.instance when that is already set.
   */
  lateinit var appDatabaseProvider: Provider<AppDatabase>

  lateinit var localRepositoryProvider: Provider<LocalRepository>

  init {
    initialize()
  }

  @Suppress("UNCHECKED_CAST")
  private fun initialize() {
    this.cookieJarProvider = DoubleCheck.provider(SwitchingProvider<ClearableCookieJar>(singletonComponent,
        7))
    this.tokenRetrofitProvider = DoubleCheck.provider(SwitchingProvider<Retrofit>(singletonComponent,
        6))
    this.tokenServiceProvider = DoubleCheck.provider(SwitchingProvider<TokenService>(singletonComponent,
        5))
    this.interceptorProvider = DoubleCheck.provider(SwitchingProvider<Interceptor>(singletonComponent,
        4))
    this.okHttpClientProvider = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonComponent,
        3))
    this.mainRetrofitProvider = DoubleCheck.provider(SwitchingProvider<Retrofit>(singletonComponent,
        2))
    this.mainServiceProvider = DoubleCheck.provider(SwitchingProvider<MainService>(singletonComponent,
        1))
    this.apiRetrofitProvider = DoubleCheck.provider(SwitchingProvider<Retrofit>(singletonComponent,
        9))
    this.apiServiceProvider = DoubleCheck.provider(SwitchingProvider<ApiService>(singletonComponent,
        8))
    this.remoteRepositoryProvider = DoubleCheck.provider(SwitchingProvider<RemoteRepository>(singletonComponent,
        0))
    this.appDatabaseProvider = DoubleCheck.provider(SwitchingProvider<AppDatabase>(singletonComponent,
        11))
    this.localRepositoryProvider = DoubleCheck.provider(SwitchingProvider<LocalRepository>(singletonComponent,
        10))
  }

  /**
   * Does nothing: the application receives no injected fields from this component.
   */
  override fun inject(application: CommonApplication) {
  }

  /**
   * An empty set means no value is bound for this flag, so Hilt uses its default behaviour for a
   * fragment's getContext.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> {
    return emptySet<Boolean>()
  }

  /**
   * Each call returns a new builder, and each build() returns a new retained component with its
   * own lifecycle. Nothing is cached at this level.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
    return ActivityRetainedCBuilder(singletonComponent)
  }

  /**
   * applicationContextModule is the only required input. The setter throws NullPointerException on
   * null, and build() throws IllegalStateException if the module was never set.
   */
  class Builder {
    private var applicationContextModule: ApplicationContextModule? = null

    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
      return this
    }

    fun build(): DaggerCommonApplication_HiltComponents_SingletonC {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
      // The network, API and database modules are created new here, so each built component holds
      // its own module instances.
      return DaggerCommonApplication_HiltComponents_SingletonC(applicationContextModule!!,
          DIApiServiceModule(), DINetworkModule(), DatabaseModule())
    }
  }

  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }

  /**
   * Holds only the singleton, so building twice gives two separate retained components.
   */
  class ActivityRetainedCBuilder(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC
  ) : ActivityRetainedComponentBuilder {
    override fun build(): ActivityRetainedComponent = ActivityRetainedCImpl(singletonComponent)
  }

  /**
   * activity() must be called before build(), which otherwise throws IllegalStateException. Every
   * activity component built here shares the same retained component.
   */
  class ActivityCBuilder(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl
  ) : ActivityComponentBuilder {
    var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
      this.activity = Preconditions.checkNotNull(activity)
      return this
    }

    override fun build(): ActivityComponent {
      Preconditions.checkBuilderRequirement(activity, Activity::class.java)
      return ActivityCImpl(singletonComponent, retainedComponent, activity!!)
    }
  }

  /**
   * Offers the ViewModel factory and fragment builders. Its inject methods add nothing to the
   * activities.
   */
  class ActivityCImpl(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
    activity: Activity
  ) : CommonApplication_HiltComponents.ActivityC() {
    val activityComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityCImpl = this

    /**
     * Builds a new factory object on every call from the Application, the key set and a
     * ViewModelCBuilder tied to this activity's retained component. requireNonNull throws
     * NullPointerException with the given message if the module yields no Application.
     */
    override fun getHiltInternalFactoryFactory(): InternalFactoryFactory {
      val application: Application = Objects.requireNonNull(
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule),
          "Cannot return null from a non-@Nullable @Provides method")
      // FragmentCImpl.getHiltInternalFactoryFactory() delegates here, so fragments resolve
      // ViewModels through the same key set and builder as their activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, getViewModelKeys(),
          ViewModelCBuilder(singletonComponent, retainedComponent))
    }

    /**
     * Returns a new builder on each call. Every fragment component it builds points back to this
     * activity component.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
      return FragmentCBuilder(singletonComponent, retainedComponent, activityComponent)
    }

    /**
     * These inject methods do nothing. The activities get no fields from this component, only
     * ViewModels through the factory.
     */
    override fun injectSportVideoActivity(sportVideoActivity: SportVideoActivity) {
    }

    override fun injectMainActivity(mainActivity: MainActivity) {
    }

    override fun injectSportNotStartActivity(sportNotStartActivity: SportNotStartActivity) {
    }

    override fun injectSportVideoSettingActivity(sportVideoSettingActivity: SportVideoSettingActivity) {
    }

    override fun injectBindAccountActivity(bindAccountActivity: BindAccountActivity) {
    }

    override fun injectSportActivity(sportActivity: SportActivity) {
    }

    override fun injectSportFinishActivity(sportFinishActivity: SportFinishActivity) {
    }

    override fun injectAccountSafeActivity(accountSafeActivity: AccountSafeActivity) {
    }

    override fun injectMainHomeActivity(mainHomeActivity: MainHomeActivity) {
    }

    override fun injectSettingActivity(settingActivity: SettingActivity) {
    }

    override fun injectRecordActivity(recordActivity: RecordActivity) {
    }

    override fun injectRegisterActivity(registerActivity: RegisterActivity) {
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
    }

    override fun injectSplashActivity(splashActivity: SplashActivity) {
    }

    override fun injectHomeActivity(homeActivity: HomeActivity) {
    }

    override fun injectSportBodyActivity(sportBodyActivity: SportBodyActivity) {
    }

    override fun injectCenterActivity(centerActivity: CenterActivity) {
    }

    override fun injectRankRuleActivity(rankRuleActivity: RankRuleActivity) {
    }

    override fun injectSportDetailActivity(sportDetailActivity: SportDetailActivity) {
    }

    override fun injectDeleteActivity(deleteActivity: DeleteActivity) {
    }

    override fun injectTestActivity(testActivity: TestActivity) {
    }

    override fun injectChangePwdActivity(activity: ChangePwdActivity) {
    }

    override fun injectRankingActivity(rankingActivity: RankingActivity) {
    }

    override fun injectTaskRuleActivity(taskRuleActivity: TaskRuleActivity) {
    }

    /**
     * Every name here also keys the provider map in ViewModelCImpl.getHiltViewModelMap(). Add or remove a ViewModel
     * in both places and keep the size hint, 20, equal to the entry count.
     */
    private fun getViewModelKeys(): Set<String> {
      // A new set is built on every getHiltInternalFactoryFactory() call. Each entry is the full
      // class name of a ViewModel whose provider is set up in ViewModelCImpl.
      return SetBuilder.newSetBuilder<String>(20)
          .add("meta.uemapp.aisport.center.vm.AccountSafeViewModel")
          .add("meta.uemapp.aisport.login.vm.BindAccountViewModel")
          .add("meta.uemapp.aisport.center.vm.CenterViewModel")
          .add("meta.uemapp.aisport.login.vm.ChangePwdViewModel")
          .add("meta.uemapp.aisport.center.vm.DeleteViewModel")
          .add("meta.uemapp.common.mvvm.vm.EmptyViewModel")
          .add("meta.uemapp.aisport.home.vm.HomeViewModel")
          .add("meta.uemapp.aisport.login.vm.LoginViewModel")
          .add("meta.uemapp.aisport.vm.MainViewModel")
          .add("meta.uemapp.aisport.home.vm.RankingViewModel")
          .add("meta.uemapp.aisport.record.vm.RecordCalendarViewModel")
          .add("meta.uemapp.aisport.record.vm.RecordDataViewModel")
          .add("meta.uemapp.aisport.record.vm.RecordViewModel")
          .add("meta.uemapp.aisport.login.vm.RegisterViewModel")
          .add("meta.uemapp.aisport.vm.SplashViewModel")
          .add("meta.uemapp.aisport.aliyun.vm.SportBodyViewModel")
          .add("meta.uemapp.aisport.aliyun.vm.SportDetailViewModel")
          .add("meta.uemapp.aisport.aliyun.vm.SportFinishViewModel")
          .add("meta.uemapp.aisport.home.vm.SportViewModel")
          .add("meta.uemapp.aisport.login.vm.TestViewModel")
          .build()
    }
  }

  /**
   * fragment() must be called before build(), which otherwise throws IllegalStateException. Each
   * fragment component it builds is tied to this builder's activity component.
   */
  class FragmentCBuilder(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
    val activityComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityCImpl
  ) : FragmentComponentBuilder {
    var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
      this.fragment = Preconditions.checkNotNull(fragment)
      return this
    }

    override fun build(): FragmentComponent {
      Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
      return FragmentCImpl(singletonComponent, retainedComponent, activityComponent, fragment!!)
    }
  }

  /**
   * Keeps only the activity component. The singleton, retained component and fragment arguments
   * are accepted but not held, because the ViewModel factory comes from the activity.
   */
  class FragmentCImpl(
    singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
    val activityComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityCImpl,
    fragment: Fragment
  ) : CommonApplication_HiltComponents.FragmentC() {
    override fun getHiltInternalFactoryFactory(): InternalFactoryFactory {
      return activityComponent.getHiltInternalFactoryFactory()
    }

    /**
     * Like the activity methods, these fragment inject methods add nothing.
     */
    override fun injectCenterFragment(fragment: CenterFragment) {
    }

    override fun injectSportFragment(fragment: SportFragment) {
    }

    override fun injectRecordDataItemFragment(fragment: RecordDataItemFragment) {
    }

    /**
     * This overload takes the SportFragment in the home package; the one above takes the class
     * from the aliyun package. The two methods differ only by parameter type.
     */
    override fun injectSportFragment(fragment: meta.uemapp.aisport.home.fragment.SportFragment) {
    }

    override fun injectRecordCalendarFragment(fragment: RecordCalendarFragment) {
    }

    override fun injectRecordDataFragment(fragment: RecordDataFragment) {
    }

    override fun injectRecordFragment(fragment: RecordFragment) {
    }

    override fun injectRankingFragment(fragment: RankingFragment) {
    }

    override fun injectHomeFragment(fragment: HomeFragment) {
    }
  }

  /**
   * savedStateHandle() must be called before build(), which otherwise throws
   * IllegalStateException. Each build() yields a component that carries that one handle.
   */
  class ViewModelCBuilder(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl
  ) : ViewModelComponentBuilder {
    var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
      this.savedStateHandle = Preconditions.checkNotNull(handle)
      return this
    }

    override fun build(): ViewModelComponent {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
      return ViewModelCImpl(singletonComponent, retainedComponent, savedStateHandle!!)
    }
  }

  /**
   * Its providers are plain SwitchingProviders with no DoubleCheck, so every get() constructs a
   * new ViewModel. The repositories passed into each ViewModel are the singleton's cached
   * instances.
   */
  class ViewModelCImpl(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
    val savedStateHandle: SavedStateHandle
  ) : CommonApplication_HiltComponents.ViewModelC() {
    /**
     * Declared before init so that initialize() passes a non-null self to each provider.
     */
    val viewModelComponent: DaggerCommonApplication_HiltComponents_SingletonC.ViewModelCImpl = this

    lateinit var accountSafeViewModelProvider: Provider<AccountSafeViewModel>

    lateinit var bindAccountViewModelProvider: Provider<BindAccountViewModel>

    lateinit var centerViewModelProvider: Provider<CenterViewModel>

    lateinit var changePwdViewModelProvider: Provider<ChangePwdViewModel>

    lateinit var deleteViewModelProvider: Provider<DeleteViewModel>

    lateinit var emptyViewModelProvider: Provider<EmptyViewModel>

    lateinit var homeViewModelProvider: Provider<HomeViewModel>

    lateinit var loginViewModelProvider: Provider<LoginViewModel>

    lateinit var mainViewModelProvider: Provider<MainViewModel>

    lateinit var rankingViewModelProvider: Provider<RankingViewModel>

    lateinit var recordCalendarViewModelProvider: Provider<RecordCalendarViewModel>

    lateinit var recordDataViewModelProvider: Provider<RecordDataViewModel>

    lateinit var recordViewModelProvider: Provider<RecordViewModel>

    lateinit var registerViewModelProvider: Provider<RegisterViewModel>

    lateinit var splashViewModelProvider: Provider<SplashViewModel>

    lateinit var sportBodyViewModelProvider: Provider<SportBodyViewModel>

    lateinit var sportDetailViewModelProvider: Provider<SportDetailViewModel>

    lateinit var sportFinishViewModelProvider: Provider<SportFinishViewModel>

    lateinit var sportViewModelProvider: Provider<SportViewModel>

    lateinit var testViewModelProvider: Provider<TestViewModel>

    init {
      initialize()
    }

    /**
     * Ids 0 to 19 follow the alphabetical order of the simple class names. Each id must match the
     * branch with the same number in SwitchingProvider.get(). For example, homeViewModelProvider
     * has id 6, which builds HomeViewModel with both repositories and the handle.
     */
    private fun initialize() {
      this.accountSafeViewModelProvider = SwitchingProvider<AccountSafeViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 0)
      this.bindAccountViewModelProvider = SwitchingProvider<BindAccountViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 1)
      this.centerViewModelProvider = SwitchingProvider<CenterViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 2)
      this.changePwdViewModelProvider = SwitchingProvider<ChangePwdViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 3)
      this.deleteViewModelProvider = SwitchingProvider<DeleteViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 4)
      this.emptyViewModelProvider = SwitchingProvider<EmptyViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 5)
      this.homeViewModelProvider = SwitchingProvider<HomeViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 6)
      this.loginViewModelProvider = SwitchingProvider<LoginViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 7)
      this.mainViewModelProvider = SwitchingProvider<MainViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 8)
      this.rankingViewModelProvider = SwitchingProvider<RankingViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 9)
      this.recordCalendarViewModelProvider =
          SwitchingProvider<RecordCalendarViewModel>(singletonComponent, retainedComponent,
          viewModelComponent, 10)
      this.recordDataViewModelProvider =
          SwitchingProvider<RecordDataViewModel>(singletonComponent, retainedComponent,
          viewModelComponent, 11)
      this.recordViewModelProvider = SwitchingProvider<RecordViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 12)
      this.registerViewModelProvider = SwitchingProvider<RegisterViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 13)
      this.splashViewModelProvider = SwitchingProvider<SplashViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 14)
      this.sportBodyViewModelProvider = SwitchingProvider<SportBodyViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 15)
      this.sportDetailViewModelProvider = SwitchingProvider<SportDetailViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 16)
      this.sportFinishViewModelProvider = SwitchingProvider<SportFinishViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 17)
      this.sportViewModelProvider = SwitchingProvider<SportViewModel>(singletonComponent,
          retainedComponent, viewModelComponent, 18)
      this.testViewModelProvider = SwitchingProvider<TestViewModel>(singletonComponent, retainedComponent,
          viewModelComponent, 19)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> {
      return MapBuilder.newMapBuilder<String, Provider<ViewModel>>(20)
          .put("meta.uemapp.aisport.center.vm.AccountSafeViewModel", (accountSafeViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.login.vm.BindAccountViewModel", (bindAccountViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.center.vm.CenterViewModel", (centerViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.login.vm.ChangePwdViewModel", (changePwdViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.center.vm.DeleteViewModel", (deleteViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.common.mvvm.vm.EmptyViewModel", (emptyViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.home.vm.HomeViewModel", (homeViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.login.vm.LoginViewModel", (loginViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.vm.MainViewModel", (mainViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.home.vm.RankingViewModel", (rankingViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.record.vm.RecordCalendarViewModel", (recordCalendarViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.record.vm.RecordDataViewModel", (recordDataViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.record.vm.RecordViewModel", (recordViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.login.vm.RegisterViewModel", (registerViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.vm.SplashViewModel", (splashViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.aliyun.vm.SportBodyViewModel", (sportBodyViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.aliyun.vm.SportDetailViewModel", (sportDetailViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.aliyun.vm.SportFinishViewModel", (sportFinishViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.home.vm.SportViewModel", (sportViewModelProvider as Provider<ViewModel>))
          .put("meta.uemapp.aisport.login.vm.TestViewModel", (testViewModelProvider as Provider<ViewModel>))
          .build()
    }

    /**
     * These ids are separate from the singleton's SwitchingProvider ids. Here 0 means
     * AccountSafeViewModel; there 0 means RemoteRepository. retainedComponent is accepted but not
     * kept, because no branch reads from it.
     */
    class SwitchingProvider<T : Any>(
      val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
      retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
      val viewModelComponent: DaggerCommonApplication_HiltComponents_SingletonC.ViewModelCImpl,
      val id: Int
    ) : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        // Each branch passes arguments in its constructor's order, and that order differs between
        // classes. MainViewModel takes the local repository, then the remote one, then the handle;
        // HomeViewModel takes the remote repository first, then the local one. Check the order
        // whenever a branch is copied or edited.
        when (id) {
          // remoteRepositoryProvider.get() returns the singleton's cached repository. The first
          // such call in the app builds the whole HTTP stack.
          0 -> return AccountSafeViewModel(singletonComponent.remoteRepositoryProvider.get(),
              viewModelComponent.savedStateHandle) as T
          1 -> return BindAccountViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          2 -> return CenterViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          3 -> return ChangePwdViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          4 -> return DeleteViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          // EmptyViewModel has no dependencies, so this branch reads nothing from the components.
          5 -> return EmptyViewModel() as T
          6 -> return HomeViewModel(singletonComponent.remoteRepositoryProvider.get(),
              singletonComponent.localRepositoryProvider.get(), viewModelComponent.savedStateHandle)
              as T
          7 -> return LoginViewModel(singletonComponent.remoteRepositoryProvider.get(),
              singletonComponent.localRepositoryProvider.get()) as T
          8 -> return MainViewModel(singletonComponent.localRepositoryProvider.get(),
              singletonComponent.remoteRepositoryProvider.get(), viewModelComponent.savedStateHandle)
              as T
          9 -> return RankingViewModel(singletonComponent.remoteRepositoryProvider.get(),
              viewModelComponent.savedStateHandle) as T
          10 -> return RecordCalendarViewModel(singletonComponent.remoteRepositoryProvider.get()) as
              T
          11 -> return RecordDataViewModel(singletonComponent.remoteRepositoryProvider.get(),
              viewModelComponent.savedStateHandle) as T
          12 -> return RecordViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          13 -> return RegisterViewModel(singletonComponent.remoteRepositoryProvider.get()) as T
          14 -> return SplashViewModel(singletonComponent.remoteRepositoryProvider.get(),
              singletonComponent.localRepositoryProvider.get()) as T
          15 -> return SportBodyViewModel(singletonComponent.localRepositoryProvider.get(),
              singletonComponent.remoteRepositoryProvider.get()) as T
          16 -> return SportDetailViewModel(singletonComponent.localRepositoryProvider.get(),
              singletonComponent.remoteRepositoryProvider.get()) as T
          17 -> return SportFinishViewModel(singletonComponent.localRepositoryProvider.get(),
              singletonComponent.remoteRepositoryProvider.get(), viewModelComponent.savedStateHandle)
              as T
          18 -> return SportViewModel(singletonComponent.remoteRepositoryProvider.get(),
              viewModelComponent.savedStateHandle) as T
          19 -> return TestViewModel(singletonComponent.localRepositoryProvider.get(),
              singletonComponent.remoteRepositoryProvider.get(), viewModelComponent.savedStateHandle)
              as T
          else -> throw AssertionError(id)
        }
      }
    }
  }

  /**
   * Hands out activity builders that all share this instance and its one lifecycle object.
   */
  class ActivityRetainedCImpl(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC
  ) : CommonApplication_HiltComponents.ActivityRetainedC() {
    /**
     * Self reference passed to every ActivityCBuilder; initialize() passes this directly.
     */
    val retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl = this

    lateinit var lifecycleProvider: Provider<ActivityRetainedLifecycle>

    init {
      initialize()
    }

    private fun initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return one lifecycle for the whole life of this retained component.
      // Each retained component gets its own.
      this.lifecycleProvider =
          DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, this, 0))
    }

    /**
     * Returns a new builder on each call, bound to this retained component.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder {
      return ActivityCBuilder(singletonComponent, retainedComponent)
    }

    /**
     * The first call builds the lifecycle through the factory below; later calls return that same
     * object.
     */
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
      return lifecycleProvider.get()
    }

    // Only one binding lives here, so every index yields a new retained lifecycle
    class SwitchingProvider<T : Any>(
      singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
      retainedComponent: DaggerCommonApplication_HiltComponents_SingletonC.ActivityRetainedCImpl,
      id: Int
    ) : Provider<T> {
      /**
       * The constructor arguments are not kept, and the result depends on nothing in the
       * components.
       */
      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance() as T
      }
    }
  }

  /**
   * Builds the singleton's bindings by id, 0 to 11. Each branch gets its inputs through the
   * component's DoubleCheck providers. Shared pieces such as the client and the cookie jar are
   * therefore made once, however many branches ask for them.
   */
  class SwitchingProvider<T : Any>(
    val singletonComponent: DaggerCommonApplication_HiltComponents_SingletonC,
    val id: Int
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // Used by the logging interceptors in ids 3 and 6. BODY logs request and response lines,
      // headers and bodies. The other branches compute this value but never read it.
      val level = HttpLoggingInterceptor.Level.BODY
      when (id) {
        // Both services must exist before the repository does, so building it the first time also
        // builds both Retrofits, the clients and the cookie jar.
        0 -> return RemoteRepository(singletonComponent.mainServiceProvider.get(),
            singletonComponent.apiServiceProvider.get()) as T
        1 -> {
          // create() returns a proxy that implements MainService over the main Retrofit.
          val retrofit = singletonComponent.mainRetrofitProvider.get()
          return retrofit.create(MainService::class.java) as T
        }
        2 -> {
          val client = singletonComponent.okHttpClientProvider.get()
          // Retrofit's baseUrl throws IllegalArgumentException unless ServerConfig.mainUrl is a
          // valid HTTP URL ending in a slash. The failure surfaces on the first get(); DoubleCheck
          // stores nothing when get() throws, so the next get() tries again.
          return Retrofit.Builder()
              .baseUrl(ServerConfig.mainUrl)
              .addConverterFactory(GsonConverterFactory.create())
              .client(client)
              .build() as T
        }
        3 -> {
          // This is the TokenRefreshInterceptor from id 4, whose TokenService runs on the separate
          // client built in id 6. If id 6 used this client instead, building id 3 would need id 3
          // again.
          val interceptor = singletonComponent.interceptorProvider.get()
          val cookieJar = singletonComponent.cookieJarProvider.get()
          val loggingInterceptor = HttpLoggingInterceptor(LogcatHttpLogger.instance)
          loggingInterceptor.level = level
          val builder = OkHttpClient.Builder()
          val unit = TimeUnit.MILLISECONDS
          // 30 second timeouts
          builder.connectTimeout(30000L, unit)
          // No write timeout is set, so OkHttp's 10 second default applies to writes.
          builder.readTimeout(30000L, unit)
          // OkHttp runs application interceptors in the order they are added. The logger therefore
          // sees each request before the auth and token-refresh interceptors act on it, and sees
          // the response after they return.
          builder.addInterceptor(loggingInterceptor)
          builder.addInterceptor(AuthHeaderInterceptor.instance)
          builder.addInterceptor(interceptor)
          builder.cookieJar(cookieJar)
          // true is also OkHttp's default.
          builder.retryOnConnectionFailure(true)
          return builder.build() as T
        }
        // Receives the token service and the network module instance this component was built
        // with.
        4 -> return TokenRefreshInterceptor(singletonComponent.tokenServiceProvider.get(),
            singletonComponent.networkModule) as T
        5 -> {
          val retrofit = singletonComponent.tokenRetrofitProvider.get()
          return retrofit.create(TokenService::class.java) as T
        }
        6 -> {
          val cookieJar = singletonComponent.cookieJarProvider.get()
          // This client logs through SilentHttpLogger rather than LogcatHttpLogger and adds
          // ContentTypeInterceptor rather than the auth and token-refresh pair. It uses the same
          // cookie jar as the main client, so both clients read and write one jar.
          val loggingInterceptor = HttpLoggingInterceptor(SilentHttpLogger.instance)
          loggingInterceptor.level = level
          val builder = OkHttpClient.Builder()
          val unit = TimeUnit.MILLISECONDS
          // 30 second timeouts
          builder.connectTimeout(30000L, unit)
          builder.readTimeout(30000L, unit)
          builder.addInterceptor(loggingInterceptor)
          builder.addInterceptor(ContentTypeInterceptor.instance)
          builder.cookieJar(cookieJar)
          builder.retryOnConnectionFailure(true)
          // Built inline and not exposed as a provider, so only the token Retrofit uses this
          // client.
          val client = builder.build()
          return Retrofit.Builder()
              .baseUrl(ServerConfig.apiUrl)
              .addConverterFactory(GsonConverterFactory.create())
              .client(client)
              .build() as T
        }
        7 -> {
          // Read from UserRepository on the first get(). If it is still null, requireNonNull
          // throws NullPointerException and DoubleCheck stores nothing. It must therefore be set
          // before any client, service or repository is first requested.
          val cookieJar: PersistentCookieJar? = UserRepository.cookieJar
          return Objects.requireNonNull(cookieJar,
              "Cannot return null from a non-@Nullable @Provides method") as T
        }
        8 -> {
          // create() returns a proxy that implements ApiService over the API Retrofit of id 9.
          val retrofit = singletonComponent.apiRetrofitProvider.get()
          return retrofit.create(ApiService::class.java) as T
        }
        9 -> {
          // Reuses the client from id 3, so API calls get the same interceptors, timeouts and
          // cookie jar as main calls; only the base URL differs.
          val client = singletonComponent.okHttpClientProvider.get()
          return Retrofit.Builder()
              .baseUrl(ServerConfig.apiUrl)
              .addConverterFactory(GsonConverterFactory.create())
              .client(client)
              .build() as T
        }
        10 -> {
          // Both DAOs come from one database. The second appDatabaseProvider.get() returns the
          // cached instance rather than opening another, and a null DAO throws
          // NullPointerException.
          val sportDao: SportDao = Objects.requireNonNull(
              singletonComponent.appDatabaseProvider.get().getSportDao(),
              "Cannot return null from a non-@Nullable @Provides method")
          val aiCacheDao: AICacheDao = Objects.requireNonNull(
              singletonComponent.appDatabaseProvider.get().getAICacheDao(),
              "Cannot return null from a non-@Nullable @Provides method")
          return LocalRepository(sportDao, aiCacheDao) as T
        }
        11 -> {
          // Takes the application context from the module, not an activity context, so the
          // database is tied to the application's lifetime.
          val context: Context = Objects.requireNonNull(
              ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule),
              "Cannot return null from a non-@Nullable @Provides method")
          // Double-checked creation of the shared database instance
          var database = AppDatabase.instance
          // The first check skips the lock once any instance exists. The second check inside the
          // lock catches an instance that another thread stored while this one waited, so
          // buildDatabase runs only once.
          if (database == null) {
            synchronized(AppDatabase.Companion) {
              database = AppDatabase.instance
              if (database == null) {
                database = AppDatabase.buildDatabase(context)
                AppDatabase.instance = database
              }
            }
          }
          // An instance already stored in AppDatabase.instance is returned as is, and DoubleCheck
          // keeps whichever instance this first call returns.
          return database as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
