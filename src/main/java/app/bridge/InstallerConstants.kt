package app.bridge

/**
 * Error codes and constants for Security Provider Installer using GMS library.
 *
 */
object InstallerConstants {

    /**
     * Same value as INSTALL_FAILED_STATUS in SecurityProviderInstaller.
     */
    val INSTALL_FAILED_CODE = 1007
    val RESERVED_CODE = 1008
    val GMS_ERROR_CODE_KEY = "GMSErrorCode"
}
