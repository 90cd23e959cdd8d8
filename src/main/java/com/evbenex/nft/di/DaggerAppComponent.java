/*
 * Wires the app's object graph with Dagger: a root component builds the network stack,
 * repositories, user manager and use cases, and four inner subcomponents inject activities and
 * fragments from that graph. A caller gets a root through factory(), then asks it for a
 * subcomponent factory, then calls inject on a screen. Providers wrapped in DoubleCheck hand out
 * one instance per owning component, while unwrapped ones build a new object on every get().
 * Subcomponents are inner classes, so they read the root's provider fields and its context
 * directly and share its single instances.
 */
package com.evbenex.nft.di;

import android.content.Context;

import com.google.gson.Gson;
import com.evbenex.nft.data.api.NftApi;
import com.evbenex.nft.data.repository.AppRepositoryImpl;
import com.evbenex.nft.data.repository.AppRepositoryImpl_Factory;
import com.evbenex.nft.data.repository.messages.MessageRepositoryImpl;
import com.evbenex.nft.data.repository.messages.MessageRepositoryImpl_Factory;
import com.evbenex.nft.data.repository.students.StudentRepositoryImpl;
import com.evbenex.nft.data.repository.students.StudentRepositoryImpl_Factory;
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepositoryImpl;
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepositoryImpl_Factory;
import com.evbenex.nft.data.storage.SharedPreferencesStorage;
import com.evbenex.nft.data.storage.SharedPreferencesStorage_Factory;
import com.evbenex.nft.domain.usecase.GetAvailableAddresses;
import com.evbenex.nft.domain.usecase.GetAvailableAddresses_Factory;
import com.evbenex.nft.domain.usecase.StudentsInteractor;
import com.evbenex.nft.domain.usecase.StudentsInteractor_Factory;
import com.evbenex.nft.domain.usecase.ValidateDeleteAccountConfirmationUseCase;
import com.evbenex.nft.domain.usecase.ValidateDeleteAccountConfirmationUseCase_Factory;
import com.evbenex.nft.presentation.auth.AuthActivity;
import com.evbenex.nft.presentation.auth.AuthActivityRouterImpl;
import com.evbenex.nft.presentation.auth.AuthActivityRouterImpl_Factory;
import com.evbenex.nft.presentation.auth.AuthActivity_MembersInjector;
import com.evbenex.nft.presentation.auth.AuthComponent;
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordFragment;
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordFragment_MembersInjector;
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordViewModel;
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment;
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment_MembersInjector;
import com.evbenex.nft.presentation.auth.sign_in.SignInViewModel;
import com.evbenex.nft.presentation.auth.sign_in.SignInViewModel_Factory_Factory;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment_MembersInjector;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel;
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListFragment;
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListFragment_MembersInjector;
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment;
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment_MembersInjector;
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment;
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment_MembersInjector;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;
import com.evbenex.nft.presentation.child_details.StudentDetailActivity;
import com.evbenex.nft.presentation.child_details.StudentDetailActivity_MembersInjector;
import com.evbenex.nft.presentation.child_details.StudentDetailViewModelImpl;
import com.evbenex.nft.presentation.child_details.StudentDetailViewModelImpl_Factory_Factory;
import com.evbenex.nft.presentation.child_details.StudentDetailsComponent;
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment;
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment_MembersInjector;
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestViewModel;
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestViewModel_Factory_Factory;
import com.evbenex.nft.presentation.main.MainActivity;
import com.evbenex.nft.presentation.main.MainActivityViewModel;
import com.evbenex.nft.presentation.main.MainActivityViewModel_Factory_Factory;
import com.evbenex.nft.presentation.main.MainActivity_MembersInjector;
import com.evbenex.nft.presentation.main.MainComponent;
import com.evbenex.nft.presentation.main.MainRouterImpl;
import com.evbenex.nft.presentation.main.MainRouterImpl_Factory;
import com.evbenex.nft.presentation.main.add_child.AddChildFragment;
import com.evbenex.nft.presentation.main.add_child.AddChildFragment_MembersInjector;
import com.evbenex.nft.presentation.main.add_child.AddChildrenViewModelImpl;
import com.evbenex.nft.presentation.main.add_child.AddChildrenViewModelImpl_Factory_Factory;
import com.evbenex.nft.presentation.main.children.ChildrenFragment;
import com.evbenex.nft.presentation.main.children.ChildrenFragment_MembersInjector;
import com.evbenex.nft.presentation.main.children.ChildrenViewModelImpl;
import com.evbenex.nft.presentation.main.messages.MessagesFragment;
import com.evbenex.nft.presentation.main.messages.MessagesFragment_MembersInjector;
import com.evbenex.nft.presentation.main.messages.MessagesViewModelImpl;
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsFragment;
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsFragment_MembersInjector;
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsViewModel;
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsViewModel_Factory_Factory;
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionFragment;
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionFragment_MembersInjector;
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionViewModel;
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionViewModel_Factory_Factory;
import com.evbenex.nft.presentation.select_campus.SelectCampusActivity;
import com.evbenex.nft.presentation.select_campus.SelectCampusActivity_MembersInjector;
import com.evbenex.nft.presentation.select_campus.SelectCampusComponent;
import com.evbenex.nft.presentation.select_campus.SelectCampusViewModelImpl;
import com.evbenex.nft.presentation.select_campus.SelectCampusViewModelImpl_Factory_Factory;
import com.evbenex.nft.user.UserManager;
import com.evbenex.nft.user.UserManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root component; one instance is one graph, so two roots built from factory() share no single
 * instances, not even UserManager or NftApi.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized through DoubleCheck, so every repository in this graph talks through the same NftApi
   * object.
   */
  private Provider<NftApi> provideApiServiceProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Not memoized: each get() builds a fresh AppRepositoryImpl around the shared NftApi.
   */
  private Provider<AppRepositoryImpl> appRepositoryImplProvider;

  /**
   * Wraps the Context passed to the factory; this is the same object as the context field, exposed
   * as a Provider for factories that need one.
   */
  private Provider<Context> contextProvider;

  /**
   * Not memoized, so each get() creates a new SharedPreferencesStorage; in practice UserManager is
   * the only consumer and calls it once because UserManager itself is memoized.
   */
  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private Provider<MessageRepositoryImpl> messageRepositoryImplProvider;

  /**
   * Memoized; returned by userManager() and fed into several repositories and view model
   * factories, so login state held in it is shared across all screens of this graph.
   */
  private Provider<UserManager> userManagerProvider;

  private Provider<ValidateDeleteAccountConfirmationUseCase> validateDeleteAccountConfirmationUseCaseProvider;

  /**
   * Not memoized, unlike the subscriptions repository below: each consumer that asks gets its own
   * StudentRepositoryImpl.
   */
  private Provider<StudentRepositoryImpl> studentRepositoryImplProvider;

  private Provider<SubscriptionsRepositoryImpl> subscriptionsRepositoryImplProvider;

  private Provider<GetAvailableAddresses> getAvailableAddressesProvider;

  private Provider<StudentsInteractor> studentsInteractorProvider;

  /**
   * The context field is set before initialize runs because the subcomponents' view model
   * factories read it directly instead of going through contextProvider.
   */
  private DaggerAppComponent(NetworkModule networkModuleParam, Context contextParam) {
    this.context = contextParam;
    initialize(networkModuleParam, contextParam);

  }

  /**
   * Entry point for callers; the returned factory needs only a Context, and the NetworkModule is
   * created internally.
   */
  public static AppComponent.Factory factory() {
    return new DaggerAppComponent.Factory();
  }

  /**
   * Builds a new repository on each call, bypassing appRepositoryImplProvider; only the NftApi
   * inside is shared.
   */
  private AppRepositoryImpl getAppRepositoryImpl() {
    return new AppRepositoryImpl(provideApiServiceProvider.get());
  }

  /**
   * Each call gives a new repository bound to the single NftApi and the single UserManager of this
   * graph.
   */
  private StudentRepositoryImpl getStudentRepositoryImpl() {
    return new StudentRepositoryImpl(provideApiServiceProvider.get(), userManagerProvider.get());
  }

  private MessageRepositoryImpl getMessageRepositoryImpl() {
    return new MessageRepositoryImpl(provideApiServiceProvider.get());
  }

  /**
   * Read by ResetPasswordViewModel.Factory and SignUpViewModel.Factory in the auth subcomponent.
   */
  private final Context context;

  /**
   * Order matters here: each create call captures the provider fields as they are at that moment,
   * so a field used as an argument must already be assigned or the factory would hold null and
   * fail on first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam, final Context contextParam) {
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Depends on the two providers above, which is why the OkHttp client and Gson providers are
    // assigned first; DoubleCheck makes the API service be built once, lazily, on the first get().
    this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(networkModuleParam, provideOkHttpClientProvider, provideGsonProvider));
    this.appRepositoryImplProvider = AppRepositoryImpl_Factory.create(provideApiServiceProvider);
    this.contextProvider = InstanceFactory.create(contextParam);
    this.sharedPreferencesStorageProvider = SharedPreferencesStorage_Factory.create(contextProvider);
    this.messageRepositoryImplProvider = MessageRepositoryImpl_Factory.create(provideApiServiceProvider);
    // The raw Provider casts pass Impl providers where the factory expects providers of another
    // type, which is why the method suppresses unchecked warnings.
    this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create((Provider) appRepositoryImplProvider, sharedPreferencesStorageProvider, (Provider) messageRepositoryImplProvider));
    this.validateDeleteAccountConfirmationUseCaseProvider = DoubleCheck.provider(ValidateDeleteAccountConfirmationUseCase_Factory.create());
    // Needs userManagerProvider, so it must come after it.
    this.studentRepositoryImplProvider = StudentRepositoryImpl_Factory.create(provideApiServiceProvider, userManagerProvider);
    // Memoized at the root, so SubscriptionsViewModel, AddSubscriptionViewModel and
    // GetAvailableAddresses all work against the same subscriptions repository.
    this.subscriptionsRepositoryImplProvider = DoubleCheck.provider(SubscriptionsRepositoryImpl_Factory.create(userManagerProvider, provideApiServiceProvider));
    this.getAvailableAddressesProvider = DoubleCheck.provider(GetAvailableAddresses_Factory.create((Provider) subscriptionsRepositoryImplProvider));
    // The interactor is memoized and built once, so it keeps a single StudentRepositoryImpl even
    // though that provider is not memoized.
    this.studentsInteractorProvider = DoubleCheck.provider(StudentsInteractor_Factory.create((Provider) studentRepositoryImplProvider));
  }

  /**
   * Each call returns a new factory, and each create on it a new subcomponent with its own scoped
   * objects.
   */
  @Override
  public AuthComponent.Factory authComponent() {
    return new AuthComponentFactory();
  }

  @Override
  public MainComponent.Factory mainComponent() {
    return new MainComponentFactory();
  }

  @Override
  public SelectCampusComponent.Factory selectCampusComponent() {
    return new SelectCampusComponentFactory();
  }

  @Override
  public StudentDetailsComponent.Factory studentDetailsComponent() {
    return new StudentDetailsComponentFactory();
  }

  /**
   * Returns the one UserManager of this graph, creating it on first call.
   */
  @Override
  public UserManager userManager() {
    return userManagerProvider.get();
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // A null Context fails here with a NullPointerException instead of surfacing later inside a
      // provider.
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new NetworkModule(), context);
    }
  }

  /**
   * Inner class so the subcomponent it builds can use the root's providers.
   */
  private final class AuthComponentFactory implements AuthComponent.Factory {
    @Override
    public AuthComponent create(AuthActivity activityParam) {
      Preconditions.checkNotNull(activityParam);
      return new AuthComponentImpl(activityParam);
    }
  }

  private final class MainComponentFactory implements MainComponent.Factory {
    @Override
    public MainComponent create(MainActivity activityParam) {
      Preconditions.checkNotNull(activityParam);
      return new MainComponentImpl(activityParam);
    }
  }

  /**
   * Takes no arguments because the select campus graph needs nothing from its activity.
   */
  private final class SelectCampusComponentFactory implements SelectCampusComponent.Factory {
    @Override
    public SelectCampusComponent create() {
      return new SelectCampusComponentImpl();
    }
  }

  private final class StudentDetailsComponentFactory implements StudentDetailsComponent.Factory {
    @Override
    public StudentDetailsComponent create(StudentDetailActivity studentDetailActivityParam) {
      Preconditions.checkNotNull(studentDetailActivityParam);
      return new StudentDetailsComponentImpl(studentDetailActivityParam);
    }
  }

  /**
   * Holds objects scoped to one AuthActivity: the router and the sign in view model factory are
   * created once per instance and shared by the activity and all its fragments injected through
   * it.
   */
  private final class AuthComponentImpl implements AuthComponent {
    private Provider<AuthActivity> activityProvider;

    private Provider<AuthActivityRouterImpl> authActivityRouterImplProvider;

    /**
     * Named after the type it provides, SignInViewModel.Factory; it is not the root's factory
     * class.
     */
    private Provider<SignInViewModel.Factory> factoryProvider;

    private AuthComponentImpl(AuthActivity activityParam) {
      initialize(activityParam);
    }

    /**
     * A new factory with a new AppRepositoryImpl on each call, so every ResetPasswordFragment
     * injection gets its own.
     */
    private ResetPasswordViewModel.Factory getResetPasswordViewModelFactory() {
      return new ResetPasswordViewModel.Factory(context, getAppRepositoryImpl());
    }

    /**
     * A new factory per call; the sign up, campus list, check register and profile details
     * fragments each get a distinct factory, though all share the root's UserManager.
     */
    private SignUpViewModel.Factory getSignUpViewModelFactory() {
      return new SignUpViewModel.Factory(context, getAppRepositoryImpl(), userManagerProvider.get());
    }

    /**
     * activityProvider is assigned before the router provider because the router factory captures
     * it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      // The router wraps the AuthActivity passed to create, so it lives as long as this
      // subcomponent.
      this.authActivityRouterImplProvider = DoubleCheck.provider(AuthActivityRouterImpl_Factory.create(activityProvider));
      this.factoryProvider = DoubleCheck.provider(SignInViewModel_Factory_Factory.create(contextProvider, userManagerProvider));
    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }

    @Override
    public void inject(ResetPasswordFragment fragment) {
      injectResetPasswordFragment(fragment);
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    @Override
    public void inject(CampusListFragment fragment) {
      injectCampusListFragment(fragment);
    }

    @Override
    public void inject(CheckRegisterFragment fragment) {
      injectCheckRegisterFragment(fragment);
    }

    @Override
    public void inject(ProfileDetailsFragment fragment) {
      injectProfileDetailsFragment(fragment);
    }

    /**
     * Sets the activity's router field; the same router object is later given to the fragments
     * below.
     */
    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AuthActivity_MembersInjector.injectRouter(instance, authActivityRouterImplProvider.get());
      return instance;
    }

    /**
     * Sets the base class's router field and then the fragment's own view model factory; the order
     * of these two calls does not affect the result, since each writes a separate field.
     */
    private SignInFragment injectSignInFragment(SignInFragment instance) {
      BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authActivityRouterImplProvider.get());
      SignInFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }

    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
      BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authActivityRouterImplProvider.get());
      ResetPasswordFragment_MembersInjector.injectVmFactory(instance, getResetPasswordViewModelFactory());
      return instance;
    }

    /**
     * Unlike the other auth fragments, only the view model factory is set here; no auth router is
     * injected.
     */
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectViewModelFactory(instance, getSignUpViewModelFactory());
      return instance;
    }

    private CampusListFragment injectCampusListFragment(CampusListFragment instance) {
      BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authActivityRouterImplProvider.get());
      CampusListFragment_MembersInjector.injectViewModelFactory(instance, getSignUpViewModelFactory());
      return instance;
    }

    private CheckRegisterFragment injectCheckRegisterFragment(CheckRegisterFragment instance) {
      BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authActivityRouterImplProvider.get());
      CheckRegisterFragment_MembersInjector.injectViewModelFactory(instance, getSignUpViewModelFactory());
      return instance;
    }

    private ProfileDetailsFragment injectProfileDetailsFragment(ProfileDetailsFragment instance) {
      BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authActivityRouterImplProvider.get());
      ProfileDetailsFragment_MembersInjector.injectViewModelFactory(instance, getSignUpViewModelFactory());
      return instance;
    }
  }

  /**
   * Holds objects scoped to one MainActivity; view model factories memoized here are reused across
   * fragments injected through this instance.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<MainActivity> activityProvider;

    /**
     * The numbered suffixes only keep the field names apart; each field provides a different
     * factory type.
     */
    private Provider<MainActivityViewModel.Factory> factoryProvider;

    private Provider<MainRouterImpl> mainRouterImplProvider;

    private Provider<AddChildrenViewModelImpl.Factory> factoryProvider2;

    private Provider<SubscriptionsViewModel.Factory> factoryProvider3;

    private Provider<AddSubscriptionViewModel.Factory> factoryProvider4;

    private MainComponentImpl(MainActivity activityParam) {
      initialize(activityParam);
    }

    /**
     * Unscoped: each ChildrenFragment injection gets a new factory with a new
     * StudentRepositoryImpl.
     */
    private ChildrenViewModelImpl.Factory getChildrenViewModelImplFactory() {
      return new ChildrenViewModelImpl.Factory(getStudentRepositoryImpl());
    }

    /**
     * Unscoped as well: a new MessageRepositoryImpl per injection, with the shared UserManager.
     */
    private MessagesViewModelImpl.Factory getMessagesViewModelImplFactory() {
      return new MessagesViewModelImpl.Factory(getMessageRepositoryImpl(),  userManagerProvider.get());
    }

    /**
     * The view model factory does not need the activity, so it can come first; activityProvider
     * must precede mainRouterImplProvider, which captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activityParam) {
      this.factoryProvider = DoubleCheck.provider(MainActivityViewModel_Factory_Factory.create(userManagerProvider, validateDeleteAccountConfirmationUseCaseProvider));
      this.activityProvider = InstanceFactory.create(activityParam);
      this.mainRouterImplProvider = DoubleCheck.provider(MainRouterImpl_Factory.create(activityProvider));
      // The add child factory receives the router provider, so it is built after
      // mainRouterImplProvider.
      this.factoryProvider2 = DoubleCheck.provider(AddChildrenViewModelImpl_Factory_Factory.create((Provider) mainRouterImplProvider, (Provider) studentRepositoryImplProvider));
      this.factoryProvider3 = DoubleCheck.provider(SubscriptionsViewModel_Factory_Factory.create((Provider) subscriptionsRepositoryImplProvider));
      // Uses the root's memoized subscriptions repository and GetAvailableAddresses, so both
      // subscription screens see the same data source.
      this.factoryProvider4 = DoubleCheck.provider(AddSubscriptionViewModel_Factory_Factory.create((Provider) subscriptionsRepositoryImplProvider, getAvailableAddressesProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(ChildrenFragment fragment) {
      injectChildrenFragment(fragment);
    }

    @Override
    public void inject(AddChildFragment fragment) {
      injectAddChildFragment(fragment);
    }

    @Override
    public void inject(SubscriptionsFragment fragment) {
      injectSubscriptionsFragment(fragment);
    }

    @Override
    public void inject(MessagesFragment fragment) {
      injectMessagesFragment(fragment);
    }

    @Override
    public void inject(AddSubscriptionFragment fragment) {
      injectAddSubscriptionFragment(fragment);
    }

    /**
     * The activity receives both its view model factory and the router, which is the same router
     * the add child factory was given.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      MainActivity_MembersInjector.injectMainRouter(instance, mainRouterImplProvider.get());
      return instance;
    }

    private ChildrenFragment injectChildrenFragment(ChildrenFragment instance) {
      ChildrenFragment_MembersInjector.injectVmFactory(instance, getChildrenViewModelImplFactory());
      return instance;
    }

    private AddChildFragment injectAddChildFragment(AddChildFragment instance) {
      AddChildFragment_MembersInjector.injectVmFactory(instance, factoryProvider2.get());
      return instance;
    }

    private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment instance) {
      SubscriptionsFragment_MembersInjector.injectVmFactory(instance, factoryProvider3.get());
      return instance;
    }

    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      MessagesFragment_MembersInjector.injectVmFactory(instance, getMessagesViewModelImplFactory());
      return instance;
    }

    private AddSubscriptionFragment injectAddSubscriptionFragment(AddSubscriptionFragment instance) {
      AddSubscriptionFragment_MembersInjector.injectVmFactory(instance, factoryProvider4.get());
      return instance;
    }
  }

  /**
   * Holds one memoized view model factory, so repeated injections through the same instance reuse
   * it.
   */
  private final class SelectCampusComponentImpl implements SelectCampusComponent {
    private Provider<SelectCampusViewModelImpl.Factory> factoryProvider;

    private SelectCampusComponentImpl() {
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The factory receives the unscoped provider, so any repository it pulls from it is a fresh
      // AppRepositoryImpl.
      this.factoryProvider = DoubleCheck.provider(SelectCampusViewModelImpl_Factory_Factory.create((Provider) appRepositoryImplProvider));
    }

    @Override
    public void inject(SelectCampusActivity activity) {
      injectSelectCampusActivity(activity);
    }

    private SelectCampusActivity injectSelectCampusActivity(SelectCampusActivity instance) {
      SelectCampusActivity_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Scoped to one student detail screen; the activity's factory and the change bus request factory
   * are each built once per instance.
   */
  private final class StudentDetailsComponentImpl implements StudentDetailsComponent {
    private Provider<StudentDetailViewModelImpl.Factory> factoryProvider;

    private Provider<ChangeBusRequestViewModel.Factory> factoryProvider2;

    private StudentDetailsComponentImpl(StudentDetailActivity studentDetailActivityParam) {
      initialize(studentDetailActivityParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StudentDetailActivity studentDetailActivityParam) {
      this.factoryProvider = DoubleCheck.provider(StudentDetailViewModelImpl_Factory_Factory.create((Provider) studentsInteractorProvider));
      // Combines the root's application and student repository providers with the shared
      // UserManager; the raw casts are why initialize suppresses unchecked warnings.
      this.factoryProvider2 = DoubleCheck.provider(ChangeBusRequestViewModel_Factory_Factory.create((Provider) appRepositoryImplProvider, (Provider) studentRepositoryImplProvider, userManagerProvider));
    }

    @Override
    public void inject(StudentDetailActivity activity) {
      injectStudentDetailActivity(activity);
    }

    @Override
    public void inject(ChangeBusRequestFragment fragment) {
      injectChangeBusRequestFragment(fragment);
    }

    private StudentDetailActivity injectStudentDetailActivity(StudentDetailActivity instance) {
      StudentDetailActivity_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * Receives the memoized change bus request factory, so fragments injected through the same
     * subcomponent share it.
     */
    private ChangeBusRequestFragment injectChangeBusRequestFragment(ChangeBusRequestFragment instance) {
      ChangeBusRequestFragment_MembersInjector.injectVmFactory(instance, factoryProvider2.get());
      return instance;
    }
  }
}
