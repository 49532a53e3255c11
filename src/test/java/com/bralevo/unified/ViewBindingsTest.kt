/*
 * Inflates every generated view binding class found on the test classpath under the app's theme
 * and checks that each yields a root view, so a layout whose ids or view types no longer match its
 * binding fails here.
 */
package com.bralevo.unified

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {

    /** J46: every binding class in the build inflates its layout, which binds each of its views (by id and type). */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Reads the package as a directory on disk, so File(toURI) needs the class files unpacked
        // rather than inside a jar; distinct drops names listed under more than one classpath
        // root.
        val names = javaClass.classLoader!!.getResources("com/bralevo/unified/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.filter { name -> name.endsWith("Binding.class") } }.distinct()
        assertTrue(names.isNotEmpty())
        for (name in names) {
            val type = Class.forName("com.bralevo.unified.databinding." + name.removeSuffix(".class"))
            // ViewTimeStatusBarBinding (a <merge>) only inflates into a parent
            val oneArg = type.methods.find { it.name == "inflate" && it.parameterCount == 1 }
            val binding = try {
                oneArg?.invoke(null, inflater)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
            } catch (e: InvocationTargetException) {
                // Reflection wraps inflation errors, so the cause is rethrown under the binding's
                // name to show which layout failed.
                throw AssertionError(name, e.targetException)
            }
            assertNotNull(name, (binding as ViewBinding).root)
        }
    }
}
