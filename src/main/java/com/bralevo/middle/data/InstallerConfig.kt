package com.bralevo.middle.data

/** What the app store's install referrer told about the installation. */
class InstallerConfig(val data: InstallerConfigData?)

class InstallerConfigData(val cRefferer: String?)
