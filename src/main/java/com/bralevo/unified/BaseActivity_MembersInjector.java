/*
 * Dagger members injector that fills the two injectable fields of a BaseActivity from the
 * providers given at construction. injectMembers asks each provider for a value on every call, so
 * whether activities share instances depends on how those bindings are scoped.
 */
package com.bralevo.unified;

import com.bralevo.middle.MiddleLayer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<MiddleLayer> middleLayerProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MiddleLayer> middleLayerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.middleLayerProvider = middleLayerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MiddleLayer> middleLayerProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, middleLayerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Set directly on the field, unlike middleLayer, which goes through the static helper that can
    // also be called without an injector instance.
    instance.androidInjector = androidInjectorProvider.get();
    injectMiddleLayer(instance, middleLayerProvider.get());
  }

  // Records the fully qualified field this helper writes.
  @InjectedFieldSignature("com.bralevo.unified.BaseActivity.middleLayer")
  public static void injectMiddleLayer(BaseActivity instance, MiddleLayer middleLayer) {
    instance.middleLayer = middleLayer;
  }
}
