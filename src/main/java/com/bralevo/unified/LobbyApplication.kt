package com.bralevo.unified

import android.app.Application
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.maintenance.MaintenanceActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider

class LobbyApplication : Application(), HasAndroidInjector {

    lateinit var middleLayer: MiddleLayer
        private set

    override fun onCreate() {
        super.onCreate()
        middleLayer = MiddleLayer(this)
    }

    /**
     * Dagger looks an injector up by the exact class of what it injects, so each concrete
     * BaseActivity is listed; all of them get their members through the committed
     * BaseActivity_MembersInjector.
     */
    private val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        val baseActivity = AndroidInjector.Factory<BaseActivity> {
            AndroidInjector { activity ->
                BaseActivity_MembersInjector.create({ androidInjector }, { middleLayer }).injectMembers(activity)
            }
        }
        val activities = listOf(MainActivity::class.java, MaintenanceActivity::class.java, LoginActivity::class.java)
        DispatchingAndroidInjector_Factory.newInstance(
            activities.associateWith<Class<*>, Provider<AndroidInjector.Factory<*>>> { Provider { baseActivity } },
            emptyMap()
        )
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
