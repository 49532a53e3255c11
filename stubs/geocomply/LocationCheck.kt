// Stand-in for the location check vendor's SDK (a device/vendor service no registry serves): the check
// answers from a setting of the device, so that both an allowed and a refused location can be tried.
package geocomply

/**
 * Checks where the device is; [errorsSetting] reads the setting naming the reasons it is refused,
 * else the system property `lobby.location.errors` names them (same keys).
 */
class LocationCheck(private val errorsSetting: () -> String?) {

    /** The reasons play is refused here (comma-separated in the setting); none when it is allowed. Takes a moment, as a location fix does. */
    fun check(): List<String> {
        Thread.sleep(500)
        return (errorsSetting() ?: System.getProperty(ERRORS_PROPERTY)).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    companion object {
        const val ERRORS_PROPERTY = "lobby.location.errors"
    }
}
