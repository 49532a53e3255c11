/*
 * Fills the injectable fields of a NewGameDetailsActivity from two providers. Each injectMembers
 * call takes one value from each provider and assigns them, the dispatching injector directly and
 * the middle layer through the static injectMiddleLayer.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity;

import com.bralevo.middle.MiddleLayer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NewGameDetailsActivity_MembersInjector implements MembersInjector<NewGameDetailsActivity> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<MiddleLayer> middleLayerProvider;

  public NewGameDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MiddleLayer> middleLayerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.middleLayerProvider = middleLayerProvider;
  }

  public static MembersInjector<NewGameDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MiddleLayer> middleLayerProvider) {
    return new NewGameDetailsActivity_MembersInjector(androidInjectorProvider, middleLayerProvider);
  }

  @Override
  public void injectMembers(NewGameDetailsActivity instance) {
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment; nothing is cached in this class.
    instance.androidInjector = androidInjectorProvider.get();
    injectMiddleLayer(instance, middleLayerProvider.get());
  }

  /**
   * Public and static, so this one field can be set without an injector instance; the annotation
   * names the exact field written.
   */
  @InjectedFieldSignature("com.bralevo.unified.gamedetails.newgamedetails.activity.NewGameDetailsActivity.middleLayer")
  public static void injectMiddleLayer(NewGameDetailsActivity instance,
      MiddleLayer middleLayer) {
    instance.middleLayer = middleLayer;
  }
}
