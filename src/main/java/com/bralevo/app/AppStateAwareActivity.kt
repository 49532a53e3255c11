package com.bralevo.app

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Base of the app's activities. DaggerAppCompatActivity injects it in onCreate, before a subclass
 * reads its injected members.
 */
abstract class AppStateAwareActivity : DaggerAppCompatActivity() {

    /**
     * Public, because the committed members injectors set it from another package;
     * DaggerAppCompatActivity's own field is package-private.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Screens that must open even when the middle layer failed to start say so here.
     */
    open val ignoreMiddleLayerInitError: Boolean = false

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
