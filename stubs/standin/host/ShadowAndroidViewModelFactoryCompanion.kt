package standin.host

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Part of the test host, not of the app. On a phone each process has one Application, so
 * lifecycle's `AndroidViewModelFactory.getInstance(app)` keeps the first factory in a static.
 * Robolectric gives every test a fresh Application in the same class loader, and that static would
 * hand later tests' view models the first test's Application (its preferences and files). Here each
 * call gets a factory for the Application it is given. Enabled by `shadows=` in
 * robolectric.properties.
 */
@Implements(className = "androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory\$Companion", isInAndroidSdk = false)
class ShadowAndroidViewModelFactoryCompanion {

    @Implementation
    fun getInstance(application: Application): ViewModelProvider.AndroidViewModelFactory =
        ViewModelProvider.AndroidViewModelFactory(application)
}
