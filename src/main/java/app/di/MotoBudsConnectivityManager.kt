package app.di

/** The connectivity pieces in this package name BudsConnectivityManager by this name. */
typealias MotoBudsConnectivityManager = BudsConnectivityManager
