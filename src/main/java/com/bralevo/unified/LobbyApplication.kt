/*
 * Creates the middle layer when the process starts and serves Dagger the Android injector for the
 * lobby's activities, two dialogs and the sports fragment. The injector is built lazily from
 * hand-written factory maps. Every factory reads androidInjector and middleLayer through lambdas
 * when it injects, so injection has to come after onCreate has set middleLayer.
 */
package com.bralevo.unified

import android.app.Application
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.debug.DebugWindow
import com.bralevo.unified.dialogs.balancepopup.BalancePopupDialog
import com.bralevo.unified.externalpage.ExternalPageActivity
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.gamedetails.newgamedetails.activity.NewGameDetailsActivity
import com.bralevo.unified.gamedetails.newgamedetails.activity.NewGameDetailsActivity_MembersInjector
import com.bralevo.unified.maintenance.MaintenanceActivity
import com.bralevo.unified.sportswrapper.SportsWrapperFragment
import com.bralevo.unified.sportswrapper.di.SportsWrapperFragmentModule_ContributesInjector.SportsWrapperFragmentSubcomponent
import com.bralevo.unified.submenu.SubmenuActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider

class LobbyApplication : Application(), HasAndroidInjector {

    /**
     * Set once in onCreate; because it is lateinit, reading it earlier throws.
     */
    lateinit var middleLayer: MiddleLayer
        private set

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity is created, so injected activities and
        // dialogs find this set.
        middleLayer = MiddleLayer(this)
    }

    /**
     * Dagger looks an injector up by the exact class of what it injects, so each concrete
     * BaseActivity is listed; all of them get their members through the committed
     * BaseActivity_MembersInjector.
     */
    private val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        // One factory is shared by every class in activities; its lambdas hand the member injector
        // this injector and the middle layer.
        val baseActivity = AndroidInjector.Factory<BaseActivity> {
            AndroidInjector { activity ->
                BaseActivity_MembersInjector.create({ androidInjector }, { middleLayer }).injectMembers(activity)
            }
        }
        // SportsWrapperFragment (the committed subcomponent of SportsWrapperFragmentModule) has no members to inject.
        val sportsWrapperFragment = SportsWrapperFragmentSubcomponent.Factory { SportsWrapperFragmentSubcomponent { } }
        val activities = listOf(MainActivity::class.java, MaintenanceActivity::class.java, SubmenuActivity::class.java, LoginActivity::class.java, ExternalPageActivity::class.java)
        // NewGameDetailsActivity goes through its own generated members injector, with the same
        // two providers.
        val newGameDetails = AndroidInjector.Factory<NewGameDetailsActivity> {
            AndroidInjector { NewGameDetailsActivity_MembersInjector.create({ androidInjector }, { middleLayer }).injectMembers(it) }
        }
        // The dialogs that get the middle layer.
        val dialogs = mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(
            BalancePopupDialog::class.java to Provider { AndroidInjector.Factory<BalancePopupDialog> { AndroidInjector { it.middle = middleLayer } } },
            DebugWindow::class.java to Provider { AndroidInjector.Factory<DebugWindow> { AndroidInjector { it.middle = middleLayer } } },
        )
        // Maps each class to its factory, and the maps share no keys. No factories are keyed by
        // class name, and injecting a class missing from the map fails.
        DispatchingAndroidInjector_Factory.newInstance(
            activities.associateWith<Class<*>, Provider<AndroidInjector.Factory<*>>> { Provider { baseActivity } } + dialogs +
                mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(
                    SportsWrapperFragment::class.java to Provider { sportsWrapperFragment },
                    NewGameDetailsActivity::class.java to Provider { newGameDetails },
                ),
            emptyMap()
        )
    }

    /**
     * The first call builds the maps; later calls return the same injector.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
