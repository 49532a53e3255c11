/*
 * Adds the factory for SportsWrapperFragment to a map of AndroidInjector factories keyed by class,
 * so a dispatching injector can look up that fragment class and build its subcomponent. The
 * subcomponent injects one SportsWrapperFragment.
 */
package com.bralevo.unified.sportswrapper.di;

import com.bralevo.unified.sportswrapper.SportsWrapperFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SportsWrapperFragmentModule_ContributesInjector.SportsWrapperFragmentSubcomponent.class)
public abstract class SportsWrapperFragmentModule_ContributesInjector {
  @Binds
  @IntoMap
  @ClassKey(SportsWrapperFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SportsWrapperFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SportsWrapperFragmentSubcomponent extends AndroidInjector<SportsWrapperFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SportsWrapperFragment> {}
  }
}
